package com.evlenix.postal.login.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.login.data.entity.UserInfoEntity;

/**
 * Login requests to the server; each result comes back through one of the callbacks below.
 */
public interface LoginDataSource {
    /**
     * Logs in with the phone and the code sent to it; the reply is the user with a fresh token.
     */
    void login(@NonNull String phone, @NonNull String code, @NonNull LoginCallback callback);

    interface LoginCallback {
        void onLoginComplete(UserInfoEntity userInfo);

        void onFailed(int errorCode, String message);
    }

    /**
     * Asks the server whether the stored login's token is still valid.
     */
    void checkLogin(@NonNull CheckLoginCallback callback);

    interface CheckLoginCallback {
        /**
         * Only tells that the token was accepted; no user data comes with it.
         */
        void onCheckLoginComplete();

        void onFailed(int errorCode, String message);
    }
}
