/*
 * Renders avatar entries into grid cells, each with one image and a selection overlay. It builds
 * on BaseRecyclerAdapter and uses that class's mInflater and mContext.
 */
package com.evlenix.postal.mine.avatar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.mine.avatar.entity.UserAvatarEntity;
import com.solvolio.tool.image.ImageLoadUtils;

public class UserAvatarAdapter extends BaseRecyclerAdapter<UserAvatarEntity.DataBean> {

    public UserAvatarAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_user_avatar, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, UserAvatarEntity.DataBean data,  int position) {
        Holder itemHolder = (Holder) holder;
        ImageLoadUtils.loadImageView(mContext, data.getAvatarUrl(), itemHolder.imageView);
        // An isSelected of 1 shows the overlay and any other value hides it; setting the state
        // both ways resets holders that RecyclerView reuses for other rows.
        itemHolder.rlSelect.setVisibility(data.getIsSelected()==1?View.VISIBLE:View.GONE);
    }

    /**
     * Looks up the image and overlay views once per inflated cell, so binding only sets their
     * content.
     */
    private class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rlSelect;
        Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_avatar);
            rlSelect = itemView.findViewById(R.id.rl_select);
        }
    }

}
