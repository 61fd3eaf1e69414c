package com.solvolio.common.source.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * For downloads: asks for the body unencoded, so its Content-Length is the file's size.
 */
public class DownloadFileInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Without this, OkHttp asks for gzip and unzips it silently, which leaves Content-Length
        // unknown (-1).
        return chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "identity").build());
    }
}
