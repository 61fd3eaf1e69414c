/*
 * Contract for fetching the main app's OSS configuration asynchronously, reporting either the
 * loaded entity or a failure code and message.
 */
package com.evlenix.postal.upload.oss.data;

public interface OssConfigDataSource {

    interface MainOssConfigCallBack{
        /** 获取Oss配置成功*/
        void onMainOssConfigComplete(OssConfigEntity ossConfig);
        /** 获取Oss配置失败*/
        void onFailed(int code, String message);
    }

    /** 获取主应用Oss配置*/
    void getMainOssConfigData(MainOssConfigCallBack callBack);
}
