/*
 * Pairs the comment screen's presenter and view: the presenter loads a page of comments and posts
 * or deletes one, and the view receives the page or a success signal for each write.
 */
package com.evlenix.postal.commnet;

import com.evlenix.postal.commnet.data.entiy.CommentListEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

public interface CommentContract {

    interface Presenter extends BasePresenter{
        /** 评论列表 */
        void getCommentList(String id, String pageNum, String pageSize);
        void createComment(String id, String content);
        void deleteComment(String commentId);
    }

    interface View extends BaseView<Presenter>{
        void showCommentList(CommentListEntity entity);
        void createCommentSuccess();
        void deleteCommentSuccess();
    }
}
