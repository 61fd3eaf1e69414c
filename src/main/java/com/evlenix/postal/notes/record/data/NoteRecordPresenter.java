package com.evlenix.postal.notes.record.data;

import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.post.entity.PostEntity;

import java.util.List;

public class NoteRecordPresenter implements NoteRecordContract.Presenter {

    private NoteRecordContract.View mView;
    private NoteRecordDataSource mDataSource;

    public NoteRecordPresenter(NoteRecordContract.View view, NoteRecordDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        this.mView = view;
        this.mDataSource = dataSource;
        mView.setPresenter(this);
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void getUserBaseInfo(int userId) {
        mView.showLoading();
        mDataSource.getUserBaseInfo(userId, new NoteRecordDataSource.UserBaseInfoCallback() {
            @Override
            public void onUserBaseInfoComplete(UserBaseEntity entity) {
                mView.hideLoading();
                mView.getUserBaseInfoData(entity);
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                mView.showMessage(message);
            }
        });
    }

    @Override
    public void getNoteRecordList(int userId, int page, int pageSize) {
        mView.showLoading();
        mDataSource.getNoteRecordList(userId, page, pageSize, new NoteRecordDataSource.NoteRecordListCallback() {
            @Override
            public void onNoteRecordListComplete(List<PostEntity> list) {
                mView.hideLoading();
                mView.getNoteRecordListData(list);
            }

            @Override
            public void onFailed(int code, String message) {
                mView.hideLoading();
                mView.showMessage(message);
                mView.getNoteRecordListData(null);
            }
        });
    }
}
