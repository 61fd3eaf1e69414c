/*
 * Pairs the note list screen's view and presenter: the presenter loads a page of notes or sends a
 * presentId to a user, and the view shows loading, messages and results.
 */
package com.evlenix.postal.notes.main.data;

import com.evlenix.postal.notes.main.entity.NoteEntity;
import com.solvolio.common.base.BasePresenter;
import com.solvolio.common.base.BaseView;

public interface NoteListContract {

    interface Presenter extends BasePresenter {

        void getNoteList(int pageNum, int pageSize);

        void sendInsideFriend(String presentId, String toUserId);
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        /**
         * The presenter also calls this with null when a list load fails.
         */
        void onListSuccess(NoteEntity data);

        void sendInsideFriendSuccess();
    }
}
