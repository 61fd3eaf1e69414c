package com.evlenix.postal.upload.vod.data;

import com.google.gson.annotations.SerializedName;

/**
 * A video upload's certificate: the base64 JSON upload auth and address, and the video id.
 */
public class UploadCertificateEntity {
    /**
     * Kept as received. Per the class note it is base64 JSON, decoded by whoever uses it.
     */
    @SerializedName("upload_auth")
    private String uploadAuth;
    @SerializedName("upload_address")
    private String uploadAddress;
    @SerializedName("video_id")
    private String videoId;

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getVideoId() {
        return videoId;
    }
}
