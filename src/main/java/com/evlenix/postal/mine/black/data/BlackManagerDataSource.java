/*
 * Defines the asynchronous data contract for the blacklist: a paged load and a delete, each
 * answering through its own callback with either a success call or a failure code and message.
 */
package com.evlenix.postal.mine.black.data;

import com.evlenix.postal.mine.black.entity.BlackListEntity;

import java.util.List;

/**
 * 黑名单管理D-S栋件
 */

public interface BlackManagerDataSource {
    /**
     * 加载黑名单数据回调
     */
    interface BlackManagerCallBack {
        void onBlackManagerDataComplete(List<BlackListEntity.DataBean> list);

        void onFailed(int code, String msg);
    }

    interface BlackDeleteCallBack {
        void onBlackDeleteDataComplete();

        void onFailed(int code, String msg);
    }

    void getBlackManagerData(int page, int pageSize, BlackManagerCallBack callBack);

    /**
     * Starts the delete request; the outcome is reported through callBack.
     */
    void deleteBlack(String blackId, BlackDeleteCallBack callBack);
}
