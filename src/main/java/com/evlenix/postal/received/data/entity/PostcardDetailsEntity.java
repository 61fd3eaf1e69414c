/*
 * Holds one present's details as Gson parses them from the present-info response, with each field
 * bound to its snake_case JSON key. The class is Serializable so the details can travel in a
 * fragment's arguments and in navigation extras, as the received screens use them. Any field
 * missing from the response keeps 0 or null.
 */
package com.evlenix.postal.received.data.entity;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

/**
 * A present's details (content/present/info). Resource type 1 is a video shown by its cover, 2 a picture.
 */
public class PostcardDetailsEntity implements Serializable {
    @SerializedName("present_id")
    private int presentId;
    /**
     * Type 1 means a video whose cover is postcardCoverUrl. PostcardContentFragment treats every
     * other value as a picture at postcardResourceUrl.
     */
    @SerializedName("postcard_resource_type")
    private int postcardResourceType;
    /**
     * The card page reads this only for type 1.
     */
    @SerializedName("postcard_cover_url")
    private String postcardCoverUrl;
    @SerializedName("postcard_resource_url")
    private String postcardResourceUrl;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("user_avatar_url")
    private String userAvatarUrl;
    /**
     * The envelope draws this postmark and stampPictureUrl as its stamp.
     */
    @SerializedName("postmark_url")
    private String postmarkUrl;
    @SerializedName("stamp_picture_url")
    private String stampPictureUrl;
    @SerializedName("to_name")
    private String toName;
    @SerializedName("content")
    private String content;
    @SerializedName("create_datetime")
    private String createDatetime;

    public int getPresentId() {
        return presentId;
    }

    public int getPostcardResourceType() {
        return postcardResourceType;
    }

    public String getPostcardCoverUrl() {
        return postcardCoverUrl;
    }

    public String getPostcardResourceUrl() {
        return postcardResourceUrl;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getPostmarkUrl() {
        return postmarkUrl;
    }

    public String getStampPictureUrl() {
        return stampPictureUrl;
    }

    public String getToName() {
        return toName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }
}
