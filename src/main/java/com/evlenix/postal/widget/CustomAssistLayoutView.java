/*
 * Draws a measurement grid over its own area: horizontal and vertical lines every 50 pixels, each
 * labelled with its pixel coordinate.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CustomAssistLayoutView extends View {
    private Paint mPaint=new Paint();
    public CustomAssistLayoutView(Context context) {
        super(context);
    }

    public CustomAssistLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets the paint red; the other two draw with the default paint
        // colour.
        mPaint.setColor(Color.RED);
    }

    public CustomAssistLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The counts are fixed and do not depend on the view size. Forty horizontal lines sit at y
        // = 0 to 1950, and thirty vertical lines at x = 0 to 1450.
        for (int i = 0; i < 40; i++) {
            int y=i*50;
            canvas.drawLine(0,y,getMeasuredWidth(),y,mPaint);
            canvas.drawText(y+"",0,y,mPaint);
        }

        for (int i = 0; i < 30; i++) {
            int x=i*50;
            canvas.drawLine(x,0,x,getMeasuredHeight(),mPaint);
            canvas.drawText(x+"",x,0,mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


}
