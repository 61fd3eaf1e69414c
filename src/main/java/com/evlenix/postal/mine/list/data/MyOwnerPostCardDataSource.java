/*
 * Asynchronous source for paged stamp and postcard-cover lists. Each fetch takes a page number, a
 * page size and a callback, and reports either the list or a failure code with a message; it
 * returns nothing.
 */
package com.evlenix.postal.mine.list.data;

import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.stamp.entity.StampEntity;

import java.util.List;

public interface MyOwnerPostCardDataSource {

    void getMyOwnerStampData(int page, int perPage, MyOwnerStampCallBack stampCallBack);

    void getMyOwnerPostCardData(int page, int perPage, MyOwnerPostCardCallBack postCardCallBack);

    interface MyOwnerStampCallBack {

        void onMyOwnerStampDataComplete(List<StampEntity> stampList);

        void onFailed(int code, String msg);

    }

    interface MyOwnerPostCardCallBack {

        void onMyOwnerPostCardDataComplete(List<PostCoverEntity> postCoverList);

        void onFailed(int code, String msg);
    }
}
