package com.evlenix.postal.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for Android runtime permissions from an activity or a fragment (what the screens'
 * getRxPermissions() returns). The question is asked by a view-less fragment added to the host,
 * which receives the answer in onRequestPermissionsResult.
 */
public class PermissionRequester {

    private static final String TAG = "PermissionRequester";
    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public PermissionRequester(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public PermissionRequester(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    public interface Callback {
        /** denied: refused now; deniedForever: the part of denied the system will not ask again. */
        void onResult(List<String> denied, List<String> deniedForever);
    }

    public void request(Callback callback, String... permissions) {
        Context context = mActivity != null ? mActivity : mFragment.requireContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(new ArrayList<>(), new ArrayList<>());
            return;
        }
        FragmentManager fm = mActivity != null ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.mCallback = callback;
        fragment.requestPermissions(missing.toArray(new String[0]), 42);
    }

    /** The view-less fragment that asks and gets the answer. */
    public static class RequestFragment extends Fragment {
        Callback mCallback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                denied.add(permissions[i]);
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedForever.add(permissions[i]);
                }
            }
            Callback callback = mCallback;
            mCallback = null;
            if (callback != null) {
                callback.onResult(denied, deniedForever);
            }
        }
    }
}
