/*
 * Tests the letter record screen between the logged-in user and one other user, whose id travels
 * in the "userId" extra. The header shows the remark when one is stored, the list shows the
 * presents between the two, and taps start the settings, postcard or send screens. Presents and
 * remarks are seeded straight into the backend before the screen loads.
 */
package com.evlenix.postal.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.backend.PostRoutes;
import com.evlenix.postal.notes.record.NotePlayExplainDialog;
import com.evlenix.postal.notes.record.NoteRecordActivity;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.notes.setting.NoteFriendSettingActivity;
import com.evlenix.postal.received.ReceivedPostcardActivity;
import com.evlenix.postal.select.SelectPostActivity;
import com.evlenix.postal.widget.CustomTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteRecordActivityTest extends NotesTestBase {

    private NoteRecordActivity open(int userId) {
        return open(NoteRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoteRecordActivity.class).putExtra("userId", userId));
    }

    @Test
    public void headerShowsTheRemarkAndOpensTheSettingsWithTheUser() {
        login(1);
        // Stored before opening, so the header's first load already returns the remark; the key is
        // viewer id, then the other user's id.
        notes.remarks.put("1:2", "老同学");
        NoteRecordActivity a = open(2);
        TextView name = a.findViewById(R.id.tv_user_name);
        await(() -> "老同学".equals(name.getText().toString()));
        // The sex icon is compared through the resource id its drawable was created from, since
        // the ImageView keeps only the drawable.
        assertEquals(R.mipmap.ic_male, shadowOf(((ImageView) a.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId());
        assertEquals(true, ((TextView) a.findViewById(R.id.tv_user_age)).getText().toString().endsWith("岁"));

        a.findViewById(R.id.ll_user).performClick();
        Intent next = nextStarted(a);
        assertEquals(NoteFriendSettingActivity.class.getName(), next.getComponent().getClassName());
        // Settings receive the whole user as the Serializable "userBean" extra, the same extra
        // NoteFriendSettingActivityTest builds.
        assertEquals(2, ((UserBaseEntity) next.getSerializableExtra("userBean")).getUserId());
    }

    @Test
    public void noLettersShowsTheEmptyViewAndTheRulesDialogOpens() {
        login(1);
        // No presents link users 1 and 3 here, so the list loads empty and the empty view appears.
        NoteRecordActivity a = open(3);
        await(() -> a.findViewById(R.id.custom_no_data).getVisibility() == View.VISIBLE);
        ((CustomTitleView) a.findViewById(R.id.title)).getRightTool().performClick();
        idle();
        // The title bar's right tool shows the rules dialog under the tag "tag"; idle runs its
        // fragment commit.
        assertEquals(NotePlayExplainDialog.class, a.getSupportFragmentManager().findFragmentByTag("tag").getClass());
    }

    @Test
    public void lettersBetweenTheTwoAreListedAndOpenTheirPostcard() {
        // Added before login and opening, so the first list request already includes it;
        // fromUserId 2 and toUserId 1 make it a letter between the two.
        PostRoutes.Present p = new PostRoutes.Present();
        p.id = server.db.newId();
        p.fromUserId = 2;
        p.toUserId = 1;
        p.postcard = server.db.postcards.get(0);
        p.stamp = server.db.stamps.get(0);
        p.content = "见字如面";
        p.created = System.currentTimeMillis();
        server.area(PostRoutes.class).presents.add(p);
        login(1);
        NoteRecordActivity a = open(2);
        RecyclerView rv = a.findViewById(R.id.rv_data);
        await(() -> rv.getAdapter().getItemCount() == 1);
        idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceivedPostcardActivity.class.getName(), next.getComponent().getClassName());

        // img_add must start SelectPostActivity.
        a.findViewById(R.id.img_add).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPostActivity.class.getName(), next.getComponent().getClassName());
    }
}
