/*
 * Drives the mine screen by sending each view request to the data source and turning its callback
 * into view updates. For every request, a loading indicator is shown first and hidden in both the
 * success and the failure branch.
 */
package com.evlenix.postal.mine.main.data;

import com.evlenix.postal.mine.main.entity.MineEntity;

public class MinePresenter implements MineContract.Presenter {

    private MineContract.View mView;

    private MineDataSource mDataSource;

    /**
     * Both arguments are required. After the null check, the presenter registers itself with the
     * view, so the view gets its presenter through construction alone.
     */
    public MinePresenter(MineContract.View view, MineDataSource dataSource) {
        if (view == null || dataSource == null){
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;

        view.setPresenter(this);
    }

    @Override
    public void getMineData() {
        mView.showLoading();
        mDataSource.getMineData(new MineDataSource.MineDataCallback() {
            @Override
            public void onMineDataComplete(MineEntity entity) {
                mView.hideLoading();
                mView.onMineDataSuccess(entity);
            }

            @Override
            public void onFailed(int erroCode, String erroMsg) {
                mView.hideLoading();
                // Only the message reaches the view; the error code is dropped here.
                mView.showMessage(erroMsg);
            }
        });
    }

    @Override
    public void upDataUserInfo(int type, String value) {
        mView.showLoading();
        mDataSource.upDataUserInfo(type, value, new MineDataSource.UpDataUserInfoCallback() {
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
     * Neither create nor destroy does any work. The view and data source stay referenced for the
     * presenter's lifetime.
     */
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
