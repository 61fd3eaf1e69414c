/*
 * Fetches QR code share data for a present id with a GET request and hands it to the caller's
 * callback. A reply without a result is reported as a failure with code -1. Network failures pass
 * on the code and message from the failure entity.
 */
package com.evlenix.postal.share.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.share.data.entity.ShareQrCodeEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class ShareQrCodeRemoteDataSource implements ShareQrCodeDataSource {

    @Override
    public void getShareQrCodeInfo(String presentId, ShareQrCodeCallback callback) {
        // A null callback is rejected up front, since every outcome is delivered through it.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> params = new HashMap<>();
        params.put("present_id", presentId);
        AppNetWork.get(AppUrlUtil.getShareQrCode(), params, new BaseNetWorkCallBack<BaseNetEntity<ShareQrCodeEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<ShareQrCodeEntity> shareQrCodeEntityBaseNetEntity) {
                ShareQrCodeEntity data = shareQrCodeEntityBaseNetEntity.getResult();
                // A successful reply with no result still counts as a failure, so onComplete never
                // gets null.
                if (data == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }

                callback.onComplete(data);
            }

            @Override
            public void onFailure(Throwable throwable, FailedNetEntity failedNetEntity) {
                super.onFailure(throwable, failedNetEntity);
                callback.onFailed(failedNetEntity.getCode(), failedNetEntity.getMessage());
            }
        });
    }
}
