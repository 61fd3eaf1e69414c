/*
 * Progress dialog with an optional message and a white ProgressWheel, built on CustomPrtDialog
 * with the CustomProgressDialog style. The constructor only stores its arguments and can show the
 * dialog at once. The layout is set in onCreate, so the view fields stay null until the dialog is
 * first shown.
 */
package com.evlenix.postal.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenix.postal.R;

public class CustomProgressDialog extends CustomPrtDialog {

    /**
     * The view showing the message
     */
    protected TextView mTextView = null;
    /**
     * The message to show in the dialog
     */
    private String mMessage = null;
    /**
     * Applied in onCreate, where it sets whether back can cancel the dialog; touching outside
     * never cancels it.
     */
    private boolean mCancelable = false;
    protected Context mContext;
    protected LinearLayout mLinearLayout;


    public CustomProgressDialog(Context context, String message, boolean cancelable, boolean showDirectly) {
        super(context, R.style.CustomProgressDialog);

        mMessage = message;
        mCancelable = cancelable;
        mContext = context;

        if (showDirectly) {
            show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because a window feature has to be set before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(mCancelable);
        //获取常用资源对象
        setContentView(R.layout.dialog_progress_layout);
        mTextView = findViewById(R.id.dialog_progress_layout_tv_message);
        mLinearLayout = findViewById(R.id.dialog_ll);
        ProgressWheel wheel = findViewById(R.id.dialog_progress_layout_pb_message);
        if (!TextUtils.isEmpty(mMessage)) {
            mTextView.setText(mMessage);
        } else {
            mTextView.setVisibility(View.GONE);
        }
        wheel.setBarColor(Color.WHITE);
    }

    public void  setBackgroundTransparency(){
        // Does nothing before onCreate has run, since the views are found there.
        if(mLinearLayout==null) return;
        mTextView.setTextColor(Color.BLACK);
        mLinearLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }
}
