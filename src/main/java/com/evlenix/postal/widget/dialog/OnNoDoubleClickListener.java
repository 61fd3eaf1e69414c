/*
 * Click listener that forwards clicks to onNoDoubleClick, dropping any that come within the
 * interval (600 ms by default) of the last forwarded click.
 */
package com.evlenix.postal.widget.dialog;

import android.view.View;

public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    private int mThrottleFirstTime = 600;
    private long mLastClickTime = 0;

    public OnNoDoubleClickListener() {

    }

    public OnNoDoubleClickListener(int interval) {
        mThrottleFirstTime = interval;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater: at 600 ms, a tap exactly 600 ms later is dropped.
        if ((currentTime - mLastClickTime) > mThrottleFirstTime) {
            mLastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }


    public abstract void onNoDoubleClick(View v);

}
