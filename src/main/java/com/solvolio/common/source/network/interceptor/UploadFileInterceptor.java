/*
 * Swaps each request body for a wrapper whose writeTo streams the original body through a
 * byte-counting sink, calling the listener after every write with bytes so far, the total and
 * whether they match. Requests without a body, or with no listener, pass through untouched.
 */
package com.solvolio.common.source.network.interceptor;

import com.solvolio.common.source.network.callback.UploadFileProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Reports the bytes of each request body sent (one listener for the whole body).
 */
public class UploadFileInterceptor implements Interceptor {
    private final UploadFileProgressListener mListener;

    public UploadFileInterceptor(UploadFileProgressListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        if (body == null || mListener == null) return chain.proceed(request);
        // Method and headers are kept; only the body is replaced, and its type and length delegate
        // to the original so the server sees the same request.
        return chain.proceed(request.newBuilder().method(request.method(), new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // contentLength() is -1 when the length is unknown, in which case the last flag
                // never turns true.
                long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // Example: a 10000-byte body written as 8192 and then 1808 bytes reports
                        // (8192, 10000, false) and then (10000, 10000, true); the listener runs on
                        // whatever thread writes the body.
                        mListener.onUploadProgress(written, total, written == total);
                    }
                });
                body.writeTo(counting);
                // The buffered wrapper holds bytes until flushed; without this the tail of the
                // body and its final progress call would never reach the real sink.
                counting.flush();
            }
        }).build());
    }
}
