/*
 * Gson model that maps the lowercase JSON keys onto camelCase fields. ChargeActivity.pay copies
 * every field into the PayReq field of the same meaning.
 */
package com.evlenix.postal.charge.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat app-pay parameters for one recharge order (pay/wechatapp/get-app-params).
 */
public class WxPayParamsEntity {
    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * Kept as a String because PayReq.timeStamp is a String, so it passes through with no
     * conversion.
     */
    @SerializedName("timestamp")
    private String timeStamp;
    @SerializedName("sign")
    private String sign;

    public String getAppId() { return appId; }
    public String getPartnerId() { return partnerId; }
    public String getPrepayId() { return prepayId; }
    public String getPackageValue() { return packageValue; }
    public String getNonceStr() { return nonceStr; }
    public String getTimeStamp() { return timeStamp; }
    public String getSign() { return sign; }
}
