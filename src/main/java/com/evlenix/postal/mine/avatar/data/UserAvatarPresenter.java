/*
 * Connects the avatar view to its data source, turning each view request into an asynchronous data
 * call. Both operations show the loading indicator first and hide it in both callback branches
 * before forwarding the result or message. The constructor registers this presenter with the view.
 */
package com.evlenix.postal.mine.avatar.data;

import com.evlenix.postal.mine.avatar.entity.UserAvatarEntity;

import java.util.List;

public class UserAvatarPresenter implements UserAvatarContract.Presenter{

    private UserAvatarDataSource mDataSource;
    private UserAvatarContract.View mView;


    /**
     * Rejects a null view or source before storing them.
     */
    public UserAvatarPresenter(UserAvatarContract.View view, UserAvatarDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }

        mView = view;
        mDataSource = dataSource;
        mView.setPresenter(this);

    }

    @Override
    public void getAvatar(int pageNum, int pageSize) {
        mView.showLoading();

        mDataSource.getUserAvatarData(pageNum, pageSize, new UserAvatarDataSource.UserAvatarCallBack() {
            @Override
            public void onUserAvatarDataComplete(List<UserAvatarEntity.DataBean> dataBeans) {
                mView.hideLoading();
                mView.getAvatarData(dataBeans);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mView.hideLoading();
                mView.showMessage(message);
                // Passing null after the message lets the view tell a failed load from a
                // successful empty page.
                mView.getAvatarData(null);
            }
        });

    }

    @Override
    public void upDataUserInfo(int type, String value) {
        mView.showLoading();

        mDataSource.upDataUserInfo(type, value, new UserAvatarDataSource.UpDataUserInfoCallback() {
            @Override
            public void onUpDataUserInfoComplete() {
                mView.hideLoading();
                mView.onUpdataUserInfo();
            }

            // Unlike the avatar load, a failed update only shows the message, and onUpdataUserInfo
            // is not called.
            @Override
            public void onFailed(int errCode, String message) {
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
