package com.evlenix.postal.notes.record.data;

import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.post.entity.PostEntity;

import java.util.List;

public interface NoteRecordDataSource {

    void getUserBaseInfo(int userId, UserBaseInfoCallback callback);

    void getNoteRecordList(int userId, int page, int pageSize, NoteRecordListCallback callback);

    interface UserBaseInfoCallback {

        void onUserBaseInfoComplete(UserBaseEntity entity);

        void onFailed(int code, String message);
    }

    interface NoteRecordListCallback {

        void onNoteRecordListComplete(List<PostEntity> list);

        void onFailed(int code, String message);
    }
}
