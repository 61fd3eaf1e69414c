/*
 * Posts a setting change as a map of type and value to the URL from AppUrlUtil.toUpDataUserInfo
 * and reports back through the callback. A success reply with a null body is reported as a failure
 * with code -1, so the caller sees only complete or failed.
 */
package com.evlenix.postal.mine.setting.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores a changed user setting with user/exchange-info (type, value).
 */
public class SettingRemoteDataSource implements SettingDataSource {

    @Override
    public void upDataUserInfo(int type, String value, UpDataUserInfoCallback callback) {
        // The callback is required because both network outcomes report through it.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> map = new HashMap<>();
        // type is sent as a string; for example, 6 becomes "6".
        map.put("type", "" + type);
        map.put("value", value);
        AppNetWork.post(AppUrlUtil.toUpDataUserInfo(), map, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity entity) {
                if (entity == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onUpDataUserInfoComplete();
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                // The base class's failure handling runs first. The failure code and message are
                // then passed on unchanged.
                super.onFailure(throwable, failedEntity);
                callback.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });
    }
}
