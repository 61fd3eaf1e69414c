/*
 * Connects the blacklist view to its data source. Each request shows the loading indicator and
 * hands an anonymous callback to the data source. The callback hides the indicator on both success
 * and failure before passing the result or message to the view. The view and data source are fixed
 * at construction.
 */
package com.evlenix.postal.mine.black.data;

import com.evlenix.postal.mine.black.entity.BlackListEntity;

import java.util.List;

/**
 * 黑名单管理P
 */

public class BlackManagerPresenter implements BlackManagerContract.Presenter {
    private BlackManagerContract.View mView;
    private BlackManagerDataSource mDataSource;

    public BlackManagerPresenter(BlackManagerContract.View view, BlackManagerDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }

        mView = view;
        mDataSource = dataSource;

        // Hands this presenter back to the view so the view can call it.
        mView.setPresenter(this);
    }

    @Override
    public void getBlackList(int page, int pageSize) {
        mView.showLoading();
        mDataSource.getBlackManagerData(page, pageSize, new BlackManagerDataSource.BlackManagerCallBack() {
            @Override
            public void onBlackManagerDataComplete(List<BlackListEntity.DataBean> list) {
                mView.hideLoading();
                mView.onBlackListData(list);
            }


            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                // The message is shown to the user, and a null list ends the refresh or load-more;
                // the failure code is not used here.
                mView.showMessage(msg);
                mView.onBlackListData(null);
            }
        });
    }

    @Override
    public void toDeleteBlack(String recordId) {
        mView.showLoading();
        mDataSource.deleteBlack(recordId, new BlackManagerDataSource.BlackDeleteCallBack() {
            @Override
            public void onBlackDeleteDataComplete() {
                mView.hideLoading();
                mView.onDeleteBlackData();
            }

            // A failed delete only shows the message, so the view receives no delete notice.
            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        });
    }

    /**
     * Lifecycle hooks required by the base presenter; neither does any work here.
     */
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
