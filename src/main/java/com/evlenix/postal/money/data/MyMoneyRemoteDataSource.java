/*
 * Fetches the balance and the paged flow list from the backend with GET through AppNetWork. It
 * unwraps the result field of the response envelope and forwards it to the caller's callback. A
 * missing result becomes a failure with code -1, and network failures pass on the code and message
 * carried by FailedNetEntity.
 */
package com.evlenix.postal.money.data;

import com.evlenix.postal.money.entity.CoinEntity;
import com.evlenix.postal.money.entity.UserCoinFlowListEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class MyMoneyRemoteDataSource implements MyMoneyDataSource {
    //获取个人余额
    @Override
    public void getMyCoinData(final MyCoinDataCallback callback) {
        // The callback is checked before any request is sent, since the response handlers call it
        // without checking.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        AppNetWork.get(AppUrlUtil.getUserCoin(), null, null, new BaseNetWorkCallBack<BaseNetEntity<CoinEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<CoinEntity> obj) {
                CoinEntity detail = obj.getResult();
                // An envelope without a result counts as a failure, so onMyCoinDataComplete never
                // receives a null CoinEntity.
                if (detail == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onMyCoinDataComplete(detail);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failure) {
                // The base handler runs first, then the failure code and message are relayed
                // unchanged.
                super.onFailure(throwable, failure);
                callback.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }

    //    获取我的乐币变动
    @Override
    public void getMyCoinFlowListData(int page, int perPage, final MyCoinFlowListDataCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> params = new HashMap<>();
        // Paging values are sent as strings; for example page 2 with perPage 20 becomes page=2 and
        // per_page=20.
        params.put("page", page + "");
        params.put("per_page", perPage + "");

        AppNetWork.get(AppUrlUtil.getUserCoinFlowList(), params, null, new BaseNetWorkCallBack<BaseNetEntity<UserCoinFlowListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<UserCoinFlowListEntity> obj) {
                UserCoinFlowListEntity detail = obj.getResult();
                if (detail == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                // Only the result object is checked; the list inside it is forwarded exactly as
                // parsed.
                callback.onMyCoinFlowListDataComplete(detail.getData());
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failure) {
                super.onFailure(throwable, failure);
                callback.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }
}
