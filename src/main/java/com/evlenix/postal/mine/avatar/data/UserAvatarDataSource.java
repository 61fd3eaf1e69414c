/*
 * Defines the asynchronous data operations behind the avatar screen: each call takes a callback
 * that receives either the result or an error code with a message on failure.
 */
package com.evlenix.postal.mine.avatar.data;

import com.evlenix.postal.mine.avatar.entity.UserAvatarEntity;

import java.util.List;

public interface UserAvatarDataSource {


    interface UserAvatarCallBack {

        void onUserAvatarDataComplete(List<UserAvatarEntity.DataBean> dataBeans);

        void onFailed(int errorCode, String message);

    }


    interface UpDataUserInfoCallback {

        void onUpDataUserInfoComplete();

        void onFailed(int errCode, String message);

    }


    void getUserAvatarData(int pageNum, int pageSize, UserAvatarCallBack callback);


    void upDataUserInfo(int type, String value, UpDataUserInfoCallback callback);

}
