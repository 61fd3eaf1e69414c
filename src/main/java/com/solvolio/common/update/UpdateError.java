/*
 * A Throwable that carries a numeric code: 2004 to 2006 for the check phase, 3001 and 3002 for the
 * download.
 */
package com.solvolio.common.update;

/**
 * A failed check or download, with its code.
 */
public class UpdateError extends Throwable {
    public static final int CHECK_NETWORK_IO = 2004;
    public static final int CHECK_HTTP_STATUS = 2005;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_NETWORK_IO = 3001;
    public static final int DOWNLOAD_VERIFY = 3002;

    public final int code;

    /**
     * Leaves the message null, so toString shows only the code.
     */
    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        // Example: code 2005 with message "404" gives "[2005]404", and without a message just
        // "[2005]".
        return getMessage() == null ? "[" + code + "]" : "[" + code + "]" + getMessage();
    }
}
