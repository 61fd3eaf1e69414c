package com.evlenix.postal.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.evlenix.postal.R;

/**
 * Dialog that sits at the bottom of the screen, full width. The constructor sets the content
 * (getLayoutId()) and calls initView(), so a subclass's views are bound before show().
 */
public abstract class BaseCustomBottomDialog extends Dialog {

    public BaseCustomBottomDialog(@NonNull Context context) {
        super(context, R.style.BaseCustomBottomDialog);
        // initView runs here, before a subclass's field initializers, so initView must not rely on
        // them.
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            // At the bottom and full width; the height follows the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();
}
