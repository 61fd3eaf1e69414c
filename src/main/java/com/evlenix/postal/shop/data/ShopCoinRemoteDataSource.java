/*
 * Requests the user's coin balance with a GET request and passes the result to the callback. A
 * reply with no result becomes failure code -1. Network failures forward the code and message from
 * the failure entity.
 */
package com.evlenix.postal.shop.data;

import com.evlenix.postal.money.entity.CoinEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

public class ShopCoinRemoteDataSource implements ShopCoinDataSource {

    @Override
    public void getShopCoinData(ShopCoinDataCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        // No parameters are sent: the second and third arguments are both null.
        AppNetWork.get(AppUrlUtil.getUserCoin(), null, null, new BaseNetWorkCallBack<BaseNetEntity<CoinEntity>>() {
                    @Override
                    public void onSuccess(BaseNetEntity<CoinEntity> coinEntityBaseNetEntity) {
                        CoinEntity coinEntity = coinEntityBaseNetEntity.getResult();
                        // Without this check a null entity would reach onShopCoinDataComplete, and
                        // the shop fragment would then call getCoin on it.
                        if (coinEntity == null) {
                            callback.onFailed(-1, "后台返回数据错误");
                            return;
                        }

                        callback.onShopCoinDataComplete(coinEntity);
                    }

                    @Override
                    public void onFailure(Throwable throwable, FailedNetEntity failedNetEntity) {
                        super.onFailure(throwable, failedNetEntity);
                        callback.onFailed(failedNetEntity.getCode(), failedNetEntity.getMessage());
                    }
                }
        );

    }
}
