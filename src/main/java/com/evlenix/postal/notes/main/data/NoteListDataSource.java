/*
 * Asynchronous source of note pages and present sends, each reporting its outcome through its own
 * callback interface.
 */
package com.evlenix.postal.notes.main.data;

import com.evlenix.postal.notes.main.entity.NoteEntity;

public interface NoteListDataSource {

    void getNoteList(int pageNum, int pageSize, NoteListCallback callback);

    void sendInsideFriend(String presentId, String toUserId, SendInsideFriendCallback callback);

    interface NoteListCallback {

        void onNoteListComplete(NoteEntity data);

        /**
         * In the remote source, code is -1 when a response carried no usable data, otherwise the
         * network error's code.
         */
        void onFailed(int code, String message);
    }

    interface SendInsideFriendCallback {

        void onComplete(Object obj);

        void onFailed(int code, String message);
    }
}
