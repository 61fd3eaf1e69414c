/*
 * Implements the comment operations over HTTP through AppNetWork, with a parameter map sent to a
 * URL from AppUrlUtil. Listing is a GET, while creating and deleting are POSTs. All three methods
 * follow the same path: reject a null callback, send the request, then map the response onto the
 * caller's callback. A response whose result is null becomes a failure with code -1 and a fixed
 * message, so onComplete only receives non-null values. Transport and server failures pass their
 * own code and message through.
 */
package com.evlenix.postal.commnet.data;

import com.evlenix.postal.commnet.data.entiy.CommentListEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class CommentRemoteDataSource implements CommentDataSource {

    @Override
    public void getCommentList(String present_id,
                               String page,
                               String per_page,
                               CommentListCallback callback) {
        // The check runs before any request is built, so a missing callback fails at once with
        // IllegalArgumentException and nothing is sent.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        // The page arguments are not validated here, so paging rules are left to the server.
        Map<String, Object> params = new HashMap<>();
        params.put("present_id", present_id);
        params.put("page", page);
        params.put("per_page", per_page);
        AppNetWork.get(AppUrlUtil.getCommnetList(),
                params,
                null,
                new BaseNetWorkCallBack<BaseNetEntity<CommentListEntity>>() {
                    @Override
                    public void onSuccess(BaseNetEntity<CommentListEntity> baseNetEntity) {
                        CommentListEntity commentListEntity = baseNetEntity.getResult();
                        // An empty result is reported as failure code -1, so callers need no null
                        // check in onComplete.
                        if (commentListEntity == null) {
                            callback.onFailed(-1, "后台返回数据错误");
                        } else {
                            callback.onComplete(commentListEntity);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, FailedNetEntity failure) {
                        // Base handling runs first, then the failure's code and message go to the
                        // caller unchanged.
                        super.onFailure(e, failure);
                        callback.onFailed(failure.getCode(), failure.getMessage());
                    }
                }
        );
    }

    @Override
    public void createComment(String present_id,
                              String content,
                              CreateCommentCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        // Posts present_id and content. Any non-null result counts as success and is handed over
        // as an untyped Object.
        Map<String, Object> params = new HashMap<>();
        params.put("present_id", present_id);
        params.put("content", content);

        AppNetWork.post(AppUrlUtil.getCreateCommnent(),
                params,
                null,
                new BaseNetWorkCallBack<BaseNetEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseNetEntity<Object> baseNetEntity) {
                        Object object = baseNetEntity.getResult();
                        if (object == null) {
                            callback.onFailed(-1, "后台返回数据错误");
                        } else {
                            callback.onComplete(object);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, FailedNetEntity failure) {
                        super.onFailure(e, failure);
                        callback.onFailed(failure.getCode(), failure.getMessage());
                    }
                }
        );
    }

    @Override
    public void deleteComment(String present_comment_id,
                              DeleteCommentCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        // Only the comment id is sent. As with creation, success means a non-null result of any
        // type.
        Map<String, Object> params = new HashMap<>();
        params.put("present_comment_id", present_comment_id);
        AppNetWork.post(AppUrlUtil.getDeleteComment(),
                params,
                null,
                new BaseNetWorkCallBack<BaseNetEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseNetEntity<Object> baseNetEntity) {
                        Object object = baseNetEntity.getResult();
                        if (object == null) {
                            callback.onFailed(-1, "后台返回数据错误");
                        } else {
                            callback.onComplete(object);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, FailedNetEntity failure) {
                        super.onFailure(e, failure);
                        callback.onFailed(failure.getCode(), failure.getMessage());
                    }
                }
        );
    }
}
