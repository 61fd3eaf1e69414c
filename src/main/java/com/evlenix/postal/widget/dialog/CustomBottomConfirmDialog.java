/*
 * Shows a bottom confirmation dialog. The base constructor inflates dialog_custom_bottom_confirm
 * and calls initView, which binds the hint text and wires both buttons to the optional listener.
 */
package com.evlenix.postal.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evlenix.postal.R;

/**
 * Bottom dialog with a question and cancel / confirm. The buttons only report to the
 * OnClickActionListener, which dismisses; without a listener both just dismiss.
 */
public class CustomBottomConfirmDialog extends BaseCustomBottomDialog {

    /**
     * This field is assigned while the super constructor is running, so it must keep no
     * initializer. An initializer would run after super() returns and overwrite the bound view
     * with null.
     */
    private TextView mTvHint;
    private OnClickActionListener mListener;

    public CustomBottomConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom_bottom_confirm;
    }

    @Override
    public void initView() {
        mTvHint = findViewById(R.id.tv_hint);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Once a listener is set, dismissing is up to the listener: the dialog stays open
            // unless cancel() or confirm() calls dismiss().
            if (mListener != null) {
                mListener.cancel();
            } else {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.confirm();
            } else {
                dismiss();
            }
        });
    }

    /**
     * Safe once the constructor returns, because initView has already bound mTvHint by then.
     */
    public void setHintText(String hint) {
        mTvHint.setText(hint);
    }

    public void setOnClickActionListener(OnClickActionListener listener) {
        mListener = listener;
    }

    public interface OnClickActionListener {
        void cancel();

        void confirm();
    }
}
