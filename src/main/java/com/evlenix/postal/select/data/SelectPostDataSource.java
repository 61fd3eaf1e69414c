/*
 * Declares the two paged list requests for the selection screen. Each answers through its own
 * callback with either the page entity or a failure code and message.
 */
package com.evlenix.postal.select.data;

import com.evlenix.postal.select.entity.SelectPostListEntity;
import com.evlenix.postal.select.entity.SelectStampListEntity;

/**
 * The user's own postcards and stamps to choose from, paged.
 */
public interface SelectPostDataSource {

    /**
     * page and perPage are passed as strings and sent as given.
     */
    void getSelectPostList(String page, String perPage, SelectPostListCallback callback);

    void getSelectStampList(String page, String perPage, SelectStampListCallback callback);

    interface SelectPostListCallback {
        void onComplete(SelectPostListEntity entity);

        void onFailed(int code, String msg);
    }

    interface SelectStampListCallback {
        void onComplete(SelectStampListEntity entity);

        void onFailed(int code, String msg);
    }
}
