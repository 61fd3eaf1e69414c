/*
 * Static logging front end whose logging calls return at once when sIs4Mock is set. Otherwise
 * verbose, debug and info do nothing more, while warn and both error methods send "TAG: msg" text
 * to the DiskLog file, with a stack trace added in the Throwable variant. The private printDefault
 * and printSub split long text into pieces of 4000 characters and route each piece to the matching
 * android.util.Log call.
 */
package com.solvolio.tool.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    private static final int MAX_LENGTH = 4000;
    /**
     * When true, each logging method returns immediately; getStackTrace(Throwable) ignores it.
     */
    private static boolean sIs4Mock = false;

    public static void set4Mock(boolean state){
        sIs4Mock = state;
    }

    public static void verbose(String TAG, String msg)
    {
        if(sIs4Mock){
            return;
        }
    }

    public static void debug(String TAG, String msg)
    {
        if(sIs4Mock){
            return;
        }
    }

    public static void info(String TAG, String msg)
    {
        if(sIs4Mock){
            return;
        }
    }

    public static void warn(String TAG, String msg)
    {
        if(sIs4Mock){
            return;
        }

        // Written as "TAG: msg"; DiskLog adds no newline, so entries follow one another directly.
        DiskLog.getInstance().log(Log.WARN, TAG, TAG + ": " + msg);
    }

    public static void error(String TAG, String msg)
    {
        if(sIs4Mock){
            return;
        }

        DiskLog.getInstance().log(Log.ERROR, TAG, TAG + ": " + msg);
    }


    public static void error(String TAG, String msg, Throwable throwable)
    {

        if(sIs4Mock){
            return;
        }

        // The trace is printed into an in-memory buffer and appended after a newline; a null
        // throwable throws NullPointerException here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        throwable.printStackTrace(ps);

        DiskLog.getInstance().log(Log.ERROR, TAG, TAG + ": " + msg + "\n" + baos);
    }

    /**
     * Returns the full trace text of the throwable; the finally block closes the writer even if
     * printing fails.
     */
    public static String getStackTrace(Throwable throwable)
    {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        try {
            throwable.printStackTrace(printWriter);
            return writer.toString();
        }
        finally {
            printWriter.close();
        }
    }

    private static String getStackTrace()
    {
        StackTraceElement[] stackTrace = java.lang.Thread.currentThread().getStackTrace();
        int file = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (stackTrace[i].getClassName().compareTo("com.solvolio.tool.log.LogUtil") == 0) {
                file = i + 2;
                break;

            }
        }

        final String fileName = stackTrace[file].getFileName();
        final String methodName = stackTrace[file].getMethodName();
        final int lineNumber = stackTrace[file].getLineNumber();
        StringBuilder builder = new StringBuilder("(").append(fileName).append(":")
                .append(lineNumber).append(")");
        String hint =  methodName + " " + builder.toString();
        return "";
    }

    /**
     * Example: 9000 characters give countOfSub 2, so pieces [0,4000) and [4000,8000) are printed,
     * followed by the rest, [8000,9000). At exactly 8000 characters the last piece is empty. Text
     * shorter than 4000 characters goes out whole.
     */
    private static void printDefault(int type, String tag, String msg){

        int index = 0;
        int length = msg.length();
        int countOfSub = length / MAX_LENGTH;

        if(countOfSub > 0){
            String sub;
            for(int i = 0; i<countOfSub; i++){
                sub = msg.substring(index, index + MAX_LENGTH);
                printSub(type, tag, sub);

                index += MAX_LENGTH;
            }
            sub = msg.substring(index, msg.length());
            printSub(type, tag, sub);
        } else {

            printSub(type, tag, msg);
        }
    }

    /**
     * A type outside the six android.util.Log priorities prints nothing.
     */
    private static void printSub(int type, String tag, String sub){

        switch (type){

            case Log.VERBOSE:
                Log.v(tag, sub);
                break;
            case Log.DEBUG:
                Log.d(tag, sub);
                break;
            case Log.INFO:
                Log.i(tag, sub);
                break;
            case Log.WARN:
                Log.w(tag, sub);
                break;
            case Log.ERROR:
                Log.e(tag, sub);
                break;
            case Log.ASSERT:
                Log.wtf(tag, sub);
                break;
        }
    }
}
