/*
 * Screen shown after a postcard is made or sent, offering ways to pass it on. onCreate reads the
 * postcard and optional recipient from the intent and fills two copies of the card: the visible
 * one and a hidden "save" layout used only for the saved picture. It registers with EventBus so a
 * friend-send event can hide the in-app friend option, and it closes earlier screens of the making
 * flow. A tap either opens friend selection, asks the server for share content and hands it to
 * ShareUtils, or fetches a QR code and saves a snapshot of the save layout. Every server call
 * shows the loading dialog and hides it in both callbacks.
 */
package com.evlenix.postal.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlenix.postal.R;
import com.evlenix.postal.constants.EventBusConstants;
import com.evlenix.postal.notes.SelectNoteFriendActivity;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.select.SelectPostActivity;
import com.evlenix.postal.send.MakePostcardActivity;
import com.evlenix.postal.send.PreviewPostcardActivity;
import com.evlenix.postal.share.data.ShareDataSource;
import com.evlenix.postal.share.data.ShareQrCodeDataSource;
import com.evlenix.postal.share.data.ShareQrCodeRemoteDataSource;
import com.evlenix.postal.share.data.ShareRemoteDataSource;
import com.evlenix.postal.share.data.entity.ShareEntity;
import com.evlenix.postal.share.data.entity.ShareQrCodeEntity;
import com.evlenix.postal.widget.CustomEnvelopeView;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.ShareBean;
import com.evlenix.postal.widget.ShareUtils;
import com.solvolio.common.eventbus.Event;
import com.solvolio.common.eventbus.EventBusUtil;
import com.solvolio.tool.ActivityManagerUtils;
import com.solvolio.tool.SavePhoto;
import com.solvolio.tool.glide.OnLoadImageBitmapListener;
import com.solvolio.tool.image.ImageLoadUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享明信片
 */
@Route(path = "/logos/SharePostcardActivity")
public class SharePostcardActivity extends BaseShareActivity {

    @BindView(R.id.title)
    CustomTitleView mTitle;

    @BindView(R.id.envelope_top)
    ImageView mEnvelopeTop;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.image_view_layout)
    FrameLayout mImageViewLayout;

    @BindView(R.id.envelope)
    CustomEnvelopeView mEnvelope;

    @BindView(R.id.inside_friend_layout)
    LinearLayout mInsideFriendLayout;

    @BindView(R.id.wx_friend)
    LinearLayout mWxFriend;

    @BindView(R.id.friend_moment)
    LinearLayout mFriendMoment;

    @BindView(R.id.save_image_layout)
    LinearLayout mSaveImageLayout;

    @BindView(R.id.tool_layout)
    LinearLayout mToolLayout;

    /**
     * Postcard passed under "intent_postcard_details_entity"; its present id keys every request
     * and the friend picker.
     */
    private PostcardDetailsEntity mData;

    /**
     * Recipient passed under "intent_send_user_id"; null when opened through the one-argument
     * startActivity.
     */
    private UserBaseEntity mUserBaseEntity;

    /**
     * Last share content received from getShareInfo; it is overwritten on each share request.
     */
    private ShareEntity mShareEntity;

    @BindView(R.id.layout)
    ConstraintLayout mLayout;
    @BindView(R.id.envelope_top_save)
    ImageView mEnvelopeTopSave;
    @BindView(R.id.envelope_bottom_space_save)
    Space mEnvelopeBottomSpaceSave;
    @BindView(R.id.image_top_space_save)
    Space mImageTopSpaceSave;
    /**
     * The "_save" views are a second copy of the card inside mLayoutSave, and initSaveData draws
     * that copy into the saved picture.
     */
    @BindView(R.id.image_view_save)
    ImageView mImageViewSave;
    @BindView(R.id.image_view_layout_save)
    FrameLayout mImageViewLayoutSave;

    @BindView(R.id.envelope_save)
    CustomEnvelopeView mEnvelopeSave;

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.qr_code)
    ImageView mQrCode;
    @BindView(R.id.layout_save)
    ConstraintLayout mLayoutSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_image);

        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so onMessageEventPost gets events only
        // while the screen exists.
        EventBusUtil.register(this);

        Intent intent = getIntent();
        if (intent != null) {
            mData = (PostcardDetailsEntity) intent.getSerializableExtra("intent_postcard_details_entity");
            // The recipient is optional; its absence decides whether the in-app friend option
            // stays visible below.
            mUserBaseEntity = (UserBaseEntity) intent.getSerializableExtra("intent_send_user_id");
        }

        // The same details fill both the shown card and the save copy, so the saved picture
        // matches what the user sees.
        initView(mData, mImageView, mEnvelope);
        initView(mData, mImageViewSave, mEnvelopeSave);

        // With no recipient the friend option is hidden. With a non-default recipient it is hidden
        // and a toast names that recipient as the one the mail went to. Only a default recipient
        // leaves the option visible.
        if (mUserBaseEntity != null) {
            if (!mUserBaseEntity.isDefault()) {
                mInsideFriendLayout.setVisibility(View.GONE);
                CustomToastUtil.showToast("邮件已成功寄送给" + mUserBaseEntity.getUserNickname());
            }
        } else {
            mInsideFriendLayout.setVisibility(View.GONE);
        }

        // The right tool of the title bar closes this screen.
        mTitle.setOnClickRightToolListener(view -> {
            finish();
        });

        // 操作完成，销毁相关界面
        ActivityManagerUtils.getInstance().finishActivity(SelectPostActivity.class);
        ActivityManagerUtils.getInstance().finishActivity(MakePostcardActivity.class);
        ActivityManagerUtils.getInstance().finishActivity(PreviewPostcardActivity.class);
    }

    /**
     * One handler for all bound clicks, with the view id choosing the action.
     */
    @OnClick({R.id.inside_friend_layout, R.id.wx_friend, R.id.friend_moment, R.id.save_image_layout , R.id.tool_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Logs an analytics event, then opens the friend picker with the present id as a
            // string; the picker reports back through EventBus.
            case R.id.inside_friend_layout: {
                MobclickAgent.onEvent(getContext(), "v2_makeOver_siteFriends");
                SelectNoteFriendActivity.startActivity(String.valueOf(mData.getPresentId()));
                break;
            }
            case R.id.wx_friend: {
                // Type "2" makes initData share through shareAppProcedure to SHARE_MEDIA.WEIXIN.
                initData("2");
                break;
            }
            case R.id.friend_moment: {
                MobclickAgent.onEvent(getContext(), "v2_makeOver_friendsCircle");
                // Type "1" makes initData share through ShareUtils.share to
                // SHARE_MEDIA.WEIXIN_CIRCLE.
                initData("1");
                break;
            }
            case R.id.save_image_layout: {
                MobclickAgent.onEvent(getContext(), "v2_makeOver_saveImage");

                // Saving needs the QR code first, so initSaveData fetches it before capturing the
                // save layout.
                initSaveData();

                break;
            }
        }
    }

    /**
     * Fetches share content for the present; type "1" shares to WEIXIN_CIRCLE with
     * ShareUtils.share, "2" to WEIXIN with shareAppProcedure, anything else fetches only.
     */
    private void initData(final String type) {
        showLoadingDialog();
        ShareRemoteDataSource shareRemoteDataSource = new ShareRemoteDataSource();
        shareRemoteDataSource.getShareInfo(String.valueOf(mData.getPresentId()),
                type, new ShareDataSource.ShareCallback() {
                    @Override
                    public void onComplete(ShareEntity data) {
                        // Every ShareEntity field is copied into a ShareBean, the form ShareUtils
                        // takes; an example trace: friend_moment sends "1", so WEIXIN_CIRCLE is
                        // chosen.
                        mShareEntity = data;
                        ShareBean shareBean = new ShareBean();
                        shareBean.setTitle(mShareEntity.getTitle());
                        shareBean.setDesc(mShareEntity.getDescribe());
                        shareBean.setImgUrl(mShareEntity.getPicture());
                        shareBean.setShareUrl(mShareEntity.getUrl());
                        shareBean.setIcon(mShareEntity.getIcon());
                        shareBean.setPath(mShareEntity.getPath());
                        shareBean.setUserName(mShareEntity.getUserName());
                        SnsPlatform platform = new SnsPlatform();
                        if (type.equals("1")) {
                            platform.mPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
                            ShareUtils.share(getContext(), shareBean, platform);
                        } else if (type.equals("2")) {
                            platform.mPlatform = SHARE_MEDIA.WEIXIN;
                            ShareUtils.shareAppProcedure(getContext(), shareBean, platform);
                        }
                        // The dialog closes right after the share call returns, whichever branch
                        // ran.
                        hideLoadingDialog();

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // On failure, the server message is shown and no share starts.
                        CustomToastUtil.showShort(errorMsg);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Runs on the main thread because it changes view visibility; priority 2 sets its order among
     * subscribers of the same event.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Event<Integer> event) {
        switch (event.getEventType()) {
            // Once a send to a chosen friend succeeds, the friend option is hidden; other event
            // types are ignored.
            case EventBusConstants.EVENT_BUS_SELECTED_FRIEND_CODE: { // 选择好友 发件成功
                mInsideFriendLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate, so a destroyed screen receives no
        // further events.
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Opens the screen without a recipient, so onCreate hides the in-app friend option.
     */
    public static void startActivity(PostcardDetailsEntity data) {
        ARouter.getInstance().build("/logos/SharePostcardActivity")
                .withSerializable("intent_postcard_details_entity", data)
                .navigation();
    }


    /**
     * Also passes the recipient, whose isDefault flag decides whether the friend option stays and
     * whether the sent toast appears.
     */
    public static void startActivity(PostcardDetailsEntity data, UserBaseEntity userBaseEntity) {
        ARouter.getInstance().build("/logos/SharePostcardActivity")
                .withSerializable("intent_postcard_details_entity", data)
                .withSerializable("intent_send_user_id", userBaseEntity)
                .navigation();
    }


    /**
     * Same flow as CreateShareImageActivity.initData, but it captures mLayoutSave instead of the
     * visible layout.
     */
    private void initSaveData() {
        showLoadingDialog();

        ShareQrCodeRemoteDataSource shareQrCodeRemoteDataSource = new ShareQrCodeRemoteDataSource();
        shareQrCodeRemoteDataSource.getShareQrCodeInfo(mData.getPresentId() + "",
                new ShareQrCodeDataSource.ShareQrCodeCallback() {
                    @Override
                    public void onComplete(ShareQrCodeEntity data) {

                        // The dialog closes once the server answers, before the QR image is
                        // downloaded.
                        hideLoadingDialog();

                        ImageLoadUtils.loadImageView(SharePostcardActivity.this, data.getUrl(), new OnLoadImageBitmapListener() {
                            @Override
                            public void onLoadStarted() {

                            }

                            @Override
                            public void onLoadSuccess(Bitmap bitmap) {
                                // The QR bitmap goes into the save copy's view before the capture,
                                // so the saved picture contains it.
                                mQrCode.setImageBitmap(bitmap);

                                try {
                                    SavePhoto savePhoto = new SavePhoto(SharePostcardActivity.this);
                                    // The hidden save layout holding card, envelope, name and QR
                                    // code is drawn and stored, and a success toast follows.
                                    savePhoto.SaveBitmapFromView(mLayoutSave);
                                    CustomToastUtil.showShort("图片保存成功");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // On server failure, its message is shown and nothing is captured.
                        CustomToastUtil.showShort(errorMsg);
                        hideLoadingDialog();
                    }
                });
    }
}
