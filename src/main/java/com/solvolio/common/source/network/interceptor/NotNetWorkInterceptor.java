/*
 * Checks the device's active network before each request proceeds and throws NoNetWorkException
 * when it is missing or not connected. Being an IOException, it travels OkHttp's normal failure
 * path to whoever issued the call.
 */
package com.solvolio.common.source.network.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvolio.tool.ApplicationUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once when the device has no connected network (failure code 1007).
 */
public class NotNetWorkInterceptor implements Interceptor {

    public static NotNetWorkInterceptor create() {
        return new NotNetWorkInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = ApplicationUtil.getContext();
        // Without an application Context the check is skipped and the request goes through.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null ConnectivityManager is treated like having no active network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                throw new NoNetWorkException();
            }
        }
        return chain.proceed(chain.request());
    }

    /**
     * Its own type lets a failure handler tell a missing network apart from other IOExceptions.
     */
    public static class NoNetWorkException extends IOException {
        public NoNetWorkException() {
            super("no network");
        }
    }
}
