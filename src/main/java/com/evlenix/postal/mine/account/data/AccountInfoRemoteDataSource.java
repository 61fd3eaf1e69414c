/*
 * Fetches account binding data and requests WeChat unbinding over the app's network helper,
 * turning network results into AccountInfoDataSource callbacks. Each method checks its callback
 * and builds the request. Success maps to the completion callback, and any network failure maps to
 * onFailed with the server's code and message.
 */
package com.evlenix.postal.mine.account.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.mine.account.entity.AccountInfoEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class AccountInfoRemoteDataSource implements AccountInfoDataSource{

    @Override
    public void getAccountInfo(@NonNull final AccountInfoCallback callback) {
        // The @NonNull annotation is not enforced at runtime, so a null callback is rejected here
        // before any request is sent.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        // GET with no parameters; the payload is read from the envelope's result field.
        AppNetWork.get(AppUrlUtil.getAccountBindUrl(), null, null, new BaseNetWorkCallBack<BaseNetEntity<AccountInfoEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<AccountInfoEntity> baseNetEntity) {
                AccountInfoEntity result = baseNetEntity.getResult();
                // A success envelope without a result is reported as a failure with code -1 and a
                // fixed message, so callers never receive a null entity.
                if (result == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onAccountInfoComplete(result);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                // The base callback runs its own failure handling before the code and message are
                // passed on.
                super.onFailure(throwable, failedEntity);
                callback.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });
    }

    @Override
    public void getUntyingWeChat(@NonNull final GetUntyingWeChatCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        // The unbind POST carries an empty parameter map.
        Map<String, Object> param = new HashMap<>();
        AppNetWork.post(AppUrlUtil.toUntyingWeChat(), param, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity baseNetEntity) {
                if (baseNetEntity == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onGetUntyingWeChatComplete();
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedEntity) {
                super.onFailure(throwable, failedEntity);
                callback.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });

    }

}
