/*
 * Plain Gson model whose single field receives the JSON value under "present_id".
 */
package com.evlenix.postal.send.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 创建贺卡
 */
public class CreatePresentEntity {

    @SerializedName("present_id")
    private int presentId;

    public int getPresentId() {
        return presentId;
    }

    public void setPresentId(int presentId) {
        this.presentId = presentId;
    }
}
