/*
 * Declares the two asynchronous requests behind account cancellation. Each one reports back
 * through its own callback, with a completion method on success and a numeric code plus message on
 * failure.
 */
package com.evlenix.postal.mine.logout.data;

import com.solvolio.common.base.BaseEntity;
import com.solvolio.common.source.network.entity.BaseNetEntity;

/**
 * 介绍：注销账户数据源
 */
public interface LogoutDataSource {


    void getLogout(String phone, String code, LogoutCallback callback);

    void sendCode(String phone, SendCodeCallback callback);

    interface LogoutCallback {

        void onLogoutComplete(BaseEntity entity);

        void onFailed(int code, String message);
    }

    interface SendCodeCallback {

        void onSendCodeComplete(BaseNetEntity entity);

        void onFailed(int code, String message);
    }
}
