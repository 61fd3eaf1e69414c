/*
 * Binds a PostCoverEntity into an inflated postcard-cover card: cover image, title, description, a
 * limited-count line, and either a coin price, a remaining-stock count or a serial number. Callers
 * pick one of two bindings through setData, where the from tag decides and any empty or unknown
 * tag falls back to the selector-list binding. Both bindings rewrite the same child views. A
 * reused card therefore keeps whatever an earlier call set on any view the current binding leaves
 * untouched.
 */
package com.evlenix.postal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.solvolio.tool.glide.OnLoadImageBitmapListener;
import com.solvolio.tool.image.ImageLoadUtils;

public class CustomPostCoverView extends RelativeLayout {

    private Context mContext;
    private ImageView imgCover;
    private TextView tvTitle;
    private TextView tvBalance;
    private TextView tvDesc;
    private TextView tvLimitNum;
    private TextView tvResidueNum;
    /**
     * Only this exact, case-sensitive value switches setData to the owner-list binding.
     */
    public static final String FROM_MY_OWNER_LIST = "my_owner_list";

    public CustomPostCoverView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CustomPostCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this card as root attaches the layout directly, so view is this card and
        // each lookup below searches its new children.
        View view = inflate(getContext(), R.layout.view_post_cover, this);
        imgCover = view.findViewById(R.id.img_cover);
        tvTitle = view.findViewById(R.id.tv_title);
        tvBalance = view.findViewById(R.id.tv_balance);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvLimitNum = view.findViewById(R.id.tv_limit_num);
        tvResidueNum = view.findViewById(R.id.tv_residue_num);
    }

    public void setData(PostCoverEntity entity) {
        setFromSelectorList(entity);
    }

    /**
     * For example, a from of "my_owner_list" shows the serial number, while null, "" or any other
     * text gives the same result as setData(entity).
     */
    public void setData(PostCoverEntity entity, String from) {
        if (TextUtils.isEmpty(from)) {
            setFromSelectorList(entity);
            return;
        }

        switch (from) {
            case FROM_MY_OWNER_LIST:
                setFromMyOwnerList(entity);
                break;
            default:
                setFromSelectorList(entity);
                break;
        }
    }

    /**
     * 选择列表使用的数据
     *
     * @param postCoverEntity
     */
    private void setFromSelectorList(PostCoverEntity postCoverEntity) {
        tvTitle.setText(postCoverEntity.getTitle());
        tvDesc.setText(postCoverEntity.getDescribe());

        // The URL is stored on the image before loading so the async callback can check it still
        // belongs to the current binding. If the card is rebound before the bitmap arrives, the
        // tag has changed and the old bitmap is not shown.
        imgCover.setTag(postCoverEntity.getCoverUrl());
        ImageLoadUtils.loadImageView(mContext, postCoverEntity.getCoverUrl(), new OnLoadImageBitmapListener() {
            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                if (imgCover.getTag().equals(postCoverEntity.getCoverUrl())) {
                    imgCover.setImageBitmap(bitmap);
                }
            }
        });
        // 自定义
        if (postCoverEntity.getIsCustom() == 1) {
            // 自定义明信片列表 - 不展示余额与剩余张数
            tvResidueNum.setVisibility(GONE);
            tvBalance.setVisibility(GONE);
            tvLimitNum.setText("");
        } else {
            // Non-custom covers show the limited count, e.g. a publishCount of 500 gives "限量 500 张
            // · ".
            tvResidueNum.setVisibility(VISIBLE);
            tvLimitNum.setText("限量 " + postCoverEntity.getPublishCount() + " 张 " + "·" + " ");
            // 已拥有
            String categoryName = postCoverEntity.getCategoryName();
            // Covers in the 已拥有 category show "No." plus the serial number in the muted color
            // instead of stock, and never a price, whatever isBuy holds.
            if (!TextUtils.isEmpty(categoryName) && categoryName.equals("已拥有")) {
                tvBalance.setVisibility(GONE);
                tvResidueNum.setText("No." + postCoverEntity.getSerialNumber());
                tvResidueNum.setTextColor(getResources().getColor(R.color.describe_color_9));
            } else {
                tvResidueNum.setText("剩余 " + postCoverEntity.getStockCount() + " 张 ");
                // An isBuy of 0 shows the coin price and the highlighted stock color, while 1
                // hides the price and mutes the stock color. Any other value leaves price
                // visibility and stock color as an earlier binding set them.
                switch (postCoverEntity.getIsBuy()) {
                    case 0: //未购买
                        tvBalance.setVisibility(VISIBLE);
                        tvBalance.setText(postCoverEntity.getCoin() + "");
                        tvResidueNum.setTextColor(getResources().getColor(R.color.post_cover_residue_num));
                        break;

                    case 1: //已购买
                        tvBalance.setVisibility(GONE);
                        tvResidueNum.setTextColor(getResources().getColor(R.color.describe_color_9));
                        break;
                }
            }
        }
    }

    /**
     * 明信片夹，我拥有的明信片列表，使用的自定义数据
     *
     * @param entity
     */
    private void setFromMyOwnerList(PostCoverEntity entity) {

        // This binding loads the cover straight into the view without the tag check, and builds
        // the limit and serial text the same way the owned branch above does.
        ImageLoadUtils.loadImageView(mContext, entity.getCoverUrl(), imgCover);

        tvTitle.setText(entity.getTitle());
        tvDesc.setText(entity.getDescribe());
        tvLimitNum.setText("限量 " + entity.getPublishCount() + " 张 " + "·" + " ");
        tvResidueNum.setText("No." + entity.getSerialNumber());
        tvResidueNum.setTextColor(getResources().getColor(R.color.describe_color_9));
        tvBalance.setVisibility(GONE);
    }
}
