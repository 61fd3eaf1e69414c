package com.evlenix.postal.main.data;

import com.evlenix.postal.main.data.entity.MapUserEntity;
import com.evlenix.postal.main.data.entity.ShareInfoEntity;
import com.evlenix.postal.main.data.entity.UnReadCountEntity;

/**
 * The map tab's requests. Each reports once through its callback; onComplete never gets null.
 */
public interface MainDataSource {

    void getMapUser(MapUserCallback callback);

    void getUnReadCount(UnReadCountCallback callback);

    void getShareInfo(ShareInfoCallback callback);

    interface MapUserCallback {
        void onComplete(MapUserEntity entity);

        void onFailed(int code, String fail);
    }

    interface UnReadCountCallback {
        void onComplete(UnReadCountEntity entity);

        void onFailed(int code, String fail);
    }

    interface ShareInfoCallback {
        void onComplete(ShareInfoEntity entity);

        void onFailed(int code, String fail);
    }
}
