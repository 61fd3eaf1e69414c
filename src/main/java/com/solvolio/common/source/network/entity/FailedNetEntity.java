package com.solvolio.common.source.network.entity;

/**
 * A failed request: the server's code and message, or one of the client codes (1000 unknown,
 * 1001 unparseable reply, 1007 no network, 2001 no envelope).
 */
public class FailedNetEntity {
    /**
     * The code is fixed at construction. Only the message may be replaced afterwards.
     */
    private final int code;
    private String message;

    public FailedNetEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
