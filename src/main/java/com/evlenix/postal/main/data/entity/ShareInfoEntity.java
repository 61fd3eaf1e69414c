package com.evlenix.postal.main.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The text (HTML) and QR code picture for sharing the map.
 */
public class ShareInfoEntity {

    /**
     * This is HTML, so it has to be rendered as HTML, not set as plain text.
     */
    @SerializedName("content")
    private String content;
    /**
     * This is a URL to the picture, not the picture itself.
     */
    @SerializedName("qr_code_url")
    private String qrCodeUrl;

    public String getContent() {
        return content;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
