/*
 * Tests the profile tab by hosting MineFragment in a bare AppCompatActivity before each test and
 * waiting for user 1's nickname from the server. row reads a text inside one profile row, and
 * clickListDialogItem lays out a list dialog's rows by hand so one can be clicked. The location
 * tests grant permissions, enable GPS and send a fixed fix through the shadow LocationManager,
 * then read the location the server stored.
 */
package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.mine.avatar.UserAvatarActivity;
import com.evlenix.postal.mine.main.MineFragment;
import com.solvolio.tool.preference.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The profile and its edits (the avatar through OSS: HomeActivityTest), the avatar library as third choice. */
public class MineFragmentTest extends MineTestBase {
    private AppCompatActivity host;
    private MineFragment fragment;

    @Before
    public void showMine() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The nickname showing means the profile request has answered.
        TestBackend.await(() -> "小鹿".equals(row(R.id.mine_name, R.id.tv_left)));
    }

    private String row(int row, int text) {
        // The rows share the same inner text ids, so each lookup has to go through its row first.
        return ((TextView) fragment.getView().findViewById(row).findViewById(text)).getText().toString();
    }

    private void clickListDialogItem(int position) {
        RecyclerView rv = (RecyclerView) dialogView(R.id.recyclerView);
        // Measured and laid out by hand so getChildAt finds row views to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.getChildAt(position).performClick();
    }

    @Test
    public void profileShowsAndEditsNicknameAndSex() {
        assertEquals("120", ((TextView) fragment.getView().findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("100001", row(R.id.mine_lu_bai_id, R.id.tv_right));
        fragment.getView().findViewById(R.id.mine_lu_bai_id).performClick();
        settle();
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the id row copies the id to the clipboard.
        assertEquals("100001", cm.getPrimaryClip().getItemAt(0).getText().toString());

        fragment.getView().findViewById(R.id.mine_name).performClick();
        settle();
        // The nickname edit dialog is registered under the tag "tag".
        DialogFragment edit = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("tag");
        ((TextView) edit.getDialog().findViewById(R.id.edit_text)).setText("远方");
        edit.getDialog().findViewById(R.id.confirm).performClick();
        TestBackend.await(() -> "远方".equals(row(R.id.mine_name, R.id.tv_left)));
        assertEquals("远方", me().nickname);

        fragment.getView().findViewById(R.id.mine_sex).performClick();
        // The second entry of the sex list sets the sex shown below.
        clickListDialogItem(1);
        TestBackend.await(() -> "男生".equals(row(R.id.mine_sex, R.id.tv_left)));

        fragment.getView().findViewById(R.id.mine_time).performClick();
        settle();
        DialogFragment birth = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("mChangeBirthDialog");
        ((DatePicker) birth.getDialog().findViewById(R.id.date_picker)).updateDate(1995, 5, 20);
        birth.getDialog().findViewById(R.id.tv_confirm).performClick();
        TestBackend.await(() -> "1995年06月20日".equals(row(R.id.mine_time, R.id.tv_left)));
    }

    @Test
    public void avatarDialogOffersTheLibrary() {
        fragment.getView().findViewById(R.id.fl_user).performClick();
        clickListDialogItem(2);
        assertEquals(UserAvatarActivity.class.getName(), next(host).getComponent().getClassName());
    }

    /** Location allowed and on; returns the manager a test sends its fix through. */
    private static LocationManager locationOn() {
        // Grants both location permissions and enables GPS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    private static void fix(LocationManager lm) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setAccuracy(50);
        // The fix carries the current wall time and elapsed time.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }

    @Test
    public void firstShowingLocatesAndTheFixOnlyChangesTheLocation() {
        LocationManager lm = locationOn();
        SharePreferenceUtils.getInstance().put("show_location", true);
        fragment.setUserVisibleHint(true);
        // The nickname row is tapped before the fix arrives.
        fragment.getView().findViewById(R.id.mine_name).performClick();
        settle();
        fix(lm);
        // The stand-in's geocoder gives no province or city here.
        TestBackend.await(() -> "·".equals(me().location));
        // The nickname tap opened the edit dialog without changing the name; the fix changed only
        // the location.
        assertEquals("小鹿", me().nickname);
    }

    @Test
    public void locatorsTappedBeforeAFixStopWhenThePageGoes() {
        LocationManager lm = locationOn();
        fragment.getView().findViewById(R.id.mine_location).performClick();
        settle();
        // Two locate taps with no fix yet, then the page is removed.
        fragment.getView().findViewById(R.id.mine_location).performClick();
        settle();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // The fix comes after the removal, so the stored location must keep the server's value; a
        // locator still running would have changed it.
        fix(lm);
        settle();
        assertEquals("浙江省杭州市西湖区", me().location);
    }

    @Test
    public void shownByThePagerBeforeItsViewDoesNotLocate() {
        SharePreferenceUtils.getInstance().put("show_location", true);
        // A fragment that was never added has no view; the hint must not start locating, and the
        // flag must stay set.
        new MineFragment().setUserVisibleHint(true);
        assertTrue(SharePreferenceUtils.getInstance().getBoolean("show_location", false));
    }
}
