/*
 * Sends the three recharge requests through AppNetWork and reports each to a typed Callback. Each
 * method builds its parameters, and a success goes through deliver, which turns a missing result
 * into a failure. A transport or server failure runs the base class's handling first, then
 * forwards the failure's code and message. ChargeActivity calls addRecharge, then getPayParams
 * with the order number addRecharge returned.
 */
package com.evlenix.postal.charge.data;

import com.evlenix.postal.charge.entity.ChargeCoinListEntity;
import com.evlenix.postal.charge.entity.ChargeNumEntity;
import com.evlenix.postal.charge.entity.WxPayParamsEntity;
import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Recharge requests: the options, a new order, and the order's payment parameters.
 */
public class ChargeRemoteDataSource {

    /**
     * For each outcome the network layer reports, the code below calls exactly one of the two
     * methods.
     */
    public interface Callback<T> {
        void onComplete(T result);

        void onFailed(int code, String message);
    }

    public void getCoinList(Callback<ChargeCoinListEntity> callback) {
        // No query parameters are needed, so both the map and the third argument are null.
        AppNetWork.get(AppUrlUtil.getChargeCoinList(), null, null, new BaseNetWorkCallBack<BaseNetEntity<ChargeCoinListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<ChargeCoinListEntity> entity) {
                deliver(entity.getResult(), callback);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failure) {
                // The base handling runs before the caller is told, so its effects happen first.
                super.onFailure(throwable, failure);
                callback.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }

    public void addRecharge(int coinId, Callback<ChargeNumEntity> callback) {
        Map<String, Object> map = new HashMap<>();
        // The key carries the id of the CoinBean the user tapped.
        map.put("coin_id", coinId);
        // This is the only request of the three sent as a POST.
        AppNetWork.post(AppUrlUtil.getChargeCoinNum(), map, null, new BaseNetWorkCallBack<BaseNetEntity<ChargeNumEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<ChargeNumEntity> entity) {
                deliver(entity.getResult(), callback);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failure) {
                super.onFailure(throwable, failure);
                callback.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }

    public void getPayParams(String rechargeNumber, Callback<WxPayParamsEntity> callback) {
        Map<String, Object> map = new HashMap<>();
        // The value is the recharge number from the ChargeNumEntity that addRecharge delivered.
        map.put("recharge_number", rechargeNumber);
        AppNetWork.get(AppUrlUtil.getWeiXinPay(), map, null, new BaseNetWorkCallBack<BaseNetEntity<WxPayParamsEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<WxPayParamsEntity> entity) {
                deliver(entity.getResult(), callback);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failure) {
                super.onFailure(throwable, failure);
                callback.onFailed(failure.getCode(), failure.getMessage());
            }
        });
    }

    /** A reply without a result counts as a failure with code -1. */
    private static <T> void deliver(T result, Callback<T> callback) {
        // Because of this check, onComplete receivers can dereference the result at once, as
        // ChargeActivity does with order.getRechargeNumber().
        if (result == null) {
            callback.onFailed(-1, "后台返回数据错误");
        } else {
            callback.onComplete(result);
        }
    }
}
