/*
 * Shows one stamp in a dialog fragment. newInstance stores the stamp and the show-only flag
 * straight on the instance and commits it with a fade transition. onCreateView fills the picture
 * and numbers from the stamp and decides whether the buy layout is visible. Buying calls buyStamp.
 * On success it copies the server's isBuy onto the held stamp, updates the buy layout, and posts a
 * list-refresh event with value 1.
 */
package com.evlenix.postal.send;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evlenix.postal.R;
import com.evlenix.postal.constants.EventBusConstants;
import com.evlenix.postal.send.data.MakePostcardDataSource;
import com.evlenix.postal.send.data.MakePostcardRemoteDataSource;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.BaseDialogFragment;
import com.solvolio.common.eventbus.Event;
import com.solvolio.common.eventbus.EventBusUtil;
import com.solvolio.tool.image.ImageLoadUtils;

/**
 * Shows one stamp. One that can be bought offers "buy" (order/buy-stamp, paid in coins; too few
 * coins gives 999 "金币余额不足"); an owned one only shows that it is in the stamp album.
 */
public class SelectPostageStampDialog extends BaseDialogFragment {

    /**
     * Set only by newInstance and not kept in fragment arguments, so a dialog the system recreates
     * has null here and dismisses itself in onCreateView.
     */
    private StampEntity mEntity;
    //只展示(已拥有)，不可购买
    private boolean isOnlyShow;
    private View mBuyLayout;

    public static SelectPostageStampDialog newInstance(FragmentActivity activity, StampEntity entity, boolean isOnlyShow) {
        SelectPostageStampDialog dialog = new SelectPostageStampDialog();
        dialog.mEntity = entity;
        dialog.isOnlyShow = isOnlyShow;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, SelectPostageStampDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_stamp, container, false);
        if (mEntity == null) {
            dismissAllowingStateLoss();
            return view;
        }
        ImageLoadUtils.loadImageView(getContext(), mEntity.getPictureUrl(), (ImageView) view.findViewById(R.id.image_view));
        ((TextView) view.findViewById(R.id.title)).setText(mEntity.getTitle());
        ((TextView) view.findViewById(R.id.author)).setText(mEntity.getAuthor());
        ((TextView) view.findViewById(R.id.time)).setText(mEntity.getCreateDatetime());
        ((TextView) view.findViewById(R.id.limited_number_text)).setText("限量 " + mEntity.getPublishCount() + " 张");
        ((TextView) view.findViewById(R.id.coin_number)).setText(mEntity.getCoin() + "");
        ((TextView) view.findViewById(R.id.all_surplus)).setText("剩余 " + mEntity.getStockCount() + " 张");
        // The "in stamp album" label appears only in show-only mode.
        view.findViewById(R.id.save_stamp_book).setVisibility(isOnlyShow ? View.VISIBLE : View.GONE);
        mBuyLayout = view.findViewById(R.id.buy_layout);
        // is_buy 0: 可以购买 1: 不可以购买
        mBuyLayout.setVisibility(!isOnlyShow && mEntity.getIsBuy() == 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.buy).setOnClickListener(v -> buy());
        view.findViewById(R.id.close_image).setOnClickListener(v -> dismiss());
        return view;
    }

    private void buy() {
        new MakePostcardRemoteDataSource().buyStamp(mEntity.getStampId() + "", new MakePostcardDataSource.BuyStampCallback() {
            @Override
            public void onComplete(StampEntity stampEntity) {
                CustomToastUtil.showToast("购买成功");
                // Keeps the held stamp in step with the server's answer. The layout then follows
                // that value: 0 keeps buy visible, and anything else hides it.
                mEntity.setIsBuy(stampEntity.getIsBuy());
                if (mBuyLayout != null) {
                    mBuyLayout.setVisibility(stampEntity.getIsBuy() == 0 ? View.VISIBLE : View.GONE);
                }
                // Same event code as the postcard dialog, but with payload 1 where that dialog
                // sends 0.
                EventBusUtil.sendEvent(new Event<>(EventBusConstants.EVENT_BUS_REFRESH_POSTCARD_LIST_CODE, 1));
            }

            @Override
            public void onFailed(int code, String message) {
                // A failed purchase leaves the stamp and the layout unchanged and only shows the
                // server message.
                CustomToastUtil.showToast(message);
            }
        });
    }
}
