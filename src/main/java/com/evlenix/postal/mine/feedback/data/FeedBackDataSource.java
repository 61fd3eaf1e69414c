/*
 * Submits feedback text and reports back through a callback with either completion or a failure
 * code and message.
 */
package com.evlenix.postal.mine.feedback.data;

/**
 * @description:反馈
 */
public interface FeedBackDataSource {

    void onFeedBackData(String content,FeedBackCallBack callBack);

    interface FeedBackCallBack {

        void onFeedBackComplete();

        void onFailed(int code, String msg);
    }
}
