/*
 * Asynchronous source for notifications: each request takes a callback that reports either a
 * completion value or a failure code and message.
 */
package com.evlenix.postal.notes.notification.data;

import com.evlenix.postal.notes.notification.entity.NoteNotificationEntity;
import com.solvolio.common.base.BaseEntity;

import java.util.List;

/**
 * 通知系统数据源
 */

public interface NoteNotificationDataSource {

    /**
     * The remote source also reports a response with no result through onFailed, using code -1.
     */
    interface NoteNotificationCallBack {
        void onNoteNotificationComplete(List<NoteNotificationEntity> entityList);//通知列表数据获取回调

        void onFailed(int code, String msg);//获取数据失败回调
    }

    /**
     * 通知列表
     * @param page
     * @param pageSize
     * @param callBack
     */
    void onNoteNotificationData(int page, int pageSize, NoteNotificationCallBack callBack);

    interface NoteNotificationItemDoneCallBack {
        void onNoteNotificationItemDoneComplete(BaseEntity entity);//条目操作完成回调

        void onFailed(int code, String msg);//操作失败回调
    }

    //通知条目操作：0-删除消息 1-忽略好友邀请 2-同意好友 3-删除所有消息 4-标记已读
    void onNoteNotificationItemDoneData(int id, int type, NoteNotificationItemDoneCallBack callBack);
}
