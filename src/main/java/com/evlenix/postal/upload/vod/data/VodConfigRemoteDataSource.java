/*
 * Implements the video upload backend calls on the app's network helper. The upload certificate
 * comes from a GET that passes the extension as ext, and publishing is a POST with video_id and
 * video_url fields. Both calls map a response with a null result to failure code -1 and pass on
 * the code and message of any network failure.
 */
package com.evlenix.postal.upload.vod.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class VodConfigRemoteDataSource implements VodConfigDataSource{

    @Override
    public void getUploadCertificateDes(String ext, UploadCertificateCallBack callBack) {
        // A null callback is rejected at once, since every response path calls it.
        if(callBack == null){
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String ,Object> map =new HashMap<>();
        map.put("ext",ext);
        AppNetWork.get(AppUrlUtil.getUploadCertificate(), map,new BaseNetWorkCallBack<BaseNetEntity<UploadCertificateEntity>>(){
            @Override
            public void onSuccess(BaseNetEntity<UploadCertificateEntity> entity) {
                UploadCertificateEntity entityBean = entity.getResult();
                if(entityBean == null){
                    callBack.onFailed(-1, "后台返回数据错误");
                }else{
                    callBack.onComplete(entityBean);
                }
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity errEntity) {
                super.onFailure(throwable,errEntity);
                callBack.onFailed(errEntity.getCode(), errEntity.getMessage());
            }
        });

    }

    @Override
    public void publish(String fileName, String videoId, PublishCallBack callBack) {
        Map<String ,Object> map =new HashMap<>();
        // The fileName argument goes out as video_url, and VodManager passes the uploaded object
        // key here.
        map.put("video_id",videoId);
        map.put("video_url",fileName);
        AppNetWork.post(AppUrlUtil.getPublish(), map, new BaseNetWorkCallBack<BaseNetEntity<PublishEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<PublishEntity> entity) {
                PublishEntity entityBean = entity.getResult();
                // A null result maps to failure -1 here too, so each response reaches the caller
                // through exactly one callback method.
                if(entityBean == null){
                    callBack.onFailed(-1, "后台返回数据错误");
                }else{
                    callBack.onComplete(entityBean);
                }
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity errEntity) {
                // The base class failure handling runs before the caller's onFailed.
                super.onFailure(throwable,errEntity);
                callBack.onFailed(errEntity.getCode(), errEntity.getMessage());
            }
        });




    }


}
