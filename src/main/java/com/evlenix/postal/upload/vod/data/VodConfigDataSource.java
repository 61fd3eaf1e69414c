/*
 * Contract for the two backend calls of a video upload. One fetches an upload certificate for a
 * file extension, the other publishes an uploaded file under a video id, and each answers through
 * its own callback.
 */
package com.evlenix.postal.upload.vod.data;

public interface VodConfigDataSource {

    interface UploadCertificateCallBack{
        /** 获取证书成功*/
        void onComplete(UploadCertificateEntity entity);
        /** 获取证书失败*/
        void onFailed(int code, String message);
    }

    void getUploadCertificateDes(String ext, UploadCertificateCallBack callBack);

    interface PublishCallBack{
        /** 发布成功*/
        void onComplete(PublishEntity entity);
        /** 发布失败*/
        void onFailed(int code, String message);
    }
    void publish(String fileName, String videoId, PublishCallBack callBack);

}
