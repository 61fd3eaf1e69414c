package com.evlenix.postal.notes.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.notes.search.entity.NoteFriendEntity;
import com.evlenix.postal.widget.CustomNoteView;

/**
 * Recommended users; the state button of a row reports its position to OnNoteRecommendClickInterface.
 */
public class NoteRecommendAdapter extends BaseRecyclerAdapter<NoteFriendEntity> {

    private OnNoteRecommendClickInterface onNoteRecommendClickInterface;

    public NoteRecommendAdapter(Context context) {
        super(context, 0);
    }

    public void setOnNoteRecommendClickInterface(OnNoteRecommendClickInterface onNoteRecommendClickInterface) {
        this.onNoteRecommendClickInterface = onNoteRecommendClickInterface;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_note_recommend, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder h, NoteFriendEntity item, final int position) {
        Holder holder = (Holder) h;
        holder.customNoteView.setData(item.getUserAvatar(), item.getUserNickname(), item.getLocation());
        NoteSearchActivity.showState(holder.tvState, item.getStatus());
        holder.tvState.setOnClickListener(v -> {
            if (onNoteRecommendClickInterface != null) {
                onNoteRecommendClickInterface.onNoteRecommendClick(position);
            }
        });
    }

    private class Holder extends RecyclerView.ViewHolder {
        CustomNoteView customNoteView;
        TextView tvState;

        Holder(View itemView) {
            super(itemView);
            customNoteView = itemView.findViewById(R.id.note_view);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
