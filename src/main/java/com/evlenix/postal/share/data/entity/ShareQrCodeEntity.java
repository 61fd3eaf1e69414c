package com.evlenix.postal.share.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The address of a present's QR code image.
 */
public class ShareQrCodeEntity {
    /**
     * Null when the response has no url key.
     */
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
