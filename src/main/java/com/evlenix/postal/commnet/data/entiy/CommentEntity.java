/*
 * Gson model of one comment: its id, the author's avatar and nickname, the text, the creation
 * time, and a delete flag.
 */
package com.evlenix.postal.commnet.data.entiy;

import com.google.gson.annotations.SerializedName;

/**
 * One comment on a present.
 */
public class CommentEntity {
    @SerializedName("comment_id")
    private int commentId;
    @SerializedName("user_avatar_url")
    private String userAvatarUrl;
    @SerializedName("user_nickname")
    private String userNickname;
    @SerializedName("content")
    private String content;
    @SerializedName("create_datetime")
    private String createDatetime;
    /**
     * If the reply lacks this key, Gson leaves the primitive at 0. The model gives its values no
     * meaning of its own.
     */
    @SerializedName("is_allow_delete")
    private int isAllowDelete;

    public int getCommentId() {
        return commentId;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public int getIsAllowDelete() {
        return isAllowDelete;
    }
}
