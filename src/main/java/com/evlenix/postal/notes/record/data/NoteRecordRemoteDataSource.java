package com.evlenix.postal.notes.record.data;

import com.evlenix.postal.network.AppNetWork;
import com.evlenix.postal.network.AppUrlUtil;
import com.evlenix.postal.post.entity.PostListEntity;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.solvolio.common.source.network.callback.BaseNetWorkCallBack;
import com.solvolio.common.source.network.entity.BaseNetEntity;
import com.solvolio.common.source.network.entity.FailedNetEntity;

import java.util.HashMap;
import java.util.Map;

public class NoteRecordRemoteDataSource implements NoteRecordDataSource {

    @Override
    public void getUserBaseInfo(int userId, final UserBaseInfoCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId + "");
        AppNetWork.get(AppUrlUtil.getUserBaseInfo(), params, new BaseNetWorkCallBack<BaseNetEntity<UserBaseEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<UserBaseEntity> data) {
                UserBaseEntity entity = data.getResult();
                if (entity == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onUserBaseInfoComplete(entity);
            }

            @Override
            public void onFailure(Throwable t, FailedNetEntity error) {
                super.onFailure(t, error);
                callback.onFailed(error.getCode(), error.getMessage());
            }
        });
    }

    @Override
    public void getNoteRecordList(int userId, int page, int pageSize, final NoteRecordListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId + "");
        params.put("page", page + "");
        params.put("per_page", pageSize + "");
        AppNetWork.get(AppUrlUtil.getNoteRecordList(), params, new BaseNetWorkCallBack<BaseNetEntity<PostListEntity>>() {
            @Override
            public void onSuccess(BaseNetEntity<PostListEntity> data) {
                PostListEntity entity = data.getResult();
                if (entity == null) {
                    callback.onFailed(-1, "后台返回数据错误");
                    return;
                }
                callback.onNoteRecordListComplete(entity.getData());
            }

            @Override
            public void onFailure(Throwable t, FailedNetEntity error) {
                super.onFailure(t, error);
                callback.onFailed(error.getCode(), error.getMessage());
            }
        });
    }
}
