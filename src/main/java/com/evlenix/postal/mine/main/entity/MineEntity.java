/*
 * Gson model of the profile reply. It holds identity fields (lubai_id, nickname, avatar, sex,
 * location, birthday), the is_allow flag and four amounts: coins, postcards, stamps and
 * make_amount. Numeric fields default to 0 and string fields to null when the reply omits their
 * keys.
 */
package com.evlenix.postal.mine.main.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The profile summary of user/info.
 */
public class MineEntity {
    /**
     * Kept as the raw int from the reply; no meaning is decoded here.
     */
    @SerializedName("is_allow")
    private int isAllow;
    @SerializedName("lubai_id")
    private String lubaiId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("coin_amount")
    private int coinAmount;
    @SerializedName("postcard_amount")
    private int postcardAmount;
    @SerializedName("stamp_amount")
    private int stampAmount;
    @SerializedName("make_amount")
    private int makeAmount;
    @SerializedName("sex")
    private String sex;
    @SerializedName("location")
    private String location;
    /** Birthday in milliseconds. */
    @SerializedName("birthday")
    private long birthday;

    public int getIsAllow() { return isAllow; }
    public String getLubaiId() { return lubaiId; }
    public String getNickname() { return nickname; }
    public String getUserAvatar() { return userAvatar; }
    public int getCoinAmount() { return coinAmount; }
    public int getPostcardAmount() { return postcardAmount; }
    public int getStampAmount() { return stampAmount; }
    public int getMakeAmount() { return makeAmount; }
    public String getSex() { return sex; }
    public String getLocation() { return location; }
    /**
     * Returns 0 when the reply has no birthday, which as milliseconds is the start of the epoch.
     */
    public long getBirthday() { return birthday; }
}
