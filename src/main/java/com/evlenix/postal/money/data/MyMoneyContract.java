/*
 * Declares the paired view and presenter roles for the coin balance screen: the presenter fetches
 * the balance and a paged coin flow list, and the view receives each result through its own
 * method.
 */
package com.evlenix.postal.money.data;

import com.evlenix.postal.money.entity.CoinEntity;
import com.evlenix.postal.money.entity.UserCoinFlowListEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

public interface MyMoneyContract {
    interface View extends BaseView<Presenter> {
        //获取后台数据
        void onUserCoinDataSuccess(CoinEntity coin);

        //我的乐币变动
        void onUserCoinFlowList(List<UserCoinFlowListEntity.FlowBean> flowList);
    }

    interface Presenter extends BasePresenter {

        void getUserCoin();

        void getUserCoinFlowList(int page ,int pageSize);
    }

}
