/*
 * Drives the refresh layout inside the app's activity_black_manager screen with synthetic finger
 * drags and records which listener each drag reaches. refreshList fills the RecyclerView with a
 * chosen number of rows and registers two listeners that append to calls. drag sends a down, four
 * evenly spaced moves and an up, then idles the main looper so animations and callbacks run. A
 * short list fires refresh or load-more only again after the matching finish call, while a long
 * list at its top only refreshes because an upward drag scrolls it.
 */
package com.scwang.smartrefresh.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The stand-in's rule: a pull past the top refreshes, a pull past the bottom loads more. */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list,
     * and the expected strings compare its toString.
     */
    private final List<String> calls = new ArrayList<>();

    /** A refresh list as the app's screens inflate it (activity_black_manager). */
    private SmartRefreshLayout refreshList(int rows) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.activity_black_manager);
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        RecyclerView list = activity.findViewById(R.id.rv_data);
        // RecyclerView lays out no rows without a layout manager.
        list.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecyclerAdapterTest.TextAdapter adapter = new BaseRecyclerAdapterTest.TextAdapter(activity);
        // Collections.nCopies gives an immutable list, so it is copied into an ArrayList before it
        // reaches the adapter.
        adapter.resetItem(new ArrayList<>(Collections.nCopies(rows, "row")));
        list.setAdapter(adapter);
        layout.setOnRefreshListener(r -> calls.add("refresh"));
        layout.setOnLoadMoreListener(r -> calls.add("loadMore"));
        // Idling runs the pending layout pass, so the list knows whether it can scroll before the
        // first drag.
        shadowOf(Looper.getMainLooper()).idle();
        return layout;
    }

    private static void drag(SmartRefreshLayout layout, float fromY, float toY) {
        // Every event shares down time t; the moves follow at 10 ms steps and the up at t + 50 ms.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            // For a drag from 100 to 300 the moves land at 150, 200, 250 and 300, and the up
            // repeats the final y; x stays at 50, so the drag is purely vertical.
            float y = fromY + (toY - fromY) * i / 4;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortListPullDownRefreshesAndPullUpLoadsMoreOncePerFinish() {
        SmartRefreshLayout layout = refreshList(2);
        // A 30 px pull is expected to fire nothing; the trigger distance itself is not set here.
        drag(layout, 100, 130); // under the trigger distance
        // Trace: this 200 px pull records refresh, the next identical pull records nothing while
        // refreshing, the upward drag after finishRefresh records loadMore on a list that cannot
        // scroll, and the last pull after finishLoadMore records refresh again.
        drag(layout, 100, 300);
        drag(layout, 100, 300); // still refreshing: no second call
        layout.finishRefresh();
        drag(layout, 300, 100);
        layout.finishLoadMore();
        drag(layout, 100, 300);
        assertEquals("[refresh, loadMore, refresh]", calls.toString());
    }

    @Test
    public void longListAtItsTopOnlyRefreshes() {
        SmartRefreshLayout layout = refreshList(40);
        drag(layout, 100, 300);
        layout.finishRefresh();
        // After the upward drag the long list has left its top, which canScrollVertically(-1)
        // confirms on the layout's first child, the scrolling content.
        drag(layout, 300, 100); // the list scrolls instead of loading more
        assertEquals("[refresh]", calls.toString());
        assertTrue(layout.getChildAt(0).canScrollVertically(-1));
    }
}
