/*
 * Sends the change-phone requests through the app's network helper. A GET with the phone requests
 * a code, and a POST with the phone and code applies the change. In both, a network failure maps
 * to onFailed with the server's code and message.
 */
package com.evlenix.postal.mine.account.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneRemoteDataSource implements ChangePhoneDataSource {
    @Override
    public void getChangePhone(@NonNull String phone, @NonNull String code, @NonNull final ChangePhoneCallback callback) {
        // Only the callback is null-checked; phone and code go into the map as given.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        // The keys phone and code become the parameters posted to the change-phone URL.
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("code", code);
        AppNetWork.post(AppUrlUtil.getChangePhone(), param, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity baseNetEntity) {
                // A null envelope becomes failure code -1 with a fixed message; otherwise the
                // envelope itself is passed on.
                if (baseNetEntity == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onChangePhoneComplete(baseNetEntity);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                super.onFailure(throwable, failedEntity);
                callback.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });

    }

    @Override
    public void sendCode(@NonNull String phone, @NonNull final SendCodeCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        AppNetWork.get(AppUrlUtil.getSendCodeUrl(), param, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity baseNetEntity) {
                // The envelope is passed on as received, with no null check.
                callback.onSendCodeComplete(baseNetEntity);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                // The base class's failure handling runs first, then the code and message are
                // passed on.
                super.onFailure(throwable, failedEntity);
                callback.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });

    }
}
