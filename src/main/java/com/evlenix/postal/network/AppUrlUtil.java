/*
 * Supplies relative endpoint paths for the backend, one static method per path. Each method
 * returns a constant string with no leading slash, meant to follow a base URL that ends in a
 * slash, as AppNetWork's getBaseUrl requires. The HTTP verb and the parameters are chosen by the
 * caller, not here. Paths are grouped loosely by area prefix: user, content, product, order, coin,
 * pay, message and common.
 */
package com.evlenix.postal.network;

public class AppUrlUtil {

    //登录地址
    public static String getLoginUrl() {
        // Every method here only returns a path; any request fields are added by the caller
        // through AppNetWork.
        return "user/weChat-phone-login";

    }

    //获取验证码
    public static String getSendCodeUrl() {
        return "user/send-sms";
    }

    //黑名单
    public static String getBlackListUrl() {
        return "user/black-list";
    }


    /**
     * postcard==========================
     */
    //获取照片名片集
    public static String getOwnerPostCardList() {
        // Shares the personal-list suffix with the stamp path below; only the
        // content/user-postcard prefix differs.
        return "content/user-postcard/personal-list";
    }


    /**
     * stamp==========================================
     */

    //获取自己的邮票列表
    public static String getOwnerStampList() {
        return "content/user-stamp/personal-list";
    }


    //分享 task
    public static String getShareInfo() {
        return "content/present/share-info";
    }

    public static String getEditUserName() {
        return "user/edit-user-nickname";
    }

    public static String getUserBaseInfo() {
        return "user/base-info";
    }

    public static String getUserPresentRead() {
        return "content/user-present/read";

    }

    //视频上传通知
    public static String getPublish() {
        // The video notify and create paths both live under common/video.
        return "common/video/notify";
    }

    public static String getUnReadCount() {
        return "message/counter";
    }

    //查看消息
    public static String getNoteNotificationList() {
        return "message/list";
    }

    public static String getOssConfig() {
        return "common/oss/upload-info";
    }

    public static String getUploadCertificate() {
        return "common/video/create";
    }

    //查看通知记录列表
    public static String getNoteRecordList() {
        return "content/user-present/interact-list";
    }

    //获取地图上的用户
    public static String getMapUser() {
        return "user/map-user";
    }

    //地图点击后的用户列表
    public static String getHomeMapListClick() {
        return "user/city-user";
    }

    //首页活动图
    public static String getHomeBottom() {
        // The three event paths share the user/event prefix and differ only in the last segment:
        // info, alert and report.
        return "user/event/info";
    }

    //首页弹窗
    public static String getHomeDialog() {
        return "user/event/alert";
    }

    //用户行为上报
    public static String getHomeBottomClick() {
        return "user/event/report";
    }

    //获取信件列表
    public static String getNoteList() {
        return "user/mail-list";
    }

    /**
     * The purchase paths are the only ones under the order prefix.
     */
    public static String getBuyPostcard() {
        return "order/buy-postcard";
    }

    public static String getBuyStamp() {
        return "order/buy-stamp";
    }

    //创建通知
    public static String getCreatePresent() {
        return "content/present/add";
    }

    //创建邮戳
    public static String getCreatePostmark() {
        return "content/present/postmark";
    }


    /**
     * user info ======================
     */

    //1.获取个人基本信息
    public static String getBasicUserInfo() {
        // Returns the same path as toMineUserInfo, so both names reach one endpoint.
        return "user/info";
    }

    //2.用户提交反馈意见
    public static String getFeedBack() {
        return "user/feedback";
    }

    //3.用户账号绑定
    public static String getAccountBindUrl() {
        return "user/account-bind";
    }

    //4.获取二维码地址
    public static String getShareQrCode() {
        return "content/present/qr-code";
    }

    //5.更换手机
    public static String getChangePhone() {
        return "user/exchange-phone";
    }

    //6.获取版本信息
    public static String getVersionInfo() {
        return "common/version/info";
    }

    //7.登出
    public static String getLogout() {
        return "user/log-off";
    }

    //更新用户基本信息
    public static String toUpDataUserInfo() {
        return "user/exchange-info";
    }

    //是否登录有权限
    public static String getCheckLoginData() {
        return "user/check-login";
    }

    /**
     * MyMoneyRemoteDataSource reads the balance from this path with GET and no parameters.
     */
    public static String getUserCoin() {
        return "user/coin";
    }

    //查询乐币流水
    public static String getUserCoinFlowList() {
        // MyMoneyRemoteDataSource reads this path with GET and adds page and per_page parameters
        // as strings.
        return "coin/flow-list";
    }

    //充值 乐币
    public static String getChargeCoinNum() {
        // The recharge path and the coin list path further down sit under the same coin prefix as
        // the flow list.
        return "coin/recharge/add";
    }

    public static String getUserDeleteFriend() {
        return "user/delete-friend";
    }

    public static String getUserAddReport() {
        return "user/add-report";
    }

    public static String toAddFriend() {
        return "user/add-ask-friend";
    }

    public static String getAllPresentList() {
        return "content/present/list";
    }

    public static String getSearchFriendList() {
        return "user/search-friend";
    }

    public static String getAllReceiveList() {
        return "content/user-present/receive-list";
    }

    public static String getPresentInfo() {
        return "content/present/info";
    }

    public static String getRecentlyReceiveList() {
        return "content/user-present/recently-receive-list";
    }

    /**
     * The select-list paths for postcards and stamps mirror each other and differ only in the
     * user-postcard or user-stamp segment.
     */
    public static String getSelectPostList() {
        return "content/user-postcard/select-list";
    }

    public static String getSelectStampList() {
        return "content/user-stamp/select-list";
    }

    //获取集邮册
    public static String getStampBookList() {
        return "content/user-stamp/album-list";
    }

    /**
     * The shop lists come from the product prefix, unlike the user's own lists, which sit under
     * content.
     */
    public static String getShopPostList() {
        return "product/postcard/list";
    }

    public static String getShopStampList() {
        return "product/stamp/list";
    }

    /**
     * The three comment paths share the content/present-comment prefix and end in add, list and
     * delete.
     */
    public static String getCreateCommnent() {
        return "content/present-comment/add";
    }

    public static String getCommnetList() {
        return "content/present-comment/list";
    }

    public static String getDeleteComment() {
        return "content/present-comment/delete";
    }

    //拉黑用户
    public static String getUserAddBlack() {
        return "user/add-black";
    }


    //显示邮票对话框
    public static String getShowStampDialog() {
        return "content/user-present/alert";
    }

    public static String getSendInsideFriend() {
        return "content/user-present/send";
    }

    public static String getRecommendFriendList() {
        return "user/recommend-friend";
    }

    public static String getPostcardCategoryWordList() {
        return "product/postcard-category/word-list";
    }

    public static String getDeleteBlack() {
        return "user/delete-black";
    }

    public static String getChargeCoinList() {
        return "coin/list";
    }

    public static String getWeiXinPay() {
        // The only path under the pay prefix.
        return "pay/wechatapp/get-app-params";
    }
    public static String getUserAvatarList(){
        return  "user/avatar-list";
    }
    public static String getMapShareInfo(){
        return "user/friend/share-info";
    }


    public static String toPostMailList(){
        return "user/post-mail-list";
    }



    public static String toRemark(){
        return "user/remark";
    }

    /**
     * 消息通知
     */
    //3.标记已读
    public static String toReadNotification() {
        return "message/read";
    }

    //4.删除通知
    public static String toDeleteNotification() {
        return "message/delete";
    }

    //5.删除全部通知
    public static String toDeleteAllNotification() {
        return "message/wipe";
    }

    //8.同意通知
    public static String toAgreeNotification() {
        // Listed with the message paths, but this one and the next are served under the user
        // prefix.
        return "user/agree-ask";
    }

    //9.忽略通知
    public static String toIgnoreNotification() {
        return "user/ignore-ask";
    }

    //获取用户信息
    public static String toMineUserInfo(){
        // Same path as getBasicUserInfo.
        return "user/info";
    }

    //用户取消微信绑定
    public static String toUntyingWeChat(){
        return "user/untying-weChat";
    }
}
