/*
 * Drives ReceivedPostcardActivity against a local test backend with user 1 logged in. The open
 * helper starts the activity for a present, waits until the backend has marked it read and the
 * pager is set, settles pending work and taps the envelope. The tests then check the sender's
 * name, the stamp dialog, the comment list with deletion limited to the user's own rows, adding a
 * comment, saving the image and paging the comments. Two tests build the envelope and card views
 * directly to check their setters and how a video is sized to fit the card.
 */
package com.evlenix.postal.received;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.TestBackend;
import com.evlenix.postal.backend.BackendServer;
import com.evlenix.postal.backend.PostRoutes;
import com.evlenix.postal.backend.ShopRoutes;
import com.evlenix.postal.commnet.PostcardCommentFragment;
import com.evlenix.postal.post.PostFixtures;
import com.evlenix.postal.share.CreateShareImageActivity;
import com.evlenix.postal.widget.CustomEnvelopeView;
import com.evlenix.postal.widget.CustomPostcardVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** A received postcard: details, read flag, stamp pop-up, envelope pages, its comments; saving its image. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedPostcardTest {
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

    private ReceivedPostcardActivity open(PostRoutes.Present present) {
        ReceivedPostcardActivity.startActivity(String.valueOf(present.id), false);
        ReceivedPostcardActivity activity = PostFixtures.openStarted(ReceivedPostcardActivity.class);
        ViewPager pages = activity.findViewById(R.id.view_pager);
        // present.read turning true shows that the details request reached the backend, and
        // waiting for the pager adapter as well means the envelope is bound before it is clicked.
        TestBackend.await(() -> present.read && pages.getAdapter() != null);
        PostFixtures.settle();
        activity.findViewById(R.id.envelope).performClick();
        return activity;
    }

    /**
     * Adds the comment straight into the backend's store, with a fresh id from its db, so it is
     * there before the activity loads the list.
     */
    private static PostRoutes.Comment comment(BackendServer s, PostRoutes.Present p, int userId, String text) {
        PostRoutes.Comment c = new PostRoutes.Comment();
        c.id = s.db.newId();
        c.presentId = p.id;
        c.userId = userId;
        c.content = text;
        s.area(PostRoutes.class).comments.add(c);
        return c;
    }

    @Test
    public void opensReadsAndCommentsOnlyOwnCommentsDeletable() {
        PostRoutes.Present present = PostFixtures.present(server, 2, 1, 2);
        comment(server, present, 2, "他的留言");
        comment(server, present, 1, "我的留言");
        ReceivedPostcardActivity activity = open(present);
        assertTrue(PostFixtures.texts(activity.findViewById(R.id.envelope)).contains("阿木"));
        // The stamp dialog appears after the backend replies, so it is awaited. setUp gave user 1
        // no stamps, so the one owned stamp checked next came from opening the card.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("熊猫", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(1, server.area(ShopRoutes.class).owned(1, true).size());

        RecyclerView comments = activity.findViewById(R.id.recycle_view);
        TestBackend.await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1920);
        View mine = null;
        // Exactly one of the two rows is the user's own. The close icon must be visible on that
        // row and hidden on the other, and the own row is kept for the delete below.
        for (int i = 0; i < 2; i++) {
            View row = comments.findViewHolderForAdapterPosition(i).itemView;
            boolean own = PostFixtures.texts(row).contains("我的留言");
            assertEquals(own, row.findViewById(R.id.close_image).getVisibility() == View.VISIBLE);
            if (own) mine = row;
        }
        mine.findViewById(R.id.close_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        PostRoutes posts = server.area(PostRoutes.class);
        // Both the backend's store and the adapter must drop to one, so the delete reached the
        // server and the list was updated.
        TestBackend.await(() -> posts.comments.size() == 1 && comments.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.add_comment).performClick();
        // The add-comment dialog is found by the tag "tag" and may appear only after later work,
        // so it is awaited before its views are used.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("tag") != null);
        DialogFragment add = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        ((EditText) add.getDialog().findViewById(R.id.edit_text)).setText("新的互动");
        add.getDialog().findViewById(R.id.confirm).performClick();
        TestBackend.await(() -> posts.comments.size() == 2 && comments.getAdapter().getItemCount() == 2);
        // The new comment is appended after the remaining one, at index 1.
        assertEquals("新的互动", posts.comments.get(1).content);

        ShadowToast.reset();
        activity.findViewById(R.id.iv_save).performClick();
        PostFixtures.openStarted(CreateShareImageActivity.class);
        TestBackend.await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedCommentRequestEndsTheRefreshAndKeepsThePage() throws Exception {
        PostRoutes.Present present = PostFixtures.present(server, 2, 1, 2);
        // Twenty-one comments fill one page of 20, which the first load shows, and leave one for
        // page 2.
        for (int i = 0; i < 21; i++) {
            comment(server, present, 2, "留言" + i);
        }
        ReceivedPostcardActivity activity = open(present);
        RecyclerView comments = activity.findViewById(R.id.recycle_view);
        TestBackend.await(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 20);
        PostFixtures.settle();
        PostcardCommentFragment page = (PostcardCommentFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PostcardCommentFragment).findFirst().get();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // After the helper makes the refresh and load-more requests fail, loading more still
        // brings in the 21st row, so the failure must not move the page number past page 2.
        TestBackend.failRefreshAndLoadMore(server, refresh, page);
        page.onLoadMore(refresh); // page 2 again
        TestBackend.await(() -> comments.getAdapter().getItemCount() == 21);
    }

    @Test
    public void videoCardShowsThePlayerAndPictureCardTheImage() {
        // The two presents differ only in sender and last argument (1 here, 2 below); the
        // assertions expect the video player for this one and the image for the other.
        ReceivedPostcardActivity video = open(PostFixtures.present(server, 2, 1, 1));
        View card = video.findViewById(R.id.custom_postcard_video_view);
        assertEquals(View.VISIBLE, card.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.image_view).getVisibility());
        ReceivedPostcardActivity picture = open(PostFixtures.present(server, 3, 1, 2));
        card = picture.findViewById(R.id.custom_postcard_video_view);
        assertEquals(View.GONE, card.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.image_view).getVisibility());
    }

    @Test
    public void envelopeAndCardMadeInCodeTakeTheirContent() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Both constructors are covered: the one-argument form and the form taking attributes and
        // a style. Each must inflate the name view that setName fills.
        for (CustomEnvelopeView envelope : new CustomEnvelopeView[]{new CustomEnvelopeView(host), new CustomEnvelopeView(host, null, 0)}) {
            envelope.setName("阿木");
            assertEquals("阿木", ((TextView) envelope.findViewById(R.id.name)).getText().toString());
        }
        for (CustomPostcardVideoView card : new CustomPostcardVideoView[]{new CustomPostcardVideoView(host), new CustomPostcardVideoView(host, null, 0)}) {
            card.setResourceType(CustomPostcardVideoView.ResourceType.VIDEO);
            // An empty description must hide the text background.
            card.setDescription("");
            assertEquals(View.GONE, card.findViewById(R.id.text_background).getVisibility());
        }
    }

    /** A video of another shape than the card is fitted into it, keeping its aspect ratio. */
    @Test
    public void videoIsFittedIntoTheCard() {
        CustomPostcardVideoView card = new CustomPostcardVideoView(
                Robolectric.buildActivity(AppCompatActivity.class).setup().get(), null);
        card.setResourceType(CustomPostcardVideoView.ResourceType.VIDEO);
        // The expected sizes come from scaling by the smaller ratio: for 1600 by 900 into 1000 by
        // 500, 500/900 ≈ 0.556 is below 1000/1600 = 0.625, giving 1600 × 0.556 ≈ 888.9, cut to
        // 888, by 500.
        CustomPostcardVideoView.ContainerBox box = new CustomPostcardVideoView.ContainerBox();
        box.setVideoWidth(1600);
        box.setVideoHeight(900);
        box.setContainerWidth(1000);
        box.setContainerHeight(500);
        card.initVideo("http://127.0.0.1/v.mp4", box);
        ViewGroup.LayoutParams fitted = card.getVideoView().getLayoutParams();
        assertEquals(888, fitted.width);
        assertEquals(500, fitted.height);
        // With a square 1000 container the width ratio 0.625 is now the smaller, giving 1000 by
        // 900 × 0.625 = 562.5, cut to 562.
        box.setContainerHeight(1000);
        card.initVideo("http://127.0.0.1/v.mp4", box);
        fitted = card.getVideoView().getLayoutParams();
        assertEquals(1000, fitted.width);
        assertEquals(562, fitted.height);
    }
}
