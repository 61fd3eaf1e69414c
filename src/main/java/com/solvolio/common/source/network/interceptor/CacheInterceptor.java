package com.solvolio.common.source.network.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * With the disk cache on: a GET that cannot reach the server is answered from the cache when the
 * cache holds its reply; otherwise the original failure stands.
 */
public class CacheInterceptor implements Interceptor {

    public static CacheInterceptor create() {
        return new CacheInterceptor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only GETs fall back to the cache. Every other method fails as usual.
        if (!"GET".equals(request.method())) return chain.proceed(request);
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // FORCE_CACHE answers from the cache alone and never goes to the network. When nothing
            // is stored, OkHttp returns a synthetic 504.
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            // A 504 here means the cache was empty, so the network error is rethrown instead.
            if (cached.code() == 504) {
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}
