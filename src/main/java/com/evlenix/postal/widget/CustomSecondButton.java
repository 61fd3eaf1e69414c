/*
 * A button that gets the bg_second_button background and centered text. Only the constructor
 * taking attributes, the one used when inflating from XML, applies them.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.evlenix.postal.R;

public class CustomSecondButton extends AppCompatButton {
    public CustomSecondButton(Context context) {
        super(context);
    }

    public CustomSecondButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.bg_second_button);
        setGravity(Gravity.CENTER);
    }
}
