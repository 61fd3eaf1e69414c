/*
 * Pairs the home screen's View and Presenter. The presenter exposes three request actions, and the
 * view receives one success method for each. Loading, messages and presenter registration come
 * from the BaseView the view extends.
 */
package com.evlenix.postal.home.data;

import com.evlenix.postal.home.entity.HomeBottomEntity;
import com.evlenix.postal.home.entity.HomeDialogEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

public interface HomeContract {

    interface View extends BaseView<Presenter> {
        void onHomeBottomDataSuccess(HomeBottomEntity entity);
        void onHomeDialogDataSuccess(HomeDialogEntity entity);
        /**
         * Takes the tab the successful click request was made for.
         */
        void clickBottomDataSuccess(int type);
    }

    interface Presenter extends BasePresenter {

        void getHomeBottomData();
        void getHomeDialogData();
        void clickBottomData(int type);
    }
}
