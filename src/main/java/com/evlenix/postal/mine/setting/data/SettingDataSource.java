package com.evlenix.postal.mine.setting.data;

/**
 * Where the settings screen stores a changed user setting.
 */
public interface SettingDataSource {

    /**
     * Each request should end in exactly one of the callback's two methods.
     */
    void upDataUserInfo(int type, String value, UpDataUserInfoCallback callback);

    interface UpDataUserInfoCallback {

        void onUpDataUserInfoComplete();

        /**
         * erroCode is -1 for an empty reply, otherwise the network failure's code.
         */
        void onFailed(int erroCode, String erroMsg);
    }
}
