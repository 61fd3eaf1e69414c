/*
 * Gson fills the fields from the reply's snake_case keys, and the getters return them as parsed; a
 * missing key gives 0 for the ints and null for the strings.
 */
package com.solvolio.common.update.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The newest version as the server reports it (common/version/info).
 */
public class UpdateNetEntity {
    @SerializedName("url")
    private String url;
    /**
     * The force flag arrives as a number rather than a boolean.
     */
    @SerializedName("is_force")
    private int isForce;
    @SerializedName("update_content")
    private String updateContent;
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("md5")
    private String md5;

    public String getUrl() { return url; }
    public int getIsForce() { return isForce; }
    public String getUpdateContent() { return updateContent; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getMd5() { return md5; }
}
