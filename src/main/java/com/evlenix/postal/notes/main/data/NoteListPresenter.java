/*
 * Connects the note list screen to its data source. Each request shows the loading indicator and
 * calls the data source with an anonymous callback. On either outcome that callback hides the
 * indicator before passing the result or error message to the view. The presenter holds the view
 * and data source for its lifetime and registers itself with the view on construction.
 */
package com.evlenix.postal.notes.main.data;

import com.evlenix.postal.notes.main.entity.NoteEntity;

public class NoteListPresenter implements NoteListContract.Presenter {

    private NoteListContract.View mView;
    private NoteListDataSource mDataSource;

    public NoteListPresenter(NoteListContract.View view, NoteListDataSource dataSource) {
        // Both collaborators are required; the callbacks below dereference them without checks.
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        // Registering in the constructor means the view has its presenter as soon as this object
        // exists.
        mView.setPresenter(this);
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void getNoteList(int pageNum, int pageSize) {
        mView.showLoading();
        mDataSource.getNoteList(pageNum, pageSize, new NoteListDataSource.NoteListCallback() {

            @Override
            public void onNoteListComplete(NoteEntity data) {
                mView.hideLoading();
                mView.onListSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                // The message reaches the view, and a null entity ends its refresh or load-more;
                // the failure code is dropped here.
                mView.hideLoading();
                mView.showMessage(message);
                mView.onListSuccess(null);
            }
        });
    }

    @Override
    public void sendInsideFriend(String presentId, String toUserId) {
        mView.showLoading();
        mDataSource.sendInsideFriend(presentId, toUserId, new NoteListDataSource.SendInsideFriendCallback() {
            @Override
            public void onComplete(Object obj) {
                mView.hideLoading();
                mView.sendInsideFriendSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                // A failed send only shows the message; sendInsideFriendSuccess is not called.
                mView.showMessage(message);
            }
        });
    }
}
