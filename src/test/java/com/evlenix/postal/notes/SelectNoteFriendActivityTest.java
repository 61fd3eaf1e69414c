/*
 * Checks that choosing a friend on SelectNoteFriendActivity sends an unsent present to that friend
 * and counts one PERSONAL entry for the receiver in HomeRoutes.
 */
package com.evlenix.postal.notes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.backend.HomeRoutes;
import com.evlenix.postal.backend.PostRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectNoteFriendActivityTest extends NotesTestBase {

    @Test
    public void theChosenFriendGetsThePresent() {
        // The present is left without a toUserId so the screen can assign one; its id is passed as
        // a string in "intent_present_id".
        PostRoutes.Present p = new PostRoutes.Present();
        p.id = server.db.newId();
        p.fromUserId = 1;
        p.postcard = server.db.postcards.get(0);
        p.stamp = server.db.stamps.get(0);
        server.area(PostRoutes.class).presents.add(p);
        login(1);
        SelectNoteFriendActivity a = open(SelectNoteFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectNoteFriendActivity.class).putExtra("intent_present_id", String.valueOf(p.id)));
        RecyclerView rv = a.findViewById(R.id.rv_data);
        // The list holds two rows for user 1, and the one at position 1 is user 3, as the toUserId
        // assertion shows.
        await(() -> rv.getAdapter().getItemCount() == 2);
        idle();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Confirming sends the present, and the screen finishes on success.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(a::isFinishing);
        assertEquals(3, p.toUserId);
        assertEquals(1, server.area(HomeRoutes.class).count(3, HomeRoutes.PERSONAL));
    }
}
