/*
 * Copies the header map once and, for each request, rebuilds it with every pair set through
 * header(), which replaces any earlier value of that name.
 */
package com.solvolio.common.source.network.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the given headers on every request (a body's own Content-Type still wins when sent).
 */
public class DecorateHeaderInterceptor implements Interceptor {
    private final Map<String, String> mHeaders;

    public DecorateHeaderInterceptor(Map<String, String> headers) {
        // The copy keeps later changes to the caller's map from reaching requests; null means no
        // headers are added.
        mHeaders = headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> e : mHeaders.entrySet()) {
            // Null names or values are skipped because OkHttp's header() rejects null.
            if (e.getKey() != null && e.getValue() != null) builder.header(e.getKey(), e.getValue());
        }
        return chain.proceed(builder.build());
    }
}
