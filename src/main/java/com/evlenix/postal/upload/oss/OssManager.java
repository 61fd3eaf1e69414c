/*
 * Uploads local image files to Alibaba Cloud OSS through one shared instance. initOss builds the
 * client from OssConfigManager's settings. Each upload builds a put request keyed by a date folder
 * plus the image id and queues it on a single-thread executor. Client creation goes on that same
 * queue, so initOss must be called before the first upload, and its task finishes before any
 * upload queued after it starts. Progress and results are posted to the Android main thread, to
 * the per-call callback if one is given, else to the shared listeners.
 */
package com.evlenix.postal.upload.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.evlenix.postal.upload.oss.data.OssConfigEntity;
import com.evlenix.postal.upload.oss.data.OssConfigManager;
import com.solvolio.tool.ApplicationUtil;
import com.solvolio.tool.DateUtil;
import com.solvolio.tool.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * desc:OSS上传图片
 */
public class OssManager {
    private static final String TAG = "OssManager";
    /**
     * Assigned on the executor thread by initOss and read only by tasks running on that same
     * thread.
     */
    OSS oss = null;
    OnUploadFileCallBack mOnUploadFile;  //上传成功或则失败
    OnProgressCallBack mOnProgressCallBack; //上传进度回调

    private ClientConfiguration conf = null; //请求配置
    /**
     * Its one thread runs tasks in submission order, which is what puts client creation ahead of
     * later uploads.
     */
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(); //单线程线程池

    private static OssManager sInstance;

    public interface OnProgressCallBack {
        void onProgress(long currentSize, long totalSize);
    }

    public interface OnUploadFileCallBack {
        void onUploadFileSuccess(String name);

        void onUploadFileFailed(String msg);
    }

    private OssManager() {
    }

    /**
     * Every caller shares one instance, so the progress and result listeners set here apply to all
     * uploads. An upload made with its own result callback reports only to that one.
     */
    public static OssManager getInstance() {
        if (sInstance == null) {
            synchronized (OssManager.class) {
                // Checked again under the lock so that two threads which both saw null still
                // create only one instance.
                if (sInstance == null) {
                    sInstance = new OssManager();
                }
            }
        }
        return sInstance;
    }

    public OssManager initOss() {
        // Each call reads the current config and builds a new client, replacing the one that later
        // uploads use.
        OssConfigEntity config = OssConfigManager.getInstance().getOssConfig();
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(300 * 1000); // 连接超时
        conf.setSocketTimeout(300 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(config.getAccessKeyId(), config.getAccessKeySecret());
        // The client is built on the executor, so this returns before it exists; an upload chained
        // right after is still ordered behind it.
        singleThreadPool.execute(() ->
                oss = new OSSClient(ApplicationUtil.getContext(), config.getEndpoint(), credentialProvider, conf));
        return this;
    }

    /**
     * @param mImageId 图片ID，用作文件名
     * @param filePath 图片本地文件路径
     */
    public void uploadFileImage(long mImageId, String filePath) {
        // The key puts the file in a folder named by DateUtil's string for the current time. An id
        // of 42 gives "<that string>/42.png", so the same id uploaded twice under the same date
        // string gets the same key.
        OssConfigEntity config = OssConfigManager.getInstance().getOssConfig();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(config.getImageBucket(), DateUtil.datalong2yyyyMMdd(System.currentTimeMillis()) + "/" + mImageId + ".png", filePath);
        // With no per-call callback, the result goes to whatever shared listener is set when the
        // upload finishes.
        upload(put, null);
    }

    /**
     * @param mImageId  图片ID，用作文件名
     * @param filePath  图片本地文件路径
     * @param callBack  上传结果回调
     */
    public void uploadFileImage(long mImageId, String filePath, OnUploadFileCallBack callBack) {
        OssConfigEntity config = OssConfigManager.getInstance().getOssConfig();
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(config.getImageBucket(), DateUtil.datalong2yyyyMMdd(System.currentTimeMillis()) + "/" + mImageId + ".png", filePath);
        // If callBack is null, this upload falls back to the shared listener, and the line below
        // then clears that listener.
        upload(put, callBack);
        // This upload reports to callBack. It also becomes the shared result listener, which
        // uploads made without a callback report to.
        setOnUploadFile(callBack);
    }

    /**
     * @param callBack 这次上传的结果回调，null 时用共用的 mOnUploadFile
     */
    private void upload(final PutObjectRequest request, final OnUploadFileCallBack callBack){
        // asyncPutObject returns at once, so this task only starts the request; progress and
        // completion arrive later through the callbacks below.
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // The shared listener is read on every tick and gets ticks from every
                        // upload with no request attached, so overlapping uploads interleave their
                        // sizes.
                        if (mOnProgressCallBack != null) {
                            // The emitted 0 is ignored; subscribing on the main thread makes the
                            // listener run there, so it may update views.
                            Observable.just(0)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(integer -> mOnProgressCallBack.onProgress(currentSize, totalSize));
                        }
                    }
                });

                oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Observable.just(0)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> {
                                    // The listener is chosen when the result is delivered, not
                                    // when the upload started.
                                    OnUploadFileCallBack listener = callBack != null ? callBack : mOnUploadFile;
                                    if (listener != null) {
                                        // The name reported is the object key, such as "<date
                                        // string>/42.png", not the local file path.
                                        listener.onUploadFileSuccess(request.getObjectKey());
                                    }
                                });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Observable.just(0)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> {
                                    OnUploadFileCallBack listener = callBack != null ? callBack : mOnUploadFile;
                                    if (listener != null) {
                                        // If building the message or the listener's first call
                                        // throws, the listener is called a second time with the
                                        // generic text.
                                        try {
                                            if (serviceException != null) {
                                                listener.onUploadFileFailed(serviceException.toString());
                                            } else {
                                                listener.onUploadFileFailed("上传失败");
                                            }
                                        } catch (Exception e) {
                                            listener.onUploadFileFailed("上传失败");
                                        }
                                    }
                                });
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                        }
                        // This logging runs on the thread that delivered the failure, so it may
                        // appear before the main-thread listener is called.
                        if (serviceException != null) {
                            // 服务异常
                            LogUtil.error("ErrorCode", serviceException.getErrorCode());
                            LogUtil.error("RequestId", serviceException.getRequestId());
                            LogUtil.error("HostId", serviceException.getHostId());
                            LogUtil.error("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
            }
        });


    }

    /**
     * Shared result listener for uploads without their own callback; setting null stops their
     * result reports.
     */
    public void setOnUploadFile(OnUploadFileCallBack onUploadFile) {
        this.mOnUploadFile = onUploadFile;
    }

    /**
     * One listener receives progress from all uploads; setting null turns progress reporting off.
     */
    public void setOnProgressCallBack(OnProgressCallBack onProgressCallBack) {
        this.mOnProgressCallBack = onProgressCallBack;
    }

}
