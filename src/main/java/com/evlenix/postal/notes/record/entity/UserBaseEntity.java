package com.evlenix.postal.notes.record.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's profile from user/base-info; the send flow also keeps it as the recipient.
 * A new entity (no user id) is the "default" one, meaning no recipient.
 */
public class UserBaseEntity implements Serializable {

    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("remark")
    private String remark;
    @SerializedName("location")
    private String location;
    @SerializedName("constellation")
    private String constellation;
    @SerializedName("age")
    private int age;
    @SerializedName("user_sex")
    private String userSex;

    public boolean isDefault() {
        return userId == 0;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLocation() {
        return location;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getAge() {
        return age;
    }

    public String getUserSex() {
        return userSex;
    }
}
