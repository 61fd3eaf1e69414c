/*
 * Tests NoteFragment's friend list through helpers from NotesTestBase. The fragment is hosted for
 * a logged-in user, and the tests wait for the list adapter to fill. They then check that a row
 * opens that friend's record screen, that search opens, and that a pending friend request changes
 * the left icon. They also cover paging after a failure and on an empty page, the empty view for a
 * user with no friends, a visibility hint before the view exists, and the one-time guide overlay.
 */
package com.evlenix.postal.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.Db;
import com.evlenix.postal.notes.main.NoteFragment;
import com.evlenix.postal.notes.record.NoteRecordActivity;
import com.evlenix.postal.notes.search.NoteSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteFragmentTest extends NotesTestBase {

    private static int iconOf(ImageView view) {
        // Compares icons by the resource id the drawable was built from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void friendListRowOpensFriendPageAndPendingAskLightsIcon() {
        // User 1 has two friends and no pending requests, so the left icon starts in its normal
        // state.
        login(1);
        NoteFragment f = host(new NoteFragment());
        RecyclerView rv = f.getView().findViewById(R.id.rv_data);
        await(() -> rv.getAdapter().getItemCount() == 2);
        ImageView left = f.getView().findViewById(R.id.iv_left);
        assertEquals(R.mipmap.btn_notifaction_normal, iconOf(left));

        idle();
        // The holder for position 0 exists only after the list has laid out its rows, which is why
        // the pending work is run first.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(f.getActivity());
        assertEquals(NoteRecordActivity.class.getName(), next.getComponent().getClassName());
        // The first row is user 2, passed as the userId extra.
        assertEquals(2, next.getIntExtra("userId", 0));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        f.getView().findViewById(R.id.iv_right).performClick();
        assertEquals(NoteSearchActivity.class.getName(), nextStarted(f.getActivity()).getComponent().getClassName());

        // A request from user 4 to user 1 is pending, and after a refresh the left icon switches
        // to its lit version.
        notes.ask(4, 1);
        f.onRefresh((SmartRefreshLayout) f.getView().findViewById(R.id.refreshLayout));
        await(() -> iconOf(left) == R.mipmap.btn_notifaction_light);
    }

    @Test
    public void pagingStopsOnAnEmptyPage() throws Exception {
        // 20 new friends plus user 1's two existing ones make 22 in all: a full first page of 20
        // and 2 on page 2.
        for (int i = 0; i < 20; i++) {
            Db.User u = new Db.User();
            u.id = server.db.newId();
            u.nickname = "友" + i;
            server.db.users.add(u);
            Db.Friendship fs = new Db.Friendship();
            fs.userId = 1;
            fs.friendId = u.id;
            server.db.friendships.add(fs);
        }
        login(1);
        NoteFragment f = host(new NoteFragment());
        RecyclerView rv = f.getView().findViewById(R.id.rv_data);
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refreshLayout);
        await(() -> rv.getAdapter().getItemCount() == 20);
        // While the server is out of reach a refresh ends and a failed page 2 is asked for again.
        TestBackend.failRefreshAndLoadMore(server, refresh, f);
        f.onLoadMore(refresh);
        await(() -> rv.getAdapter().getItemCount() == 22);
        // The observer counts whole-list change notifications; that count shows the empty page 3
        // reply has been handled.
        int[] changes = {0};
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        f.onLoadMore(refresh); // page 3 is empty: the list stays, paging ends
        await(() -> changes[0] > 0);
        f.onLoadMore(refresh);
        // A further load-more after paging ended brings the "no more" toast, and the list still
        // holds 22 rows.
        await(() -> "暂无更多".equals(toast()));
        assertEquals(22, rv.getAdapter().getItemCount());
    }

    @Test
    public void noFriendsShowsTheEmptyView() {
        // User 4 has no friends, so the empty view shows and the refresh layout is hidden.
        login(4);
        NoteFragment f = host(new NoteFragment());
        View empty = f.getView().findViewById(R.id.custom_no_data);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.getView().findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void shownByThePagerBeforeItsViewDoesNotCrash() {
        // This fragment was never attached, so it has no view when the hint arrives.
        new NoteFragment().setUserVisibleHint(true);
    }

    @Test
    public void guideShowsOverTheFirstRowOnce() {
        login(1);
        NoteFragment f = host(new NoteFragment());
        RecyclerView rv = f.getView().findViewById(R.id.rv_data);
        await(() -> rv.getAdapter().getItemCount() == 2);
        ViewGroup decor = (ViewGroup) f.getActivity().getWindow().getDecorView();
        // The guide is added as one extra child of the window's decor view over the list.
        int before = decor.getChildCount();
        f.setUserVisibleHint(true);
        idle();
        assertEquals(before + 1, decor.getChildCount());
        // Tapping the guide removes it.
        decor.getChildAt(before).performClick();
        assertEquals(before, decor.getChildCount());
        // Becoming visible again does not add the guide a second time.
        f.setUserVisibleHint(true);
        idle();
        assertEquals(before, decor.getChildCount());
    }
}
