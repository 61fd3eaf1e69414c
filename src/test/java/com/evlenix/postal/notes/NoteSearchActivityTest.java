/*
 * Tests the friend search screen: the recommendation list, sending a friend request, searching,
 * and the one-time upload of the address book. When opened, the screen reads phone numbers from
 * the contacts provider, sends them to the backend, and then stores false under "post_phone_list"
 * in SharePreferenceUtils, so a later opening sends nothing. Contacts is registered as the
 * provider for the contacts authority so that the query returns a known row.
 */
package com.evlenix.postal.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.backend.HomeRoutes;
import com.evlenix.postal.notes.search.NoteSearchActivity;
import com.solvolio.tool.preference.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteSearchActivityTest extends NotesTestBase {

    /** The phone's address book with one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true marks the provider as ready to serve queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores uri, projection and selection and returns one row in the Phone.NUMBER column;
         * the upload is expected to hold that number with its spaces removed.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"138 0000 0005"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private NoteSearchActivity open() {
        return open(NoteSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoteSearchActivity.class));
    }

    /**
     * Waits for the recommendation count, then idles so the rows are laid out and their holders
     * can be found.
     */
    private static RecyclerView recommendations(NoteSearchActivity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.rv_data);
        await(() -> rv.getAdapter().getItemCount() == rows);
        idle();
        return rv;
    }

    @Test
    public void recommendedUserCanBeAsked() {
        login(1);
        RecyclerView rv = recommendations(open(), 1); // 5: 2 and 3 are friends, 4 is not searchable
        TextView state = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state);
        assertEquals("添加", state.getText().toString());
        state.performClick();
        // Sending the ask records one ask to user 5, a category 2 message owned by user 5, and one
        // CONTACT count for user 5 in HomeRoutes.
        await(() -> notes.asks.size() == 1 && "已申请".equals(state.getText().toString()));
        assertEquals(5, notes.asks.get(0).toId);
        assertEquals(2, notes.messages.get(0).category);
        assertEquals(5, notes.messages.get(0).userId);
        assertEquals(1, server.area(HomeRoutes.class).count(5, HomeRoutes.CONTACT));
    }

    @Test
    public void searchShowsTheFriendCardOrNoResult() {
        login(1);
        NoteSearchActivity a = open();
        recommendations(a, 1);
        EditText search = a.findViewById(R.id.et_search);
        TextView state = a.findViewById(R.id.tv_state);
        // A phone number of a user who cannot be found by search shows the no-result view and no
        // card.
        search.setText("13800000004"); // not searchable
        a.findViewById(R.id.img_search).performClick();
        await(() -> a.findViewById(R.id.ll_search_no_data).getVisibility() == View.VISIBLE);

        search.setText("阿木");
        a.findViewById(R.id.img_search).performClick();
        await(() -> a.findViewById(R.id.rl_friend).getVisibility() == View.VISIBLE);
        // A nickname matching an existing friend shows the card already marked as added and hides
        // the no-result view.
        assertEquals("已添加", state.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_no_data).getVisibility());
        state.performClick(); // already friends: nothing is sent
        idle();
        assertTrue(notes.asks.isEmpty());
    }

    @Test
    public void contactsAreUploadedOnce() {
        // Registers Contacts under ContactsContract.AUTHORITY so the screen's query reaches it;
        // this must happen before the screen opens.
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(Contacts.class).create(info);
        login(1);
        open();
        await(() -> notes.mailLists.containsKey(1));
        assertTrue(notes.mailLists.get(1).contains("13800000005"));
        // The flag is read with a default of true, so waiting for false waits until the screen has
        // stored that the upload happened.
        await(() -> !SharePreferenceUtils.getInstance().getBoolean("post_phone_list", true));

        // Clearing the backend's record and opening again checks that the stored flag prevents a
        // second upload.
        notes.mailLists.clear();
        // Waiting for the recommendations gives the screen time to run its start-up requests
        // before the assertion.
        recommendations(open(), 1);
        assertFalse(notes.mailLists.containsKey(1));
    }
}
