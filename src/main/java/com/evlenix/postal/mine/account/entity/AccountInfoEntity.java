package com.evlenix.postal.mine.account.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The phone and WeChat account bound to the user (user/account-bind).
 */
public class AccountInfoEntity {
    /**
     * Gson leaves either field null when the reply omits it.
     */
    @SerializedName("phone")
    private String phone;
    @SerializedName("we_chat")
    private String weChat;

    public String getPhone() { return phone; }
    public String getWeChat() { return weChat; }
}
