/*
 * Fetches the user's postcards and stamps with GET requests that carry the page number and page
 * size. Both methods follow one pattern. A null callback is rejected before the request. A
 * response without a result becomes a failure with code -1 and a fixed text. A network failure is
 * passed on with its own code and message after the base callback's handling.
 */
package com.evlenix.postal.select.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.select.entity.SelectPostListEntity;
import com.evlenix.postal.select.entity.SelectStampListEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class SelectPostRemoteDataSource implements SelectPostDataSource {

    @Override
    public void getSelectPostList(String page, String perPage, SelectPostListCallback callback) {
        // Throws IllegalArgumentException at once, so a missing callback shows up at the call
        // site.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        AppNetWork.get(AppUrlUtil.getSelectPostList(), params(page, perPage), new BaseNetWorkCallBack<BaseNetEntity<SelectPostListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<SelectPostListEntity> entity) {
                // onComplete therefore never sees a null page entity, though the list inside it
                // may still be null.
                if (entity.getResult() == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                } else {
                    callback.onComplete(entity.getResult());
                }
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failed) {
                // The base class's failure handling runs before the caller's.
                super.onFailure(throwable, failed);
                callback.onFailed(failed.getCode(), failed.getMessage());
            }
        });
    }

    @Override
    public void getSelectStampList(String page, String perPage, SelectStampListCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        AppNetWork.get(AppUrlUtil.getSelectStampList(), params(page, perPage), new BaseNetWorkCallBack<BaseNetEntity<SelectStampListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<SelectStampListEntity> entity) {
                if (entity.getResult() == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                } else {
                    callback.onComplete(entity.getResult());
                }
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failed) {
                super.onFailure(throwable, failed);
                callback.onFailed(failed.getCode(), failed.getMessage());
            }
        });
    }

    /**
     * The keys are page and per_page. SelectPostActivity sends 1 and 50.
     */
    private static Map<String, Object> params(String page, String perPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", perPage);
        return params;
    }
}
