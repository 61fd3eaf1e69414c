/*
 * Stand-in for JPush's JPushInterface (a push service, not rebuilt here). It answers
 * setAliasAndTags through the callback on the main thread, as the SDK does: code 0 on
 * success, 6002 (the SDK's time-out code, which callers retry) while no network is connected.
 * The alias registered last is kept, as the push server would.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {
    private static String sAlias;

    private JPushInterface() {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       TagAliasCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        final int code = info != null && info.isConnected() ? 0 : 6002;
        if (code == 0) {
            sAlias = alias;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(code, alias, tags));
        }
    }

    /** The alias registered last (null before the first success). */
    public static String getAlias() {
        return sAlias;
    }
}
