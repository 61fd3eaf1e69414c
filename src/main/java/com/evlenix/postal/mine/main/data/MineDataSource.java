/*
 * Asynchronous data access for the mine screen. Each request takes a callback that later receives
 * either its completion method or onFailed with an error code and message.
 */
package com.evlenix.postal.mine.main.data;

import com.evlenix.postal.mine.main.entity.MineEntity;

/**
 * 我的数据源
 */

public interface MineDataSource {

    /**
     * 获取我的数据
     * @param callback
     */
    void getMineData(MineDataCallback callback);

    /**
     * 修改用户信息
     * @param type
     * @param value
     * @param callback
     */
    void upDataUserInfo(int type, String value,UpDataUserInfoCallback callback);

    /**
     * 请求我的页面数据回调
     */
    interface MineDataCallback{

        void onMineDataComplete(MineEntity entity);

        void onFailed(int erroCode,String erroMsg);
    }

    interface UpDataUserInfoCallback{

        /**
         * Carries no payload; it signals only that the edit request succeeded.
         */
        void onUpDataUserInfoComplete();

        void onFailed(int erroCode,String erroMsg);
    }
}
