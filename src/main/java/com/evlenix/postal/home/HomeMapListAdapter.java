/*
 * Shows a list of map users as RecyclerView rows, each filled from one HomeMapListEntity.DataBean
 * with avatar, nickname, age, constellation and a sex icon. onCreateDefaultViewHolder inflates the
 * row and wraps it in a Holder that finds the row's views once. onBindDefaultViewHolder casts back
 * to that Holder and writes the item's fields into those cached views, so the two hooks must stay
 * paired.
 */
package com.evlenix.postal.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.home.entity.HomeMapListEntity;
import com.solvolio.common.widget.CircleImageView;
import com.solvolio.tool.image.ImageLoadUtils;

public class HomeMapListAdapter extends BaseRecyclerAdapter<HomeMapListEntity.DataBean> {
    public HomeMapListAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home_map_list, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HomeMapListEntity.DataBean itemData, int position) {
        // The cast holds only because onCreateDefaultViewHolder always returns a Holder; returning
        // any other holder type there would make this line throw ClassCastException.
        HomeMapListAdapter.Holder itemHolder = (HomeMapListAdapter.Holder) holder;
        // The avatar is loaded asynchronously into the round image view through ImageLoadUtils,
        // using the adapter's context.
        ImageLoadUtils.loadImageView(mContext, itemData.getAvatar(), itemHolder.circleImageView);
        itemHolder.mTvUserName.setText(itemData.getNickname());
        // The age is shown with a fixed suffix appended, so an age of 23 is displayed as "23岁".
        itemHolder.mTvUserAge.setText(itemData.getAge() + "岁");
        itemHolder.mTvUserConstellation.setText(itemData.getConstellation());

        // The icon is cleared first, so a recycled row keeps no icon of the row it showed before.
        // A switch on a null String throws NullPointerException, so an empty or null sex returns
        // here before the switch.
        itemHolder.imgSex.setImageDrawable(null);
        if(TextUtils.isEmpty(itemData.getSex())) {
            return;
        }

        // Only the exact values "男生" and "女生" set an icon; any other value leaves none.
        switch (itemData.getSex()) {
            case "男生":
                itemHolder.imgSex.setImageResource(R.mipmap.ic_male);
                break;
            case "女生":
                itemHolder.imgSex.setImageResource(R.mipmap.ic_famale);
                break;
        }
    }

    /**
     * Keeps references to the row's five views, looked up by id when the row is created, so each
     * later bind of a recycled row reuses them without searching the layout again.
     */
    private class Holder extends RecyclerView.ViewHolder {

        CircleImageView circleImageView;
        ImageView imgSex;
        TextView mTvUserName;
        TextView mTvUserAge;
        TextView mTvUserConstellation;

        Holder(View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.img_user_cover);
            imgSex = itemView.findViewById(R.id.img_sex);
            mTvUserName = itemView.findViewById(R.id.tv_user_name);
            mTvUserAge = itemView.findViewById(R.id.tv_user_age);
            mTvUserConstellation = itemView.findViewById(R.id.tv_user_constellation);
        }
    }
}
