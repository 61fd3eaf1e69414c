/*
 * Fetches paged stamp and postcard lists with AppNetWork.get, sending the page number as "page"
 * and the page size as "per_page". Each response's result wrapper is unwrapped and its data list
 * is passed to the caller's callback. A missing result is turned into a failure with code -1.
 * Network failures forward the code and message from the failed entity. The two methods differ
 * only in their URL and entity types.
 */
package com.evlenix.postal.mine.list.data;

import com.evlenix.postal.mine.list.entity.MyOwnerPostCardEntity;
import com.evlenix.postal.mine.list.entity.MyOwnerStampEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class MyOwnerPostCardRemoteDataSource implements MyOwnerPostCardDataSource {
    @Override
    public void getMyOwnerStampData(int page, int perPage, final MyOwnerStampCallBack stampCallBack) {
        // The callback is checked before any request is sent, since every outcome is reported
        // through it.
        if (stampCallBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", perPage);
        AppNetWork.get(AppUrlUtil.getOwnerStampList(), params, new BaseNetWorkCallBack<BaseNetEntity<MyOwnerStampEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<MyOwnerStampEntity> stampEntity) {
                // A null result becomes a failure with code -1 and a fixed message, so the
                // complete callback only ever runs with a non-null wrapper; the data list inside
                // it is passed on as is and may itself be null.
                MyOwnerStampEntity result = stampEntity.getResult();
                if (result == null) {
                    stampCallBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                stampCallBack.onMyOwnerStampDataComplete(result.getData());
            }

            @Override
            public void onFailure(Throwable t, FailedNetEntity failedNetEntity) {
                // The base handler runs first. The failure's code and message are then forwarded
                // unchanged, and the throwable is not passed on.
                super.onFailure(t, failedNetEntity);
                stampCallBack.onFailed(failedNetEntity.getCode(), failedNetEntity.getMessage());
            }
        });
    }

    @Override
    public void getMyOwnerPostCardData(int page, int perPage, final MyOwnerPostCardCallBack postCardCallBack) {
        if (postCardCallBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("per_page", perPage);
        AppNetWork.get(AppUrlUtil.getOwnerPostCardList(), params, new BaseNetWorkCallBack<BaseNetEntity<MyOwnerPostCardEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<MyOwnerPostCardEntity> myOwnerPostCardEntity) {
                // Same unwrapping rule as the stamp fetch: a null result is reported as failure
                // -1, otherwise its data list is delivered.
                MyOwnerPostCardEntity result = myOwnerPostCardEntity.getResult();
                if (result == null) {
                    postCardCallBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                postCardCallBack.onMyOwnerPostCardDataComplete(result.getData());
            }

            @Override
            public void onFailure(Throwable t, FailedNetEntity failedNetEntity) {
                super.onFailure(t, failedNetEntity);
                postCardCallBack.onFailed(failedNetEntity.getCode(), failedNetEntity.getMessage());
            }
        });
    }
}
