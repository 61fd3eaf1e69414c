/*
 * Fetches one page of either shop catalogue: postcards as a flat list, or stamps grouped by
 * category. Each kind has its own callback, which gets either the list or a failure code and
 * message.
 */
package com.evlenix.postal.postcover.data;

import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.stamp.entity.StampShopListItemEntity;

import java.util.List;

/**
 * The shop's catalogues, one page at a time.
 */
public interface ShopListDataSource {

    /**
     * page is one-based, as TabScrollFragment starts it at 1.
     */
    void getShopPostList(int page, int perPage, ShopPostListCallback callback);

    void getShopStampList(int page, int perPage, ShopStampListCallback callback);

    interface ShopPostListCallback {
        void onComplete(List<PostCoverEntity> list);

        void onFailed(int code, String message);
    }

    interface ShopStampListCallback {
        void onComplete(List<StampShopListItemEntity> list);

        void onFailed(int code, String message);
    }
}
