/*
 * Serves notification requests over the network. The list is a GET with page and per_page sent as
 * strings, and item actions are POSTs whose endpoint and id field depend on the type code. Both
 * responses are unwrapped in callbacks that turn a missing body into onFailed with code -1, while
 * network failures pass the FailedNetEntity code and message through.
 */
package com.evlenix.postal.notes.notification.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.notes.notification.entity.NoteNotificationListEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知系统远程数据源
 */

public class NoteNotificationRemoteDataSource implements NoteNotificationDataSource {

    @Override
    public void onNoteNotificationData(int page, int pageSize, final NoteNotificationCallBack callBack) {
        // A null callback is rejected up front because every response path calls it.
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        String url = AppUrlUtil.getNoteNotificationList();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page + "");
        params.put("per_page", pageSize + "");
        AppNetWork.get(url, params, null, new BaseNetWorkCallBack<BaseNetEntity<NoteNotificationListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<NoteNotificationListEntity> t) {
                // The envelope's result is unwrapped, and only its data list goes to the caller.
                NoteNotificationListEntity listEntity = t.getResult();
                if (listEntity == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                } else {
                    callBack.onNoteNotificationComplete(listEntity.getData());
                }
            }

            @Override
            public void onFailure(Throwable error, FailedNetEntity failedEntity) {
                // The base failure handling runs first, then the code and message go to the
                // caller.
                super.onFailure(error, failedEntity);
                callBack.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });
    }

    @Override
    public void onNoteNotificationItemDoneData(int id, int type, final NoteNotificationItemDoneCallBack callBack) {
        if (callBack == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        String url = "";
        Map<String, Object> params = new HashMap<>();
        // Types 0 and 4 send the id as message_id, 1 and 2 send it as ask_id, and 3 sends no
        // parameters, so its id is not used.
        switch (type) {
            case 0: //删除一条消息
                url = AppUrlUtil.toDeleteNotification();
                params.put("message_id", id + "");
                break;
            case 1:
                url = AppUrlUtil.toIgnoreNotification();
                params.put("ask_id", id + "");
                break;
            case 2:
                url = AppUrlUtil.toAgreeNotification();
                params.put("ask_id", id + "");
                break;
            case 3: //删除所有
                url = AppUrlUtil.toDeleteAllNotification();
                break;
            case 4: //标记已读消息
                url = AppUrlUtil.toReadNotification();
                params.put("message_id", id + "");
                break;
        }
        // On success the whole response envelope is handed to the caller, not a result field
        // inside it.
        AppNetWork.post(url, params, null, new BaseNetWorkCallBack<BaseNetEntity>() {
            @Override
            public void onSuccess(BaseNetEntity baseNetEntity) {
                if (baseNetEntity == null) {
                    callBack.onFailed(-1, "后台返回数据错误");
                } else {
                    callBack.onNoteNotificationItemDoneComplete(baseNetEntity);
                }
            }

            @Override
            public void onFailure(Throwable error, FailedNetEntity failedEntity) {
                super.onFailure(error, failedEntity);
                callBack.onFailed(failedEntity.getCode(), failedEntity.getMessage());
            }
        });
    }

}
