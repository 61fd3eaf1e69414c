/*
 * Pairs the view and presenter roles of the mine screen: the presenter loads page data or submits
 * one user-info edit, then reports back through the view's two success methods.
 */
package com.evlenix.postal.mine.main.data;

import com.evlenix.postal.mine.main.entity.MineEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

/**
 * 我的数据是 MVP
 */
public interface MineContract {

    interface View extends BaseView<MineContract.Presenter>{

        /**
         * 成功请求我的数据
         * @param entity
         */
        void onMineDataSuccess(MineEntity entity);

        /**
         * 数据修改成功
         */
        void onUpdataUserInfo();
    }

    interface Presenter extends BasePresenter{

        void getMineData();

        void upDataUserInfo(int type,String value);
    }
}
