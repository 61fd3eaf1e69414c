// Part of the stand-in for the app's server (not the real backend): the failure reply a handler throws.
package com.evlenix.postal.backend;

/** Stand-in backend: a failure reply; the frame sends it as {code, message, result: null}. */
public class ApiError extends RuntimeException {
    /** The code a call without a valid access-token gets (Call.user()). */
    public static final int NOT_LOGGED_IN = 401;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
