/*
 * Carries out the mine screen requests over the network through AppNetWork. A GET fetches the page
 * data, and a POST submits one edited field as a type and value pair. Each method rejects a null
 * callback before any request starts. It then adapts the network callback so that the caller's
 * callback receives either its completion method or onFailed with a code and message.
 */
package com.evlenix.postal.mine.main.data;

import com.evlenix.postal.mine.main.entity.MineEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的界面接口实现请求
 */

public class MineRemoteDataSource implements MineDataSource{

    @Override
    public void getMineData(MineDataCallback callback) {

        // The check runs before the request, so a null callback throws synchronously to the caller
        // rather than failing later inside a network callback.
        if (callback == null){
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        // This GET sends no extra parameters; its only input is the URL from AppUrlUtil.
        AppNetWork.get(AppUrlUtil.toMineUserInfo(), null, null, new BaseNetWorkCallBack<BaseNetEntity<MineEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<MineEntity> entity) {
                MineEntity result = entity.getResult();

                // A response whose result is null is reported as a failure with code -1, so the
                // caller never receives a null MineEntity.
                if (result == null){

                    callback.onFailed(-1,"后台返回数据错误");
                    return;
                }

                callback.onMineDataComplete(result);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                // The base class handling runs first, then the server's code and message are
                // forwarded unchanged.
                super.onFailure(throwable, failedEntity);

                callback.onFailed(failedEntity.getCode(),failedEntity.getMessage());
            }
        });
    }

    @Override
    public void upDataUserInfo(int type, String value,UpDataUserInfoCallback callback) {

        if (callback == null){

            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String,Object> map = new HashMap<>();
        // The type is sent as a string: for example, type 3 becomes "3". The value is sent as
        // given, including null.
        map.put("type",""+type);
        map.put("value",value);

        // Only a null response object counts as failure here. Its result is not read, so any
        // non-null response completes the update.
        AppNetWork.post(AppUrlUtil.toUpDataUserInfo(), map, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity entity) {

                if (entity == null){

                    callback.onFailed(-1,"后台返回数据错误");
                    return;
                }

                callback.onUpDataUserInfoComplete();
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                super.onFailure(throwable, failedEntity);

                // Failures from the POST are forwarded the same way as in getMineData.
                callback.onFailed(failedEntity.getCode(),failedEntity.getMessage());
            }
        });
    }
}
