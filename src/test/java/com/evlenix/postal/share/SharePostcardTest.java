/*
 * Opens SharePostcardActivity for a present stored in a local test backend, with user 1 logged in,
 * and checks its share targets. The open helper fetches the postcard details through
 * ReceivedPostcardRemoteDataSource and passes them with the recipient to startActivity. One test
 * shares to WeChat, saves the image and sends to a friend. The other passes a known recipient and
 * expects the friend option hidden.
 */
package com.evlenix.postal.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.PostRoutes;
import com.evlenix.postal.notes.SelectNoteFriendActivity;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.post.PostFixtures;
import com.evlenix.postal.received.data.ReceivedPostcardDataSource;
import com.evlenix.postal.received.data.ReceivedPostcardRemoteDataSource;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.widget.ShareUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share a sent postcard: to a friend in the app, to WeChat, or as an image with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class SharePostcardTest {
    private BackendServer server;
    private PostRoutes.Present present;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        PostFixtures.logIn(1);
        // Created before every test so the helper can fetch its details by id.
        present = PostFixtures.present(server, 1, 0, 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SharePostcardActivity open(UserBaseEntity recipient) {
        PostcardDetailsEntity[] details = new PostcardDetailsEntity[1];
        new ReceivedPostcardRemoteDataSource().getPresentInfo(String.valueOf(present.id), new ReceivedPostcardDataSource.Callback<PostcardDetailsEntity>() {
            @Override
            public void onComplete(PostcardDetailsEntity entity) {
                details[0] = entity;
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed fetch raises an assertion error carrying the backend's message.
                throw new AssertionError(msg);
            }
        });
        TestBackend.await(() -> details[0] != null);
        SharePostcardActivity.startActivity(details[0], recipient);
        return PostFixtures.openStarted(SharePostcardActivity.class);
    }

    /**
     * Peeks first so the await does not consume the intent, then takes it off the queue.
     */
    private static Intent awaitStarted() {
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sharesToWeChatSendsToAFriendAndSavesTheImage() {
        SharePostcardActivity share = open(new UserBaseEntity());
        share.findViewById(R.id.wx_friend).performClick();
        Intent wx = awaitStarted();
        // The WeChat intent targets that app's package, and its text must carry the present id as
        // a present_id parameter.
        assertEquals(ShareUtils.WECHAT_PACKAGE, wx.getPackage());
        assertEquals("WEIXIN", wx.getStringExtra(ShareUtils.EXTRA_PLATFORM));
        assertTrue(wx.getStringExtra(Intent.EXTRA_TEXT).contains("present_id=" + present.id));

        // Reset so that the await only matches a toast from this save.
        ShadowToast.reset();
        share.findViewById(R.id.save_image_layout).performClick();
        TestBackend.await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));

        share.findViewById(R.id.inside_friend_layout).performClick();
        SelectNoteFriendActivity friends = PostFixtures.openStarted(SelectNoteFriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.rv_data);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Picking the first friend and confirming must set the present's recipient in the backend
        // and hide the friend option; the backend then records the two users as friends.
        TestBackend.await(() -> present.toUserId != 0 && share.findViewById(R.id.inside_friend_layout).getVisibility() == View.GONE);
        assertTrue(server.db.areFriends(1, present.toUserId));
    }

    @Test
    public void sentToAFriendAlreadyHidesTheFriendOption() {
        // A recipient with user_id 2 means the card was already sent, so the friend option starts
        // hidden and a toast names the recipient.
        SharePostcardActivity share = open(new Gson().fromJson("{\"user_id\":2,\"user_nickname\":\"阿木\"}", UserBaseEntity.class));
        assertEquals(View.GONE, share.findViewById(R.id.inside_friend_layout).getVisibility());
        assertEquals("邮件已成功寄送给阿木", ShadowToast.getTextOfLatestToast());
    }
}
