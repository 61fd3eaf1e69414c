/*
 * Requests one page of the shop's postcard or stamp catalogue with shared page and per_page
 * parameters. It unwraps the response's result and hands its data list, or a failure, to the
 * caller's callback.
 */
package com.evlenix.postal.postcover.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.postcover.entity.PostCoverListEntity;
import com.evlenix.postal.stamp.entity.StampShopEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class ShopListRemoteDataSource implements ShopListDataSource {

    @Override
    public void getShopPostList(int page, int perPage, ShopPostListCallback callback) {
        // The postcard page is requested from the shop postcard URL.
        AppNetWork.get(AppUrlUtil.getShopPostList(), pageParams(page, perPage), null, new BaseNetWorkCallBack<BaseNetEntity<PostCoverListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<PostCoverListEntity> entity) {
                PostCoverListEntity result = entity.getResult();
                // A successful response without a result is reported as failure code -1, and
                // nothing else is called.
                if (result == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                // The data list is passed on as parsed, which may be null.
                callback.onComplete(result.getData());
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failure) {
                // The base handling runs first, then the failure's code and message are forwarded.
                super.onFailure(throwable, failure);
                callback.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }

    @Override
    public void getShopStampList(int page, int perPage, ShopStampListCallback callback) {
        // Same flow as the postcard list, but the result holds category groups of stamps.
        AppNetWork.get(AppUrlUtil.getShopStampList(), pageParams(page, perPage), null, new BaseNetWorkCallBack<BaseNetEntity<StampShopEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<StampShopEntity> entity) {
                StampShopEntity result = entity.getResult();
                if (result == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                // The groups are passed on unflattened; TabScrollFragment turns them into rows.
                callback.onComplete(result.getData());
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failure) {
                super.onFailure(throwable, failure);
                callback.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }

    /**
     * Builds a fresh map for each request, with page and per_page as Integer values.
     */
    private static Map<String, Object> pageParams(int page, int perPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", perPage);
        return params;
    }
}
