/*
 * Mutable holder of a user's id, avatar, lubaiId and nickname, filled through setters and carrying
 * no Gson annotations.
 */
package com.evlenix.postal.user.entity;

import com.solvolio.common.base.BaseEntity;

/**
 * A user's basic info as BasicUserInfoDataSource hands it to the app.
 */
public class BasicUserInfoEntity extends BaseEntity {
    /**
     * The id defaults to 0 and the strings to null until their setters are called.
     */
    private int id;
    private String avatar;
    private String lubaiId;
    private String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLubaiId() {
        return lubaiId;
    }

    public void setLubaiId(String lubaiId) {
        this.lubaiId = lubaiId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
