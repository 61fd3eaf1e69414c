package com.evlenix.postal.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evlenix.postal.permissions.PermissionRequester;
import com.solvolio.common.widget.display.DisplayHelper;

/** Base of the app's tab fragments: the host activity, the permission requester and the status-bar padding. */
public abstract class AppBaseFragment extends Fragment {

    protected Activity mActivity;
    private PermissionRequester mRxPermissions;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Read after super.onAttach, when getActivity() already returns the host; it is set again
        // on every attach.
        mActivity = getActivity();
    }

    public PermissionRequester getRxPermissions() {
        // Built on first use and tied to this fragment rather than its activity.
        if (mRxPermissions == null) {
            mRxPermissions = new PermissionRequester(this);
        }
        return mRxPermissions;
    }

    /** Gives the view (a title bar under a see-through status bar) the status bar's height as top padding. */
    public void measureTitleBarHeight(View view) {
        // requireContext throws when the fragment is not attached, so call this only between
        // attach and detach.
        view.setPadding(view.getPaddingLeft(), DisplayHelper.getStatusBarHeight(requireContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
