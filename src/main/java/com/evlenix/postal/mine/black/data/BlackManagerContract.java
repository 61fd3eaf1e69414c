/*
 * Declares the paired presenter and view roles for the blacklist screen: the presenter loads pages
 * and deletes records, and the view receives the list or a deletion notice.
 */
package com.evlenix.postal.mine.black.data;

import com.evlenix.postal.mine.black.entity.BlackListEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

/**
 * 黑名单管理P-V栋件
 */

public interface BlackManagerContract {
    interface Presenter extends BasePresenter {

        void getBlackList(int page, int pageSize);

        void toDeleteBlack(String recordId);
    }

    interface View extends BaseView<Presenter> {

        void onBlackListData(List<BlackListEntity.DataBean> list);

        void onDeleteBlackData();
    }
}
