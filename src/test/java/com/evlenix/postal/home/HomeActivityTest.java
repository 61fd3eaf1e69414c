package com.evlenix.postal.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.HomeRoutes;
import com.evlenix.postal.backend.MineRoutes;
import com.evlenix.postal.constants.EventBusConstants;
import com.evlenix.postal.home.entity.HomeBottomEntity;
import com.evlenix.postal.home.entity.HomeDialogEntity;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.mine.main.MineFragment;
import com.evlenix.postal.upload.oss.data.OssConfigEntity;
import com.evlenix.postal.upload.oss.data.OssConfigManager;
import com.evlenix.postal.widget.dialog.CustomBottomConfirmDialog;
import com.evlenix.postal.widget.dialog.CustomHomeDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.solvolio.common.eventbus.Event;
import com.solvolio.common.eventbus.EventBusUtil;
import com.solvolio.tool.preference.SharePreferenceUtils;

import butterknife.internal.DebouncingOnClickListener;
import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/** The home screen's tabs, badges, pop-up, prompt, OSS config, location, push alias and exit, and the avatar picture coming back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final int USER = 1;
    private BackendServer server;
    private HomeRoutes events;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        events = server.area(HomeRoutes.class);
        UserInfoManager.getInstance().setLoginBean(new Gson().fromJson(
                "{\"id\":" + USER + ",\"access_token\":\"" + server.db.userById(USER).token + "\"}", UserInfoEntity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static HomeActivity open() {
        // setup() takes the screen through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** A badge of the screen (null until its tab had a positive count). */
    private static Object field(HomeActivity home, String name) {
        // Reads any declared field of the screen by name; a renamed field surfaces as an
        // AssertionError instead of a checked exception.
        try {
            Field f = HomeActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(home);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a badge is on its tab (the badge stand-in lets go of its tab when hidden). */
    private static boolean shown(Object badge) {
        try {
            // The badge library's private target field holds the tab view, and a null badge counts
            // as not shown.
            Field target = QBadgeView.class.getDeclaredField("target");
            target.setAccessible(true);
            return badge != null && target.get(badge) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static DialogFragment popUp(HomeActivity home) {
        // Looks the pop-up up by the fragment tag "tag".
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("tag");
    }

    private static long popUps(HomeActivity home) {
        // Counts every pop-up fragment the screen holds, so a second one would show up as 2.
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CustomHomeDialog).count();
    }

    @Test
    public void homeShowsFourTabsWithBadgesAndSetsUpTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions and an enabled GPS provider are set up so the simulated fix below
        // can reach the screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fresh config entity replaces any left over from earlier tests, so the bucket wait
        // below watches this screen's own fetch.
        OssConfigManager.getInstance().setOssBean(new OssConfigEntity());
        HomeActivity home = open();

        String[] labels = {"首页", "好友", "商店", "我的"};
        assertEquals(4, home.mTabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            TextView label = home.mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            assertEquals(labels[i], label.getText().toString());
        }
        assertEquals(4, home.vp.getAdapter().getCount());

        // Seed: user 1 has 2 friend events, 1 shop event, none on mine.
        TestBackend.await(() -> field(home, "bottomShop") != null);
        // The shop badge is awaited as the sign that the counts reply was handled. A tab whose
        // count is zero never gets a badge object, hence null for mine.
        assertNotNull(field(home, "bottomBook"));
        assertNull(field(home, "bottomMine"));

        TestBackend.await(() -> OssConfigManager.getInstance().getOssConfig().getImageBucket() != null);
        assertEquals("postal-image", OssConfigManager.getInstance().getOssConfig().getImageBucket());
        // The push alias is the user id as text, "1" here.
        assertEquals(String.valueOf(USER), JPushInterface.getAlias());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setAccuracy(50);
        fix.setTime(System.currentTimeMillis());
        // Time, elapsed realtime and accuracy are the fields a Location needs in order to count as
        // complete.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Coordinates are kept as strings, in the same digits the fix was given.
        assertEquals("120.1551", UserInfoManager.getInstance().getUserInfo().getLongitude());
        assertEquals("30.2741", UserInfoManager.getInstance().getUserInfo().getLatitude());

        // The bottom-tab event carries the tab index, and 2 selects the third tab in both the
        // pager and the tab bar.
        EventBusUtil.sendEvent(new Event<>(EventBusConstants.EVENT_BUS_HOME_BOTTOM_CODE, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.vp.getCurrentItem());
        assertEquals(2, home.mTabLayout.getSelectedTabPosition());
    }

    @Test
    public void badgeClickIsReportedOnlyForAPositiveCount() {
        HomeActivity home = open();
        TestBackend.await(() -> field(home, "bottomShop") != null);
        // A new event on "mine" after the screen read its counts (0 there): no report on click.
        events.bump(USER, HomeRoutes.PERSONAL);
        home.mTabLayout.getTabAt(3).select();
        home.mTabLayout.getTabAt(1).select();
        TestBackend.await(() -> events.count(USER, HomeRoutes.CONTACT) == 0);
        // Mine keeps the bumped 1, and the shop, never selected, keeps its seeded 1.
        assertEquals(1, events.count(USER, HomeRoutes.PERSONAL));
        assertEquals(1, events.count(USER, HomeRoutes.PRODUCT));
        assertEquals(1, home.vp.getCurrentItem());
    }

    @Test
    public void badgesFollowTheCountsOfEachRefresh() {
        HomeActivity home = open();
        // Waiting until the shop badge is shown, not merely created, means the first counts were
        // applied.
        TestBackend.await(() -> shown(field(home, "bottomShop")));
        home.mTabLayout.getTabAt(1).select();
        TestBackend.await(() -> events.count(USER, HomeRoutes.CONTACT) == 0 && !shown(field(home, "bottomBook")));
        // A later refresh: a new friend event, and the shop's event read elsewhere.
        home.onHomeBottomDataSuccess(new Gson().fromJson("{\"contact_event_count\":1,\"product_event_count\":0}", HomeBottomEntity.class));
        // The direct callback sets each badge from this reply alone: contact 1 shows the friends
        // badge again, and product 0 hides the shop badge.
        assertTrue(shown(field(home, "bottomBook")));
        assertFalse(shown(field(home, "bottomShop")));
    }

    @Test
    public void popUpShowsOnlyWhenIsAlertIsOne() {
        HomeActivity home = open();
        // The seeded alert comes with is_alert 1.
        TestBackend.await(() -> popUps(home) == 1);
        assertEquals("新年明信片", ((TextView) popUp(home).getDialog().findViewById(R.id.tv_title)).getText().toString());
        Gson gson = new Gson();
        // is_alert values 0 and 2 must both be ignored, so only 1 opens a pop-up.
        for (String isAlert : new String[]{"0", "2"}) {
            home.onHomeDialogDataSuccess(gson.fromJson("{\"is_alert\":" + isAlert + ",\"title\":\"t\"}", HomeDialogEntity.class));
        }
        // Idling lets any fragment transaction those calls queued commit before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, popUps(home));
    }

    @Test
    public void popUpComesBackAfterARotation() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestBackend.await(() -> popUps(controller.get()) == 1);
        // recreate() destroys the screen and builds a new one from its saved state, and the pop-up
        // must come back with the same title.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新年明信片", ((TextView) popUp(controller.get()).getDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void notificationPromptIsShownOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Disabled notifications are what make the prompt due.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // A fresh install: the preferences (kept by one instance for the whole run) have no answer yet.
        SharePreferenceUtils.getInstance().put("show_notify_setting", null);
        open();
        assertEquals(1, prompts());
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomBottomConfirmDialog).findFirst().get();
        assertTrue(prompt.isShowing());
        assertEquals("没有通知权限, 您需要去设置中开启通知权限.",
                ((TextView) prompt.findViewById(R.id.tv_hint)).getText().toString());
        // prompts() counts every such dialog shown during the test, so staying at 1 means the
        // second screen added none.
        open();
        assertEquals(1, prompts());
    }

    @Test
    public void galleryPictureBecomesTheAvatar() throws Exception {
        HomeActivity home = open();
        TestBackend.await(() -> OssConfigManager.getInstance().getOssConfig().getImageBucket() != null);
        home.mTabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) field(home, "mineFragment");
        // ButterKnife drops clicks until its re-enable post runs; an earlier test may have left it off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The flag is static, so the field is set with a null target.
        enabled.setBoolean(null, true);
        mine.getView().findViewById(R.id.fl_user).performClick();
        // The latest dialog lists the avatar choices. Measuring with 0 specs (UNSPECIFIED) and
        // laying it out at 1080 by 2000 px creates its rows, and row 1 is the one that opens the
        // gallery.
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        choices.measure(0, 0);
        choices.layout(0, 0, 1080, 2000);
        choices.getChildAt(1).performClick();

        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // getActivityInfo throws if the picker activity is not declared in the manifest, so this
        // checks that the started screen can really open.
        assertNotNull(home.getPackageManager().getActivityInfo(gallery.intent.getComponent(), 0));

        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // putIntentResult packs the picked media into the result intent, which is then delivered
        // as the OK result for the same picker intent.
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // A row tapped while the upload runs does not take the picture's address.
        enabled.setBoolean(null, true);
        mine.getView().findViewById(R.id.mine_sex).performClick();
        String imageUrl = System.getProperty("postal.imageUrl");
        // The avatar becomes the image base URL plus an object key, and the rest after that prefix
        // is the key.
        TestBackend.await(() -> server.db.userById(USER).avatar.startsWith(imageUrl));
        String key = server.db.userById(USER).avatar.substring(imageUrl.length());
        boolean stored = false;
        // An uploaded object matches when its name ends with that key and its bytes are exactly 1,
        // 2, 3, 4.
        for (Map.Entry<String, byte[]> e : server.area(MineRoutes.class).objects.entrySet()) {
            stored |= e.getKey().endsWith(key) && Arrays.equals(new byte[]{1, 2, 3, 4}, e.getValue());
        }
        assertTrue(stored);
    }

    private static long prompts() {
        // Counts every bottom confirm dialog shown during the test, including those from an
        // earlier screen.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomBottomConfirmDialog).count();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeActivity home = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast. The second, sent right after,
        // falls within the two-second window and finishes the screen.
        assertTrue(home.dispatchKeyEvent(back));
        assertEquals("再按一次返回,退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertTrue(home.dispatchKeyEvent(back));
        assertTrue(home.isFinishing());
    }

    @Test
    public void otherKeysReachTheViews() {
        HomeActivity home = open();
        int[] typed = {0};
        TextView label = home.mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
        // The label must be focusable in touch mode to take focus here, and the focused view is
        // where key events are delivered.
        label.setFocusableInTouchMode(true);
        assertTrue(label.requestFocus());
        label.setOnKeyListener((v, keyCode, event) -> {
            typed[0] = keyCode;
            return true;
        });
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(KeyEvent.KEYCODE_A, typed[0]);
    }
}
