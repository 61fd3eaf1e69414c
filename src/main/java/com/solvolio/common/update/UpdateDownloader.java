/*
 * Streams the response into apkFile on the calling thread in 8 KB chunks. onStart comes before
 * connecting, onProgress after each chunk when the length is known, and onFinish after both
 * streams are closed; any failure becomes setError with DOWNLOAD_NETWORK_IO.
 */
package com.solvolio.common.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the package into the given file, reporting start, progress (percent) and finish.
 */
class UpdateDownloader implements IUpdateDownloader {

    @Override
    public void download(IDownloadAgent agent, String url, File apkFile) {
        agent.onStart();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.connect();
            if (conn.getResponseCode() != 200) {
                // A non-200 status is reported with the code as message; the file is not opened in
                // that case.
                agent.setError(new UpdateError(UpdateError.DOWNLOAD_NETWORK_IO, "" + conn.getResponseCode()));
                return;
            }
            // This is -1 when the server sends no length, and then no progress is reported.
            long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 4096000 of 8192000 bytes gives 50; multiplying in long before
                        // dividing keeps large files from overflowing.
                        agent.onProgress((int) (done * 100 / total));
                    }
                }
            }
            // Called after try-with-resources has closed the file, so the MD5 check reads the
            // complete package.
            agent.onFinish();
        } catch (Exception e) {
            // Write errors on the file, not only network errors, are reported with this same code.
            agent.setError(new UpdateError(UpdateError.DOWNLOAD_NETWORK_IO, e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
