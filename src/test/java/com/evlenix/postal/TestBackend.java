package com.evlenix.postal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evlenix.postal.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in on a free port, with the app's base URL pointed at it. */
public final class TestBackend {
    private TestBackend() {
    }

    /** A fresh stand-in (seeded state); call stop() on it in @After. */
    public static BackendServer start() throws IOException {
        BackendServer server = BackendServer.start(0);
        // Both properties are set before the app code under test reads them.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
        System.setProperty("postal.imageUrl", server.baseUrl() + "postal-image/");
        return server;
    }

    /** Runs the main looper until done is true (replies arrive on io threads); fails after 10 s. */
    public static void await(BooleanSupplier done) {
        // The deadline is checked before each idle, so done is tested at least once before a
        // timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the backend");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * With the server out of reach, a pull-to-refresh on refresh must end and a load-more on list
     * must fail with a message; then the server is back, for the caller's next load-more.
     */
    public static void failRefreshAndLoadMore(BackendServer server, SmartRefreshLayout refresh, OnLoadMoreListener list)
            throws ReflectiveOperationException {
        System.setProperty(BackendServer.BASE_URL_PROPERTY, "http://127.0.0.1:1/"); // nothing listens there
        long t = SystemClock.uptimeMillis();
        // Each row is an action and a y: down at 0, then a move and an up at 300, giving a
        // 300-pixel downward drag at x 50.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int[] m : pull) {
            // All three events share time t.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
        }
        Field refreshing = SmartRefreshLayout.class.getDeclaredField("mRefreshing"); // the stand-in's own flag
        refreshing.setAccessible(true);
        await(() -> {
            try {
                return !refreshing.getBoolean(refresh);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Clears earlier toasts so the wait below only sees the one from the load-more.
        ShadowToast.reset();
        list.onLoadMore(refresh);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The URL is restored only after both waits pass; a timeout leaves the unreachable one
        // set.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
    }
}
