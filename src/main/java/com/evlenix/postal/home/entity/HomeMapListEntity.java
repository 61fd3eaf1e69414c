/*
 * Gson model of one area's users: a title string and a list with one DataBean per user. A missing
 * key leaves the list or string null.
 */
package com.evlenix.postal.home.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The users of one map area: a title naming the area and one row per user.
 */
public class HomeMapListEntity {

    @SerializedName("title")
    private String title;
    @SerializedName("data")
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One user row: id, avatar, nickname, age, constellation and sex. Each field is filled from
     * the JSON key of the same name.
     */
    public static class DataBean {
        @SerializedName("id")
        private int id;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        /**
         * A missing age leaves the primitive at 0, which cannot be told apart from a real 0.
         */
        @SerializedName("age")
        private int age;
        @SerializedName("constellation")
        private String constellation;
        /**
         * Kept as the raw string from the reply; this model maps it to no enum or constant.
         */
        @SerializedName("sex")
        private String sex;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAge() {
            return age;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getSex() {
            return sex;
        }
    }
}
