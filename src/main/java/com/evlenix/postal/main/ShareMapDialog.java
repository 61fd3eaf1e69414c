/*
 * Shows a dialog that previews a map bitmap with the user's nickname, text from the server and a
 * QR code image, and lets the user save or share that content. createDialog stores the bitmap in a
 * static field and shows the dialog. onCreateView binds the views and sizes both map images, then
 * each onStart requests share info, and its reply fills the text and QR views. The layout has a
 * second set of map, name and description views that get the same content, and saving and both
 * share actions render mSaveLayout to a bitmap. Views bound here are released in onDestroyView.
 */
package com.evlenix.postal.main;

import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlenix.postal.R;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.main.data.MainDataSource;
import com.evlenix.postal.main.data.MainRemoteDataSource;
import com.evlenix.postal.main.data.entity.ShareInfoEntity;
import com.evlenix.postal.share.data.entity.ShareEntity;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.ShareUtils;
import com.evlenix.postal.widget.dialog.BaseDialogFragment;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.SavePhoto;
import com.solvolio.tool.image.ImageLoadUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public class ShareMapDialog extends BaseDialogFragment {

    private static final String TAG = ShareMapDialog.class.getSimpleName();

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.close_image)
    ImageView mCloseImage;
    @BindView(R.id.map_image)
    ImageView mMapImage;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.description)
    TextView mDescription;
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
    @BindView(R.id.save_layout)
    LinearLayout mSaveLayout;
    @BindView(R.id.img_qrcode_share)
    ImageView mImgQrcodeShare;
    @BindView(R.id.map_image_save)
    ImageView mMapImageSave;
    @BindView(R.id.user_name_save)
    TextView mUserNameSave;
    @BindView(R.id.description_save)
    TextView mDescriptionSave;

    private Unbinder unbinder;
    private View mRootView;
    /**
     * Static, so every instance shares it: each createDialog call replaces it, and the initView of
     * any instance created after that shows the latest bitmap.
     */
    private static Bitmap mBitmap;
    private ShareEntity mShareEntity;
    /**
     * Latest share info reply; read only by initDataView, which runs after this is set.
     */
    private ShareInfoEntity mEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which reads the bound image views; it also
        // wires the click handler below.
        mRootView = inflater.inflate(R.layout.layout_map_share_dialog, container);
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    /**
     * Called from every onStart, so content is fetched again each time the dialog becomes visible.
     * On failure, or when the dialog was closed before the reply, the text and QR image stay unset.
     */
    private void initData() {
        MainRemoteDataSource dataSource = new MainRemoteDataSource();
        dataSource.getShareInfo(new MainDataSource.ShareInfoCallback() {
            @Override
            public void onComplete(ShareInfoEntity entity) {
                mEntity = entity;
                if (getView() != null) {
                    initDataView();
                }
            }

            @Override
            public void onFailed(int code, String fail) {

            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    /**
     * The bitmap is stored before show because the dialog's onCreateView reads it through
     * initView; show adds the dialog under the tag "tag" and commits the transaction, so the view
     * is created later, not during this call.
     */
    public static ShareMapDialog createDialog(FragmentActivity activity, Bitmap bitmap) {
        mBitmap = bitmap;
        ShareMapDialog dialog = new ShareMapDialog();
        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "tag");
        return dialog;
    }

    private void initView() {
        // Keeps the width from the layout and replaces only the height, so the map image gets a
        // fixed height chosen by screen size; the save copy below reuses that same width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mMapImage.getLayoutParams().width, measureMapImageHeight());
        mMapImage.setLayoutParams(params);
        mMapImage.setImageBitmap(mBitmap);

        LinearLayout.LayoutParams paramsSave = new LinearLayout.LayoutParams(mMapImage.getLayoutParams().width, measureMapImageHeight());
        mMapImageSave.setLayoutParams(paramsSave);
        mMapImageSave.setImageBitmap(mBitmap);
    }

    private void initDataView() {
        // Expects UserInfoManager to hold a user; the nickname gets a colon appended, so "abc"
        // shows as "abc:".
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        // Content is parsed as HTML, so markup such as bold tags shows as styling rather than as
        // literal text.
        mDescription.setText(Html.fromHtml(mEntity.getContent()));
        mUserName.setText(userInfoEntity.getNickname() + ":");
        ImageLoadUtils.loadImageView(getContext(), mEntity.getQrCodeUrl(), mImgQrcodeShare);

        // The save set gets the same text so that the rendered save image matches the visible
        // card.
        mDescriptionSave.setText(Html.fromHtml(mEntity.getContent()));
        mUserNameSave.setText(userInfoEntity.getNickname() + ":");
        ImageLoadUtils.loadImageView(getContext(), mEntity.getQrCodeUrl(), mImgQrcodeShare);
    }

    private int measureMapImageHeight() {
        // Screen height is compared with dpToPx(800): if the screen is taller, the image is
        // dpToPx(370) tall, and if it is equal or shorter, dpToPx(330). For example, if
        // dpToPx(800) gives 1600 and the screen is 1920 tall, the 370 height is used.
        int height = DisplayHelper.getScreenHeight(getContext());

        if (DisplayHelper.dpToPx(800) < height) {
            return DisplayHelper.dpToPx(370);
        } else {
            return DisplayHelper.dpToPx(330);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears every bound field and detaches the click listeners; a
        // second unbind would throw.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.close_image, R.id.wx_friend, R.id.friend_moment, R.id.save_image_layout})
    public void onViewClicked(View view) {
        // The ids here are exactly those the binding class wires to this method; wx_friend passes
        // "2" and friend_moment passes "1" to share.
        switch (view.getId()) {
            case R.id.close_image:
                dismiss();
                break;
            case R.id.wx_friend:
                share("2");
                break;
            case R.id.friend_moment:
                share("1");
                break;
            case R.id.save_image_layout:
                SavePhoto save = new SavePhoto(getContext());
                try {
                    // The toast appears only when SaveBitmapFromView returns normally; on a
                    // ParseException the stack trace is printed and the user sees nothing.
                    save.SaveBitmapFromView(mSaveLayout);
                    CustomToastUtil.showToast("保存成功");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private void share(String type) {
        SnsPlatform snsPlatform = new SnsPlatform();
        // Only "1" and "2" are handled, and any other value shares nothing. Both branches render
        // mSaveLayout at click time, so the shared image includes whatever text and QR image have
        // loaded by then.
        if(type.equals("1")){
            snsPlatform.mPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
            ShareUtils.shareImage(getContext(), SavePhoto.createBitmapFromView(mSaveLayout), snsPlatform);
        }else if(type.equals("2")){
            snsPlatform.mPlatform = SHARE_MEDIA.WEIXIN;
            ShareUtils.shareImage(getContext(), SavePhoto.createBitmapFromView(mSaveLayout), snsPlatform);
        }
    }
}
