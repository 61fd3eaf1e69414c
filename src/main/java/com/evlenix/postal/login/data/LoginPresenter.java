package com.evlenix.postal.login.data;

import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.mine.account.data.ChangePhoneDataSource;
import com.solvolio.common.source.network.entity.BaseNetEntity;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    private LoginDataSource mDataSource;
    private ChangePhoneDataSource mCodeDataSource;

    /**
     * The SMS code is sent through the same user/send-sms source as the phone change.
     */
    public LoginPresenter(LoginContract.View view, LoginDataSource dataSource, ChangePhoneDataSource codeDataSource) {
        if (view == null || dataSource == null || codeDataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        this.mCodeDataSource = codeDataSource;
        this.mView.setPresenter(this);
    }

    @Override
    public void sendCode(String phone) {
        mView.showLoading();
        mCodeDataSource.sendCode(phone, new ChangePhoneDataSource.SendCodeCallback() {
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

    @Override
    public void login(String phone, String code) {
        mView.showLoading();
        mDataSource.login(phone, code, new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginComplete(UserInfoEntity userInfo) {
                mView.hideLoading();
                // Stored before the view moves on, so the next requests carry the new token.
                UserInfoManager.getInstance().setLoginBean(userInfo);
                mView.onLoginSuccess(userInfo);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mView.hideLoading();
                mView.showMessage(message);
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
