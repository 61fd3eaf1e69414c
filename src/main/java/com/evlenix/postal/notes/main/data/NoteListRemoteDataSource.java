/*
 * Calls the notes backend through AppNetWork and turns its responses into NoteListDataSource
 * callbacks. Both requests check the callback first, build a parameter map and, on success, unwrap
 * the BaseNetEntity envelope. A missing payload becomes onFailed with code -1. Network failures
 * forward the code and message from FailedNetEntity.
 */
package com.evlenix.postal.notes.main.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.notes.main.entity.NoteEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class NoteListRemoteDataSource implements NoteListDataSource {

    @Override
    public void getNoteList(int pageNum, int pageSize, final NoteListCallback callback) {
        // Throws before any request is made, so a missing callback fails at the call site rather
        // than inside the network callback.
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }
        Map params = new HashMap<>();
        // Page values go as strings; for example page 2 of size 20 sends page=2 and per_page=20.
        params.put("page", pageNum + "");
        params.put("per_page", pageSize + "");
        AppNetWork.get(AppUrlUtil.getNoteList(), params, new BaseNetWorkCallBack<BaseNetEntity<NoteEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<NoteEntity> data) {
                NoteEntity noteEntity = data.getResult();
                // A response that parsed but carries no result is reported as a failure, so the
                // success path never delivers a null entity.
                if (noteEntity == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }

                callback.onNoteListComplete(noteEntity);
            }

            @Override
            public void onFailure(Throwable t, FailedNetEntity error) {
                // The base failure handling runs first, then the caller gets the server's code and
                // message.
                super.onFailure(t, error);
                callback.onFailed(error.getCode(), error.getMessage());
            }
        });
    }

    @Override
    public void sendInsideFriend(String presentId, String toUserId, final SendInsideFriendCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("parameter must not is empty.");
        }

        Map<String, Object> params = new HashMap<>();

        params.put("present_id", presentId);
        params.put("to_user_id", toUserId);

        // Only the envelope's presence is checked; its result is not read, and success is
        // signalled with a new empty Object.
        AppNetWork.post(AppUrlUtil.getSendInsideFriend(), params, new BaseNetWorkCallBack<BaseNetEntity>() {

            @Override
            public void onSuccess(BaseNetEntity data) {

                if (data == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }

                callback.onComplete(new Object());
            }

            @Override
            public void onFailure(Throwable t, FailedNetEntity error) {
                super.onFailure(t, error);
                callback.onFailed(error.getCode(), error.getMessage());
            }
        });
    }
}
