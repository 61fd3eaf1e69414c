/*
 * Gson model of one album page. Each DataBean carries only the title and the picture URL that
 * StampBookAdapter shows.
 */
package com.evlenix.postal.mine.stampbook.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the stamp album (content/user-stamp/album-list).
 */
public class StampBookEntity {
    @SerializedName("data")
    private List<DataBean> data;

    /**
     * Returns null when the reply has no data key.
     */
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        @SerializedName("title")
        private String title;
        @SerializedName("picture_url")
        private String pictureUrl;

        public String getTitle() { return title; }
        public String getPictureUrl() { return pictureUrl; }
    }
}
