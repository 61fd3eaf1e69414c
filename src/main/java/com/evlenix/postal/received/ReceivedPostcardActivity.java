/*
 * Shows one present. It loads the present's details by id, fills the envelope with the sender's
 * name, postmark and stamp, and builds two pages in a pager behind it: the card and its comments.
 * Tapping the envelope hides it and asks each created page to set itself up and appear. Once the
 * details arrive, an unread present is marked read and the server is asked whether to pop up its
 * stamp. mEntity stays null until loading succeeds, and until then the share, save and envelope
 * taps do nothing.
 */
package com.evlenix.postal.received;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.base.BaseFragmentAdapter;
import com.evlenix.postal.commnet.PostcardCommentFragment;
import com.evlenix.postal.received.data.ReceivedPostcardDataSource;
import com.evlenix.postal.received.data.ReceivedPostcardRemoteDataSource;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.received.data.entity.StampAlertEntity;
import com.evlenix.postal.share.SharePostcardActivity;
import com.evlenix.postal.widget.CustomEnvelopeView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.ApplicationUtil;
import com.solvolio.tool.image.ImageLoadUtils;

import java.util.ArrayList;

/**
 * A received (or sent) postcard: it arrives in its envelope; opening the envelope shows the card
 * page and the comments page. An unread one is marked read, and its stamp may pop up.
 */
public class ReceivedPostcardActivity extends AppBaseActivity {
    private static final String INTENT_PRESENT_ID = "intent_present_id";
    private static final String INTENT_IS_READ = "intent_is_read";

    private final ReceivedPostcardDataSource mDataSource = new ReceivedPostcardRemoteDataSource();
    private final ArrayList<Fragment> mPages = new ArrayList<>();
    private PostcardDetailsEntity mEntity;
    private String mPresentId;
    private boolean mIsRead;
    private CustomEnvelopeView mEnvelope;
    private ViewPager mViewPager;

    public static void startActivity(String presentId, boolean isRead) {
        Context context = ApplicationUtil.getContext();
        Intent intent = new Intent(context, ReceivedPostcardActivity.class);
        intent.putExtra(INTENT_PRESENT_ID, presentId);
        intent.putExtra(INTENT_IS_READ, isRead);
        // The start comes from the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_postcard);
        mPresentId = getIntent().getStringExtra(INTENT_PRESENT_ID);
        // A missing extra counts as unread, which makes showDetails call readPresent.
        mIsRead = getIntent().getBooleanExtra(INTENT_IS_READ, false);
        mEnvelope = findViewById(R.id.envelope);
        mViewPager = findViewById(R.id.view_pager);
        mEnvelope.setOnClickListener(v -> openEnvelope());
        findViewById(R.id.iv_share).setOnClickListener(v -> {
            if (mEntity != null) {
                SharePostcardActivity.startActivity(mEntity);
            }
        });
        findViewById(R.id.iv_save).setOnClickListener(v -> {
            if (mEntity != null) {
                // Opens the share-image screen by ARouter path, passing the details under the same
                // key that PostcardContentFragment uses.
                ARouter.getInstance().build("/logos/CreateShareImageActivity")
                        .withSerializable("intent_postcard_details_entity", mEntity)
                        .navigation();
            }
        });
        loadDetails();
    }

    private void loadDetails() {
        // The loading dialog stays until the details request answers either way. On failure only
        // the message is shown, and the envelope stays empty and ignores taps.
        showLoadingDialog();
        mDataSource.getPresentInfo(mPresentId, new ReceivedPostcardDataSource.Callback<PostcardDetailsEntity>() {
            @Override
            public void onComplete(PostcardDetailsEntity entity) {
                hideLoadingDialog();
                showDetails(entity);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideLoadingDialog();
                CustomToastUtil.showShort(msg);
            }
        });
    }

    private void showDetails(PostcardDetailsEntity entity) {
        mEntity = entity;
        mEnvelope.setName(entity.getUserNickname());
        mEnvelope.setStampUrl(entity.getPostmarkUrl());
        mEnvelope.setPostageStampUrl(entity.getStampPictureUrl());
        // Clears earlier pages so a second load does not add a third and fourth page. A new
        // adapter is then set over the same list.
        mPages.clear();
        mPages.add(PostcardContentFragment.createFragment(entity));
        mPages.add(PostcardCommentFragment.createFragment(entity));
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mPages));
        // Only an unread present is marked read. mIsRead turns true only when the server confirms,
        // and a failure just shows its message.
        if (!mIsRead) {
            mDataSource.readPresent(mPresentId, new ReceivedPostcardDataSource.Callback<Object>() {
                @Override
                public void onComplete(Object entity) {
                    mIsRead = true;
                }

                @Override
                public void onFailed(int code, String msg) {
                    CustomToastUtil.showShort(msg);
                }
            });
        }
        // Asked on every successful load, whether the present was read or not.
        mDataSource.getStampAlert(mPresentId, new ReceivedPostcardDataSource.Callback<StampAlertEntity>() {
            @Override
            public void onComplete(StampAlertEntity alert) {
                // An is_alert of 1 pops up the stamp, but not once the activity is finishing,
                // since the answer can arrive after the user has left.
                if (alert.getIsAlert() == 1 && !isFinishing()) {
                    showStampDialog(alert);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                CustomToastUtil.showShort(msg);
            }
        });
    }

    private void showStampDialog(StampAlertEntity alert) {
        ImageView stamp = new ImageView(this);
        // A 160 dp minimum height gives the dialog room for the stamp before its picture has
        // loaded.
        stamp.setMinimumHeight(DisplayHelper.dp2px(this, 160));
        ImageLoadUtils.loadImageView(this, alert.getStampPictureUrl(), stamp);
        new AlertDialog.Builder(this)
                .setTitle(alert.getTitle())
                .setView(stamp)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The card leaves the envelope: each page loads its data, then shows. */
    private void openEnvelope() {
        // Before the details arrive there are no pages, so the tap is ignored and the envelope
        // stays.
        if (mEntity == null) {
            return;
        }
        mEnvelope.setVisibility(View.GONE);
        for (Fragment page : mPages) {
            BasePostcardFragment postcardPage = (BasePostcardFragment) page;
            // A page whose view has not been created yet is skipped, because the calls below work
            // on its views.
            if (postcardPage.getRootView() != null) {
                // Order matters: the data goes in first, then outEnvelope, then startOutEnvelope,
                // which for the card page makes it opaque and starts the video.
                postcardPage.initViewByData();
                postcardPage.outEnvelope();
                postcardPage.startOutEnvelope();
            }
        }
    }
}
