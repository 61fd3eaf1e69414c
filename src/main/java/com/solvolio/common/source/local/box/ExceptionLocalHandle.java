/*
 * Wraps any Throwable in LocalThrowable, which keeps it as the cause and carries a numeric code;
 * handleException always uses -1.
 */
package com.solvolio.common.source.local.box;

/**
 * @Description: 处理异常
 * <br> RxJava异常处理，onError()在每次错误后都会结束整个事件队列
 */
public class ExceptionLocalHandle {

    public static LocalThrowable handleException(Throwable e) {
        return new LocalThrowable(e, -1);
    }

    public static class LocalThrowable extends Exception {

        /**
         * Set by the constructor; -1 when the instance comes from handleException.
         */
        public int code;

        public String message;

        public LocalThrowable(Throwable e, int code) {
            super(e);
            this.code = code;
        }
    }
}
