package com.evlenix.postal.base;

import android.view.View;

import com.evlenix.postal.permissions.PermissionRequester;
import com.evlenix.postal.widget.dialog.CustomProgressDialog;
import com.solvolio.common.base.BaseActivity;
import com.solvolio.common.widget.display.DisplayHelper;

/**
 * Base of the app's screens: a loading dialog (CustomProgressDialog), the permission requester
 * and the status-bar padding for screens that draw their own title bar.
 */
public abstract class AppBaseActivity extends BaseActivity {

    private CustomProgressDialog mLoadingDialog;
    private PermissionRequester mRxPermissions;

    public void showLoadingDialog() {
        // The dialog is built on first use and reused on later calls, so repeated calls never
        // stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomProgressDialog(this, null, true, false);
        }
        // A dialog shown for an activity that is already finishing can fail with a bad window
        // token, so it is skipped then.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public PermissionRequester getRxPermissions() {
        // Built on first use; one requester per activity.
        if (mRxPermissions == null) {
            mRxPermissions = new PermissionRequester(this);
        }
        return mRxPermissions;
    }

    /** Gives the view (a title bar under a see-through status bar) the status bar's height as top padding. */
    public void measureTitleBarHeight(View view) {
        view.setPadding(view.getPaddingLeft(), DisplayHelper.getStatusBarHeight(this),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super, so it does not outlive the activity's window.
        hideLoadingDialog();
        super.onDestroy();
    }
}
