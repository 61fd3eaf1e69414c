// A stand-in for NewbieGuide (com.app.hubert.guide), not the real library: shows each guide page's
// layout over a dimmed screen with the highlighted views left clear, as often as the label allows.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each page as a full-screen dimmed layer on the decor view and counts shows per label in
 * shared preferences, raising the count before the first page appears; show() returns nothing
 * here, unlike the library, which returns a Controller.
 */
public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String label;
        private int showCounts = 1;
        private final List<GuidePage> pages = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Shows the pages one after another, unless this label was shown showCounts times. */
        public void show() {
            if (activity == null || pages.isEmpty()) {
                return;
            }
            SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int shown = sp.getInt(label, 0);
            if (shown >= showCounts) {
                return;
            }
            sp.edit().putInt(label, shown + 1).apply();
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Waits for layout, so the highlighted views have their positions.
            decor.post(() -> showPage(decor, 0));
        }

        private void showPage(ViewGroup decor, int index) {
            if (index >= pages.size() || activity.isFinishing()) {
                return;
            }
            GuidePage page = pages.get(index);
            GuideLayout layout = new GuideLayout(activity, page);
            LayoutInflater inflater = LayoutInflater.from(activity);
            if (page.getLayoutRes() != 0) {
                inflater.inflate(page.getLayoutRes(), layout, true);
            }
            for (int i = 0; i < page.getHighLights().size(); i++) {
                RelativeGuide relative = page.getRelativeGuides().get(i);
                Rect rect = layout.rectOf(page.getHighLights().get(i));
                if (relative == null || rect == null) {
                    continue;
                }
                View guide = inflater.inflate(relative.getLayout(), layout, false);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = rect.left;
                // Any gravity other than TOP puts the guide below the view with its left edge on
                // the view's left edge; the library also supports LEFT and RIGHT, which are placed
                // beside the view.
                if (relative.getGravity() == Gravity.TOP) {
                    lp.gravity = Gravity.BOTTOM;
                    lp.bottomMargin = decor.getHeight() - rect.top + relative.getPadding();
                } else {
                    lp.topMargin = rect.bottom + relative.getPadding();
                }
                layout.addView(guide, lp);
            }
            layout.setOnClickListener(v -> {
                if (page.isEverywhereCancelable()) {
                    decor.removeView(layout);
                    showPage(decor, index + 1);
                }
            });
            decor.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The dimmed layer; each highlighted view's rectangle is left out of the dimming. */
    static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(Color.argb(0xB3, 0, 0, 0));
        }

        Rect rectOf(View view) {
            if (view == null) {
                return null;
            }
            int[] self = new int[2];
            int[] other = new int[2];
            getRootView().getLocationInWindow(self);
            view.getLocationInWindow(other);
            int left = other[0] - self[0];
            int top = other[1] - self[1];
            return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            // Every highlight is cut out as a plain rectangle the size of the view, with no shape,
            // padding or rounded corners as the library allows.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (View view : page.getHighLights()) {
                Rect rect = rectOf(view);
                if (rect != null) {
                    path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
