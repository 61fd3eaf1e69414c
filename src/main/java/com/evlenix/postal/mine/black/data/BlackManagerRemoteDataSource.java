/*
 * Implements the blacklist data source over HTTP through the app's network helper: a GET for a
 * page of entries and a POST to delete one. Each call builds a parameter map and sends it to a URL
 * taken from the app's URL utility. It then translates the network callback into the data-source
 * callback, turning an empty response into a failure with code -1.
 */
package com.evlenix.postal.mine.black.data;

import com.evlenix.postal.mine.black.entity.BlackListEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 黑名单管理D-S:远程数据
 */

public class BlackManagerRemoteDataSource implements BlackManagerDataSource {
    @Override
    public void getBlackManagerData(int page, int pageSize, BlackManagerCallBack callBack) {
        // The callback is required because every outcome is reported through it; a null one is
        // rejected before any request is sent.
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> params = new HashMap<>();
        // The page size goes under the key per_page; for example page 2 with pageSize 20 sends
        // page=2 and per_page=20.
        params.put("page", page);
        params.put("per_page", pageSize);
        AppNetWork.get(AppUrlUtil.getBlackListUrl(), params, null, new BaseNetWorkCallBack<BaseNetEntity<BlackListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<BlackListEntity> entity) {
                BlackListEntity content = entity.getResult();
                if (null == content) {
                    callBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callBack.onBlackManagerDataComplete(content.getData());
            }

            @Override
            public void onFailure(Throwable e, FailedNetEntity failure) {
                // The base failure handling runs first, then the failure's code and message are
                // forwarded unchanged.
                super.onFailure(e, failure);
                callBack.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }

    @Override
    public void deleteBlack(String recordId, BlackDeleteCallBack callBack) {
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> params = new HashMap<>();
        params.put("black_id", recordId);
        AppNetWork.post(AppUrlUtil.getDeleteBlack(), params, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity entity) {
                // Only a missing response counts as a failure here; the response's result is not
                // inspected.
                if (entity == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callBack.onBlackDeleteDataComplete();
            }

            @Override
            public void onFailure(Throwable e, FailedNetEntity failure) {
                super.onFailure(e, failure);
                callBack.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }

}
