/*
 * Connects the notification view to a data source. Each request shows the loading state, calls the
 * source with an anonymous callback, and on either outcome hides loading before forwarding the
 * result or message to the view. The constructor rejects null arguments and hands itself to the
 * view through setPresenter, so the view holds its presenter from construction on.
 */
package com.evlenix.postal.notes.notification.data;

import com.evlenix.postal.notes.notification.entity.NoteNotificationEntity;
import com.solvolio.common.base.BaseEntity;

import java.util.List;

/**
 * 通知系统
 */

public class NoteNotificationPresenter implements NoteNotificationContract.Presenter {

    private NoteNotificationContract.View mView;
    private NoteNotificationDataSource mDataSource;

    public NoteNotificationPresenter(NoteNotificationContract.View view, NoteNotificationDataSource dataSource) {
        if (view == null || dataSource == null) {
            throw new IllegalArgumentException("view and dataSource must not be empty");
        }
        mView = view;
        mDataSource = dataSource;
        mView.setPresenter(this);
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getNoteNotificationList(int page, int pageSize) {
        mView.showLoading();
        mDataSource.onNoteNotificationData(page, pageSize, new NoteNotificationDataSource.NoteNotificationCallBack() {
            @Override
            public void onNoteNotificationComplete(List<NoteNotificationEntity> entityList) {
                // Loading is hidden first in every callback, so the indicator closes whether the
                // request succeeds or fails.
                mView.hideLoading();
                mView.getNoteNotificationListData(entityList);
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                // A failure surfaces as a message, and a null list ends the refresh or load-more.
                mView.showMessage(msg);
                mView.getNoteNotificationListData(null);
            }
        });
    }

    @Override
    public void getNotificationItemType(int id, int type) {
        mView.showLoading();
        mDataSource.onNoteNotificationItemDoneData(id, type, new NoteNotificationDataSource.NoteNotificationItemDoneCallBack() {
            @Override
            public void onNoteNotificationItemDoneComplete(BaseEntity entity) {
                mView.hideLoading();
                mView.getNotificationItemType(entity);
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.hideLoading();
                // Unlike a list failure, a failed item action only shows the message; the view's
                // getNotificationItemType is not called.
                mView.showMessage(msg);
            }
        });
    }

}
