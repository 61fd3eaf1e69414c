/*
 * Declares an asynchronous lookup of the latest app update for a version code, answered through a
 * success-or-failure callback.
 */
package com.evlenix.postal.mine.about.data;

import com.solvolio.common.update.entity.UpdateNetEntity;

public interface UpdateDataSource{
    interface LastAppCallBack {
        void onComplete(UpdateNetEntity updateAppEntity);

        void onFailed(int code, String message);
    }
    void getLastApp(String versionCode,LastAppCallBack lastAppCallBack);
}
