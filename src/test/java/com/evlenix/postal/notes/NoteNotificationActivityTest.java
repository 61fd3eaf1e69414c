/*
 * Exercises the notification list screen. Friend requests (asks) and messages are seeded through
 * NotesRoutes, the screen is opened, and taps on row buttons are checked against both the row
 * texts and the backend's state. An ask's status chooses its buttons: pending shows ignore and
 * accept, while accepted (1), refused (2) and expired (3) put one status label in the left button
 * and hide the right one. Helpers wait until the adapter holds the expected row count and idle the
 * looper, so view holders exist before they are looked up.
 */
package com.evlenix.postal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.NotesRoutes;
import com.evlenix.postal.notes.notification.NoteNotificationActivity;
import com.evlenix.postal.received.ReceivedPostcardActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class NoteNotificationActivityTest extends NotesTestBase {

    /**
     * Waits for the row count, then idles so RecyclerView lays the rows out; until then
     * findViewHolderForAdapterPosition returns null for the new rows.
     */
    private RecyclerView list(NoteNotificationActivity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.rv_data);
        await(() -> rv.getAdapter().getItemCount() == rows);
        idle();
        return rv;
    }

    /**
     * The row must already be laid out, or the holder lookup is null and this throws.
     */
    private static TextView button(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private NoteNotificationActivity open() {
        return open(NoteNotificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoteNotificationActivity.class));
    }

    @Test
    public void acceptingARequestMakesFriendsAndMarksItRead() {
        login(1);
        NotesRoutes.Ask ask = notes.ask(4, 1);
        RecyclerView rv = list(open(), 1);
        assertEquals("忽略", button(rv, 0, R.id.tv_btn_left).getText().toString());
        assertEquals("接受", button(rv, 0, R.id.tv_btn_right).getText().toString());

        button(rv, 0, R.id.tv_btn_right).performClick();
        // Both conditions are awaited together, because the read flag and the relabelled button
        // change only after the accept call answers.
        await(() -> notes.messages.get(0).isRead == 1 && "已接受".equals(button(rv, 0, R.id.tv_btn_left).getText().toString()));
        assertEquals(1, ask.status);
        assertTrue(server.db.areFriends(1, 4));
        assertEquals(View.GONE, button(rv, 0, R.id.tv_btn_right).getVisibility());
    }

    /**
     * The tall screen qualifier gives room to lay out all four rows, since only laid-out rows have
     * holders.
     */
    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void askStatusChoosesTheButtonsAndIgnoreRefuses() {
        login(1);
        // Three asks from user 4 get statuses 1, 2 and 3 in creation order; the ask from user 5
        // stays pending and, being created last, shows first.
        for (int status = 1; status <= 3; status++) {
            notes.ask(4, 1).status = status;
        }
        NotesRoutes.Ask pending = notes.ask(5, 1);
        NoteNotificationActivity a = open();
        RecyclerView rv = list(a, 4);
        // newest first: pending, expired, refused, accepted
        String[] expected = {"忽略", "已失效", "已拒绝", "已接受"};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], button(rv, i, R.id.tv_btn_left).getText().toString());
            // Only the pending row at index 0 keeps its right button visible.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, button(rv, i, R.id.tv_btn_right).getVisibility());
        }
        // Ignore on a pending ask refuses it: its status becomes 2 and no friendship is made.
        button(rv, 0, R.id.tv_btn_left).performClick();
        await(() -> "已拒绝".equals(button(rv, 0, R.id.tv_btn_left).getText().toString()));
        assertEquals(2, pending.status);
        assertTrue(!server.db.areFriends(1, 5));
    }

    @Test
    public void clearAllEmptiesTheListAndShowsTheEmptyView() {
        login(1);
        notes.addMessage(1, 0, 1, 11, "系统通知", "欢迎使用");
        notes.ask(4, 1);
        NoteNotificationActivity a = open();
        list(a, 2);
        // tv_right opens a confirmation dialog, and confirming it removes every message of the
        // user, the ask's message included.
        a.findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> a.findViewById(R.id.custom_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, notes.unread(1));
        assertTrue(notes.messages.isEmpty());
    }

    @Test
    public void aFailedActionShowsTheServersMessage() {
        login(1);
        NotesRoutes.Ask ask = notes.ask(4, 1);
        RecyclerView rv = list(open(), 1);
        // The ask expires after the list has loaded, so the row still offers accept and the
        // backend rejects the tap with its message.
        ask.status = 3; // expired meanwhile
        button(rv, 0, R.id.tv_btn_right).performClick();
        await(() -> "该申请已处理".equals(toast()));
        assertTrue(!server.db.areFriends(1, 4));
    }

    @Test
    public void aFailedListRequestEndsTheRefreshAndKeepsThePage() throws Exception {
        login(1);
        for (int i = 0; i < 21; i++) {
            notes.addMessage(1, 0, 1, 11, "系统通知", "第" + i + "条");
        }
        NoteNotificationActivity a = open();
        // 21 messages with 20 on the first page leave exactly one for page 2.
        RecyclerView rv = list(a, 20);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // Failures are arranged through TestBackend for this layout; the direct onLoadMore that
        // follows must still bring in the 21st row, so the failed request did not move past page
        // 2.
        TestBackend.failRefreshAndLoadMore(server, refresh, a);
        a.onLoadMore(refresh); // page 2 again
        await(() -> rv.getAdapter().getItemCount() == 21);
    }

    @Test
    public void tappingAPresentMessageMarksItReadAndOpensThePostcard() {
        login(1);
        NotesRoutes.Message m = notes.addMessage(1, 2, 3, 77, "收到明信片", "阿木给你寄了一张明信片");
        RecyclerView rv = list(open(), 1);
        // SwipeRecyclerView wraps each row; the row's own root gets the tap.
        ((View) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_top_container).getParent()).performClick();
        // The postcard screen is checked right away because it starts on the tap, while the read
        // flag and the hidden unread marker follow the backend call and are awaited.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceivedPostcardActivity.class.getName(), next.getComponent().getClassName());
        await(() -> m.isRead == 1 && button(rv, 0, R.id.tv_is_read).getVisibility() == View.GONE);
    }
}
