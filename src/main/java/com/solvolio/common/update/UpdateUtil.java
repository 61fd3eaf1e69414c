/*
 * readString drains a stream and decodes it as UTF-8; md5 hashes a file in 4 KB chunks into hex.
 */
package com.solvolio.common.update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Stream and file helpers of the update flow.
 */
public class UpdateUtil {

    public static String readString(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // The stream is closed here, so callers must not use it afterwards.
        input.close();
        // Decoding all the bytes at once keeps a multi-byte character that spans two buffers
        // intact.
        return out.toString("UTF-8");
    }

    /** The file's MD5 as lower-case hex, or "" when it cannot be read. */
    static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lower-case hex digits, e.g. -1 gives "ff" and 10 gives
                // "0a", so an MD5 is 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
