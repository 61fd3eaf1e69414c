/*
 * Tests the shop tab, a ShopFragment inside a minimal host activity, against a local test backend.
 * The open helper logs in by token and builds the host. The list, awaitRows and row helpers reach
 * the RecyclerView on each child page of the shop. The dialog helper idles the main looper before
 * looking up a buy dialog by tag. The tests cover the coin balance, the catalogues, the wallet
 * link, a purchase that charges coins, one refused for too few coins, and paging that stops after
 * an empty page.
 */
package com.evlenix.postal.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.ShopRoutes;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.money.MyMoneyActivity;
import com.evlenix.postal.postcover.TabScrollFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop tab (hosted as HomeActivity hosts it: a fragment of an AppCompat activity) and
 * buying with coins, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    /** Stands in for HomeActivity, which hosts the shop as a tab. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with the app
            // theme, and commitNow adds the fragment synchronously so it is in place when setup
            // returns.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopFragment(), "shop").commitNow();
        }
    }

    private BackendServer server;
    private ActivityController<Host> controller;
    private Host host;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's debounced clicks be enabled again (a static flag reset on the main looper).
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private void open(String token) {
        // The login bean holds only the access token; the later checks show token-user-1 acting as
        // user 1 and token-user-2 as user 2.
        UserInfoManager.getInstance().setLoginBean(
                new Gson().fromJson("{\"access_token\":\"" + token + "\"}", UserInfoEntity.class));
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
    }

    private TextView balance() {
        return host.findViewById(R.id.tv_balance);
    }

    private RecyclerView list(int page) {
        // Child fragments are taken by index: page 0 lists the postcards and page 1 the stamps,
        // matching the row counts awaited.
        TabScrollFragment f = (TabScrollFragment) host.getSupportFragmentManager().findFragmentByTag("shop")
                .getChildFragmentManager().getFragments().get(page);
        return f.getView().findViewById(R.id.rv_data);
    }

    private void awaitRows(int page, int count) {
        TestBackend.await(() -> list(page).getAdapter().getItemCount() == count);
        // The tall layout gives every catalogue row a view holder for the row helper.
        list(page).measure(0, 0);
        list(page).layout(0, 0, 1080, 4000);
    }

    private View row(int page, int position) {
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    private DialogFragment dialog(String tag) {
        // Idling first lets the dialog's pending fragment transaction run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", d);
        return d;
    }

    @Test
    public void shopTabShowsCoinsCataloguesAndOpensTheWallet() {
        open("token-user-1");
        // User 1 starts with 120 coins in the backend.
        TestBackend.await(() -> "120".equals(balance().getText().toString()));
        awaitRows(0, server.db.postcards.size());
        awaitRows(1, server.db.stamps.size());
        // The stamp rows come under their category titles: the first of a category shows it.
        assertEquals(View.VISIBLE, row(1, 0).findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, row(1, 1).findViewById(R.id.tv_title).getVisibility());

        ((ViewPager) host.findViewById(R.id.vp)).setCurrentItem(2);
        assertTrue(MobclickAgent.getEvents().contains("v2_shop_autobiography"));

        balance().performClick();
        assertEquals(MyMoneyActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingAPostcardTakesTheCoinsAndTheRowBecomesOwned() {
        open("token-user-1");
        awaitRows(0, server.db.postcards.size());
        View price = row(0, 0).findViewById(R.id.tv_balance);
        assertEquals(View.VISIBLE, price.getVisibility());
        // Row 0 costs 10 coins, so after the purchase 120 − 10 leaves 110 and one coin flow of
        // "-10".
        assertEquals("10", ((TextView) price).getText().toString());

        row(0, 0).performClick();
        DialogFragment d = dialog("SelectPostcardDialog");
        assertEquals(View.GONE, d.getView().findViewById(R.id.user_layout).getVisibility());
        d.getView().findViewById(R.id.buy).performClick();
        TestBackend.await(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success, the same dialog swaps its buy controls for its use controls without closing.
        assertEquals(View.VISIBLE, d.getView().findViewById(R.id.user_layout).getVisibility());
        assertEquals(View.GONE, d.getView().findViewById(R.id.buy_layout).getVisibility());

        // The list reloads: the bought card shows no price any more.
        TestBackend.await(() -> row(0, 0).findViewById(R.id.tv_balance).getVisibility() == View.GONE);
        // The balance is read again on resume, e.g. back from the dialog's flow.
        controller.pause().resume();
        TestBackend.await(() -> "110".equals(balance().getText().toString()));
        ShopRoutes shop = server.area(ShopRoutes.class);
        // The purchase is recorded as one owned postcard (stamp flag false) for user 1.
        assertEquals(1, shop.owned(1, false).size());
        assertEquals("-10", shop.flowsOf(1).get(0).coin);
    }

    @Test
    public void tooFewCoinsGives999AndTheDialogSaysSo() {
        open("token-user-2"); // 5 coins
        awaitRows(1, server.db.stamps.size());
        row(1, 1).performClick(); // 长城, 15 coins
        DialogFragment d = dialog("SelectPostageStampDialog");
        d.getView().findViewById(R.id.buy).performClick();
        TestBackend.await(() -> "金币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The buy controls stay, the 5 coins are untouched and no stamp is owned, so the refused
        // purchase changes nothing.
        assertEquals(View.VISIBLE, d.getView().findViewById(R.id.buy_layout).getVisibility());
        assertEquals(5, server.db.userById(2).coins);
        assertEquals(0, server.area(ShopRoutes.class).owned(2, true).size());
    }

    @Test
    public void pagingStopsOnAnEmptyPage() {
        open("token-user-1");
        awaitRows(0, server.db.postcards.size());
        TabScrollFragment f = (TabScrollFragment) host.getSupportFragmentManager().findFragmentByTag("shop")
                .getChildFragmentManager().getFragments().get(0);
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refreshLayout);
        int[] replies = {0};
        // Counts full-data notifications to tell whether a reply reached the adapter.
        list(0).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        f.onLoadMore(refresh); // page 2: empty, the rows stay
        TestBackend.await(() -> replies[0] > 0);
        // The empty second page leaves the row count unchanged instead of clearing the list.
        assertEquals(server.db.postcards.size(), list(0).getAdapter().getItemCount());
        replies[0] = 0;
        // After an empty page the next load-more shows its toast at once. Idling the looper then
        // confirms no reply notified the adapter, so no request was made.
        f.onLoadMore(refresh); // no request after the empty page
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, replies[0]);
    }
}
