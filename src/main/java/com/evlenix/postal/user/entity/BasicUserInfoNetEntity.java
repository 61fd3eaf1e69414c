package com.evlenix.postal.user.entity;

import com.google.gson.annotations.SerializedName;
import com.solvolio.common.base.BaseEntity;

/**
 * A user's basic info as the server sends it (result of user/info with user_id).
 */
public class BasicUserInfoNetEntity extends BaseEntity {
    /**
     * Gson reads the snake_case keys. id stays 0 when absent and the strings stay null; there are
     * no setters.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("lubai_id")
    private String lubaiId;
    @SerializedName("nickname")
    private String nickname;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLubaiId() {
        return lubaiId;
    }

    public String getNickname() {
        return nickname;
    }
}
