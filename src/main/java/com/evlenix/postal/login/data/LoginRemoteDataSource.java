package com.evlenix.postal.login.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class LoginRemoteDataSource implements LoginDataSource {
    @Override
    public void login(@NonNull String phone, @NonNull String code, @NonNull final LoginCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("code", code);
        AppNetWork.post(AppUrlUtil.getLoginUrl(), param, null, new BaseNetWorkCallBack<BaseNetEntity<UserInfoEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<UserInfoEntity> entity) {
                if (entity == null || entity.getResult() == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onLoginComplete(entity.getResult());
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                super.onFailure(throwable, failedEntity);
                callback.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });
    }

    @Override
    public void checkLogin(@NonNull final CheckLoginCallback callback) {
        AppNetWork.get(AppUrlUtil.getCheckLoginData(), new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity entity) {
                callback.onCheckLoginComplete();
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                super.onFailure(throwable, failedEntity);
                callback.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });
    }
}
