/*
 * Pairs a presenter that requests one page of stamps or postcard covers with a view that receives
 * the resulting list. Each of the two request methods is matched to one delivery method on the
 * view.
 */
package com.evlenix.postal.mine.list.data;

import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

public interface MyOwnerPostCardContract {

    interface Presenter extends BasePresenter {

        void getMyOwnerStamp(int page, int perPage);

        void getMyOwnerPostCard(int page, int perPage);

    }

    interface View extends BaseView<Presenter> {

        void getMyOwnerStampData(List<StampEntity> stampList);

        void getMyOwnerPostCardData(List<PostCoverEntity> postCoverList);

    }
}
