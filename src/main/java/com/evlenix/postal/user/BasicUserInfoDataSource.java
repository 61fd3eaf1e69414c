/*
 * Contract for two user profile requests: loading basic info for a user id, and changing a
 * nickname, each reporting back through a callback with a completion and a failure method.
 */
package com.evlenix.postal.user;

import com.evlenix.postal.user.entity.BasicUserInfoEntity;

public interface BasicUserInfoDataSource {

    interface BasicUserInfoCallback{
        /** 获取基本信息成功*/
        void onComplete(BasicUserInfoEntity entity);
        /** 获取基本信息失败*/
        void onFailed(int code, String message);
    }

    void getBasicUserInfo(String userId, BasicUserInfoCallback callback);


    interface UpdateNickNameCallback{
        /** 修改昵称成功*/
        void onComplete(Object entity);
        /** 修改昵称失败*/
        void onFailed(int code, String message);
    }

    void updateNickName(String nickName,UpdateNickNameCallback callback);

}
