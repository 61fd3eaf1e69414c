package com.solvolio.tool;

import android.os.CountDownTimer;

/**
 * The 60-second countdown of an SMS code button, ticking once a second on the thread that made it
 * (the main thread). Calling onFinish() stops it early and reports the end.
 */
public class TimerUtil extends CountDownTimer {

    public interface IsendProgress {
        void sentProgress(String secondsLeft);

        void onFinish();
    }

    private final IsendProgress mProgress;

    public TimerUtil(IsendProgress progress) {
        super(60 * 1000, 1000);
        mProgress = progress;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up so the label runs 60 down to 1, never 0; e.g. 59001 ms left shows 60.
        mProgress.sentProgress(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        // Stops the ticks when onFinish is called early from outside; at the natural end it
        // changes nothing.
        cancel();
        mProgress.onFinish();
    }
}
