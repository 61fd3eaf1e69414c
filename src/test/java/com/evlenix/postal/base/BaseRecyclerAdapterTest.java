/*
 * Exercises the shared list adapter base through a minimal text-row subclass hosted in a
 * RecyclerView inside a real activity. It covers replacing the rows, reading items by position,
 * the rows the list lays out, click reporting and a null reset.
 */
package com.evlenix.postal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /** A row adapter written the way the app's adapters are (super(context, 0), mInflater-free rows). */
    public static class TextAdapter extends BaseRecyclerAdapter<String> {
        public TextAdapter(Context context) {
            super(context, 0);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(mContext);
            // A fixed 60 px row height keeps both rows small enough to be laid out, so the list
            // has one child per item.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    @Test
    public void resetItemReplacesTheRowsAndTapsReportTheTappedRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter(activity);
        list.setAdapter(adapter);
        // Attaching the list to the window lets the idle below run a layout pass that creates the
        // rows.
        activity.setContentView(list);

        List<String> page = new ArrayList<>(Arrays.asList("a", "b", "c"));
        adapter.resetItem(page);
        page.add("d"); // the adapter keeps its own copy
        // The second reset replaces the first page, so the expected count is 2, not 3 or 4.
        adapter.resetItem(Arrays.asList("x", "y"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals("y", adapter.getItem(1));
        // Position 2 is past the end, and getItem answers it with null.
        assertNull(adapter.getItem(2));
        assertEquals(2, list.getChildCount());
        assertEquals("y", ((TextView) list.getChildAt(1)).getText().toString());

        // the listener is set after the rows exist, as CustomMapListDialog does
        int[] tapped = {-1};
        adapter.setOnItemClickListener((position, id) -> tapped[0] = position);
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);

        // A null list is taken as an empty one, and the count drops from 2 to 0.
        adapter.resetItem(null);
        assertEquals(0, adapter.getItemCount());
    }
}
