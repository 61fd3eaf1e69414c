/*
 * Appends log text to size-capped files in a Logger cache folder on one background thread.
 * getInstance lazily creates the single instance, which starts a HandlerThread. log() posts each
 * message to WriteHandler, which picks the current file on that thread and appends the text. Files
 * are named logs_0.txt, logs_1.txt and so on; writing continues in the highest-numbered file until
 * it reaches 500 KB, then moves to the next number.
 */
package com.solvolio.tool.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.tool.ApplicationUtil;
import com.solvolio.tool.file.StorageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DiskLog {

    @NonNull
    private final WriteHandler mHandler;

    /**
     * Field initializers run before the constructor body, so the folder path is ready when the
     * thread is named.
     */
    private final String mFolder = StorageUtils.getCacheDirectory(ApplicationUtil.getContext(), "Logger").getAbsolutePath();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile  static DiskLog sSingleton = null;
    // 500K
    private static final int MAX_BYTES = 500 * 1024;

    private DiskLog(){

        final HandlerThread thread = new HandlerThread("AndroidFileLogger." + mFolder);
        thread.start();
        // The handler's looper belongs to the new thread, so file writes happen there and log()
        // returns at once.
        mHandler = new WriteHandler(thread.getLooper(), mFolder, MAX_BYTES);
    }


    public static DiskLog getInstance() {

        if (sSingleton == null) {
            synchronized (DiskLog.class) {
                if (sSingleton == null) {
                    sSingleton = new DiskLog();
                }
            }
        }
        return sSingleton;
    }

    /**
     * Returns the file the next write would use; it runs on the caller's thread.
     */
    public File getLogFile(){

        return  mHandler.getLogFile(mFolder, "logs");
    }

    /**
     * Only the message reaches the file, appended as is with no separator; priority travels as
     * msg.what, and LogUtil puts the tag into the text itself.
     */
    public void log(int priority, @Nullable String tag, @NonNull String message) {
                mHandler.sendMessage(mHandler.obtainMessage(priority, message));
    }

    static class WriteHandler extends Handler{

        @NonNull
        private final String mFolder;
        private final int mMaxFileSize;

        WriteHandler(@NonNull Looper looper,
                                   @NonNull String folder, int maxFileSize) {
            super(looper);
            this.mFolder = folder;
            this.mMaxFileSize = maxFileSize;
        }
        /**
         * Opens the file in append mode for each message, so the target is chosen again on every
         * write; on an IOException the writer is closed quietly and that message is lost.
         */
        public void handleMessage(@NonNull Message msg) {
            final String content = (String) msg.obj;
            File logFile = getLogFile(mFolder, "logs");
            FileWriter writer = null;
            try {
                writer = new FileWriter(logFile, true);
                writeLog(writer, content);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                        /* fail silently */
                    }
                }
            }
        }

        private void writeLog(@NonNull FileWriter writer,
                              @NonNull String content) throws IOException {
            writer.append(content);
        }

        public File getLogFile(@NonNull String folderName, @NonNull String fileName) {
            File folder = new File(folderName);
            if (!folder.exists()) {
                //TODO: What if folder is not created, what happens then?
                folder.mkdirs();
            }

            // Example: with logs_0.txt and logs_1.txt present, the loop ends with newFile
            // logs_2.txt and existingFile logs_1.txt. A gap stops the scan early, so if only
            // logs_1.txt exists, logs_0.txt is used.
            int newFileCount = 0;
            File newFile = null;
            File existingFile = null;

            // 找到第一个不存在的文件，existingFile 为最后一个已存在的文件
            while (newFile == null || newFile.exists()) {
                existingFile = newFile;
                newFile = new File(folder, String.format("%s_%s.txt", fileName, newFileCount));
                newFileCount++;
            }

            if (existingFile != null) {
                // The size is checked before writing, so a file can grow past 500 KB by the size
                // of its last message.
                if (existingFile.length() >= mMaxFileSize) {
                    return newFile;
                }
                return existingFile;
            }

            // With no files yet, logs_0.txt is returned.
            return newFile;
        }
    }

}
