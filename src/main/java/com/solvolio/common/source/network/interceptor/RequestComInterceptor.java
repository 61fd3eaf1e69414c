package com.solvolio.common.source.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Common part of every request: it asks for the JSON the replies are read as.
 */
public class RequestComInterceptor implements Interceptor {

    public static RequestComInterceptor create() {
        return new RequestComInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Accept already set, including one set by a service method.
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
