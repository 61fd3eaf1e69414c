/*
 * Gson wrapper whose data holds one CommentEntity per comment; it stays null when the reply has no
 * data key.
 */
package com.evlenix.postal.commnet.data.entiy;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * One page of comments.
 */
public class CommentListEntity {
    @SerializedName("data")
    private List<CommentEntity> data;

    public List<CommentEntity> getData() {
        return data;
    }
}
