/*
 * A postcard parsed from JSON by Gson, with each field bound to its snake_case key through
 * SerializedName. The getters return the parsed values. isBuy is the only field with a setter, so
 * it is the one value that can change after parsing.
 */
package com.evlenix.postal.postcover.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A postcard: a product of the shop's catalogue (product/postcard/list) or a card the user owns
 * (content/user-postcard/personal-list, order/buy-postcard). Mirrors StampEntity.
 */
public class PostCoverEntity {

    /**
     * Numeric id of the postcard.
     */
    @SerializedName("postcard_id")
    private int postcardId;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("title")
    private String title;
    @SerializedName("describe")
    private String describe;
    /**
     * The price as a whole number of coins.
     */
    @SerializedName("coin")
    private int coin;
    @SerializedName("author")
    private String author;
    @SerializedName("create_datetime")
    private String createDatetime;
    /**
     * publish_count and stock_count are both kept as plain ints, exactly as parsed.
     */
    @SerializedName("publish_count")
    private int publishCount;
    @SerializedName("stock_count")
    private int stockCount;
    //0:未购买 1:已购买
    @SerializedName("is_buy")
    private int isBuy;
    /**
     * An int flag, read only through getIsCustom.
     */
    @SerializedName("is_custom")
    private int isCustom;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Kept as a string, not a number.
     */
    @SerializedName("serial_number")
    private String serialNumber;

    public int getPostcardId() {
        return postcardId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public int getCoin() {
        return coin;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public int getStockCount() {
        return stockCount;
    }

    public int getIsBuy() {
        return isBuy;
    }

    /**
     * Changes only this object; nothing here sends the change anywhere.
     */
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
