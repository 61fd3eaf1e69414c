/*
 * Shows an app-update prompt as a full-width dialog centered vertically, with a version line, a
 * description and two buttons. The constructor stores the version, text and force flag and sizes
 * the window. The views are looked up and filled only in onCreate, so the stored values are what
 * appear when the dialog is first shown. Button taps go to an optional DialogClickListener and do
 * not dismiss the dialog themselves, so the listener decides what happens next.
 */
package com.solvolio.common.update.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.solvolio.common.R;

public class UpdateDialog extends AppCompatDialog {


    /**
     * When true, the later button is hidden and setCancelable(false) is applied.
     */
    private boolean mIsForce;
    private TextView mTvLater;
    private TextView mTvUpdate;
    private TextView mTvDesc;
    private TextView mTvVersion;
    private String mVersion;
    private String mDesc;

    private DialogClickListener mOnDialogClickListener;

    public void setOnDialogClickListener(DialogClickListener dialogClickListener) {
        this.mOnDialogClickListener = dialogClickListener;
    }


    public UpdateDialog(Context context, String version, String desc, boolean isForce) {
        super(context, R.style.BottomDialogStyle);
        Window win = getWindow();
        // Zeroed decor padding together with MATCH_PARENT width lets the dialog content span the
        // full screen width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        win.setAttributes(lp);
        this.mVersion = version;
        this.mDesc = desc;
        this.mIsForce = isForce;
        this.setCanceledOnTouchOutside(isForce);
        this.setCancelable(!isForce);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        initView();


    }

    /**
     * 初始化View，添加事件
     */
    private void initView() {
        mTvVersion = findViewById(R.id.tv_version);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvLater = findViewById(R.id.tv_later);
        mTvUpdate = findViewById(R.id.tv_update);

        mTvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on either button do nothing.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onClickLater();
                }
            }
        });

        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onClickUpdate();
                }
            }
        });

        mTvDesc.setText(mDesc);
        mTvVersion.setText(mVersion);
        mTvLater.setVisibility(mIsForce?View.GONE:View.VISIBLE);

    }

    public interface DialogClickListener {

        void onClickLater();

        void onClickUpdate();
    }
}
