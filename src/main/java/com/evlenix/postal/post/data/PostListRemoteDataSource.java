/*
 * Turns a list type into one of three list URLs, requests one page with page and per_page
 * parameters, and reports the unwrapped page or the failure code and message to the callback.
 */
package com.evlenix.postal.post.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.post.PostListFragment;
import com.evlenix.postal.post.entity.PostListEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class PostListRemoteDataSource implements PostListDataSource {

    @Override
    public void getPostList(int listType, String page, String perPage, PostListCallback callback) {
        // A null callback fails at once, before any request is sent.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        String url;
        // 0 gives the recently received list and 1 gives the list made by the user. Any other
        // value, including 2, gives the all-received list.
        switch (listType) {
            case PostListFragment.TYPE_RECENTLY_RECEIVE:
                url = AppUrlUtil.getRecentlyReceiveList();
                break;
            case PostListFragment.TYPE_MADE:
                url = AppUrlUtil.getAllPresentList();
                break;
            default:
                url = AppUrlUtil.getAllReceiveList();
                break;
        }
        Map<String, Object> params = new HashMap<>();
        // Page and size are sent as the strings the caller gave.
        params.put("page", page);
        params.put("per_page", perPage);
        AppNetWork.get(url, params, new BaseNetWorkCallBack<BaseNetEntity<PostListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<PostListEntity> entity) {
                PostListEntity data = entity.getResult();
                // A successful response without a result is reported as failure code -1.
                if (data == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                } else {
                    callback.onComplete(data);
                }
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failed) {
                // The base handling runs first, then the failure's code and message are forwarded.
                super.onFailure(throwable, failed);
                callback.onFailed(failed.getCode(), failed.getMessage());
            }
        });
    }
}
