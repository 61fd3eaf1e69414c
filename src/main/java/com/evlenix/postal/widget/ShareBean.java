package com.evlenix.postal.widget;

/**
 * What ShareUtils shares: a link (title, description, picture, url) or a WeChat mini-program
 * card (also icon, page path and the mini-program's user name).
 */
public class ShareBean {
    private String title;
    private String desc;
    private String imgUrl;
    /**
     * The link; textIntent puts it as the last line of the shared text.
     */
    private String shareUrl;
    private String icon;
    /**
     * Only shareAppProcedure sends path and userName.
     */
    private String path;
    private String userName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
