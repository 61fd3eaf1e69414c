/*
 * Tests the map tab by hosting MainNewFragment in a bare AppCompatActivity, with user 1 stored as
 * logged in, and drives it through the Mapbox map, the bottom sheet, the tab pager, the location
 * manager and the share dialog. open attaches the fragment and waits until the map's style is
 * ready, so tests that use the map call it first. await idles the main looper in 50 ms steps
 * between checks, so posted work and camera animations can progress. Dialog fragments are found by
 * scanning the fragment manager until one with a view appears. The Config qualifiers fix the
 * screen size, so projected marker points land inside the map view.
 */
package com.evlenix.postal.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.Db;
import com.evlenix.postal.backend.MapRoutes;
import com.evlenix.postal.home.HomeMapListAdapter;
import com.evlenix.postal.home.entity.HomeMapListEntity;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.notes.notification.NoteNotificationActivity;
import com.evlenix.postal.notes.record.NoteRecordActivity;
import com.evlenix.postal.widget.ShareUtils;
import com.evlenix.postal.widget.dialog.CustomMapListDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** The map tab (MainNewFragment in a plain activity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainNewFragmentTest {
    private BackendServer server;
    private AppCompatActivity activity;
    private MainNewFragment fragment;
    /**
     * Set by the getMapAsync callback in open and null until the map is ready; tapMarker and the
     * camera checks need it.
     */
    private MapboxMap map;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // User 1 is logged in with a nickname, which the share dialog later shows.
        UserInfoManager.getInstance().setLoginBean(new Gson().fromJson(
                "{\"id\":1,\"access_token\":\"token-user-1\",\"nickname\":\"小鹿\"}", UserInfoEntity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new MainNewFragment();
        // commitNow creates the fragment's view before the next line looks it up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MapView mapView = fragment.getView().findViewById(R.id.map_view);
        mapView.getMapAsync(m -> map = m);
        // Returns only when the map is set, has a style and that style holds exactly nine layers;
        // a tap made earlier could find no marker to hit.
        await(() -> map != null && map.getStyle() != null && map.getStyle().getLayers().size() == 9);
    }

    private static void await(BooleanSupplier done) {
        TestBackend.await(() -> {
            // Advances the main looper by 50 ms before each check, so callbacks posted by server
            // replies and camera animations run; without it, a condition that depends on
            // main-thread work would never change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** A ButterKnife click: its debouncer (shared by all views) opens again on the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Averages the users' coordinates, e.g. (30, 120) and (32, 122) give (31, 121); with no users
     * both sums are divided by zero and give NaN.
     */
    private static LatLng centre(Db.User... users) {
        double lat = 0, lng = 0;
        for (Db.User u : users) {
            lat += u.latitude;
            lng += u.longitude;
        }
        return new LatLng(lat / users.length, lng / users.length);
    }

    /** Taps the marker of an area (the icon sits 20dp above its point) and returns the list it opens. */
    private RecyclerView tapMarker(LatLng at, String title, int rows) {
        // Projects the area's point to screen pixels; the tap goes 20dp higher to hit the icon,
        // e.g. 40 px up at density 2.
        PointF p = map.getProjection().toScreenLocation(at);
        float y = p.y - 20 * activity.getResources().getDisplayMetrics().density;
        View mapView = fragment.getView().findViewById(R.id.map_view);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, which the map reads as a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, y, 0));
        // A one-element array, so the lambda can hand the found dialog out.
        CustomMapListDialog[] dialog = new CustomMapListDialog[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Keeps the last list dialog that has a view; the title check below rejects a
                // dialog left over from a tap on another area.
                if (f instanceof CustomMapListDialog && f.getView() != null) dialog[0] = (CustomMapListDialog) f;
            }
            return dialog[0] != null && title.equals(((TextView) dialog[0].getView().findViewById(R.id.tv_title)).getText().toString());
        });
        RecyclerView list = dialog[0].getView().findViewById(R.id.rv_data);
        assertEquals(rows, list.getAdapter().getItemCount());
        // Dismissed before returning, so the next tap waits for its own dialog; the returned list
        // can still be measured and clicked.
        dialog[0].dismiss();
        return list;
    }

    /** A marker opens its area's users, and each level's markers answer in their own zoom range. */
    @Test
    public void markersOfTheThreeLevelsOpenTheirAreaUsers() {
        open();
        Db db = server.db;
        // The centre of all users is where the country-level marker sits, and its list must show
        // all 5 users.
        RecyclerView china = tapMarker(centre(db.users.toArray(new Db.User[0])), "中国", 5);
        // The list is measured and laid out by hand at a fixed size so its first row view exists
        // and can be clicked.
        china.measure(View.MeasureSpec.makeMeasureSpec(335, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(396, View.MeasureSpec.EXACTLY));
        china.layout(0, 0, 335, 396);
        china.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteRecordActivity.class.getName(), record.getComponent().getClassName());
        // Row 0 opens the notes record of user 1.
        assertEquals(1, record.getIntExtra("userId", 0));

        LatLng zhejiang = centre(db.userById(1), db.userById(4));
        // At zoom 7 the province marker for users 1 and 4 must answer with 2 rows; at zoom 12
        // below, the city marker for user 5 answers with 1 row.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(zhejiang, 7));
        tapMarker(zhejiang, "浙江省", 2);
        LatLng chengdu = centre(db.userById(5));
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(chengdu, 12));
        tapMarker(chengdu, "成都市", 1);
    }

    /** A row without a sex shows no icon, also in a row holder that showed one before. */
    @Test
    public void rowWithoutSexKeepsNoIconOfAnEarlierRow() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeMapListAdapter adapter = new HomeMapListAdapter(host);
        // The first row has a sex and the second has an empty one.
        adapter.resetItem(new Gson().fromJson("{\"data\":[{\"nickname\":\"阿木\",\"sex\":\"男生\"},{\"nickname\":\"青禾\",\"sex\":\"\"}]}",
                HomeMapListEntity.class).getData());
        // One holder is bound twice: the empty sex must clear the drawable that the first bind
        // set.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        ImageView sex = row.itemView.findViewById(R.id.img_sex);
        adapter.onBindViewHolder(row, 0);
        assertNotNull(sex.getDrawable());
        adapter.onBindViewHolder(row, 1);
        assertNull(sex.getDrawable());
    }

    /** The map view made in code (context only) takes the lifecycle calls like the one in the layout. */
    @Test
    public void mapViewMadeInCodeTakesTheLifecycle() {
        // Built from a context alone, without layout attributes.
        MainBaiDuMapView view = new MainBaiDuMapView(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        view.onStart();
        view.onResume();
        view.onPause();
        view.onStop();
        // The view still holds its inner map view after the full lifecycle.
        assertNotNull(view.findViewById(R.id.map_view));
    }

    /** The unread count on the notification button (hidden at 0), which opens the notifications. */
    @Test
    public void unreadCountShowsOnTheNotificationButton() {
        // User 1 gets three unread messages on the server before the tab opens, so the first
        // request already returns them.
        MapRoutes.State messages = server.area(MapRoutes.State.class);
        messages.setUnread(1, 3);
        open();
        TextView number = fragment.getView().findViewById(R.id.number);
        await(() -> number.getVisibility() == View.VISIBLE);
        assertEquals("3", number.getText().toString());
        click(fragment.getView().findViewById(R.id.notification));
        assertEquals(NoteNotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        messages.setUnread(1, 0);
        // Pausing and resuming makes the fragment ask again, and the count of 0 must hide the
        // badge.
        fragment.onPause();
        fragment.onResume();
        await(() -> number.getVisibility() == View.GONE);
    }

    /** The sheet's states switch between sheet and list scrolling; locate me; create. */
    @Test
    public void sheetLocateMeAndCreate() {
        open();
        NestedScrollView sheet = fragment.getView().findViewById(R.id.bottom_sheet);
        BottomSheetBehaviorMaps<NestedScrollView> behavior = BottomSheetBehaviorMaps.from(sheet);
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_view);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        await(() -> behavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // Expanded, the sheet stops nested scrolling and the list takes it over; half expanded,
        // the roles swap back.
        assertFalse(sheet.isNestedScrollingEnabled());
        assertTrue(list.isNestedScrollingEnabled());
        behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        await(() -> behavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED);
        assertTrue(sheet.isNestedScrollingEnabled());
        assertFalse(list.isNestedScrollingEnabled());

        Application app = RuntimeEnvironment.getApplication();
        // The permission, an enabled network provider and a simulated fix let locate me get a
        // position at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf(lm).simulateLocation(here);
        click(fragment.getView().findViewById(R.id.location));
        // Locate me moves the camera to the fix at zoom 12; the coordinates are compared within
        // 1e-9.
        await(() -> map.getCameraPosition().zoom == 12);
        CameraPosition camera = map.getCameraPosition();
        assertEquals(31.2304, camera.target.getLatitude(), 1e-9);
        assertEquals(121.4737, camera.target.getLongitude(), 1e-9);

        click(fragment.getView().findViewById(R.id.create_post));
        // Only checks that create started some activity.
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    /** After a swipe to the second list, a tap on the first tab shows the first list again. */
    @Test
    public void firstTabAfterASwipeShowsTheFirstList() {
        open();
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        TabLayout tabs = fragment.getView().findViewById(R.id.layout_tab);
        // Moves the pager the way a swipe would, without a tab tap, before tab 0 is tapped.
        pager.setCurrentItem(1);
        tabs.getTabAt(0).view.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    /** Locate me tapped twice before a fix keeps one request, and leaving the tab ends it. */
    @Test
    public void locateMeTwiceThenLeavingLeavesNoUpdatesRunning() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled but no fix is sent, so each tap's request stays open.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open();
        click(fragment.getView().findViewById(R.id.location));
        click(fragment.getView().findViewById(R.id.location));
        // Two taps before a fix leave one registered listener, not two.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removing the fragment must unregister that listener.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    /** Share the map: snapshot, share text and QR code, WeChat and save. */
    @Test
    public void shareTheMap() throws Exception {
        open();
        // The group photo button opens the share dialog.
        click(fragment.getView().findViewById(R.id.group_photo));
        ShareMapDialog[] dialog = new ShareMapDialog[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShareMapDialog && f.getView() != null) dialog[0] = (ShareMapDialog) f;
            }
            // Waits for the dialog and also for its description, which is filled from a server
            // reply.
            return dialog[0] != null && ((TextView) dialog[0].getView().findViewById(R.id.description)).length() > 0;
        });
        View view = dialog[0].getView();
        // Checks the server's share text, the stored nickname followed by a colon, and a map
        // snapshot in the image.
        assertTrue(((TextView) view.findViewById(R.id.description)).getText().toString().contains("2位好友"));
        assertEquals("小鹿:", ((TextView) view.findViewById(R.id.user_name_save)).getText().toString());
        assertNotNull(((android.widget.ImageView) view.findViewById(R.id.map_image)).getDrawable());
        click(view.findViewById(R.id.wx_friend));
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share starts an activity whose platform extra names the target.
        assertEquals("WEIXIN", wx.getStringExtra(ShareUtils.EXTRA_PLATFORM));
        // A file where the gallery folder goes: the picture is not saved, and no success is shown.
        File blocker = new File(Environment.getExternalStorageDirectory(), "logos");
        // Creates the parent folders so createNewFile can succeed.
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        // Reset so that a null below means this save showed no toast at all.
        org.robolectric.shadows.ShadowToast.reset();
        click(view.findViewById(R.id.save_image_layout));
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Deleting the file frees the path, so the second save must succeed and show the success
        // toast.
        assertTrue(blocker.delete());
        click(view.findViewById(R.id.save_image_layout));
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The share dialog closed before its share text arrives. */
    @Test
    public void shareDialogClosedBeforeItsTextArrives() throws Exception {
        // The latch holds the share-info reply until the dialog has been closed.
        CountDownLatch closed = new CountDownLatch(1);
        // Replaces this route for this test; the handler blocks on the latch until countDown
        // below.
        server.route("user/friend/share-info", call -> {
            closed.await();
            return Collections.singletonMap("content", "分享");
        });
        open();
        ShareMapDialog dialog = ShareMapDialog.createDialog(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown, then dismissed, and only then is the reply released.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        closed.countDown();
        // Reads the private mEntity by reflection; the test passes once the late reply has been
        // stored in the dismissed dialog.
        Field entity = ShareMapDialog.class.getDeclaredField("mEntity");
        entity.setAccessible(true);
        await(() -> {
            try {
                return entity.get(dialog) != null;
            } catch (IllegalAccessException e) {
                // An access error is turned into a test failure.
                throw new AssertionError(e);
            }
        });
    }
}
