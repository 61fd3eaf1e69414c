/*
 * Shows text as a short or long toast; showShort and showToast behave the same. All three go
 * through show(), which drops empty text and makes sure the toast is created on the main thread.
 */
package com.evlenix.postal.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvolio.tool.ApplicationUtil;

/** Toasts on the application context; callable from any thread (shown on the main thread). */
public class CustomToastUtil {

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        // Null or empty text returns here, before any toast is built.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = () -> Toast.makeText(ApplicationUtil.getContext(), message, duration).show();
        // On the main thread the toast shows at once. From any other thread it is posted to the
        // main looper, because Toast.makeText needs a thread with a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
