/*
 * Previews a postcard as it will arrive and sends it. onCreate parses the postcard and stamp from
 * JSON extras with Gson. It shows either a video or an image, depending on the upload-type extra,
 * and fills the envelope and message text. The send button calls createPresent with every extra.
 * On success, showShare loads the new present's details with getPresentInfo and opens the share
 * screen with the recipient stored in preferences. One loading dialog covers both requests: send()
 * shows it, and it is hidden only when the first request fails or when the second one ends.
 */
package com.evlenix.postal.send;

import android.os.Bundle;
import android.widget.TextView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.received.data.ReceivedPostcardDataSource;
import com.evlenix.postal.received.data.ReceivedPostcardRemoteDataSource;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.select.SelectPostActivity;
import com.evlenix.postal.send.data.MakePostcardDataSource;
import com.evlenix.postal.send.data.MakePostcardRemoteDataSource;
import com.evlenix.postal.send.data.entity.CreatePresentEntity;
import com.evlenix.postal.share.SharePostcardActivity;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.evlenix.postal.widget.CustomEnvelopeView;
import com.evlenix.postal.widget.CustomPostcardVideoView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.google.gson.Gson;
import com.solvolio.tool.preference.SharePreferenceUtils;

/**
 * The last step: the card as it will arrive, and sending it (content/present/add), which uses up
 * the postcard and the stamp. Then the share screen with the new present and its recipient.
 */
public class PreviewPostcardActivity extends AppBaseActivity {
    /**
     * Keys of the string extras this screen reads. Each read goes through extra(), so a missing
     * key becomes "" rather than null.
     */
    static final String INTENT_UPLOAD_TYPE = "intent_upload_type";
    static final String INTENT_PICTURE_URL = "intent_picture_url";
    static final String INTENT_VIDEO_ID = "intent_video_id";
    static final String INTENT_VIDEO_URL = "intent_video_url";
    static final String INTENT_POSTMARK_URL = "intent_postmark_url";
    static final String INTENT_TO_NAME = "intent_to_name";
    static final String INTENT_CONTENT = "intent_content";

    /**
     * Both are parsed in onCreate and read again by send() for their ids and serial numbers. Their
     * JSON extras must be present, because onCreate dereferences the results at once.
     */
    private PostCoverEntity mPostcard;
    private StampEntity mStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_postcard);
        Gson gson = new Gson();
        mPostcard = gson.fromJson(getIntent().getStringExtra(MakePostcardActivity.INTENT_POSTCARD), PostCoverEntity.class);
        mStamp = gson.fromJson(getIntent().getStringExtra(MakePostcardActivity.INTENT_STAMP), StampEntity.class);
        CustomPostcardVideoView card = findViewById(R.id.custom_postcard_video_view);
        // Only an exact match with UPLOAD_TYPE_VIDEO takes the video branch. Any other value,
        // including a missing extra read as "", shows the picture URL as an image.
        if (MakePostcardActivity.UPLOAD_TYPE_VIDEO.equals(extra(INTENT_UPLOAD_TYPE))) {
            card.setResourceType(CustomPostcardVideoView.ResourceType.VIDEO);
            card.setCoverImageUrl(mPostcard.getCoverUrl());
            // The container and the video get the same size: the full screen width and the fixed
            // post_card_height dimension. For example, on a 1080-pixel-wide screen both are 1080
            // wide and post_card_height tall, so the video fills its box.
            CustomPostcardVideoView.ContainerBox box = new CustomPostcardVideoView.ContainerBox();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDimensionPixelSize(R.dimen.post_card_height);
            box.setContainerWidth(width);
            box.setContainerHeight(height);
            box.setVideoWidth(width);
            box.setVideoHeight(height);
            card.initVideo(extra(INTENT_VIDEO_URL), box);
        } else {
            card.setResourceType(CustomPostcardVideoView.ResourceType.IMAGE);
            card.setImageView(extra(INTENT_PICTURE_URL));
        }
        CustomEnvelopeView envelope = findViewById(R.id.envelope);
        // The postmark URL extra goes to setStampUrl, while the stamp entity's picture goes to
        // setPostageStampUrl.
        envelope.setName(extra(INTENT_TO_NAME));
        envelope.setStampUrl(extra(INTENT_POSTMARK_URL));
        envelope.setPostageStampUrl(mStamp.getPictureUrl());
        ((TextView) findViewById(R.id.tv_content)).setText(extra(INTENT_CONTENT));
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    /**
     * Returns the string extra for the key, or "" when it is absent, so the views and the request
     * never get null.
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * Every extra is sent whatever the upload type, so the video id or picture URL that does not
     * apply goes as "". Ids become strings through String.valueOf, and the recipient id is read
     * under MakePostcardActivity's key.
     */
    private void send() {
        showLoadingDialog();
        new MakePostcardRemoteDataSource().createPresent(String.valueOf(mStamp.getStampId()), String.valueOf(mPostcard.getPostcardId()),
                extra(INTENT_UPLOAD_TYPE), extra(INTENT_VIDEO_ID), extra(INTENT_PICTURE_URL), extra(INTENT_TO_NAME),
                extra(INTENT_CONTENT), extra(MakePostcardActivity.INTENT_TO_USER_ID), mStamp.getSerialNumber(),
                mPostcard.getSerialNumber(), new MakePostcardDataSource.CreatePresentCallback() {
                    @Override
                    public void onComplete(CreatePresentEntity entity) {
                        // The loading dialog stays up here; showShare hides it once the present
                        // details arrive.
                        showShare(entity.getPresentId());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure the dialog is hidden and the server message shown, so the
                        // user can press send again.
                        hideLoadingDialog();
                        CustomToastUtil.showShort(message);
                    }
                });
    }

    /**
     * Fetches the newly created present by id, then reads the recipient saved under
     * SelectPostActivity's preference key. When nothing is stored, an empty UserBaseEntity is
     * passed instead, so the share screen never gets null.
     */
    private void showShare(int presentId) {
        new ReceivedPostcardRemoteDataSource().getPresentInfo(String.valueOf(presentId), new ReceivedPostcardDataSource.Callback<PostcardDetailsEntity>() {
            @Override
            public void onComplete(PostcardDetailsEntity entity) {
                hideLoadingDialog();
                UserBaseEntity recipient = SharePreferenceUtils.getInstance()
                        .getObject(SelectPostActivity.SHARE_PREFERENCE_TO_USER_ID, UserBaseEntity.class);
                SharePostcardActivity.startActivity(entity, recipient == null ? new UserBaseEntity() : recipient);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Reaching here means the present was already created; only the share screen is
                // skipped.
                hideLoadingDialog();
                CustomToastUtil.showShort(msg);
            }
        });
    }
}
