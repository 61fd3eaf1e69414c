/*
 * Records each HTTP call that passes through the interceptor as one text entry, built while the
 * call runs. The request line and any body are added before the call proceeds, then the status,
 * the elapsed time and the reply text. The finally block writes the entry to the disk log whether
 * the call returned or threw.
 */
package tech.ralvevan.pandora;

import android.util.Log;

import com.solvolio.tool.ApplicationUtil;
import com.solvolio.tool.log.DiskLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * The debug tool's entry. Its interceptor records each HTTP exchange (method, URL, request body,
 * status, time, reply body or failure) in the app's disk log. get() is null until the
 * application context is set, since the log lives in the app's cache folder.
 */
public class Pandora {
    private static final String TAG = "Pandora";
    /**
     * Peeking copies at most 65,536 bytes of the reply, so the response body stays unread for the
     * caller.
     */
    private static final long MAX_BODY = 64 * 1024;
    private static final Pandora INSTANCE = new Pandora();

    private final Interceptor mInterceptor = this::record;

    public static Pandora get() {
        return ApplicationUtil.getContext() == null ? null : INSTANCE;
    }

    public Interceptor getInterceptor() {
        return mInterceptor;
    }

    private Response record(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder text = new StringBuilder(TAG).append(": ")
                .append(request.method()).append(' ').append(request.url());
        RequestBody body = request.body();
        // Multipart bodies are logged only by size and type. Every other body, including one with
        // no content type, is copied into a buffer and read as UTF-8: application/json counts as
        // text, multipart/form-data does not.
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            text.append("\n> ").append(buffer.readUtf8());
        } else if (body != null) {
            text.append("\n> (").append(body.contentLength()).append(" bytes ").append(body.contentType()).append(')');
        }
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            // Elapsed nanoseconds are divided by one million and truncated, so 2,500,000 ns shows
            // as 2 ms.
            text.append("\n< ").append(response.code()).append(" (")
                    .append((System.nanoTime() - start) / 1000000).append(" ms) ")
                    .append(response.peekBody(MAX_BODY).string());
            return response;
        } catch (IOException e) {
            text.append("\n< failed: ").append(e);
            // The failure is noted and then rethrown, so callers see the same exception.
            throw e;
        } finally {
            DiskLog.getInstance().log(Log.INFO, TAG, text.append('\n').toString());
        }
    }

    private static boolean isText(MediaType type) {
        return type == null || !"multipart".equals(type.type());
    }
}
