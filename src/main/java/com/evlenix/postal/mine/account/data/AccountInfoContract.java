/*
 * Pairs the account-binding view and presenter interfaces: the presenter loads binding data or
 * unbinds WeChat, and reports back through the view's two callbacks.
 */
package com.evlenix.postal.mine.account.data;

import com.evlenix.postal.mine.account.entity.AccountInfoEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

public interface AccountInfoContract {
    interface View extends BaseView<Presenter>{
        void onAccountBingData(AccountInfoEntity accountInfoEntity);
        void onUntyingWeChat();
    }

    interface Presenter extends BasePresenter{
        void getAccountBind();
        void getUntyingWeChat();
    }
}
