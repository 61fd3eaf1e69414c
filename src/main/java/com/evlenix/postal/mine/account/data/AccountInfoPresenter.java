/*
 * Connects the account view to its data source. Each request shows the loading state and calls the
 * data source with an anonymous callback. On either outcome it hides loading, then passes a result
 * or a message to the view. It holds no state beyond the two references given at construction.
 */
package com.evlenix.postal.mine.account.data;

import com.evlenix.postal.mine.account.entity.AccountInfoEntity;

public class AccountInfoPresenter implements AccountInfoContract.Presenter{
    private AccountInfoContract.View mView;
    private AccountInfoDataSource mDataSource;

    /**
     * Rejects a null view or data source, then registers itself on the view through setPresenter
     * so the view can call back into it.
     */
    public AccountInfoPresenter(AccountInfoContract.View view, AccountInfoDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        this.mView.setPresenter(this);
    }
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getAccountBind() {
        mView.showLoading();
        mDataSource.getAccountInfo(new AccountInfoDataSource.AccountInfoCallback() {
            @Override
            public void onAccountInfoComplete(AccountInfoEntity accountInfoEntity) {
                mView.hideLoading();
                mView.onAccountBingData(accountInfoEntity);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mView.hideLoading();
                // Only the message reaches the user; errorCode is dropped.
                mView.showMessage(message);
            }
        });

    }

    @Override
    public void getUntyingWeChat() {
        mView.showLoading();
        mDataSource.getUntyingWeChat(new AccountInfoDataSource.GetUntyingWeChatCallback() {
            @Override
            public void onGetUntyingWeChatComplete() {
                mView.hideLoading();
                mView.onUntyingWeChat();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mView.hideLoading();
                mView.showMessage(message);
            }
        });
    }
}
