/*
 * Declares the two asynchronous steps of changing a phone number: sending a verification code,
 * then submitting the phone with that code. Each step reports either its response entity or a
 * failure code and message.
 */
package com.evlenix.postal.mine.account.data;

import androidx.annotation.NonNull;

import com.solvolio.common.base.BaseEntity;
import com.solvolio.common.source.network.entity.BaseNetEntity;

public interface ChangePhoneDataSource {
    void sendCode(@NonNull String phone, @NonNull SendCodeCallback callback);

    interface SendCodeCallback{
        void onSendCodeComplete(BaseNetEntity baseNetEntity);

        void onFailed(int errorCode, String message);
    }

    void getChangePhone(@NonNull String phone, @NonNull String code, @NonNull ChangePhoneCallback callback);

    interface ChangePhoneCallback{
        void onChangePhoneComplete(BaseEntity baseEntity);

        void onFailed(int errorCode, String message);
    }
}
