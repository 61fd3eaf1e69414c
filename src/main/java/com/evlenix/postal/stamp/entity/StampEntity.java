/*
 * Holds one stamp as Gson maps it from JSON, each annotated field taking the snake_case key named
 * in its annotation, with plain getters and setters for every field. StampView reads the title,
 * description, picture URL, counts, coin, isBuy, category name and serial number. isShowTitle has
 * no annotation, and the adapter reads it to choose between showing the title and the divider.
 */
package com.evlenix.postal.stamp.entity;

import com.google.gson.annotations.SerializedName;

public class StampEntity {

    @SerializedName("stamp_id")
    private int stampId;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("title")
    private String title;
    @SerializedName("describe")
    private String describe;
    @SerializedName("coin")
    private int coin;
    @SerializedName("author")
    private String author;
    @SerializedName("create_datetime")
    private String createDatetime;
    /**
     * Shown by StampView as the limit in the issue line.
     */
    @SerializedName("publish_count")
    private int publishCount;
    /**
     * Shown as remaining stock when the category name is not "已拥有".
     */
    @SerializedName("stock_count")
    private int stockCount;
    @SerializedName("own_count")
    private int ownCount;
    /**
     * Read by StampView as a flag: 0 shows the coin price, 1 hides it.
     */
    @SerializedName("is_buy")
    private int isBuy;
    @SerializedName("picture_url")
    private String pictureUrl;

    /**
     * Compared with "已拥有" by StampView to switch a card to owned display, and used by the adapter
     * as the row title.
     */
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Kept as a String and shown after a "No." prefix, so any text the server sends appears
     * unchanged.
     */
    @SerializedName("serial_number")
    private String serialNumber;

    //展示分类标题
    private boolean isShowTitle;


    /**
     * With no annotation, Gson fills this only from a key matching the field name; otherwise it
     * stays false until setShowTitle is called.
     */
    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getOwnCount() {
        return ownCount;
    }

    public void setOwnCount(int ownCount) {
        this.ownCount = ownCount;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getStampId() {
        return stampId;
    }

    public void setStampId(int stampId) {
        this.stampId = stampId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
