/*
 * Forwards each comment request from the view to the data source and routes the callback result
 * back to the view. Every call shows loading first and hides it on both the success and the
 * failure path, so the two stay paired. Write failures only show the message, and the view decides
 * what a success leads to.
 */
package com.evlenix.postal.commnet;

import com.evlenix.postal.commnet.data.CommentDataSource;
import com.evlenix.postal.commnet.data.entiy.CommentListEntity;

public class CommentPresenter implements CommentContract.Presenter{
    private CommentContract.View mView;
    private CommentDataSource mDataSource;

    public CommentPresenter(CommentContract.View view, CommentDataSource dataSource) {

        // Both collaborators are required. The constructor then registers itself with the view, so
        // the view's presenter field points here.
        if (view==null || dataSource == null){
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }

        this.mView = view;
        mDataSource = dataSource;

        mView.setPresenter(this);

    }

    /**
     * No setup or teardown is needed, since the presenter keeps no state beyond the view and the
     * data source.
     */
    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getCommentList(String id, String pageNum, String pageSize) {
        mView.showLoading();
        mDataSource.getCommentList(id, pageNum, pageSize, new CommentDataSource.CommentListCallback() {
            @Override
            public void onComplete(CommentListEntity data) {
                mView.showCommentList(data);
                mView.hideLoading();
            }

            // The error code is dropped; the message reaches the view, and a null list ends its
            // refresh or load-more.
            @Override
            public void onFailed(int errorCode, String msg) {
                mView.showMessage(msg);
                mView.showCommentList(null);
                mView.hideLoading();
            }
        });
    }

    @Override
    public void createComment(String id, String content) {
        mView.showLoading();
        mDataSource.createComment(id, content, new CommentDataSource.CreateCommentCallback() {
            @Override
            public void onComplete(Object data) {
                mView.createCommentSuccess();
                mView.hideLoading();
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed post leaves the view's list as it was, and only the message is shown.
                mView.showMessage(msg);
                mView.hideLoading();
            }
        });
    }

    @Override
    public void deleteComment(String commentId) {
        mView.showLoading();
        mDataSource.deleteComment(commentId, new CommentDataSource.DeleteCommentCallback() {
            @Override
            public void onComplete(Object data) {
                mView.deleteCommentSuccess();
                mView.hideLoading();

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                mView.showMessage(msg);
                mView.hideLoading();
            }
        });
    }
}
