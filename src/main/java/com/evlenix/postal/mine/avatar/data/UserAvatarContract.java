/*
 * Pairs the avatar screen's two roles: the presenter asks for a page of avatars or a user info
 * update, and the view receives the list or the update completion.
 */
package com.evlenix.postal.mine.avatar.data;

import com.evlenix.postal.mine.avatar.entity.UserAvatarEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

public interface UserAvatarContract {


    interface Presenter extends BasePresenter {

        void getAvatar(int pageNum, int pageSize);

        void upDataUserInfo(int type, String value);
    }

    interface View extends BaseView<UserAvatarContract.Presenter> {

        void getAvatarData(List<UserAvatarEntity.DataBean> avatarData);

        void onUpdataUserInfo();

    }
}
