package com.evlenix.postal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlenix.postal.backend.BackendServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in on a free port, with the app's base URL pointed at it. */
public final class TestBackend {
    private TestBackend() {
    }

    /** A fresh stand-in (seeded state); call stop() on it in @After. */
    public static BackendServer start() throws IOException {
        BackendServer server = BackendServer.start(0);
        System.setProperty(BackendServer.BASE_URL_PROPERTY, server.baseUrl());
        System.setProperty("postal.imageUrl", server.baseUrl() + "postal-image/");
        return server;
    }

    /** Runs the main looper until done is true (replies arrive on io threads); fails after 10 s. */
    public static void await(BooleanSupplier done) {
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
}
