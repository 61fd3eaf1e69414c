/*
 * Calls NoteNotificationPresenter directly, without a screen, to check that an item action of type
 * 0 deletes exactly one message on the backend. The anonymous view issues the request from
 * setPresenter, so it is sent when the presenter registers itself with the view. Its result
 * callback only raises a flag the test waits on.
 */
package com.evlenix.postal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.backend.NotesRoutes;
import com.evlenix.postal.notes.notification.data.NoteNotificationContract;
import com.evlenix.postal.notes.notification.data.NoteNotificationPresenter;
import com.evlenix.postal.notes.notification.data.NoteNotificationRemoteDataSource;
import com.evlenix.postal.notes.notification.entity.NoteNotificationEntity;
import com.solvolio.common.base.BaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteNotificationPresenterTest extends NotesTestBase {

    @Test
    public void deleteTypeRemovesOneMessage() {
        login(1);
        NotesRoutes.Message keep = notes.addMessage(1, 0, 1, 11, "系统通知", "一");
        NotesRoutes.Message gone = notes.addMessage(1, 0, 1, 12, "系统通知", "二");
        // A one-element array lets the anonymous class set the flag, since captured locals must be
        // effectively final.
        boolean[] done = {false};
        new NoteNotificationPresenter(new NoteNotificationContract.View() {
            @Override
            public void getNotificationItemType(BaseEntity entity) {
                done[0] = true;
            }

            @Override
            public void getNoteNotificationListData(List<NoteNotificationEntity> list) {
            }

            @Override
            public void setPresenter(NoteNotificationContract.Presenter presenter) {
                // Type 0 with the id of "gone" requests the deletion of that message only.
                presenter.getNotificationItemType(gone.id, 0);
            }

            @Override
            public void showMessage(String toast) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        }, new NoteNotificationRemoteDataSource());
        await(() -> done[0]);
        // Only "keep" must remain, which shows that the id passed in selected the message that was
        // removed.
        assertEquals(1, notes.messages.size());
        assertEquals(keep, notes.messages.get(0));
    }
}
