/*
 * Walks the sending flow with user 1 logged in to a local test backend. SelectPostActivity picks
 * an owned postcard and stamp; MakePostcardActivity takes a blessing, a recipient name and a
 * picked video or photo; PreviewPostcardActivity sends; SharePostcardActivity follows. makeOwnCard
 * and pick share the steps up to the upload, and the photo tests call loadOssConfig first to fetch
 * the OSS config from the server. One test calls the upload manager directly with two uploads at
 * once, and one checks the toasts for an empty file and for a send the backend refuses.
 */
package com.evlenix.postal.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.MineRoutes;
import com.evlenix.postal.backend.PostRoutes;
import com.evlenix.postal.backend.ShopRoutes;
import com.evlenix.postal.post.PostFixtures;
import com.evlenix.postal.select.SelectPostActivity;
import com.evlenix.postal.share.SharePostcardActivity;
import com.evlenix.postal.upload.oss.OssManager;
import com.evlenix.postal.upload.oss.data.OssConfigDataSource;
import com.evlenix.postal.upload.oss.data.OssConfigEntity;
import com.evlenix.postal.upload.oss.data.OssConfigManager;
import com.evlenix.postal.upload.oss.data.OssConfigRemoteDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Choose a postcard and a stamp, write it, add a video, preview and send it. */
@RunWith(RobolectricTestRunner.class)
public class SendPostcardTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        PostFixtures.logIn(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for the rows to load and lays the list out at 1080 by 400 so that row 0 has a view
     * holder, then taps it.
     */
    private static void clickRow(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private MakePostcardActivity makeOwnCard() {
        // User 1 must own the first postcard and the first stamp in the backend for the select
        // screen to offer them; the boolean marks the stamp.
        PostFixtures.own(server, 1, server.db.postcards.get(0), false);
        PostFixtures.own(server, 1, server.db.stamps.get(0), true);
        SelectPostActivity.startActivity(0, "");
        SelectPostActivity select = PostFixtures.openStarted(SelectPostActivity.class);
        clickRow(select, R.id.rv_postcard);
        clickRow(select, R.id.rv_stamp);
        select.findViewById(R.id.tv_next).performClick();
        MakePostcardActivity make = PostFixtures.openStarted(MakePostcardActivity.class);
        // Tapping the first blessing fills the message box, whose text the video test then checks.
        clickRow(make, R.id.rv_blessing);
        ((EditText) make.findViewById(R.id.et_to_name)).setText("阿木");
        return make;
    }

    /** Picks a file of these bytes with the button for this type ("video/*" or "image/*"); the upload starts. */
    private void pick(MakePostcardActivity make, String type, byte[] bytes) throws Exception {
        boolean video = type.startsWith("video");
        File file = File.createTempFile("card", video ? ".mp4" : ".png");
        Files.write(file.toPath(), bytes);
        make.findViewById(video ? R.id.tv_video : R.id.tv_photo).performClick();
        // The button starts a picker whose MIME type must match the one asked for. The toast is
        // reset before the result is delivered, so later awaits only see toasts from this upload.
        Intent pick = shadowOf(make).getNextStartedActivity();
        assertEquals(type, pick.getType());
        ShadowToast.reset();
        shadowOf(make).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The OSS config from the server, as the home screen fetches it. */
    private static void loadOssConfig() {
        // The singleton's config is replaced by an empty entity first, so the await below waits
        // for this fetch instead of passing on a bucket left from an earlier test. A failed fetch
        // leaves the bucket null.
        OssConfigManager.getInstance().setOssBean(new OssConfigEntity());
        new OssConfigRemoteDataSource().getMainOssConfigData(new OssConfigDataSource.MainOssConfigCallBack() {
            @Override
            public void onMainOssConfigComplete(OssConfigEntity ossConfig) {
                OssConfigManager.getInstance().setOssBean(ossConfig);
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        TestBackend.await(() -> OssConfigManager.getInstance().getOssConfig().getImageBucket() != null);
    }

    @Test
    public void makesAVideoCardAndSendsIt() throws Exception {
        MakePostcardActivity make = makeOwnCard();
        assertEquals("见字如面，愿你安好。", ((TextView) make.findViewById(R.id.et_content)).getText().toString());
        pick(make, "video/*", new byte[]{1, 2, 3});
        View player = make.findViewById(R.id.video_view);
        TestBackend.await(() -> player.getVisibility() == View.VISIBLE);
        make.findViewById(R.id.tv_next).performClick();
        PreviewPostcardActivity preview = PostFixtures.openStarted(PreviewPostcardActivity.class);
        preview.findViewById(R.id.tv_send).performClick();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SharePostcardActivity share = PostFixtures.openStarted(SharePostcardActivity.class);

        PostRoutes.Present sent = server.area(PostRoutes.class).presents.get(0);
        assertEquals(PostRoutes.UPLOAD_VIDEO, sent.uploadType);
        assertEquals("阿木", sent.toName);
        // Sending uses up both the owned postcard and the owned stamp, so user 1 has neither left.
        assertTrue(server.area(ShopRoutes.class).owned(1, false).isEmpty());
        assertTrue(server.area(ShopRoutes.class).owned(1, true).isEmpty());
        assertEquals(View.VISIBLE, share.findViewById(R.id.inside_friend_layout).getVisibility());
        // Both earlier screens are finishing once the card is sent.
        assertTrue(make.isFinishing() && preview.isFinishing());
    }

    @Test
    public void photoCardSendsTheAddressOfTheUploadedPhoto() throws Exception {
        loadOssConfig();
        MakePostcardActivity make = makeOwnCard();
        pick(make, "image/*", new byte[]{5, 6, 7});
        // Waiting until the latest dialog is no longer showing means the upload has ended before
        // the card is sent.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        make.findViewById(R.id.tv_next).performClick();
        PostFixtures.openStarted(PreviewPostcardActivity.class).findViewById(R.id.tv_send).performClick();
        List<PostRoutes.Present> presents = server.area(PostRoutes.class).presents;
        TestBackend.await(() -> !presents.isEmpty());

        // The sent address must start with the image URL from the system property, and the part
        // after the backend's base URL is the key under which the uploaded bytes are kept.
        String imageUrl = System.getProperty("postal.imageUrl");
        String resource = presents.get(0).resourceUrl;
        assertEquals(PostRoutes.UPLOAD_PICTURE, presents.get(0).uploadType);
        assertTrue(resource.startsWith(imageUrl));
        assertArrayEquals(new byte[]{5, 6, 7}, server.area(MineRoutes.class).objects.get(resource.substring(server.baseUrl().length())));
    }

    /** Two photo uploads under way at once: each caller hears of its own upload. */
    @Test
    public void twoUploadsReportToTheirOwnCallers() throws Exception {
        loadOssConfig();
        String[] keys = new String[2];
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("photo", ".png");
            Files.write(photo.toPath(), new byte[]{(byte) i});
            int caller = i;
            // The first argument, 1 or 2, ends up in the file name, so each caller's key ending
            // shows which upload it was told of. A failure message is stored too, so the assertion
            // message shows it.
            OssManager.getInstance().initOss().uploadFileImage(i + 1, photo.getPath(), new OssManager.OnUploadFileCallBack() {
                @Override
                public void onUploadFileSuccess(String name) {
                    keys[caller] = name;
                }

                @Override
                public void onUploadFileFailed(String msg) {
                    keys[caller] = msg;
                }
            });
        }
        TestBackend.await(() -> keys[0] != null && keys[1] != null);
        assertTrue(keys[0], keys[0].endsWith("/1.png"));
        assertTrue(keys[1], keys[1].endsWith("/2.png"));
    }

    @Test
    public void failedUploadAndFailedSendReportTheirMessages() throws Exception {
        MakePostcardActivity make = makeOwnCard();
        // An empty file makes the upload fail with the toast awaited below, and the flow still
        // lets the user go on to the preview.
        pick(make, "video/*", new byte[0]);
        TestBackend.await(() -> "文件为空".equals(ShadowToast.getTextOfLatestToast()));
        make.findViewById(R.id.tv_next).performClick();
        PreviewPostcardActivity preview = PostFixtures.openStarted(PreviewPostcardActivity.class);
        // Removing user 1's owned stamps from the backend after the preview opens makes the send
        // request fail, so no present is stored.
        server.area(ShopRoutes.class).owned.removeIf(o -> o.stamp);
        preview.findViewById(R.id.tv_send).performClick();
        TestBackend.await(() -> "没有这张邮票".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.area(PostRoutes.class).presents.isEmpty());
    }
}
