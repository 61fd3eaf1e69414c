/*
 * Contract for loading the user's coin data, reporting either a coin entity or a failure code and
 * message.
 */
package com.evlenix.postal.shop.data;

import com.evlenix.postal.money.entity.CoinEntity;

public interface ShopCoinDataSource {

    void getShopCoinData(ShopCoinDataCallback callback);

    interface ShopCoinDataCallback{

        void onShopCoinDataComplete(CoinEntity coinEntity);

        void onFailed(int code, String msg);
    }
}
