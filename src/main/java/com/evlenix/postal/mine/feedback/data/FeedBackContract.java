/*
 * Pairs a view that is told when a feedback upload finishes with a presenter that starts that
 * upload from the entered text.
 */
package com.evlenix.postal.mine.feedback.data;

import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

public interface FeedBackContract {
    interface View extends BaseView<Presenter> {

        /*上传意见完成后*/
        void onFeedBackSuccess();
    }

    /**
     * sendFeedBack uploads the feedback text.
     */
    interface Presenter extends BasePresenter {

        /*上传意见*/
        void sendFeedBack(String content);
    }
}
