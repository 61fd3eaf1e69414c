package com.evlenix.postal.notes.setting.data;

import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

public interface NoteFriendSettingContract {

    interface View extends BaseView<Presenter> {
        void onSettingActionSuccess(int type, String content);
    }

    interface Presenter extends BasePresenter {
        //好友设置操作：0-备注 1-删除好友 2-加入黑名单 3-举报
        void getSettingAction(int userId, int type, String content);
    }
}
