/*
 * Checks the application's crash handling and the activity tracking behind BaseActivity and
 * ActivityManagerUtils. A default uncaught-exception handler is set for the whole class. The crash
 * test then calls whatever default handler is current and expects the crash passed on unchanged, a
 * bugReportId timestamp in preferences and MainActivity started again. Two empty BaseActivity
 * subclasses let the tracking tests finish screens by class and then all at once, through both
 * ActivityManagerUtils and the Application.
 */
package com.solvolio.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolio.common.MainActivity;
import com.solvolio.tool.ActivityManagerUtils;
import com.solvolio.tool.ApplicationUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /** Stands where the platform's handler would be when the Application starts. */
    static final List<Throwable> passedOn = new ArrayList<>();

    @BeforeClass
    public static void installPlatformHandler() {
        // Set once for the class, so the crash test clears the list before its own check.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    @Test
    public void crashIsRecordedRecoveredAndPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The Robolectric application must be BaseApplication, and ApplicationUtil must return
        // that same instance.
        assertTrue(app instanceof BaseApplication);
        assertSame(app, ApplicationUtil.getContext());
        passedOn.clear();

        RuntimeException crash = new RuntimeException("boom");
        // Calling the current default handler directly plays an uncaught crash without ending the
        // test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));
        String bugReportId = app.getSharedPreferences("solvolio_preferences", Context.MODE_PRIVATE)
                .getString("bugReportId", null);
        assertNotNull(bugReportId);
        // bugReportId is stored as a decimal string of milliseconds, no later than the check
        // itself.
        assertTrue(Long.parseLong(bugReportId) <= System.currentTimeMillis());
        Intent recovered = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), recovered.getComponent().getClassName());
    }

    public static class ScreenA extends BaseActivity {
    }

    public static class ScreenB extends BaseActivity {
    }

    private static BaseActivity open(Class<? extends BaseActivity> cls) {
        // Only create() runs, with a non-null saved-state bundle; the screens are never started or
        // resumed, so tracking must begin by creation.
        ActivityController<? extends BaseActivity> c = Robolectric.buildActivity(cls).create(new Bundle());
        return c.get();
    }

    @Test
    public void finishesScreensByClassThenAll() {
        BaseActivity a1 = open(ScreenA.class);
        BaseActivity a2 = open(ScreenA.class);
        BaseActivity b = open(ScreenB.class);

        // Finishing by class reaches both ScreenA instances and leaves ScreenB running.
        ActivityManagerUtils.getInstance().finishActivity(ScreenA.class);
        assertTrue(a1.isFinishing());
        assertTrue(a2.isFinishing());
        assertFalse(b.isFinishing());

        ActivityManagerUtils.getInstance().finishAllActivity();
        assertTrue(b.isFinishing());
        // a screen opened afterwards is not touched by the earlier call
        assertFalse(open(ScreenB.class).isFinishing());
    }

    @Test
    public void theApplicationFinishesTheScreensItTracks() {
        // Here create() runs without a bundle, unlike in open().
        BaseActivity a = Robolectric.buildActivity(ScreenA.class).create().get();
        BaseActivity b = Robolectric.buildActivity(ScreenB.class).create().get();
        ((BaseApplication) RuntimeEnvironment.getApplication()).finishAllActivity();
        // Both screens were only created, yet the Application's finishAllActivity reaches them.
        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
    }
}
