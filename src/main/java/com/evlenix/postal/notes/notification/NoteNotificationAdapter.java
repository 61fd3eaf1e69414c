/*
 * Renders notification rows from one layout whose sections are shown or hidden by category: 1
 * shows a title and content, 2 a friend request with action buttons, 3 a user header with content.
 * Each bind sets the visibility of every section the category touches, since holders are reused
 * across categories. Button clicks are forwarded to onNoteTypeClickInterface with the row position
 * and a type code.
 */
package com.evlenix.postal.notes.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.notes.notification.entity.NoteNotificationEntity;
import com.evlenix.postal.widget.CustomNoteView;
import com.solvolio.common.widget.display.DisplayHelper;

public class NoteNotificationAdapter extends BaseRecyclerAdapter<NoteNotificationEntity> {

    /**
     * Must be set before a pending friend request's button is clicked; the click lambdas call it
     * without a check.
     */
    public OnNoteTypeClickInterface onNoteTypeClickInterface;

    public void setOnNoteTypeClickInterface(OnNoteTypeClickInterface onNoteTypeClickInterface) {
        this.onNoteTypeClickInterface = onNoteTypeClickInterface;
    }

    public NoteNotificationAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_note_notification, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, NoteNotificationEntity item, final int position) {
        Holder itemHolder = (Holder) holder;
        // The unread marker shows only for isRead 0; any other value hides it.
        itemHolder.tvIsRead.setVisibility(item.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        itemHolder.tvTime.setText(item.getCreateDateTime());
        // New params on each bind, so a row's height never carries over from its previous
        // category; categories outside 1 to 3 keep wrap-content height and no section is
        // configured.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (item.getCategory()) {
            // Category 1 rows are 52dp tall; categories 2 and 3 are 72dp.
            case 1:
                layoutParams.height = DisplayHelper.dpToPx(52);
                setOfficialType(itemHolder,item,position);
                break;
            case 2:
                layoutParams.height = DisplayHelper.dpToPx(72);
                setFriendType(itemHolder,item,position);
                break;
            case 3:
                layoutParams.height = DisplayHelper.dpToPx(72);
                setPresentType(itemHolder,item,position);
                break;
            default:
                break;
        }
        itemHolder.rlTopContainer.setLayoutParams(layoutParams);

    }

    private void setOfficialType(Holder holder, NoteNotificationEntity item, int position) {
        holder.customNoteView.setVisibility(View.GONE);
        // Official rows show the item's title text where the other categories show the user
        // header.
        holder.tvTopDes.setVisibility(View.VISIBLE);
        holder.rlBottomFriend.setVisibility(View.GONE);
        holder.rlBottomImg.setVisibility(View.VISIBLE);
        holder.tvBottomDes.setText(item.getContent());
        holder.tvTopDes.setText(item.getTitle());
    }

    private void setPresentType(Holder holder, NoteNotificationEntity item, int position) {
        // Present rows show the sender header and the item's content, with the image area and no
        // friend buttons.
        holder.customNoteView.setVisibility(View.VISIBLE);
        holder.tvTopDes.setVisibility(View.GONE);
        holder.rlBottomFriend.setVisibility(View.GONE);
        holder.rlBottomImg.setVisibility(View.VISIBLE);
        holder.tvBottomDes.setText(item.getContent());
        holder.customNoteView.setData(item.getAvatarUrl(),item.getNickName(),item.getLocation());
    }

    private void setFriendType(Holder holder, NoteNotificationEntity item, int position) {
        holder.customNoteView.setVisibility(View.VISIBLE);
        holder.tvTopDes.setVisibility(View.GONE);
        holder.rlBottomFriend.setVisibility(View.VISIBLE);
        holder.rlBottomImg.setVisibility(View.GONE);
        // Friend rows use a fixed request line instead of the item's content, and the button area
        // replaces the image area.
        holder.tvBottomDes.setText("请求添加你为好友");
//        0未处理  1已经接受 2已拒绝 3已经失效
        holder.customNoteView.setData(item.getAvatarUrl(),item.getNickName(),item.getLocation());
        switch (item.getAskStatus()) {
            // Only status 0 keeps two buttons: the left one sends type 1, the right one sends type
            // 2.
            case 0:
                holder.tvBtnLeft.setBackgroundResource(R.drawable.bg_note_button);
                holder.tvBtnLeft.setText("忽略");
                holder.tvBtnRight.setText("接受");
                holder.tvBtnRight.setVisibility(View.VISIBLE);
                // The lambdas capture position at bind time; the activity resolves it against its
                // own row list.
                holder.tvBtnLeft.setOnClickListener((view) -> {
                    onNoteTypeClickInterface.onNoteItemTypeClick(position, 1);
                });
                holder.tvBtnRight.setOnClickListener((view) -> {
                    onNoteTypeClickInterface.onNoteItemTypeClick(position, 2);
                });
                break;
            case 1:
                holder.tvBtnLeft.setBackgroundResource(R.drawable.bg_note_refuse);
                holder.tvBtnLeft.setText("已接受");
                // Settled statuses clear the left listener and hide the right button, so a reused
                // row cannot still send an earlier request's clicks.
                holder.tvBtnLeft.setOnClickListener(null);
                holder.tvBtnRight.setVisibility(View.GONE);
                break;
            case 2:
                holder.tvBtnLeft.setBackgroundResource(R.drawable.bg_note_refuse);
                holder.tvBtnLeft.setText("已拒绝");
                holder.tvBtnRight.setVisibility(View.GONE);
                holder.tvBtnLeft.setOnClickListener(null);
                break;
            case 3:
                holder.tvBtnLeft.setBackgroundResource(R.drawable.bg_note_refuse);
                holder.tvBtnLeft.setText("已失效");
                holder.tvBtnRight.setVisibility(View.GONE);
                holder.tvBtnLeft.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up each child view once per inflated row, so binds only set values.
     */
    private class Holder extends RecyclerView.ViewHolder {
        CustomNoteView customNoteView;
        TextView tvTime, tvBtnLeft, tvBtnRight;
        TextView tvTopDes, tvIsRead, tvBottomDes;
        RelativeLayout rlBottomFriend, rlBottomImg, rlTopContainer;

        Holder(View view) {
            super(view);
            customNoteView = view.findViewById(R.id.note_view);
            tvTime = view.findViewById(R.id.tv_time);
            tvBtnLeft = view.findViewById(R.id.tv_btn_left);
            tvBtnRight = view.findViewById(R.id.tv_btn_right);
            tvTopDes = view.findViewById(R.id.tv_top_des);
            tvIsRead = view.findViewById(R.id.tv_is_read);
            tvBottomDes = view.findViewById(R.id.tv_bottom_des);

            rlBottomFriend = view.findViewById(R.id.rl_bottom_friend);
            rlBottomImg = view.findViewById(R.id.rl_bottom_img);
            rlTopContainer = view.findViewById(R.id.rl_top_container);
        }
    }


}
