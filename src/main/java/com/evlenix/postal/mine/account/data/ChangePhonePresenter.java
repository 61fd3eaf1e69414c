/*
 * Drives the change-phone flow for its view. Each step shows loading and delegates to the data
 * source. On either callback it hides loading, then signals success or shows the failure message.
 * Response entities from the data source are ignored, so success means only that the request
 * completed.
 */
package com.evlenix.postal.mine.account.data;

import com.solvolio.common.base.BaseEntity;
import com.solvolio.common.source.network.entity.BaseNetEntity;

public class ChangePhonePresenter implements ChangePhoneContract.Presenter {
    private ChangePhoneContract.View mView;
    private ChangePhoneDataSource mDataSource;

    /**
     * Null arguments are rejected; the presenter then hands itself to the view via setPresenter.
     */
    public ChangePhonePresenter(ChangePhoneContract.View view, ChangePhoneDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        this.mView.setPresenter(this);
    }

    @Override
    public void changePhone(String phone, String code) {
        mView.showLoading();
        mDataSource.getChangePhone(phone, code, new ChangePhoneDataSource.ChangePhoneCallback() {
            @Override
            public void onChangePhoneComplete(BaseEntity baseEntity) {
                mView.hideLoading();
                mView.onChangePhoneSuccess();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mView.hideLoading();
                // errorCode is not used; only the message is shown.
                mView.showMessage(message);
            }
        });
    }

    @Override
    public void sendCode(String phone) {
        mView.showLoading();
        mDataSource.sendCode(phone, new ChangePhoneDataSource.SendCodeCallback() {
            @Override
            public void onSendCodeComplete(BaseNetEntity baseNetEntity) {
                mView.hideLoading();
                mView.onSendCodeSuccess();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mView.hideLoading();
                mView.showMessage(message);
            }
        });
    }


    /**
     * Both lifecycle hooks are empty; the presenter holds only its two constructor references.
     */
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }


}
