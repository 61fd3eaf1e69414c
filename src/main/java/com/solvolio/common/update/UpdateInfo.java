package com.solvolio.common.update;

/**
 * What the parser made of the update check: the newest version and where to get it.
 */
public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isForce;
    public String updateContent;
    /**
     * This names the downloaded file and is the value stored when the version is ignored.
     */
    public int versionCode;
    public String versionName;
    public long size;
    /**
     * A null or empty md5 skips verification.
     */
    public String md5;
    public String url;
}
