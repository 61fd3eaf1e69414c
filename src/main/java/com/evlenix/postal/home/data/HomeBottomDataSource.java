/*
 * Declares the four home-screen requests, each with its own callback pair. A request reports
 * either onComplete with its typed result or onFailed with a numeric code and message.
 * Implementations carry out the requests, and the presenter passes the outcome on to the view.
 */
package com.evlenix.postal.home.data;

import androidx.annotation.NonNull;

import com.evlenix.postal.home.entity.HomeBottomEntity;
import com.evlenix.postal.home.entity.HomeDialogEntity;
import com.evlenix.postal.home.entity.HomeMapListEntity;
import com.solvolio.common.source.network.entity.BaseNetEntity;

public interface HomeBottomDataSource {

    void getHomeBottom(@NonNull HomeBottomCallback callback);
    void getHomeDialog(@NonNull HomeDialogCallback callback);
    /**
     * The int selects which bottom tab was clicked; success carries only the bare response
     * envelope, with no typed result.
     */
    void getHomeClickBottom(int type, @NonNull HomeClickBottomCallback callback);
    /**
     * The int selects the area whose user list is requested; success carries the parsed list
     * entity.
     */
    void getHomeMapList(int areaId, @NonNull HomeClickMapCallback callback);

    interface HomeBottomCallback {
        void onComplete(HomeBottomEntity entity);
        void onFailed(int code, String errorMessage);
    }

    interface HomeDialogCallback {
        void onComplete(HomeDialogEntity entity);
        void onFailed(int code, String errorMessage);
    }

    interface HomeClickBottomCallback {
        void onComplete(BaseNetEntity entity);
        void onFailed(int code, String errorMessage);
    }

    interface HomeClickMapCallback {
        void onComplete(HomeMapListEntity entity);
        void onFailed(int code, String errorMessage);
    }
}
