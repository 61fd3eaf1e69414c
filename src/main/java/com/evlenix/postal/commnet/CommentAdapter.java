/*
 * Binds comment entities to rows of the item_comment layout through the shared base recycler
 * adapter. Each row shows the avatar, nickname, text and time, and shows a close icon only when
 * deletion is allowed. Tapping the icon reports the row position to the listener set through
 * setOnClickDeleteListener, which the hosting screen uses to confirm and delete.
 */
package com.evlenix.postal.commnet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.commnet.data.entiy.CommentEntity;
import com.solvolio.common.widget.CircleImageView;
import com.solvolio.tool.image.ImageLoadUtils;

public class CommentAdapter extends BaseRecyclerAdapter<CommentEntity> {
    private Context mContext;

    public CommentAdapter(Context context) {
        super(context, 0);
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // mInflater comes from the base adapter; passing parent with attachToRoot false gives the
        // row the RecyclerView's layout params without adding it to the list.
        return new Holder(mInflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CommentEntity item, int position) {
        Holder mHolder = (Holder) holder;

        ImageLoadUtils.loadImageView(mContext, item.getUserAvatarUrl(), mHolder.mUserImage);
        mHolder.mName.setText(item.getUserNickname());
        mHolder.mDescription.setText(item.getContent());
        mHolder.mTime.setText(item.getCreateDatetime());

        // Both branches set visibility because holders are reused: without the GONE branch, a row
        // that once showed the icon would keep it for an item whose flag is anything other than 1.
        if (item.getIsAllowDelete() != 1) {
            mHolder.mCloseImage.setVisibility(View.GONE);
        } else {
            mHolder.mCloseImage.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind and captures the position given at bind time; taps
        // are ignored while no delete listener is set.
        mHolder.mCloseImage.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onClick(position);
            }
        });
    }

    private class Holder extends RecyclerView.ViewHolder {
        ImageView mCloseImage;
        CircleImageView mUserImage;
        TextView mName, mDescription, mTime;

        Holder(View itemView) {
            super(itemView);
            mCloseImage = itemView.findViewById(R.id.close_image);
            mUserImage = itemView.findViewById(R.id.user_image);
            mName = itemView.findViewById(R.id.name);
            mDescription = itemView.findViewById(R.id.description);
            mTime = itemView.findViewById(R.id.time);
        }
    }

    private OnClickDeleteListener mClickListener;

    public void setOnClickDeleteListener(OnClickDeleteListener listener) {
        mClickListener = listener;
    }

    public interface OnClickDeleteListener {
        void onClick(int position);
    }
}
