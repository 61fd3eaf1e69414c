/*
 * Shows one stamp card: a cover image loaded from the picture URL, title, description, issue
 * limit, a count line and a coin price. setData chooses between two fillings. The owned-stamp
 * filling shows the serial number and hides the price. The default filling uses the category name
 * and the isBuy flag to decide between serial number or remaining stock, and whether to show the
 * price.
 */
package com.evlenix.postal.stamp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlenix.postal.R;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.solvolio.tool.image.ImageLoadUtils;

public class StampView extends RelativeLayout {

    private ImageView imgCover;
    private TextView tvTitle;
    private TextView tvBalance;
    private TextView tvDesc;
    private TextView tvLimitNum;
    private TextView tvResidueNum;
    private Context mContext;

    /**
     * Mode value that selects the owned-stamp filling; any other non-empty value falls through to
     * the default filling.
     */
    public static final String FROM_MY_OWNER_LIST_STAMP = "my_owner_list_stamp";

    public StampView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public StampView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout's children to this view, so the findViewById
        // calls below search them.
        View view = inflate(getContext(), R.layout.view_post_cover, this);
        imgCover = view.findViewById(R.id.img_cover);
        tvTitle = view.findViewById(R.id.tv_title);
        tvBalance = view.findViewById(R.id.tv_balance);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvLimitNum = view.findViewById(R.id.tv_limit_num);
        tvResidueNum = view.findViewById(R.id.tv_residue_num);
    }

    public void setData(StampEntity entity) {
        setFromSelectorList(entity);
    }

    public void setData(StampEntity entity, String from) {
        // This check also keeps a null from reaching the string switch, which would throw a
        // NullPointerException.
        if (TextUtils.isEmpty(from)) {
            setFromSelectorList(entity);
            return;
        }
        switch (from) {
            case FROM_MY_OWNER_LIST_STAMP:
                setFromMyOwnerList(entity);
                break;
            default:
                setFromSelectorList(entity);
        }
    }

    private void setFromMyOwnerList(StampEntity entity) {
        ImageLoadUtils.loadImageView(mContext, entity.getPictureUrl(), imgCover);
        tvTitle.setText(entity.getTitle());
        tvDesc.setText(entity.getDescribe());
        // With a publish count of 500 this reads "限量 500 张 · ".
        tvLimitNum.setText("限量 " + entity.getPublishCount() + " 张 · ");
        tvResidueNum.setText("No." + entity.getSerialNumber());
        tvResidueNum.setTextColor(getResources().getColor(R.color.describe_color_9));
        tvBalance.setVisibility(GONE);
    }

    private void setFromSelectorList(StampEntity entity) {
        tvTitle.setText(entity.getTitle());
        tvDesc.setText(entity.getDescribe());
        ImageLoadUtils.loadImageView(mContext, entity.getPictureUrl(), imgCover);
        tvResidueNum.setVisibility(VISIBLE);
        tvLimitNum.setText("限量 " + entity.getPublishCount() + " 张 · ");
        String categoryName = entity.getCategoryName();
        // A category named exactly "已拥有" is shown like an owned stamp: serial number in
        // describe_color_9 and no price.
        if (!TextUtils.isEmpty(categoryName) && categoryName.equals("已拥有")) {
            tvBalance.setVisibility(GONE);
            tvResidueNum.setText("No." + entity.getSerialNumber());
            tvResidueNum.setTextColor(getResources().getColor(R.color.describe_color_9));
        } else {
            // With a stock count of 12 the count line reads "剩余 12 张 ".
            tvResidueNum.setText("剩余 " + entity.getStockCount() + " 张 ");
            // Only 0 and 1 are handled; any other value leaves price visibility and count color as
            // an earlier bind of this view set them.
            switch (entity.getIsBuy()) {
                case 0:  //可以购买
                    tvBalance.setVisibility(VISIBLE);
                    // Appending "" turns the int into a String; passing the int itself would make
                    // setText treat it as a resource id.
                    tvBalance.setText(entity.getCoin() + "");
                    tvResidueNum.setTextColor(getResources().getColor(R.color.post_cover_residue_num));

                    break;
                case 1: //不可以购买
                    tvBalance.setVisibility(GONE);
                    tvResidueNum.setTextColor(getResources().getColor(R.color.describe_color_9));
                    break;
            }
        }
    }

}
