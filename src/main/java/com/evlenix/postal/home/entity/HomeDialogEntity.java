package com.evlenix.postal.home.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The home screen's event pop-up (user/event/alert), filled in by Gson. The pop-up shows only when
 * isAlert is 1.
 */
public class HomeDialogEntity {

    /**
     * 0 when the key is absent, so the pop-up then stays hidden.
     */
    @SerializedName("is_alert")
    private int isAlert;
    private String title;
    private String describe;
    private String picture;
    private String content;

    public int getIsAlert() {
        return isAlert;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getPicture() {
        return picture;
    }

    public String getContent() {
        return content;
    }
}
