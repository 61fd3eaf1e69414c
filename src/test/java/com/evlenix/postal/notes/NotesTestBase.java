/*
 * Base of the notes screen tests. Before each test it starts the test backend and keeps its
 * NotesRoutes area in notes, and after each test it idles and stops the backend. Helpers log a
 * user in, drive the main looper, wait on conditions, and build activities and fragments up to the
 * visible state.
 */
package com.evlenix.postal.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.NotesRoutes;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for each test and logs a seeded user in. */
public abstract class NotesTestBase {
    /**
     * Replaced in startBackend before every test; subclasses reach server.db and other route areas
     * through it.
     */
    protected BackendServer server;
    protected NotesRoutes notes;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
        notes = server.area(NotesRoutes.class);
    }

    @After
    public void stopBackend() {
        idle(); // lets ButterKnife's click debouncing enable clicks again for the next test
        server.stop();
    }

    protected void login(int userId) {
        // Only id and access_token are set; the token is "token-user-" followed by the id.
        UserInfoManager.getInstance().setLoginBean(new Gson().fromJson(
                "{\"id\":" + userId + ",\"access_token\":\"token-user-" + userId + "\"}", UserInfoEntity.class));
    }

    /**
     * Polling is delegated to TestBackend.await.
     */
    protected static void await(BooleanSupplier done) {
        TestBackend.await(done);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup brings the activity to resumed, and visible attaches its window so layout and
        // clicks work; idle then runs whatever it posted, such as first loads.
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** Hosts the fragment in a plain activity and brings it to resumed. */
    protected static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
        // commitNow adds the fragment to the activity's content view synchronously, before idle
        // runs the looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    protected static Intent nextStarted(Activity activity) {
        // Takes the next intent the activity started off Robolectric's queue, or null if there is
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The root must be a ViewGroup; any other view fails the cast.
     */
    protected static View child(View root, int index) {
        return ((ViewGroup) root).getChildAt(index);
    }
}
