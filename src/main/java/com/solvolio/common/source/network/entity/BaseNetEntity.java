/*
 * Gson fills the three fields from the reply's JSON keys; a missing key leaves code at 0 and
 * message and result null. The type of result comes from the type argument the envelope was
 * declared with.
 */
package com.solvolio.common.source.network.entity;

import com.google.gson.annotations.SerializedName;
import com.solvolio.common.base.BaseEntity;

/**
 * The server's reply envelope {code, message, result}.
 */
public class BaseNetEntity<T> extends BaseEntity {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
