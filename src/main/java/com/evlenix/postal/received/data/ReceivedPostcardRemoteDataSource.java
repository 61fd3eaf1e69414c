/*
 * Fulfils the present calls over the network. Each method rejects a null callback, sends the
 * present id as its only parameter, and hands the server's result to the callback. Details and the
 * stamp alert are GET requests, while marking read is a POST. A response with no result becomes a
 * failure with code -1, and a network failure passes on the failure's own code and message.
 */
package com.evlenix.postal.received.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.received.data.entity.StampAlertEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class ReceivedPostcardRemoteDataSource implements ReceivedPostcardDataSource {

    @Override
    public void getPresentInfo(String presentId, Callback<PostcardDetailsEntity> callback) {
        check(callback);
        AppNetWork.get(AppUrlUtil.getPresentInfo(), params(presentId), new BaseNetWorkCallBack<BaseNetEntity<PostcardDetailsEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<PostcardDetailsEntity> entity) {
                reply(entity.getResult(), callback);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failed) {
                // The base callback's own failure handling runs first, then the caller's onFailed
                // with the failure's code and message.
                super.onFailure(throwable, failed);
                callback.onFailed(failed.getCode(), failed.getMessage());
            }
        });
    }

    @Override
    public void readPresent(String presentId, Callback<Object> callback) {
        check(callback);
        AppNetWork.post(AppUrlUtil.getUserPresentRead(), params(presentId), new BaseNetWorkCallBack<BaseNetEntity<Object>>() {
            @Override
            public void onSuccess(BaseNetEntity<Object> entity) {
                reply(entity.getResult(), callback);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failed) {
                super.onFailure(throwable, failed);
                callback.onFailed(failed.getCode(), failed.getMessage());
            }
        });
    }

    @Override
    public void getStampAlert(String presentId, Callback<StampAlertEntity> callback) {
        check(callback);
        AppNetWork.get(AppUrlUtil.getShowStampDialog(), params(presentId), new BaseNetWorkCallBack<BaseNetEntity<StampAlertEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<StampAlertEntity> entity) {
                reply(entity.getResult(), callback);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failed) {
                super.onFailure(throwable, failed);
                callback.onFailed(failed.getCode(), failed.getMessage());
            }
        });
    }

    /**
     * Throws before any request is made, so a missing callback fails at the call site rather than
     * when the answer arrives.
     */
    private static void check(Callback<?> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
    }

    /**
     * A successful response with a null result goes to onFailed with code -1 and a fixed text, so
     * onComplete here only ever receives non-null data.
     */
    private static <T> void reply(T data, Callback<T> callback) {
        if (data == null) {
            callback.onFailed(-1, "后台返回数据错误");
        } else {
            callback.onComplete(data);
        }
    }

    /**
     * Builds a fresh map for each request, with the single key present_id holding the id exactly
     * as given.
     */
    private static Map<String, Object> params(String presentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("present_id", presentId);
        return params;
    }
}
