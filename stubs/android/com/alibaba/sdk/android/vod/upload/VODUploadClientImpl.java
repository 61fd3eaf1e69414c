// A stand-in for the Aliyun VOD upload client (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl),
// not the real library. Like the SDK it reads the base64 JSON upload address ({Endpoint, Bucket, FileName})
// and upload auth ({AccessKeyId, SecurityToken, ...}) that the app server issued, then really sends the
// file: as a multipart POST to Endpoint/Bucket with the object key and token. Callbacks run on the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    /**
     * Stored by setPartSize but never read: the whole file goes in one request, unlike the SDK,
     * which uploads in parts of this size.
     */
    private long partSize = 1024 * 1024;
    private String auth;
    private String address;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        // The VodInfo is dropped, so a title or description set on it never reaches the server,
        // unlike in the SDK.
        files.add(new UploadFileInfo(filePath));
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    /** Called by the app from onUploadStarted with the values the app server issued. */
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        this.auth = uploadAuth;
        this.address = uploadAddress;
    }

    public void start() {
        final List<UploadFileInfo> queue = new ArrayList<>(files);
        files.clear();
        new Thread(() -> {
            for (UploadFileInfo info : queue) {
                uploadOne(info);
            }
        }, "vod-upload").start();
    }

    private void uploadOne(UploadFileInfo info) {
        auth = null;
        address = null;
        runOnMain(() -> callback.onUploadStarted(info));
        try {
            if (address == null || auth == null) {
                fail(info, "InvalidArgument", "upload auth or address not set");
                return;
            }
            JsonObject addr = decode(address);
            JsonObject token = decode(auth);
            info.setEndpoint(addr.get("Endpoint").getAsString());
            info.setBucket(addr.get("Bucket").getAsString());
            info.setObject(addr.get("FileName").getAsString());
            File file = new File(info.getFilePath());
            if (!file.isFile()) {
                fail(info, "FileNotExist", "文件不存在: " + info.getFilePath());
                return;
            }
            byte[] data = readAll(new FileInputStream(file));
            String boundary = "vod" + System.nanoTime();
            HttpURLConnection c = (HttpURLConnection) new URL(info.getEndpoint() + "/" + info.getBucket()).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                writePart(out, boundary, "object", null, info.getObject().getBytes(StandardCharsets.UTF_8));
                writePart(out, boundary, "access_key_id", null, str(token, "AccessKeyId").getBytes(StandardCharsets.UTF_8));
                writePart(out, boundary, "security_token", null, str(token, "SecurityToken").getBytes(StandardCharsets.UTF_8));
                writePart(out, boundary, "file", file.getName(), data);
                out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            JsonObject reply = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            JsonElement result = reply.get("result");
            if (status >= 400 || result == null || result.isJsonNull()) {
                String message = reply.has("message") ? reply.get("message").getAsString() : ("HTTP " + status);
                fail(info, reply.has("code") ? reply.get("code").getAsString() : String.valueOf(status), message);
                return;
            }
            long total = data.length;
            // Progress is reported only once, with the full size, after the request ends; the SDK
            // reports it as parts are sent.
            runOnMain(() -> callback.onUploadProgress(info, total, total));
            runOnMain(() -> callback.onUploadSucceed(info));
        } catch (Exception e) {
            fail(info, "UploadError", String.valueOf(e.getMessage()));
        }
    }

    private void fail(UploadFileInfo info, String code, String message) {
        mainHandler.post(() -> callback.onUploadFailed(info, code, message));
    }

    // Runs r on the main thread and waits for it, as the app sets the auth inside onUploadStarted.
    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        final Object lock = new Object();
        final boolean[] done = {false};
        mainHandler.post(() -> {
            try {
                r.run();
            } finally {
                synchronized (lock) {
                    done[0] = true;
                    lock.notifyAll();
                }
            }
        });
        synchronized (lock) {
            long end = System.currentTimeMillis() + 30000;
            while (!done[0] && System.currentTimeMillis() < end) {
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private static JsonObject decode(String base64Json) {
        String json = new String(Base64.decode(base64Json, Base64.DEFAULT), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static void writePart(OutputStream out, String boundary, String name, String filename, byte[] data) throws java.io.IOException {
        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (filename != null) {
            head.append("; filename=\"").append(filename).append("\"\r\nContent-Type: application/octet-stream");
        }
        head.append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(data);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
