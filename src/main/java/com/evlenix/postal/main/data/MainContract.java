package com.evlenix.postal.main.data;

import com.evlenix.postal.main.data.entity.MapUserEntity;
import com.evlenix.postal.main.data.entity.UnReadCountEntity;
import com.evlenix.postal.post.entity.PostEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

/**
 * The map tab: users on the map and the unread message count.
 */
public interface MainContract {

    interface View extends BaseView<MainContract.Presenter> {
        void showMapUser(MapUserEntity entity);

        void showUnReadMessage(UnReadCountEntity entity);

        void onRecentlyListSuccess(List<PostEntity> entity);
    }

    interface Presenter extends BasePresenter {
        void getMapUser();

        void getUnReadCount();
    }
}
