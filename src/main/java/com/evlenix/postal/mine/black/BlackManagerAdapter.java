/*
 * Adapts blacklist entries to rows showing a user's avatar, nickname and location with a remove
 * button. Taps on the button are forwarded with the row position to the registered
 * OnBlackManagerClickInterface, which the activity uses to delete that entry.
 */
package com.evlenix.postal.mine.black;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.mine.black.entity.BlackListEntity;
import com.evlenix.postal.widget.CustomNoteView;

public class BlackManagerAdapter extends BaseRecyclerAdapter<BlackListEntity.DataBean> {

    /**
     * Must be set before any row's remove button is tapped, since the click handler calls it
     * directly.
     */
    public OnBlackManagerClickInterface onBlackManagerClickInterface;

    public void setOnBlackManagerClickInterface(OnBlackManagerClickInterface onBlackManagerClickInterface) {
        this.onBlackManagerClickInterface = onBlackManagerClickInterface;
    }

    public BlackManagerAdapter(Context context) {
        super(context, 0);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        return new Holder(mInflater.inflate(R.layout.item_black_manager,parent,false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, BlackListEntity.DataBean dataBean, int position) {

        Holder itemHolder = (Holder)holder;
        itemHolder.customNoteView.setData(dataBean.getUserAvatar(),dataBean.getUserNickname(),dataBean.getLocation());

        // The listener is replaced on every bind, so a recycled row reports the position it was
        // last bound to.
        itemHolder.tvRemove.setOnClickListener(view -> onBlackManagerClickInterface.onBlackManagerItemClick(position));
    }

    private class Holder extends RecyclerView.ViewHolder {

        CustomNoteView customNoteView;
        TextView tvRemove;

        Holder(View itemView) {
            super(itemView);

            // Both ids must exist in item_black_manager, with these view types.
            customNoteView = itemView.findViewById(R.id.note_view);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
