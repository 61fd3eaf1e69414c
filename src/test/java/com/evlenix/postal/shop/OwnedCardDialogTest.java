/*
 * Opens MyOwnerPostCardActivity on the user's owned postcards or stamps and checks the dialog that
 * its single row opens. setUp logs in by token and gives user 1 one owned postcard and one owned
 * stamp in the backend. The open helper builds the activity with a title extra, waits for one row,
 * lays the list out and taps the row. For a postcard, the dialog hides buying and offers use,
 * which leads to SelectPostActivity. For a stamp, it hides buying and shows the stamp book option.
 */
package com.evlenix.postal.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.ShopRoutes;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.mine.list.MyOwnerPostCardActivity;
import com.evlenix.postal.select.SelectPostActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** The buy dialogs opened from the user's own postcards / stamps (MyOwnerPostCardActivity). */
@RunWith(RobolectricTestRunner.class)
public class OwnedCardDialogTest {

    private BackendServer server;
    /**
     * Kept so tearDown can pause, stop and destroy the activity; it is null-checked there because
     * only open sets it.
     */
    private ActivityController<MyOwnerPostCardActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        UserInfoManager.getInstance().setLoginBean(
                new Gson().fromJson("{\"access_token\":\"token-user-1\"}", UserInfoEntity.class));
        ShopRoutes shop = server.area(ShopRoutes.class);
        own(shop, server.db.postcards.get(0), false);
        own(shop, server.db.stamps.get(0), true);
    }

    /**
     * Owned rows are added straight to the backend for user 1 with serial number "7"; the stamp
     * flag decides whether the row counts as a postcard or a stamp.
     */
    private static void own(ShopRoutes shop, com.evlenix.postal.backend.Db.Product p, boolean stamp) {
        ShopRoutes.Owned o = new ShopRoutes.Owned();
        o.userId = 1;
        o.stamp = stamp;
        o.product = p;
        o.serialNumber = "7";
        shop.owned.add(o);
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's debounced clicks be enabled again (a static flag reset on the main looper).
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private MyOwnerPostCardActivity open(int title) {
        controller = Robolectric.buildActivity(MyOwnerPostCardActivity.class,
                new Intent().putExtra(MyOwnerPostCardActivity.INTENT_TITLE, title)).setup();
        MyOwnerPostCardActivity a = controller.get();
        RecyclerView rv = a.findViewById(R.id.rv_data);
        TestBackend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        // A tall layout gives row 0 a view holder. Idling the main looper after the tap lets the
        // dialog fragment be committed before the test looks it up by tag.
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void anOwnedPostcardOffersUseWhichStartsMakingAPostcard() {
        MyOwnerPostCardActivity a = open(0);
        View d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SelectPostcardDialog")).getView();
        assertEquals(View.GONE, d.findViewById(R.id.buy_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.user_layout).getVisibility());
        d.findViewById(R.id.user).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPostActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anOwnedStampIsOnlyShown() {
        MyOwnerPostCardActivity a = open(1);
        View d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SelectPostageStampDialog")).getView();
        assertEquals(View.GONE, d.findViewById(R.id.buy_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.save_stamp_book).getVisibility());
        assertEquals(server.db.stamps.get(0).title, ((TextView) d.findViewById(R.id.title)).getText().toString());
    }
}
