package com.evlenix.postal.login.data.entity;

import com.google.gson.annotations.SerializedName;
import com.solvolio.common.base.BaseEntity;

/**
 * The logged-in user (the login reply's result), kept by UserInfoManager; the location fields are
 * filled on the device.
 */
public class UserInfoEntity extends BaseEntity {
    @SerializedName("id")
    private int id;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("city")
    private String city;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("address")
    private String address;

    public int getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
