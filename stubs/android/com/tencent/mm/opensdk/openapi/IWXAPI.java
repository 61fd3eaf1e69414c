// Stand-in for the WeChat open SDK's IWXAPI (not the real library): the pay call only.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the payment to "WeChat"; its answer comes to the handler given to handleIntent. */
    boolean sendReq(PayReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
