/*
 * Contract for fetching share details by present id and type, reported through a
 * success-or-failure callback.
 */
package com.evlenix.postal.share.data;

import com.evlenix.postal.share.data.entity.ShareEntity;

public interface ShareDataSource {

    void getShareInfo(String presentId, String type, ShareCallback callback);

    interface ShareCallback {
        void onComplete(ShareEntity shareEntity);

        void onFailed(int code, String msg);
    }
}
