package com.evlenix.postal.received.data;

import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.received.data.entity.StampAlertEntity;

/**
 * A received present: its details, marking it read, and whether its stamp pops up.
 */
public interface ReceivedPostcardDataSource {

    void getPresentInfo(String presentId, Callback<PostcardDetailsEntity> callback);

    void readPresent(String presentId, Callback<Object> callback);

    void getStampAlert(String presentId, Callback<StampAlertEntity> callback);

    /**
     * Each request ends in exactly one of these two calls. The remote source never passes null to
     * onComplete.
     */
    interface Callback<T> {
        void onComplete(T entity);

        void onFailed(int code, String msg);
    }
}
