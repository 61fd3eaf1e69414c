/*
 * Declares two asynchronous account operations, fetching binding info and unbinding WeChat. Each
 * reports through its own callback, either a completion method or a failure that carries a code
 * and a message.
 */
package com.evlenix.postal.mine.account.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.mine.account.entity.AccountInfoEntity;

public interface AccountInfoDataSource {
    void getAccountInfo(@NonNull AccountInfoCallback callback);
    interface AccountInfoCallback{
        void onAccountInfoComplete(AccountInfoEntity accountInfoEntity);
        void onFailed(int errorCode, String message);
    }

    void getUntyingWeChat(@NonNull GetUntyingWeChatCallback callback);
    interface GetUntyingWeChatCallback{
        void onGetUntyingWeChatComplete();
        void onFailed(int errorCode, String message);
    }
}
