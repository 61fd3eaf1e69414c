/*
 * Pairs the account-cancellation screen with its presenter: the presenter starts the code send and
 * the cancellation, and the view reacts when either succeeds.
 */
package com.evlenix.postal.mine.logout.data;

import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

/**
 * 介绍：注销账户契约
 */
public interface LogoutContract {

    interface View extends BaseView<Presenter> {

        void onLogoutSuccess();

        void onSendCodeSuccess();
    }

    interface Presenter extends BasePresenter {

        void logout(String phone, String code);

        void sendCode(String phone);

    }

}
