/*
 * Pairs the shop's coin-balance view and presenter: the presenter fetches the balance and the view
 * receives it through onUserCoinDataSuccess.
 */
package com.evlenix.postal.shop.data;

import com.evlenix.postal.money.entity.CoinEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

public interface ShopCoinContract {

    interface View extends BaseView<Presenter>{

        void onUserCoinDataSuccess(CoinEntity coinEntity);

    }

    interface Presenter extends BasePresenter{

        void getUserCoin();
    }
}
