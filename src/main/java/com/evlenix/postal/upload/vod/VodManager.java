/*
 * Uploads a video file to Alibaba Cloud VOD in three steps. It requests an upload certificate for
 * an mp4 from the backend, then runs the SDK uploader with that certificate's auth and address,
 * then sends a publish request with the uploaded object key and video id. The certificate and
 * filename are kept in fields so the SDK callback can reach them later, and every result goes to
 * the OnUploadFileCallBack.
 */
package com.evlenix.postal.upload.vod;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.evlenix.postal.upload.vod.data.PublishEntity;
import com.evlenix.postal.upload.vod.data.UploadCertificateEntity;
import com.evlenix.postal.upload.vod.data.VodConfigDataSource;
import com.evlenix.postal.upload.vod.data.VodConfigRemoteDataSource;

public class VodManager {

    private VODUploadClientImpl uploader;
    private VodConfigRemoteDataSource mDataSource;
    private UploadCertificateEntity mUploadCertificateEntity;
    public VodManager(Context context){
        uploader = new VODUploadClientImpl(context);
        mDataSource = new VodConfigRemoteDataSource();
    }

    public void upload(final String filename) {
        // Saved so a token-expiry event can restart the whole flow with the same file.
        this.mFilename = filename;
        mDataSource.getUploadCertificateDes("mp4", new VodConfigDataSource.UploadCertificateCallBack() {
            @Override
            public void onComplete(UploadCertificateEntity entity) {
                mUploadCertificateEntity = entity;
                // The uploader is given the callback field before the file is added, so the SDK
                // events below drive the rest of the flow.
                uploader.init(callback);
                VodInfo vodInfo = new VodInfo();
                vodInfo.setTitle("标题");
                vodInfo.setDesc("描述");
                uploader.addFile(filename, vodInfo);
                // Part size is 1048576 bytes, which is 1 MiB (1024 × 1024).
                uploader.setPartSize(1048576);
                uploader.start();
            }

            @Override
            public void onFailed(int code, String message) {
                mOnUploadFile.onUploadFileFailed(message);
            }
        });
    }

    private OnUploadFileCallBack mOnUploadFile;
    private OnProgressCallBack mOnProgressCallBack;
    private String mFilename;

    /**
     * Reacts to the SDK's upload events. It reads mUploadCertificateEntity, so it relies on upload
     * having stored a certificate first.
     */
    VODUploadCallback callback = new VODUploadCallback() {
        //上传成功后
        @Override
        public void onUploadSucceed(UploadFileInfo info) {
            // The object key from the SDK is sent as the publish request's video_url, together
            // with the video id from the certificate.
            String ossFileKey = info.getObject();
            //上传成功后，还需要发送发布请求
            mDataSource.publish(ossFileKey, mUploadCertificateEntity.getVideoId(), new VodConfigDataSource.PublishCallBack() {
                @Override
                public void onComplete(PublishEntity entity) {
                    //最终回调
                    mOnUploadFile.onUploadFileSuccess(entity.getVideoUrl(), String.valueOf(entity.getVideoId()));
                }

                @Override
                public void onFailed(int code, String message) {
                    mOnUploadFile.onUploadFileFailed(message);
                }
            });
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            mOnUploadFile.onUploadFileFailed(message);
        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
        }

        @Override
        public void onUploadTokenExpired() {
            // On an expired token, a fresh certificate is fetched and the whole upload runs again
            // for the saved filename.
            upload(mFilename);
        }

        @Override
        public void onUploadStarted(UploadFileInfo info) {
            // Each file the SDK starts is given the upload auth and address from the stored
            // certificate.
            uploader.setUploadAuthAndAddress(info, mUploadCertificateEntity.getUploadAuth(), mUploadCertificateEntity.getUploadAddress());
        }

        @Override
        public void onUploadRetry(String code, String message) {

        }

        @Override
        public void onUploadRetryResume() {

        }
    };

    public interface OnUploadFileCallBack {
        void onUploadFileSuccess(String videoUrl, String videoId);
        void onUploadFileFailed(String msg);
    }

    /**
     * Must be set before upload, because the success and failure paths call this listener with no
     * null check.
     */
    public void setOnUploadFile(OnUploadFileCallBack onUploadFile) {
        mOnUploadFile = onUploadFile;
    }

    public interface OnProgressCallBack {
        void onProgress(long uploadedSize, long totalSize);
    }

    public void setOnProgressCallBack(OnProgressCallBack onProgressCallBack) {
        mOnProgressCallBack = onProgressCallBack;
    }
}
