/*
 * Declares an asynchronous fetch of one page of stamp book entries, which reports either the entry
 * list or an error code and message through a callback.
 */
package com.evlenix.postal.mine.stampbook.data;

import com.evlenix.postal.mine.stampbook.entity.StampBookEntity;

import java.util.List;

public interface StampBookDataSource {

    interface StampBookCallBack {

        void onStampBookDataComplete(List<StampBookEntity.DataBean> data);

        void onFailed(int errorCode, String message);
    }

    void getStampBookData(int page, int per_page, StampBookCallBack callBack);
}
