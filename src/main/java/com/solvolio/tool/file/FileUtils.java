/*
 * Copies one file byte for byte into a folder under a new name, and reports failure as false
 * instead of throwing.
 */
package com.solvolio.tool.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /** Copies src to dirPath + fileName, creating the folder; false when it fails. */
    public static boolean copyFile(File src, String dirPath, String fileName) {
        File dir = new File(dirPath);
        // Stops early when the source is null or not a regular file, or when the folder is missing
        // and can't be created; an existing folder is reused.
        if (src == null || !src.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        // FileOutputStream replaces any file of that name, and try-with-resources closes both
        // streams even when the copy fails.
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end; a 20000-byte file is written as 8192, 8192 and 3616
            // bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
