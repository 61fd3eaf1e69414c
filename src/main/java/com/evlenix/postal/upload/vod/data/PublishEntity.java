/*
 * Gson mapping of a published video's video_id and video_url, exposed through getters only.
 */
package com.evlenix.postal.upload.vod.data;

import com.google.gson.annotations.SerializedName;

/**
 * A published video.
 */
public class PublishEntity {
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("video_url")
    private String videoUrl;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
