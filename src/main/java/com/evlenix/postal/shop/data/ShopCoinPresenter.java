/*
 * Presenter that asks the data source for the coin balance and forwards the outcome to the view,
 * hiding the loading state before delivering either the result or the error.
 */
package com.evlenix.postal.shop.data;

import com.evlenix.postal.money.entity.CoinEntity;

public class ShopCoinPresenter implements ShopCoinContract.Presenter {

    private ShopCoinContract.View mView;
    private ShopCoinDataSource mDataSource;

    public ShopCoinPresenter(ShopCoinContract.View view, ShopCoinDataSource dataSource) {
        // Both collaborators are required; the constructor then registers itself with the view
        // through setPresenter.
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }

        this.mView = view;
        this.mDataSource = dataSource;

        mView.setPresenter(this);
    }

    @Override
    public void getUserCoin() {
        // Loading is shown before each request and hidden on both outcomes, before the result or
        // error message reaches the view.
        mView.showLoading();
        mDataSource.getShopCoinData(new ShopCoinDataSource.ShopCoinDataCallback() {
            @Override
            public void onShopCoinDataComplete(CoinEntity coinEntity) {
                mView.hideLoading();
                mView.onUserCoinDataSuccess(coinEntity);
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        });
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
