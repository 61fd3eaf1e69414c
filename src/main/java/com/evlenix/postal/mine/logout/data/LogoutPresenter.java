/*
 * Drives the cancellation screen. Each request shows the view's loading state and hands the phone
 * (and code) to the data source. On either callback it hides loading, then reports success or
 * shows the failure message. The view and data source are fixed at construction, and the view
 * receives this presenter there.
 */
package com.evlenix.postal.mine.logout.data;

import com.solvolio.common.base.BaseEntity;
import com.solvolio.common.source.network.entity.BaseNetEntity;

/**
 * 介绍：注销账户处理业务的实现
 */
public class LogoutPresenter implements LogoutContract.Presenter {

    private LogoutContract.View mView;
    private LogoutDataSource mDataSource;

    /**
     * A null view or data source is rejected with IllegalArgumentException before anything is
     * stored, so later calls need no null checks. setPresenter runs last, once both fields are
     * set.
     */
    public LogoutPresenter(LogoutContract.View view, LogoutDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        mView.setPresenter(this);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    /**
     * The response entity is ignored, so any completion counts as success. On failure the numeric
     * code is dropped and only the message reaches the view.
     */
    @Override
    public void logout(String phone, String code) {
        mView.showLoading();
        mDataSource.getLogout(phone, code, new LogoutDataSource.LogoutCallback() {
            @Override
            public void onLogoutComplete(BaseEntity entity) {
                mView.hideLoading();
                mView.onLogoutSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                mView.showMessage(message);
            }
        });
    }

    @Override
    public void sendCode(String phone) {
        mView.showLoading();
        mDataSource.sendCode(phone, new LogoutDataSource.SendCodeCallback() {
            @Override
            public void onSendCodeComplete(BaseNetEntity entity) {
                mView.hideLoading();
                mView.onSendCodeSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                mView.showMessage(message);
            }
        });
    }
}
