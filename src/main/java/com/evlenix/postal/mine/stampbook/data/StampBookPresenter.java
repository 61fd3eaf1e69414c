/*
 * Connects a stamp book view to a data source. Each page request shows a loading indicator and
 * asks the source for the page. On either outcome the presenter hides the indicator and then hands
 * the result to the view.
 */
package com.evlenix.postal.mine.stampbook.data;

import com.evlenix.postal.mine.stampbook.entity.StampBookEntity;

import java.util.List;

public class StampBookPresenter implements StampBookContract.Presenter {

    private StampBookContract.View mView;
    private StampBookDataSource mDataSource;

    public StampBookPresenter(StampBookContract.View view, StampBookDataSource dataSource) {
        // Both collaborators are required up front. The presenter then registers itself with the
        // view, so the view can call back into it.
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void getStampBook(int page, int per_page) {
        mView.showLoading();
        mDataSource.getStampBookData(page, per_page, new StampBookDataSource.StampBookCallBack() {
            @Override
            public void onStampBookDataComplete(List<StampBookEntity.DataBean> data) {
                mView.hideLoading();
                mView.getStampBookData(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                mView.hideLoading();
                mView.showMessage(message);
                // On failure the view still gets this call, with null, after the message is shown.
                // The view must therefore treat null as no data.
                mView.getStampBookData(null);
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
