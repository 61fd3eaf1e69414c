/*
 * Connects the search view to a data source. Each presenter method forwards its arguments to the
 * matching data source call and converts the callback into view calls: it hides loading on both
 * outcomes, hands over the result on success, and shows the message on failure. The presenter
 * registers itself with the view during construction.
 */
package com.evlenix.postal.notes.search.data;

import com.evlenix.postal.notes.search.entity.NoteFriendEntity;
import com.solvolio.common.base.BaseEntity;

import java.util.List;

public class NoteSearchPresenter implements NoteSearchContract.Presenter {

    private NoteSearchContract.View mView;

    private NoteSearchDataSource mDataSource;

    /**
     * Rejects a null view or data source, then calls view.setPresenter, so the view must be able
     * to accept its presenter while the presenter is still being constructed.
     */
    public NoteSearchPresenter(NoteSearchContract.View view, NoteSearchDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void getRecommendFriend(int page,int perPage) {
        mDataSource.onNoteFriendData(page,perPage,new NoteSearchDataSource.NoteFriendCallBack() {
            @Override
            public void onNoteFriendComplete(List<NoteFriendEntity> noteFriendEntities) {
                mView.hideLoading();
                mView.getRecommendFriendSuccess(noteFriendEntities);
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                // The view receives null on failure, so getRecommendFriendSuccess must handle null
                // as well as a list.
                mView.getRecommendFriendSuccess(null);
                mView.showMessage(message);
            }
        });

    }

    @Override
    public void getSearchFriend(String keyword) {
        mDataSource.onSearchFriendData(keyword,new NoteSearchDataSource.SearchFriendCallBack() {
            @Override
            public void onSearchFriendComplete(List<NoteFriendEntity> noteFriendEntities) {
                mView.hideLoading();
                mView.getSearchFriendSuccess(noteFriendEntities);
            }

            @Override
            public void onFailed(int code, String message) {
                // A failed search only shows the message and never calls getSearchFriendSuccess,
                // so any earlier results stay as they were.
                mView.hideLoading();
                mView.showMessage(message);
            }
        });

    }

    @Override
    public void getAddFriend(int userId) {
        mDataSource.onAddFriendData(userId,new NoteSearchDataSource.AddFriendCallBack() {
            @Override
            public void onAddFriendComplete(BaseEntity entity) {
                mView.hideLoading();
                mView.getAddFriendSuccess(entity);
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                mView.showMessage(message);

            }
        });

    }

    @Override
    public void toPostMailList(String mailList) {
        // The only request that shows loading before it starts.
        mView.showLoading();
        mDataSource.toPostMailList(mailList, new NoteSearchDataSource.PostMailListCallback() {
            @Override
            public void onPostMailListComplete() {
                mView.hideLoading();
                mView.postMailListSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                mView.showMessage(message);
            }
        });

    }

    /**
     * create and destroy are empty, so mView stays referenced for as long as the presenter exists.
     */
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }
}
