/*
 * Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview, not served). bindTarget puts the badge
 * into the target's overlay, where it draws a filled circle with its text at the target's top-right
 * corner (moved in by the gravity offset), with an optional stroke; hide removes it again.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable drawable = new BadgeDrawable();
    private View target;
    private String badgeText = "";
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        fill.setColor(0xFFE84E40);
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(0);
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View view) {
        // Unlike the library, which wraps the target in a container view beside the badge, this
        // stub only moves its overlay drawable from one target to the next.
        if (target != null) {
            target.getOverlay().remove(drawable);
        }
        target = view;
        target.getOverlay().add(drawable);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> layoutBadge());
        layoutBadge();
        return this;
    }

    private void layoutBadge() {
        if (target == null) {
            return;
        }
        // Always a circle sized to the wider of text size and text width, where the library draws
        // a rounded rectangle for text wider than it is tall.
        float radius = Math.max(text.getTextSize(), text.measureText(badgeText)) / 2 + border.getStrokeWidth();
        int cx = (int) (target.getWidth() - offsetX - radius);
        int cy = (int) (offsetY + radius);
        drawable.setBounds(cx - (int) radius, cy - (int) radius, cx + (int) radius, cy + (int) radius);
        target.invalidate();
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        this.badgeText = badgeText == null ? "" : badgeText;
        layoutBadge();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        fill.setColor(color);
        layoutBadge();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        text.setColor(color);
        layoutBadge();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        text.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        layoutBadge();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        this.offsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        layoutBadge();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        border.setColor(color);
        border.setStrokeWidth(isDpValue ? px(width, TypedValue.COMPLEX_UNIT_DIP) : width);
        layoutBadge();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here and the target is unbound, whereas the library can
        // animate the hide and keeps the badge bound.
        if (target != null) {
            target.getOverlay().remove(drawable);
            target.invalidate();
            target = null;
        }
    }

    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float radius = getBounds().width() / 2f;
            canvas.drawCircle(cx, cy, radius, fill);
            if (border.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, radius - border.getStrokeWidth() / 2, border);
            }
            canvas.drawText(badgeText, cx, cy - (text.descent() + text.ascent()) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
            fill.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fill.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
