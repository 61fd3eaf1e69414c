/*
 * Pairs the change-phone view and presenter: the presenter sends a code or submits the phone plus
 * code, and the view gets one success callback per step.
 */
package com.evlenix.postal.mine.account.data;

import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

public interface ChangePhoneContract {
    interface View extends BaseView<Presenter>{
        void onSendCodeSuccess();
        void onChangePhoneSuccess();
    }

    interface Presenter extends BasePresenter{
        void sendCode(String phone);
        void changePhone(String phone, String code);
    }
}
