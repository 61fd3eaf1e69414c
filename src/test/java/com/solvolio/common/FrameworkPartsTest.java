/*
 * Exercises four shared framework pieces against the Robolectric application. The pieces are an
 * ongoing notification whose tap starts MainActivity and which is cancelled by the same id,
 * statistics events reported under a 16-character MD5 of their id, a property animation built
 * through a checked builder and run to its end, and a take-photo view switching from its tip to an
 * image. Results are read through Robolectric shadows and the main looper's virtual clock.
 */
package com.solvolio.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.solvolio.common.animator.GenericAnimator;
import com.solvolio.common.keepalive.util.NotificationUtil;
import com.solvolio.common.track.BaiDuStatisticsTool;
import com.solvolio.common.widget.CustomTakePhotoView;
import com.solvolio.tool.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkPartsTest {

    /**
     * The application Robolectric created for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationIsPostedOpensTheAppAndIsCancelled() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 5 is passed to both notify and cancel, and the shadow manager is queried by the same
        // id.
        NotificationUtil.notify(5, app);
        Notification n = shadowOf(nm).getNotification(5);
        assertEquals("正在上传经纬度信息", shadowOf(n).getContentText().toString());
        // With FLAG_ONGOING_EVENT set, the user cannot swipe the notification away.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // send() fires the PendingIntent, and the shadow application records the activity it
        // starts, which is read back as the next started one.
        n.contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        NotificationUtil.cancel(5, app);
        // A size of 0 means no notification remains after cancelling by the same id.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void eventsAreReportedHashedAndEmptyIdsSkipped() {
        BaiDuStatisticsTool tool = BaiDuStatisticsTool.getInstance(app);
        int before = StatService.getEvents().size();
        // An empty id must not add an event, so the count stays where it was.
        tool.addEventPoint("");
        assertEquals(before, StatService.getEvents().size());
        tool.addEventPoint("share_click");
        List<String[]> events = StatService.getEvents();
        assertEquals(before + 1, events.size());
        // The hash is recomputed with the same helper, so only its length of 16 is fixed here, not
        // its value.
        String hash = Md5.toMd5With16bit("share_click");
        assertEquals(16, hash.length());
        // The new event is read at index before, so events recorded earlier do not disturb the
        // check.
        assertArrayEquals(new String[]{hash, "empty"}, events.get(before));
    }

    @Test
    public void builderChecksAndTheAnimationRunsToItsEnd() {
        View view = new View(app);
        try {
            // This builder has a property but no view, so only the view check can fail.
            new GenericAnimator().newBuilder().propertyName("alpha").build();
            fail("a builder without a view must not build");
        } catch (IllegalArgumentException expected) {
            assertEquals("view is null", expected.getMessage());
        }
        try {
            // Here the view is set but the property is not, which shows the property is checked
            // after the view.
            new GenericAnimator().newBuilder().view(view).build();
            fail("a builder without a property must not build");
        } catch (IllegalArgumentException expected) {
            assertEquals("propertyName is null", expected.getMessage());
        }

        // An array counter, because the end listener lambda can only capture effectively final
        // locals.
        final int[] ended = {0};
        GenericAnimator animator = new GenericAnimator();
        GenericAnimator.Builder builder = animator.newBuilder().view(view).propertyName("alpha")
                .from(0f).to(0.5f).duration(200).endListener(a -> ended[0]++);
        // build() runs the same checks on a complete builder and returns normally; start() then
        // takes the builder itself.
        builder.build();
        animator.start(builder);
        // Idling 400 ms of virtual time covers the 200 ms duration twice over, so alpha reaches
        // its end value of 0.5 and the end listener runs exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        assertEquals(1, ended[0]);
    }

    @Test
    public void aLocalPhotoReplacesTheTip() {
        CustomTakePhotoView photo = new CustomTakePhotoView(app);
        photo.setTipText("拍照");
        // Setting a local path after the tip text flips visibility: the tip container goes GONE
        // and the image view shows.
        photo.setImagePath("/sdcard/logos/camera/1.jpg");
        assertEquals(View.GONE, photo.findViewById(R.id.ll_tip).getVisibility());
        ImageView image = photo.findViewById(R.id.iv_image);
        assertEquals(View.VISIBLE, image.getVisibility());
    }
}
