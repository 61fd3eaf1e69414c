/*
 * Pairs the notification screen with its presenter: the presenter takes list and item-action
 * requests, and the view receives the fetched list or the action result.
 */
package com.evlenix.postal.notes.notification.data;

import com.evlenix.postal.notes.notification.entity.NoteNotificationEntity;
import com.solvolio.common.base.BaseEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

import java.util.List;

/**
 * 通知系统
 */

public interface NoteNotificationContract {

    interface View extends BaseView<Presenter> {
        //通知条目操作的结果
        void getNotificationItemType(BaseEntity entity);

        //通知列表
        void getNoteNotificationListData(List<NoteNotificationEntity> noteNotificationEntityList);
    }


    /**
     * The id and type given here are passed unchanged to the data source by
     * NoteNotificationPresenter.
     */
    interface Presenter extends BasePresenter {

        //通知条目操作：0-删除消息 1-忽略好友邀请 2-同意好友 3-删除所有消息 4-标记已读
        void getNotificationItemType(int id, int type);

        //通知列表
        void getNoteNotificationList(int page, int pageSize);

    }
}
