/*
 * Draws a 270-degree arc and redraws itself every animation frame, moving the arc's start angle 8
 * degrees each frame.
 */
package com.evlenix.postal.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Spinning arc shown by the loading dialog; it turns while it is attached and visible. */
public class ProgressWheel extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp in pixels; for example, it is 9 px at density 3.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void setBarColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by the stroke width so the stroke is not cut off at the view's
        // edges.
        float inset = mPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mBounds, mAngle, 270, false, mPaint);
        // The angle moves forward for the next frame and wraps at 360; for example, 356 becomes 4.
        mAngle = (mAngle + 8) % 360;
        // The next frame is scheduled only while the view is shown. A hidden wheel stops turning
        // until something invalidates it again.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
