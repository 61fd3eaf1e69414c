/*
 * Shows one postcard in a dialog fragment. The cover is shown as an image in the postcard view
 * with a blurred copy behind it, next to its count, price and stock. onCreateView binds the views
 * with ButterKnife and fills them, and onDestroyView unbinds them. showButtons picks the buy or
 * use layout from isBuy and the show-only flag. buy() marks the card bought on success, reruns
 * showButtons and posts a list-refresh event with value 0.
 */
package com.evlenix.postal.send;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.request.RequestOptions;
import com.evlenix.postal.R;
import com.evlenix.postal.constants.EventBusConstants;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.select.SelectPostActivity;
import com.evlenix.postal.send.data.MakePostcardDataSource;
import com.evlenix.postal.send.data.MakePostcardRemoteDataSource;
import com.evlenix.postal.widget.CustomMainButton;
import com.evlenix.postal.widget.CustomPostcardVideoView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.BaseDialogFragment;
import com.solvolio.common.eventbus.Event;
import com.solvolio.common.eventbus.EventBusUtil;
import com.solvolio.tool.image.ImageLoadUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Shows one postcard. A card not bought yet offers "buy" (order/buy-postcard, paid in coins; too
 * few coins gives 999 "金币余额不足"); a bought card offers "user" (make a postcard with it).
 */
public class SelectPostcardDialog extends BaseDialogFragment {

    TextView mAuthor;
    TextView mTime;
    TextView mLimitedNumberText;
    CustomMainButton mUser;
    LinearLayout mUserLayout;
    TextView mCoinNumber;
    TextView mAllSurplus;
    CustomMainButton mBuy;
    LinearLayout mBuyLayout;
    TextView mTitle;
    ImageView mCloseImage;
    ImageView mImageGaussian;
    CustomPostcardVideoView mCustomPostcardVideoView;
    TextView mSaveStampBook;
    Space mSpaceUser;
    Space mSpaceBuy;

    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Set only by newInstance, not kept in fragment arguments, so it is null after system
     * recreation.
     */
    private PostCoverEntity mEntity;
    //只展示，不可购买或使用
    private boolean isOnlyShow;

    /**
     * Shows itself on the activity; show() commits later, so the views exist only after that.
     */
    public static SelectPostcardDialog newInstance(FragmentActivity activity, PostCoverEntity entity, boolean isOnlyShow) {
        SelectPostcardDialog dialog = new SelectPostcardDialog();
        dialog.mEntity = entity;
        dialog.isOnlyShow = isOnlyShow;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, SelectPostcardDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_postcard, container, false);
        // Binding happens before the null check, so unbinder is set even on the early-dismiss
        // path; onDestroyView calls unbind on it unconditionally.
        unbinder = ButterKnife.bind(this, view);
        if (mEntity == null) {
            // Recreated by the system without its card: nothing to show.
            dismissAllowingStateLoss();
            return view;
        }
        mTitle.setText(mEntity.getTitle());
        mAuthor.setText(mEntity.getAuthor());
        mTime.setText(mEntity.getCreateDatetime());
        mLimitedNumberText.setText("限量 " + mEntity.getPublishCount() + " 张");
        mCoinNumber.setText(mEntity.getCoin() + "");
        mAllSurplus.setText("剩余 " + mEntity.getStockCount() + " 张");
        mCustomPostcardVideoView.setResourceType(CustomPostcardVideoView.ResourceType.IMAGE);
        mCustomPostcardVideoView.setImageView(mEntity.getCoverUrl());
        // A blurred copy of the cover made with BlurTransformation, radius 25 and sampling 5.
        ImageLoadUtils.loadImageView(getContext(), mEntity.getCoverUrl(), mImageGaussian,
                RequestOptions.bitmapTransform(new BlurTransformation(25, 5)));
        mSaveStampBook.setVisibility(isOnlyShow ? View.VISIBLE : View.GONE);
        showButtons();
        return view;
    }

    private void showButtons() {
        // Only isBuy equal to 1 counts as bought. Show-only hides both layouts; otherwise bought
        // shows use and anything else shows buy.
        boolean bought = mEntity.getIsBuy() == 1;
        mBuyLayout.setVisibility(!isOnlyShow && !bought ? View.VISIBLE : View.GONE);
        mUserLayout.setVisibility(!isOnlyShow && bought ? View.VISIBLE : View.GONE);
    }

    /**
     * Routes clicks by view id; ids not listed are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user:
                // 使用: make a postcard with it (the recipient was kept by the opener)
                SelectPostActivity.startActivity(0, "");
                dismiss();
                break;
            case R.id.buy:
                // The dialog stays open, so after a purchase the buy layout swaps to use in place.
                buy();
                break;
            case R.id.close_image:
                dismiss();
                break;
        }
    }

    private void buy() {
        new MakePostcardRemoteDataSource().buyPostcard(mEntity.getPostcardId() + "", new MakePostcardDataSource.BuyPostcardCallback() {
            @Override
            public void onComplete(PostCoverEntity postCoverEntity) {
                CustomToastUtil.showToast("购买成功");
                // Marks the card bought locally instead of reading the response, then recomputes
                // the buttons only when the layout exists.
                mEntity.setIsBuy(1);
                if (mBuyLayout != null) {
                    showButtons();
                }
                // Payload 0, where the stamp dialog sends 1 with the same code.
                EventBusUtil.sendEvent(new Event<>(EventBusConstants.EVENT_BUS_REFRESH_POSTCARD_LIST_CODE, 0));
            }

            @Override
            public void onFailed(int code, String message) {
                CustomToastUtil.showToast(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinds before the superclass tears down the view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
