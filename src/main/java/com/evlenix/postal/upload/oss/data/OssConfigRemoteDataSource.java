/*
 * Fetches the OSS configuration with a GET request and turns the response into one of two callback
 * outcomes: the result entity, or a failure code and message.
 */
package com.evlenix.postal.upload.oss.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

public class OssConfigRemoteDataSource implements OssConfigDataSource{

    @Override
    public void getMainOssConfigData(MainOssConfigCallBack callBack) {
        // Rejects a null callback at once, since both response paths call it.
        if(callBack == null){
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        AppNetWork.get(AppUrlUtil.getOssConfig(), new BaseNetWorkCallBack<BaseNetEntity<OssConfigEntity>>(){
            @Override
            public void onSuccess(BaseNetEntity<OssConfigEntity> entity) {
                OssConfigEntity ossBean = entity.getResult();
                // A successful response with no result is still reported as a failure, with code
                // -1.
                if(ossBean == null){
                    callBack.onFailed(-1, "后台返回数据错误");
                }else{
                    callBack.onMainOssConfigComplete(ossBean);
                }
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity errEntity) {
                // The base class failure handling runs before the error's code and message are
                // forwarded.
                super.onFailure(throwable,errEntity);
                callBack.onFailed(errEntity.getCode(), errEntity.getMessage());
            }
        });
    }
}
