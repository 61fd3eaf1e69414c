/*
 * Button that takes a shared background drawable and centred text when it is inflated from XML
 * with attributes.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.evlenix.postal.R;

public class CustomMainButton extends AppCompatButton {
    public CustomMainButton(Context context) {
        // This constructor skips initView, so buttons built in code keep the default background
        // and gravity.
        super(context);
    }

    public CustomMainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        setBackgroundResource(R.drawable.bg_button);
        setGravity(Gravity.CENTER);
    }
}
