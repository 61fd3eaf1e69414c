/*
 * Fetches a stamp book page over the network and adapts the response to the stamp book callback. A
 * success that carries no result body is turned into a failure.
 */
package com.evlenix.postal.mine.stampbook.data;

import com.evlenix.postal.mine.stampbook.entity.StampBookEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class StampBookRemoteDataSource implements StampBookDataSource {
    @Override
    public void getStampBookData(int page, int per_page, StampBookCallBack callBack) {
        // The callback is the only way results leave this method, so a null callback is rejected
        // before any request is made.
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", per_page);
        AppNetWork.get(AppUrlUtil.getStampBookList(), map, null, new BaseNetWorkCallBack<BaseNetEntity<StampBookEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<StampBookEntity> response) {
                StampBookEntity result = response.getResult();
                // A successful response without a result body is reported through onFailed with
                // code -1 and a fixed message. Callers therefore see a single failure path.
                if (result == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callBack.onStampBookDataComplete(result.getData());
            }

            @Override
            public void onFailure(Throwable t, FailedNetEntity failedEntity) {
                // The base failure handling runs first. The network error's code and message are
                // then forwarded unchanged.
                super.onFailure(t, failedEntity);
                callBack.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });
    }
}
