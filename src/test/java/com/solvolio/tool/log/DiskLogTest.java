/*
 * Checks that LogUtil writes warnings and errors to DiskLog's current file off the calling thread,
 * so both tests poll the file for up to two seconds. It also checks that getLogFile moves to the
 * next numbered file once the current one reaches 500 KB.
 */
package com.solvolio.tool.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DiskLogTest {

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void warningsAreWrittenAndAFullFileRollsOverAt500KB() throws Exception {
        File first = DiskLog.getInstance().getLogFile();
        File folder = first.getParentFile();
        // Emptying the folder makes logs_0.txt the file in use and leaves it holding only this
        // test's line.
        for (File f : folder.listFiles()) {
            f.delete();
        }
        LogUtil.warn("Net", "timeout");
        File log0 = new File(folder, "logs_0.txt");
        for (int i = 0; i < 100 && !(log0.exists() && read(log0).contains("Net: timeout")); i++) {
            Thread.sleep(20);
        }
        // The line is exactly tag, colon, space and message, with no time or trailing newline.
        assertEquals("Net: timeout", read(log0));

        try (RandomAccessFile raf = new RandomAccessFile(log0, "rw")) {
            // 500 × 1024 − 1 = 511,999 bytes is still under the limit, so logs_0 stays in use; at
            // 512,000 the next call names logs_1.
            raf.setLength(500 * 1024 - 1);
        }
        assertEquals(log0, DiskLog.getInstance().getLogFile());
        try (RandomAccessFile raf = new RandomAccessFile(log0, "rw")) {
            raf.setLength(500 * 1024);
        }
        File next = DiskLog.getInstance().getLogFile();
        assertEquals(new File(folder, "logs_1.txt"), next);
        // getLogFile only names the next file, so it does not exist until created here.
        assertTrue(next.createNewFile());
        // the newest file is used from now on
        assertEquals(next, DiskLog.getInstance().getLogFile());
    }

    @Test
    public void anErrorWithAnExceptionWritesItsStackTrace() throws Exception {
        File log = DiskLog.getInstance().getLogFile();
        LogUtil.error("Box", "query failed", new IllegalStateException("store closed"));
        // The message line is followed by the exception's toString and then its stack frames.
        String expected = "Box: query failed\njava.lang.IllegalStateException: store closed\n\tat ";
        for (int i = 0; i < 100 && !(log.exists() && read(log).contains("Box: query failed")); i++) {
            Thread.sleep(20);
        }
        assertTrue(read(log), read(log).contains(expected));
    }
}
