/*
 * Checks the blacklist screen's paging and removal, and About's update check. Blacklist entries
 * are created with direct calls. Each test waits until the RecyclerView adapter count reaches the
 * expected value. For updates, mine().release sets the version the backend reports. The tests then
 * check that a prompt appears only for a higher version code, that the "later" button closes it,
 * and that a forced update hides that button, cannot be cancelled, downloads the package into the
 * cache and starts its install.
 */
package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.Db;
import com.evlenix.postal.mine.about.AboutActivity;
import com.evlenix.postal.mine.black.BlackManagerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvolio.common.update.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The blacklist; About's update check, prompt and forced update. */
public class UpdateTest extends MineTestBase {


    @Test
    public void blacklistSendsItsPageAndRemoves() throws Exception {
        // Users 4 and 5 are blacklisted as another screen would do it, before the activity loads.
        call("user/add-black", "user_id=4");
        call("user/add-black", "user_id=5");
        BlackManagerActivity a = open(BlackManagerActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_data);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 2);
        // With only two entries the next page is empty, so loading more leaves the count at 2.
        a.onLoadMore(a.findViewById(R.id.refreshLayout));
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        // Measuring and laying out the list makes it create its row views; without this
        // getChildAt(0) returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFailedBlacklistRequestEndsTheRefreshAndKeepsThePage() throws Exception {
        // 21 blacklisted users fill a first page of 20 and leave 1 for page 2.
        for (int i = 0; i < 21; i++) {
            Db.User u = new Db.User();
            u.id = server.db.newId();
            u.nickname = "黑" + i;
            server.db.users.add(u);
            call("user/add-black", "user_id=" + u.id);
        }
        BlackManagerActivity a = open(BlackManagerActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_data);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 20);
        TestBackend.failRefreshAndLoadMore(server, refresh, a);
        // Once the failing refresh and load-more have run, page 2 is asked for again and brings in
        // the 21st row.
        a.onLoadMore(refresh); // page 2 again
        TestBackend.await(() -> rv.getAdapter().getItemCount() == 21);
    }

    @Test
    public void updatePromptOnlyForANewerVersionCode() {
        AboutActivity a = open(AboutActivity.class, null);
        // Version code 1 brings the "already latest" toast and no update dialog, while code 2
        // below brings a prompt, so the app's own code is at least 1 and below 2.
        mine().release(1, "1.0", false);
        click(a, R.id.tv_check_update);
        awaitToast("已是最新版本");
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        mine().release(2, "1.1.0", false);
        click(a, R.id.tv_check_update);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) d.findViewById(R.id.tv_version)).getText().toString());
        // For a release that is not forced, the "later" button is visible and tapping it closes
        // the dialog.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_later).getVisibility());
        d.findViewById(R.id.tv_later).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndInstallsThePackage() throws Exception {
        // Release code 3 is marked forced before About is opened.
        mine().release(3, "2.0.0", true);
        AboutActivity a = open(AboutActivity.class, null);
        click(a, R.id.tv_check_update);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.tv_later).getVisibility());
        // The forced dialog hides "later" and cannot be cancelled, so it offers no way to close
        // it.
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.tv_update).performClick();
        // The intent is held in a one-element array because the lambda cannot assign a local
        // variable.
        Intent[] install = new Intent[1];
        TestBackend.await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is saved under the cache directory as update/<version code>.apk, here
        // update/3.apk.
        File apk = new File(a.getCacheDir(), "update/3.apk");
        assertEquals("PK postal 2.0.0 (3)", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The dialog stays showing after the install starts.
        assertTrue(d.isShowing());
    }
}
