package com.evlenix.postal.post.data;

import com.evlenix.postal.post.entity.PostListEntity;

/**
 * The present lists, paged: recently received, made (sent) by me, all received.
 */
public interface PostListDataSource {

    /**
     * listType takes the PostListFragment TYPE_ values. page and perPage are decimal strings.
     */
    void getPostList(int listType, String page, String perPage, PostListCallback callback);

    interface PostListCallback {
        void onComplete(PostListEntity entity);

        void onFailed(int code, String msg);
    }
}
