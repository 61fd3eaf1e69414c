package com.evlenix.postal.send.data.entity;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * The blessing words offered for a postcard category.
 */
public class PostcardBlessingEntity {
    /**
     * Null when the response has no data key.
     */
    @SerializedName("data")
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
