/*
 * Gson model of the contacts page: the pending friend-request count plus a list of friends. Each
 * friend has an id, name, remark, avatar, location, last-contact direction and a preformatted
 * last-contact time.
 */
package com.evlenix.postal.notes.main.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of user/mail-list: one page of friends and the number of friend requests still pending.
 */
public class NoteEntity {

    /**
     * Defaults to 0 when the key is absent, the same as no pending requests.
     */
    @SerializedName("ask_count")
    private int askCount;
    @SerializedName("data")
    private List<DataBean> data;

    public int getAskCount() {
        return askCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One friend. remark is held apart from userName, so each can be read on its own.
     */
    public static class DataBean {
        @SerializedName("user_id")
        private int userId;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("remark")
        private String remark;
        @SerializedName("user_avatar")
        private String userAvatar;
        @SerializedName("location")
        private String location;
        /**
         * 1: the last letter came from the friend, 2: the last letter went to the friend, 0: none.
         */
        @SerializedName("contact_status")
        private int contactStatus;
        /**
         * Held as a preformatted string; no date conversion happens here.
         */
        @SerializedName("last_format_contact_time")
        private String lastFormatContactTime;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRemark() {
            return remark;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getLocation() {
            return location;
        }

        /**
         * Returns the raw code. An absent key gives 0, the same as the documented "none".
         */
        public int getContactStatus() {
            return contactStatus;
        }

        public String getLastFormatContactTime() {
            return lastFormatContactTime;
        }
    }
}
