/*
 * Connects the view to the data source. Each fetch shows a loading indicator and asks the source
 * for one page. On either outcome the presenter hides the indicator and always hands the view a
 * list call, so the view never waits without an answer. The constructor registers the presenter
 * with the view, so callers only need to construct it.
 */
package com.evlenix.postal.mine.list.data;

import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.stamp.entity.StampEntity;

import java.util.List;

public class MyOwnerPostCardPresenter implements MyOwnerPostCardContract.Presenter {

    private MyOwnerPostCardContract.View mView;
    private MyOwnerPostCardDataSource mDataSource;

    /**
     * Null arguments are rejected up front because every fetch uses both without further checks.
     * The final setPresenter call hands this instance to the view while it is still being
     * constructed, so the view must accept it at that point.
     */
    public MyOwnerPostCardPresenter(MyOwnerPostCardContract.View view, MyOwnerPostCardDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        mView = view;
        mDataSource = dataSource;
        mView.setPresenter(this);
    }

    /**
     * create and destroy do nothing: the presenter keeps no state beyond its view and data source.
     */
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getMyOwnerStamp(int page, int perPage) {
        mView.showLoading();
        mDataSource.getMyOwnerStampData(page, perPage, new MyOwnerPostCardDataSource.MyOwnerStampCallBack() {
            @Override
            public void onMyOwnerStampDataComplete(List<StampEntity> stampList) {
                mView.hideLoading();
                mView.getMyOwnerStampData(stampList);
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                // The message reaches the view, and a null list ends its refresh or load-more; the
                // failure code is dropped here.
                mView.showMessage(msg);
                mView.getMyOwnerStampData(null);
            }
        });
    }

    @Override
    public void getMyOwnerPostCard(int page, int perPage) {
        mView.showLoading();
        mDataSource.getMyOwnerPostCardData(page, perPage, new MyOwnerPostCardDataSource.MyOwnerPostCardCallBack() {
            @Override
            public void onMyOwnerPostCardDataComplete(List<PostCoverEntity> postCoverList) {
                mView.hideLoading();
                mView.getMyOwnerPostCardData(postCoverList);
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                mView.showMessage(msg);
                // Mirrors the stamp failure path: the message is shown first, then a null list is
                // delivered.
                mView.getMyOwnerPostCardData(null);
            }
        });
    }
}
