package com.evlenix.postal.notes.setting.data;

public class NoteFriendSettingPresenter implements NoteFriendSettingContract.Presenter {

    private NoteFriendSettingContract.View mView;
    private NoteFriendSettingDataSource mDataSource;

    public NoteFriendSettingPresenter(NoteFriendSettingContract.View view, NoteFriendSettingDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        mView = view;
        mDataSource = dataSource;
        mView.setPresenter(this);
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void getSettingAction(int userId, final int type, final String content) {
        mView.showLoading();
        mDataSource.onSettingActionData(userId, type, content, new NoteFriendSettingDataSource.SettingActionCallBack() {
            @Override
            public void onSettingActionComplete() {
                mView.hideLoading();
                mView.onSettingActionSuccess(type, content);
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                mView.showMessage(message);
            }
        });
    }
}
