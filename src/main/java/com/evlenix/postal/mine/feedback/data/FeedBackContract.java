package com.evlenix.postal.mine.feedback.data;

import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

/**
 * MVP contract for the feedback screen: the presenter uploads the text and the view reacts to the
 * result.
 */
public interface FeedBackContract {
    interface View extends BaseView<Presenter> {

        /*上传意见完成后*/
        void toContent();
    }

    /**
     * getContent sends the feedback rather than fetching anything.
     */
    interface Presenter extends BasePresenter {

        /*上传意见*/
        void getContent(String content);
    }
}
