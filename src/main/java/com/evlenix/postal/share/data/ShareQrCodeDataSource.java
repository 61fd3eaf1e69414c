/*
 * Contract for fetching QR code share details by present id, reported through a callback that
 * either completes or fails.
 */
package com.evlenix.postal.share.data;

import com.evlenix.postal.share.data.entity.ShareQrCodeEntity;

public interface ShareQrCodeDataSource {

    void getShareQrCodeInfo(String presentId, ShareQrCodeCallback callback);

    interface ShareQrCodeCallback {
        void onComplete(ShareQrCodeEntity qrcodeShareEntity);

        void onFailed(int code, String msg);
    }
}
