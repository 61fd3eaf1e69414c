package com.evlenix.postal.login.data;

import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

/**
 * Login by phone and SMS code, and the start's check of a stored login.
 */
public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void onSendCodeSuccess();

        /**
         * LoginActivity then opens the home screen and closes.
         */
        void onLoginSuccess(UserInfoEntity userInfo);
    }

    interface Presenter extends BasePresenter {
        /**
         * On success the view gets onSendCodeSuccess, which starts its countdown.
         */
        void sendCode(String phone);

        void login(String phone, String code);
    }
}
