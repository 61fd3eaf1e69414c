package com.solvolio.common.source.local.box.entity;

/**
 * Why a local store call failed: a code and a message.
 */
public class FailedLocalEntity {

    private final int code;
    private final String message;

    public FailedLocalEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
