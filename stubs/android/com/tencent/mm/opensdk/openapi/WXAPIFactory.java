// Stand-in for the WeChat open SDK's WXAPIFactory (not the real library). There is no WeChat here:
// every payment is answered "not paid" (ERR_USER_CANCEL) on the main thread, unless a test has
// called payNextRequest() for the next one.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static boolean sPayNext;

    /** Test hook: the next payment is answered as paid. */
    public static void payNextRequest() {
        sPayNext = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private IWXAPIEventHandler handler;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                PayResp resp = new PayResp();
                resp.prepayId = req.prepayId;
                resp.errCode = sPayNext ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                sPayNext = false;
                IWXAPIEventHandler h = handler;
                if (h != null) {
                    new Handler(Looper.getMainLooper()).post(() -> h.onResp(resp));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler h) {
                // Ignores the intent, which the SDK parses for the answer; keeps the handler
                // sendReq answers.
                handler = h;
                return true;
            }
        };
    }
}
