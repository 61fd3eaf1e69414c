/*
 * Fetches the latest app update from the server with a GET request and passes the outcome to a
 * LastAppCallBack. The version code is sent as the version_code parameter. The response envelope
 * is unwrapped so the caller sees only the inner update entity, or a failure code and message.
 */
package com.evlenix.postal.mine.about.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;
import com.solvolio.common.update.entity.UpdateNetEntity;

import java.util.HashMap;
import java.util.Map;

public class UpdateRemoteDataSource implements UpdateDataSource {

    @Override
    public void getLastApp(String versionCode,final LastAppCallBack callback) {
        // The callback is checked first because every outcome, network errors included, is
        // reported only through it.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("version_code",versionCode);
        AppNetWork.get(AppUrlUtil.getVersionInfo(), map, new BaseNetWorkCallBack<BaseNetEntity<UpdateNetEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<UpdateNetEntity> updateNetEntityBaseNetEntity) {
                UpdateNetEntity data=updateNetEntityBaseNetEntity.getResult();
                // An envelope without a result counts as a failure with code -1, so onComplete
                // never receives null.
                if(data==null){
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onComplete(data);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedNetEntity) {
                super.onFailure(throwable, failedNetEntity);
                callback.onFailed(failedNetEntity.getCode(), failedNetEntity.getMessage());
            }
        });
    }
}
