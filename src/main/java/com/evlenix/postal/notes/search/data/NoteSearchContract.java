/*
 * Defines the two roles of the friend search screen. The presenter starts requests for recommended
 * friends by page, a keyword search, adding a friend by user id and uploading a contact list. The
 * view receives each result through a matching method.
 */
package com.evlenix.postal.notes.search.data;

import com.evlenix.postal.notes.search.entity.NoteFriendEntity;
import com.solvolio.common.base.BaseEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

public interface NoteSearchContract {
    interface View extends BaseView<Presenter> {
        /**
         * Also called with null when the recommend request fails.
         */
        void getRecommendFriendSuccess(List<NoteFriendEntity> friendEntity);

        void getSearchFriendSuccess(List<NoteFriendEntity> friendEntity);

        void getAddFriendSuccess(BaseEntity entity);

        void postMailListSuccess();
    }

    interface Presenter extends BasePresenter {

        void getRecommendFriend(int page,int perPage);

        void getSearchFriend(String keyword);

        void getAddFriend(int userId);

        //联系人提交
        void toPostMailList(String mailList);
    }
}
