// A stand-in for the Aliyun VOD upload SDK's file entry (model.UploadFileInfo), not the real library.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private final String filePath;
    private String endpoint;
    private String bucket;
    private String object;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /** The object key the file is stored under, known once the upload address is set. */
    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
