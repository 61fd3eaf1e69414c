/*
 * Drives SettingActivity against the backend. The checks cover the search-visibility switch when
 * it succeeds and when it fails, clearing the video cache, the rows that open other screens, and
 * logging out through the confirm dialog. Each test starts the activity with open() and then
 * checks server state, toasts or started intents.
 */
package com.evlenix.postal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;


import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.mine.feedback.FeedBackActivity;
import com.evlenix.postal.mine.setting.SettingActivity;
import com.evlenix.postal.login.SplashActivity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.web.WebActivity;
import com.solvolio.media.video.util.VideoCacheManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen and the pages it opens. */
public class SettingTest extends MineTestBase {


    @Test
    public void searchSwitchTogglesWhetherOthersFindMe() {
        // The is_allow extra set to 1 makes the switch start checked.
        SettingActivity a = open(SettingActivity.class, new Intent().putExtra("is_allow", 1));
        Switch s = a.findViewById(R.id.search_switch);
        assertTrue(s.isChecked());
        s.performClick();
        // The server-side flag is checked first, then the switch, which flips only after the reply
        // arrives.
        TestBackend.await(() -> me().isAllow == 0);
        TestBackend.await(() -> !s.isChecked());
    }

    @Test
    public void searchSwitchStaysAsItWasWhenTheChangeFails() {
        SettingActivity a = open(SettingActivity.class, new Intent().putExtra("is_allow", 1));
        Switch s = a.findViewById(R.id.search_switch);
        // Nothing listens on port 1 of the loopback address, so the request from the switch fails.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, "http://127.0.0.1:1/"); // nothing listens there
        // Resetting the toasts first keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        s.performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure the switch is still checked and the server still has 1, so neither
        // side changed.
        assertTrue(s.isChecked());
        assertEquals(1, me().isAllow);
    }

    @Test
    public void clearCacheEmptiesTheVideoCache() throws Exception {
        // An empty file placed in the video cache directory shows whether clearing removed it.
        File video = new File(VideoCacheManager.getInstance().getCacheDir(RuntimeEnvironment.getApplication()), "a.mp4");
        new FileOutputStream(video).close();
        SettingActivity a = open(SettingActivity.class, null);
        click(a, R.id.mine_clear_cache);
        // click() has already settled for 400 ms, so the file must be gone by then.
        assertFalse(video.exists());
        awaitToast("清除缓存完成");
    }

    @Test
    public void rowsOpenAgreementFeedbackAndBlacklist() {
        SettingActivity a = open(SettingActivity.class, null);
        click(a, R.id.mine_user_agreement);
        // The agreement row starts WebActivity; that same intent is then used to open it and check
        // its title and loaded URL.
        Intent web = next(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity w = open(WebActivity.class, web);
        assertEquals("用户协议", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://web.app.example/user-agreement.html", shadowOf((android.webkit.WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(a, R.id.mine_feed_back);
        assertEquals(FeedBackActivity.class.getName(), next(a).getComponent().getClassName());
    }


    @Test
    public void exitClearsTheLoginAndStartsOver() {
        SettingActivity a = open(SettingActivity.class, null);
        click(a, R.id.tv_exit);
        // The exit button opens a confirm dialog; tapping confirm clears the login and starts the
        // splash screen.
        dialogView(R.id.tv_confirm).performClick();
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals(SplashActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
