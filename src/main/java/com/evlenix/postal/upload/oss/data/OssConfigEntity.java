/*
 * Gson mapping of the OSS upload settings: the access key id and secret, the endpoint and the
 * image bucket.
 */
package com.evlenix.postal.upload.oss.data;

import com.google.gson.annotations.SerializedName;

/**
 * The OSS upload config (common/oss/upload-info).
 */
public class OssConfigEntity {
    @SerializedName("access_key_id")
    private String accessKeyId;
    @SerializedName("access_key_secret")
    private String accessKeySecret;
    @SerializedName("endpoint")
    private String endpoint;
    @SerializedName("image_bucket")
    private String imageBucket;

    /**
     * These getters return the parsed strings as they are, or null when a key was absent, since
     * there are no setters.
     */
    public String getAccessKeyId() { return accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public String getEndpoint() { return endpoint; }
    public String getImageBucket() { return imageBucket; }
}
