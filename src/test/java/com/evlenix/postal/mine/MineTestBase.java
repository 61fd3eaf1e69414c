/*
 * Tests for the "mine" screens extend this class. Before each test it re-enables ButterKnife's
 * click debouncing, starts the backend and installs a login that holds only an access token. After
 * each test it stops that backend. The helpers build activities through their full setup, wait on
 * toasts or a fixed quiet period, and look into the latest dialog or the next started intent. They
 * can also post forms straight to the backend with the same token.
 */
package com.evlenix.postal.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.Db;
import com.evlenix.postal.backend.MineRoutes;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The "mine" tests: the backend stand-in with user 1 (token-user-1) logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class MineTestBase {
    /**
     * Assigned in startBackend and stopped in stopBackend; subclasses reach its db and route areas
     * through it.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife ignores clicks until its re-enable post runs; a test that ended right after a
        // click leaves that post dropped with the old looper queue.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so the receiver passed is null.
        enabled.setBoolean(null, true);
        server = TestBackend.start();
        // Gson fills only access_token; every other field of the login entity keeps its default.
        UserInfoManager.getInstance().setLoginBean(new Gson().fromJson("{\"access_token\":\"token-user-1\"}", UserInfoEntity.class));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected Db.User me() {
        return server.db.userById(1);
    }

    protected MineRoutes mine() {
        return server.area(MineRoutes.class);
    }

    /**
     * setup() runs the activity through create, start and resume, so views are ready on return; a
     * null intent builds it with Robolectric's default intent.
     */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    protected static void awaitToast(String text) {
        // ShadowToast returns null when no toast has been shown, and text.equals(null) is false,
        // so the wait continues until a matching toast appears.
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity a, int id) {
        // The click is followed by settle(), so replies started by the click get about 400 ms to
        // arrive before the caller checks anything.
        a.findViewById(id).performClick();
        settle();
    }

    /** Lets pending replies arrive (for checks that nothing more happens). */
    protected static void settle() {
        // The deadline is fixed when settle is entered, and the condition turns true only after
        // 400 ms have passed.
        long end = System.currentTimeMillis() + 400;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }

    protected static View dialogView(int id) {
        // Throws NullPointerException when no dialog has been shown yet.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.findViewById(id);
    }

    protected static Intent next(Activity a) {
        // Robolectric removes the returned intent from the activity's queue, so two calls in a row
        // see two different starts; the result is null when nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    /** A call the way another screen of the app makes it (e.g. buying in the shop). */
    protected void call(String path, String form) throws IOException {
        // The request goes straight over HttpURLConnection and does not pass through the app's
        // network layer.
        HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // This uses the same token as the login set in startBackend, so the backend treats the
        // request as coming from that user.
        conn.setRequestProperty("access-token", "token-user-1");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream makes the request actually complete, and for an error status it
        // throws IOException, so a rejected call fails the test.
        conn.getInputStream().close();
    }
}
