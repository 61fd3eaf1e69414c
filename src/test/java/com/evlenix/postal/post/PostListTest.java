/*
 * Exercises the made and recently received postcard lists against a local test backend. Before
 * each test the backend is started and user 1 is logged in, and after it the backend is stopped.
 * The made list lives in PostListActivity. The received list is a PostListFragment swapped into
 * that activity's container, then refreshed after a new present arrives, dragged to check its
 * bottom-sheet callback, and tapped to open a ReceivedPostcardActivity.
 */
package com.evlenix.postal.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.PostRoutes;
import com.evlenix.postal.received.ReceivedPostcardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The made list (mine tab) and the recently received list (map tab), paged from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostListTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        PostFixtures.logIn(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void madeAndReceivedListsOpenThePostcard() {
        PostFixtures.present(server, 1, 3, 2);
        PostRoutes.Present received = PostFixtures.present(server, 2, 1, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class)
                .putExtra("title", "最近制作").putExtra("listType", 1);
        PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        RecyclerView made = activity.findViewById(R.id.recycle_view);
        TestBackend.await(() -> made.getAdapter().getItemCount() == 1);
        assertTrue(PostFixtures.texts(activity.getWindow().getDecorView()).contains("最近制作"));

        PostListFragment recent = PostListFragment.newInstance(PostListFragment.TYPE_RECENTLY_RECEIVE);
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, recent).commitNow();
        RecyclerView list = recent.getView().findViewById(R.id.recycle_view);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        PostFixtures.present(server, 3, 1, 2);
        // The third present is stored after the first load, so the count can only reach 2 if
        // RefreshData asks the backend again.
        recent.RefreshData();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);

        // Measuring and laying out creates the view holders; without it
        // findViewHolderForAdapterPosition returns null and the touch events reach no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // A pull down at the top hands the drag to the map tab's bottom sheet, which then stops the list.
        Boolean[] sheetScrolls = {null};
        recent.setOnBottomSheetScrollInterface(needScroll -> sheetScrolls[0] = needScroll);
        // The finger goes down at y 100 and moves to y 300, a 200-pixel pull downward that must
        // report true; the later move back to y 100 must report false.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertTrue(sheetScrolls[0]);
        recent.setRecycleViewEnableScroll(false);
        assertFalse(list.getLayoutManager().canScrollVertically());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        assertFalse(sheetScrolls[0]);
        // Position 1 must hold the present kept as received, as the id check below requires; the
        // default of true for intent_is_read makes the last check fail unless the extra is present
        // and false.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceivedPostcardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(received.id), opened.getStringExtra("intent_present_id"));
        assertFalse(opened.getBooleanExtra("intent_is_read", true));
    }
}
