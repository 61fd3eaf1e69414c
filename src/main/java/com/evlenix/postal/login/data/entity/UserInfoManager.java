/*
 * Keeps the current user's login record as one static in-memory copy, backed by shared preferences
 * under a fixed key. It loads from preferences on first read, then serves the cache; writes update
 * both.
 */
package com.evlenix.postal.login.data.entity;

import android.text.TextUtils;

import com.solvolio.tool.preference.SharePreferenceUtils;

public class UserInfoManager {

    public static final String LOGIN_ENTITY = "login_entity";

    private static UserInfoEntity sLoginBean;

    private static volatile UserInfoManager sSingleton;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (sSingleton == null) {
            // The second null check inside the lock stops two threads from both creating an
            // instance.
            synchronized (UserInfoManager.class) {
                if (sSingleton == null) {
                    sSingleton = new UserInfoManager();
                }
            }
        }
        return sSingleton;
    }

    /**
     * 获取用户信息
     */
    public UserInfoEntity getUserInfo() {
        if (sLoginBean != null) return sLoginBean;

        sLoginBean = SharePreferenceUtils.getInstance().getObject(LOGIN_ENTITY, UserInfoEntity.class);
        // Substitutes an empty entity so callers never get null; preferences are not read again
        // until setLoginBean.
        sLoginBean = sLoginBean == null ? new UserInfoEntity() : sLoginBean;
        return sLoginBean;
    }

    /**
     * 判断是否登录
     */
    public boolean isLogin() {
        // A null or empty access token counts as logged out, including the empty default entity.
        return !TextUtils.isEmpty(getUserInfo().getAccessToken());
    }

    /**
     * 设置最近一次登录信息
     *
     * @param loginBean 登录信息
     */
    public void setLoginBean(UserInfoEntity loginBean) {
        sLoginBean = loginBean;
        SharePreferenceUtils.getInstance().put(LOGIN_ENTITY, loginBean);
    }

}
