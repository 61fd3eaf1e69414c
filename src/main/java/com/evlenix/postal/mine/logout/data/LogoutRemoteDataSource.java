/*
 * Sends the cancellation and code requests through AppNetWork with the phone (and code) as
 * parameters. Each network callback is turned into the matching data-source callback. Cancellation
 * is a POST to AppUrlUtil's logout address, and the code request is a GET to its send-code
 * address.
 */
package com.evlenix.postal.mine.logout.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 介绍：注销账户网络请求
 */
public class LogoutRemoteDataSource implements LogoutDataSource {

    @Override
    public void getLogout(String phone, String code, LogoutCallback callback) {
        // A null callback throws at once, before any request is built; phone and code are not
        // checked.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);

        AppNetWork.post(AppUrlUtil.getLogout(), map, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity entity) {
                // A success response with no entity is reported as a failure with code -1 instead
                // of as completion.
                if (entity == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onLogoutComplete(entity);
            }

            @Override
            public void onFailure(Throwable e, FailedNetEntity entity) {
                // The base class handling runs first, then the failed entity's code and message
                // are passed on unchanged.
                super.onFailure(e, entity);
                callback.onFailed(entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void sendCode(String phone, SendCodeCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);

        AppNetWork.get(AppUrlUtil.getSendCodeUrl(), map, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity entity) {
                // The entity is passed on without a null check, so any success response counts as
                // a sent code.
                callback.onSendCodeComplete(entity);
            }

            @Override
            public void onFailure(Throwable e, FailedNetEntity entity) {
                super.onFailure(e, entity);
                callback.onFailed(entity.getCode(), entity.getMessage());
            }
        });
    }
}
