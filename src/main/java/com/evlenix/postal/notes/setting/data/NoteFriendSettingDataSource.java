package com.evlenix.postal.notes.setting.data;

public interface NoteFriendSettingDataSource {

    void onSettingActionData(int userId, int type, String content, SettingActionCallBack callBack);

    interface SettingActionCallBack {
        void onSettingActionComplete();

        void onFailed(int code, String message);
    }
}
