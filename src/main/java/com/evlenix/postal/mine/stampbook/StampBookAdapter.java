/*
 * Binds each album stamp to a grid cell: picture_url is loaded into img_stamp and the title is set
 * on tv_title. Cells are created in onCreateDefaultViewHolder and filled in
 * onBindDefaultViewHolder, the base class's default-view-holder hooks.
 */
package com.evlenix.postal.mine.stampbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.mine.stampbook.entity.StampBookEntity;
import com.solvolio.tool.image.ImageLoadUtils;

/**
 * One album stamp: its picture and title.
 */
public class StampBookAdapter extends BaseRecyclerAdapter<StampBookEntity.DataBean> {

    public StampBookAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_stamp_book, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, StampBookEntity.DataBean data, int position) {
        // The cast holds because onCreateDefaultViewHolder only ever returns a Holder.
        Holder h = (Holder) holder;
        ImageLoadUtils.loadImageView(mContext, data.getPictureUrl(), h.imgStamp);
        h.tvTitle.setText(data.getTitle());
    }

    /**
     * Looks up both views once per cell, so binding doesn't repeat findViewById.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        ImageView imgStamp;
        TextView tvTitle;

        Holder(View itemView) {
            super(itemView);
            imgStamp = itemView.findViewById(R.id.img_stamp);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
