/*
 * Drives the friend settings screen under Robolectric against the test backend. Each test logs
 * user 1 in, opens the screen for another user, clicks through it and then checks both the views
 * and the backend's stored state. Remarks are read from notes.remarks under a "viewer:friend" key,
 * friendship from server.db, and the blacklist through notes.isBlack.
 */
package com.evlenix.postal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.notes.setting.NoteFriendSettingActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteFriendSettingActivityTest extends NotesTestBase {

    /**
     * The user is built from JSON with Gson, so only user_id and user_nickname are set; the screen
     * receives it as the Serializable "userBean" extra.
     */
    private NoteFriendSettingActivity open(int userId) {
        UserBaseEntity user = new Gson().fromJson("{\"user_id\":" + userId + ",\"user_nickname\":\"阿木\"}", UserBaseEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteFriendSettingActivity.class).putExtra("userBean", user);
        return open(NoteFriendSettingActivity.class, intent);
    }

    /**
     * Clicks confirm on the most recently shown dialog, so it must follow the click that opened
     * the confirmation dialog.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void remarkIsSavedThenTheFriendIsDeleted() {
        login(1);
        NoteFriendSettingActivity a = open(2);
        a.findViewById(R.id.rl_remark).performClick();
        // The remark editor is a DialogFragment, and idling lets its transaction run so it can be
        // found under the "remark" tag.
        idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("remark");
        ((EditText) dialog.getView().findViewById(R.id.edit_text)).setText("老同学");
        dialog.getView().findViewById(R.id.confirm).performClick();
        // The label changes only after the backend answers, so the test waits for it; the key
        // "1:2" is viewer id, then friend id.
        await(() -> "老同学".equals(((TextView) a.findViewById(R.id.tv_remark)).getText().toString()));
        assertEquals("老同学", notes.remarks.get("1:2"));

        a.findViewById(R.id.tv_delete).performClick();
        confirm();
        // On success the screen finishes, so isFinishing tells the test that the delete call has
        // completed.
        await(a::isFinishing);
        assertFalse(server.db.areFriends(1, 2));
    }

    @Test
    public void reportThenBlacklist() {
        login(1);
        NoteFriendSettingActivity a = open(3);
        a.findViewById(R.id.tv_report).performClick();
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        idle();
        // Picks the reason at position 1; the stored report's content must equal that row's text.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> notes.reports.size() == 1);
        assertEquals("广告骚扰", notes.reports.get(0).get("content"));

        a.findViewById(R.id.tv_black).performClick();
        confirm();
        await(a::isFinishing);
        assertTrue(notes.isBlack(1, 3));
        assertFalse(server.db.areFriends(1, 3));
    }

    @Test
    public void deletingSomeoneNotAFriendShowsTheServersMessage() {
        login(1);
        // User 5 is not a friend of user 1, so the backend refuses the delete; the screen stays
        // open and shows the server's message as a toast.
        NoteFriendSettingActivity a = open(5);
        a.findViewById(R.id.tv_delete).performClick();
        confirm();
        await(() -> "对方不是你的好友".equals(toast()));
        assertFalse(a.isFinishing());
    }
}
