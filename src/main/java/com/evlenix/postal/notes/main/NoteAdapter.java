/*
 * Binds each friend entry to one list row: a note view showing avatar, display name and location,
 * plus a time text with an optional status icon on its right. Rows are inflated from item_note.
 * Each Holder looks up its two child views once, so rebinding a recycled row skips the search.
 */
package com.evlenix.postal.notes.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.notes.main.entity.NoteEntity;
import com.evlenix.postal.widget.CustomNoteView;
import com.solvolio.tool.string.StringUtil;

public class NoteAdapter extends BaseRecyclerAdapter<NoteEntity.DataBean> {

    public NoteAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_note, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder h, NoteEntity.DataBean item, int position) {
        Holder holder = (Holder) h;
        // The remark wins when it is non-empty; otherwise the user name is shown.
        String name = StringUtil.isEmpty(item.getRemark()) ? item.getUserName() : item.getRemark();
        holder.customNoteView.setData(item.getUserAvatar(), name, item.getLocation());
        Drawable drawable = null;
        // Status 1 picks the in icon and status 2 the out icon. Any other value leaves drawable
        // null.
        switch (item.getContactStatus()) {
            case 1:
                drawable = this.mContext.getResources().getDrawable(R.mipmap.ic_post_in);
                break;
            case 2:
                drawable = this.mContext.getResources().getDrawable(R.mipmap.ic_post_out);
                break;
        }
        if (drawable != null) {
            // setCompoundDrawables draws a drawable at its own bounds, so they are set to its
            // minimum size first. Without this the bounds stay at zero size and the icon would not
            // appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.tvTime.setCompoundDrawables(null, null, drawable, null); //设置右图标
            holder.tvTime.setText(item.getLastFormatContactTime());
        } else {
            // A recycled row must not keep the icon of the row it showed before.
            holder.tvTime.setCompoundDrawables(null, null, null, null);
            holder.tvTime.setText(item.getLastFormatContactTime());
        }
    }

    private class Holder extends RecyclerView.ViewHolder {
        CustomNoteView customNoteView;
        TextView tvTime;

        Holder(View itemView) {
            super(itemView);
            customNoteView = itemView.findViewById(R.id.note_view);
            tvTime = itemView.findViewById(R.id.tv_time);

        }
    }
}
