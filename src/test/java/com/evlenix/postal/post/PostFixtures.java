package com.evlenix.postal.post;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.Db;
import com.evlenix.postal.backend.PostRoutes;
import com.evlenix.postal.backend.ShopRoutes;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helper of the postcard tests: logging in, seeding presents and owned items, screens. */
public final class PostFixtures {
    /**
     * Only static helpers; no instances.
     */
    private PostFixtures() {
    }

    /** Logs the app in as the seed user with this id (its token is "token-user-N"). */
    public static void logIn(int userId) {
        UserInfoManager.getInstance().setLoginBean(new Gson().fromJson(
                "{\"id\":" + userId + ",\"access_token\":\"token-user-" + userId + "\"}", UserInfoEntity.class));
    }

    /** A present from one seed user to another (to 0: not yet sent); type 1 video, 2 picture. */
    public static PostRoutes.Present present(BackendServer s, int from, int to, int type) {
        PostRoutes.Present p = new PostRoutes.Present();
        p.id = s.db.newId();
        p.fromUserId = from;
        p.toUserId = to;
        p.toName = "阿木";
        // The id is appended so each present's text differs.
        p.content = "见字如面" + p.id;
        p.uploadType = type;
        p.resourceUrl = type == 1 ? "video/v.mp4" : "picture/p.png";
        // Uses the first seeded postcard and stamp, so the seed data must hold at least one of
        // each.
        p.postcard = s.db.postcards.get(0);
        p.stamp = s.db.stamps.get(0);
        p.postmarkUrl = "postmark/1.png";
        p.created = System.currentTimeMillis();
        s.area(PostRoutes.class).presents.add(p);
        return p;
    }

    /** Gives the user a postcard or a stamp of the shop, as a purchase would. */
    public static ShopRoutes.Owned own(BackendServer s, int userId, Db.Product product, boolean stamp) {
        ShopRoutes.Owned o = new ShopRoutes.Owned();
        o.id = s.db.newId();
        o.userId = userId;
        o.stamp = stamp;
        o.product = product;
        // Every owned item gets the same serial number.
        o.serialNumber = "7";
        s.area(ShopRoutes.class).owned.add(o);
        return o;
    }

    /** The activity the app started last (null: none), created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openStarted(Class<T> type) {
        // getNextStartedActivity takes the start out of the queue, so two calls read two different
        // starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks for null first, so a missing start fails with this message instead of a
        // NullPointerException.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // Not made visible, unlike NotesTestBase.open.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run its frames (layout, fragments of pagers) for a moment. */
    public static void settle() {
        // Advances the looper clock by 200 ms and runs what falls due; work delayed longer stays
        // queued.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** The texts of all TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Subclasses such as Button and EditText count as TextViews; texts come out in depth-first
        // view order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
