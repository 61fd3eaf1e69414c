/*
 * Exercises three utilities under Robolectric: SharePreferenceUtils storing an object and a
 * boolean, DataCleanManager sizing and clearing the cache, and TimerUtil counting down. The timer
 * test feeds every tick and finish through the callback into ticks and finished. It moves time
 * only by idling the main looper, so ticks arrive exactly as far as the clock is advanced.
 */
package com.solvolio.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solvolio.tool.preference.SharePreferenceUtils;
import com.solvolio.tool.storage.DataCleanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolStoreTest {

    /**
     * Fields only, with no accessors, so getObject has to rebuild the instance from what put
     * stored. The nickname also checks that non-ASCII text survives the round trip.
     */
    static class Profile {
        String nickname;
        int coins;
    }

    @Test
    public void objectsAndSwitchesAreStoredAndReadBack() {
        SharePreferenceUtils store = SharePreferenceUtils.getInstance();
        // A key never written gives null rather than an empty Profile.
        assertNull(store.getObject("login", Profile.class));
        Profile p = new Profile();
        p.nickname = "小明";
        p.coins = 12;
        store.put("login", p);
        store.put("show_notify_setting", false);

        Profile back = store.getObject("login", Profile.class);
        assertEquals("小明", back.nickname);
        assertEquals(12, back.coins);
        assertFalse(store.getBoolean("show_notify_setting", true));
        assertTrue(store.getBoolean("never_set", true));
    }

    @Test
    public void cacheSizeIsShownThenCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        write(new File(dir, "a.jpg"), 1024);
        write(new File(context.getCacheDir(), "b.txt"), 512);
        // 1024 bytes in the img subfolder plus 512 at the top make 1536 bytes, shown as 1.5KB, so
        // the size counts nested folders.
        assertEquals("1.5KB", DataCleanManager.getCacheSize(context.getCacheDir()));
        write(new File(dir, "big.bin"), 3 * 1024 * 1024);
        // 3 × 1,048,576 + 1536 = 3,147,264 bytes, about 3.0015 MB, so one decimal hides the
        // smaller files.
        assertEquals("3.0MB", DataCleanManager.getCacheSize(context.getCacheDir()));

        DataCleanManager.cleanApplicationData(context);
        // An emptied cache reads 0.0KB, and the next line shows the cache folder itself is kept.
        assertEquals("0.0KB", DataCleanManager.getCacheSize(context.getCacheDir()));
        assertTrue(context.getCacheDir().exists());
    }

    private static void write(File f, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    private final List<String> ticks = new ArrayList<>();
    private int finished;

    private TimerUtil newTimer() {
        return new TimerUtil(new TimerUtil.IsendProgress() {
            @Override
            public void sentProgress(String secondsLeft) {
                ticks.add(secondsLeft);
            }

            @Override
            public void onFinish() {
                finished++;
            }
        });
    }

    @Test
    public void countdownTicksEachSecondUntilDoneOrStopped() {
        newTimer().start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("60", ticks.get(0));
        assertEquals("59", ticks.get(1));
        // After the remaining time the listener has finished once and the last tick was 1, so no
        // tick for 0 is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1, finished);
        assertEquals("1", ticks.get(ticks.size() - 1));

        TimerUtil stopped = newTimer();
        stopped.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Calling onFinish by hand stops the countdown, since 70 more seconds add no ticks. It
        // also reaches the listener, taking finished from 1 to 2.
        stopped.onFinish();
        int seen = ticks.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(seen, ticks.size());
        assertEquals(2, finished);
    }
}
