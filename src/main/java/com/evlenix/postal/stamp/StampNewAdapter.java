/*
 * Binds StampEntity rows into RecyclerView items, each holding a StampView, a category title and a
 * divider line. The from string is fixed at construction and picks the mode. When it is null or
 * empty, each row shows either its title or its divider according to isShowTitle, and the stamp
 * view uses its default display. Otherwise from is passed to StampView.setData, and title and
 * divider visibility stay as the layout or an earlier bind left them.
 */
package com.evlenix.postal.stamp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.stamp.entity.StampEntity;

public class StampNewAdapter extends BaseRecyclerAdapter<StampEntity> {

    /**
     * Stays null when the one-argument constructor is used, which binds the same way as an empty
     * string.
     */
    private String from;

    public StampNewAdapter(Context context) {
        super(context, 0);
    }

    public StampNewAdapter(Context context, String from) {
        super(context, 0);
        this.from = from;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_new_stamp, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final StampEntity entity, int position) {
        Holder viewHolder = (Holder) holder;
        // The title text is set in both modes, even when it ends up hidden.
        viewHolder.tvTitle.setText(entity.getCategoryName());
        if (TextUtils.isEmpty(from)) {
            if (entity.isShowTitle()) {
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                viewHolder.viewLine.setVisibility(View.GONE);
            } else {
                viewHolder.tvTitle.setVisibility(View.GONE);
                viewHolder.viewLine.setVisibility(View.VISIBLE);
            }
            viewHolder.stampView.setData(entity);
        } else {
            viewHolder.stampView.setData(entity, from);
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        StampView stampView;
        TextView tvTitle;
        View viewLine;

        Holder(View view) {
            super(view);
            stampView = view.findViewById(R.id.stamp_view);
            tvTitle = view.findViewById(R.id.tv_title);
            viewLine = view.findViewById(R.id.view_line);
        }
    }

}
