/*
 * Posts the feedback text to the feedback URL as a one-entry body keyed "content", and turns the
 * network callback into FeedBackCallBack calls.
 */
package com.evlenix.postal.mine.feedback.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 反馈
 */
public class FeedBackRemoteDataSource implements FeedBackDataSource {

    @Override
    public void onFeedBackData(String content, FeedBackCallBack callBack) {
        // Only the callback is checked; a null content is still put into the body.
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> body = new HashMap<>();
        body.put("content", content);
        AppNetWork.post(AppUrlUtil.getFeedBack(), body, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity baseEntity) {
                // A response that arrives as null counts as a failure, reported with code -1 and a
                // fixed message rather than as completion.
                if (baseEntity == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                } else {
                    callBack.onFeedBackComplete();
                }
            }

            @Override
            public void onFailure(Throwable e, FailedNetEntity error) {
                super.onFailure(e, error);
                // The base failure handling runs first, then the code and message are taken from
                // the FailedNetEntity.
                callBack.onFailed(error.getCode(), error.getMessage());
            }
        });
    }

}
