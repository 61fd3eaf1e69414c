/*
 * Record-screen contract: the presenter loads a user's base info and a page of posts by userId.
 * The view receives them in getUserBaseInfoData and getNoteRecordListData.
 */
package com.evlenix.postal.notes.record.data;

import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.post.entity.PostEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

public interface NoteRecordContract {

    interface View extends BaseView<Presenter> {

        void getUserBaseInfoData(UserBaseEntity entity);

        void getNoteRecordListData(List<PostEntity> list);
    }

    interface Presenter extends BasePresenter {

        void getUserBaseInfo(int userId);

        /**
         * page and pageSize are passed as given; no starting page is fixed here.
         */
        void getNoteRecordList(int userId, int page, int pageSize);
    }
}
