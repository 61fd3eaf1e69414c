/*
 * Gson model of a single message, where the category decides which fields apply. Flags and codes
 * are plain ints, so every check compares numbers, and an absent key reads as 0.
 */
package com.evlenix.postal.notes.notification.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One message of message/list. category: 1 official, 2 friend request, 3 present.
 * ask_status (friend requests): 0 pending, 1 accepted, 2 refused, 3 expired.
 * target_id is the present id (categories 1 and 3) or the request id (category 2).
 */
public class NoteNotificationEntity {

    @SerializedName("message_id")
    private int messageId;
    /**
     * Held as an int rather than a boolean; a missing key gives 0.
     */
    @SerializedName("is_read")
    private int isRead;
    @SerializedName("category")
    private int category;
    /**
     * Read together with category, because the same number names a present id or a request id.
     */
    @SerializedName("target_id")
    private int targetId;
    /**
     * Only meaningful for category 2. For other categories it holds whatever the reply sends, or 0
     * if absent.
     */
    @SerializedName("ask_status")
    private int askStatus;
    /**
     * Held as a string; nothing here parses it.
     */
    @SerializedName("create_datetime")
    private String createDateTime;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("avatar_url")
    private String avatarUrl;
    /**
     * The JSON key is nickname but the field is nickName. The field can be renamed only if the
     * SerializedName stays.
     */
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("location")
    private String location;

    public int getMessageId() {
        return messageId;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getCategory() {
        return category;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getAskStatus() {
        return askStatus;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLocation() {
        return location;
    }
}
