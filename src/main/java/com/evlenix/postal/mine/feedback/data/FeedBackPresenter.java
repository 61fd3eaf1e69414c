/*
 * Connects the feedback view to a data source. sendFeedBack shows loading and passes the text to
 * the data source. Its callback then hides loading and either reports success to the view or shows
 * the failure message.
 */
package com.evlenix.postal.mine.feedback.data;

public class FeedBackPresenter implements FeedBackContract.Presenter{
    private FeedBackContract.View mView;
    private FeedBackDataSource mDataSource;

    /**
     * Both arguments are required. The view is given this presenter at once, and create and
     * destroy do nothing.
     */
    public FeedBackPresenter(FeedBackContract.View view, FeedBackDataSource dataSource) {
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

    @Override
    public void sendFeedBack(String content) {
        mView.showLoading();
        mDataSource.onFeedBackData(content,new FeedBackDataSource.FeedBackCallBack() {
            @Override
            public void onFeedBackComplete() {
                mView.hideLoading();
                mView.onFeedBackSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
            }
        });
    }

}
