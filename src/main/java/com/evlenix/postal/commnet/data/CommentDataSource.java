/*
 * Declares three asynchronous comment operations: list, create and delete. Each reports to its own
 * callback, through onComplete with a result or through onFailed with a code and message.
 */
package com.evlenix.postal.commnet.data;

import com.evlenix.postal.commnet.data.entiy.CommentListEntity;

public interface CommentDataSource {
    /**
     * Page number and page size are strings, and the remote implementation sends them unchanged
     * under page and per_page.
     */
    void getCommentList(String present_id,
                        String curPage,
                        String perPage,
                        CommentListCallback callback);


    void createComment(String presentId,
                       String content,
                       CreateCommentCallback callback);

    void deleteComment(String present_comment_id,
                       DeleteCommentCallback callback);

    interface CommentListCallback {

        void onComplete(CommentListEntity commentInfoBean);

        void onFailed(int code, String msg);
    }

    interface CreateCommentCallback {

        void onComplete(Object object);

        void onFailed(int code, String msg);
    }

    interface DeleteCommentCallback {

        void onComplete(Object object);

        void onFailed(int code, String msg);
    }
}
