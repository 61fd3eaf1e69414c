/*
 * Pairs the stamp book view, which receives lists of stamp book entries, with a presenter that is
 * asked to fetch one page by page number and page size.
 */
package com.evlenix.postal.mine.stampbook.data;

import com.evlenix.postal.mine.stampbook.entity.StampBookEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

public interface StampBookContract {

    interface View extends BaseView<StampBookContract.Presenter> {

        void getStampBookData(List<StampBookEntity.DataBean> data);
    }

    interface Presenter extends BasePresenter {

        void getStampBook(int page, int per_page);
    }
}
