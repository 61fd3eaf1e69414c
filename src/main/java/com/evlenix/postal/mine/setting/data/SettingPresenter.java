/*
 * Implements the settings contract by wrapping each data-source call in showLoading and
 * hideLoading. It turns the callback into either onUpdataUserInfo or showMessage. The constructor
 * registers the presenter on the view, so the view has it as soon as this object is built.
 */
package com.evlenix.postal.mine.setting.data;

/**
 * Sends the settings screen's change to the data source, with the loading indicator around it.
 */
public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.View mView;
    private SettingDataSource mDataSource;

    public SettingPresenter(SettingContract.View view, SettingDataSource dataSource) {
        // Both are required up front because later calls use them without null checks.
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void upDataUserInfo(int type, String value) {
        // hideLoading runs on both callback paths, so the indicator closes whether the change is
        // stored or rejected.
        mView.showLoading();
        mDataSource.upDataUserInfo(type, value, new SettingDataSource.UpDataUserInfoCallback() {
            @Override
            public void onUpDataUserInfoComplete() {
                mView.hideLoading();
                mView.onUpdataUserInfo();
            }

            @Override
            public void onFailed(int erroCode, String erroMsg) {
                mView.hideLoading();
                mView.showMessage(erroMsg);
            }
        });
    }

    /**
     * No setup or teardown; the presenter keeps no state besides the view and the data source.
     */
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
