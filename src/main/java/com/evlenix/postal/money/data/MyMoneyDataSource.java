/*
 * Abstracts where balance and flow-list data come from; each fetch reports back asynchronously
 * through its own callback, which has one success method and an onFailed(code, msg) method.
 */
package com.evlenix.postal.money.data;

import com.evlenix.postal.money.entity.CoinEntity;
import com.evlenix.postal.money.entity.UserCoinFlowListEntity;

import java.util.List;

public interface MyMoneyDataSource {
    void getMyCoinData(MyCoinDataCallback callback);

    interface MyCoinDataCallback {
        void onMyCoinDataComplete(CoinEntity coin);

        void onFailed(int code, String msg);
    }

    void getMyCoinFlowListData(int page, int pageSize, MyCoinFlowListDataCallback callback);


    interface MyCoinFlowListDataCallback {
        void onMyCoinFlowListDataComplete(List<UserCoinFlowListEntity.FlowBean> flowList);

        void onFailed(int code, String msg);
    }

}
