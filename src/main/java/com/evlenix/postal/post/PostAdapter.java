/*
 * Binds each PostEntity to the CustomPostView in an item_post row. The avatar is switched on for
 * every row before the row's data is set.
 */
package com.evlenix.postal.post;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.post.entity.PostEntity;
import com.evlenix.postal.widget.CustomPostView;

/**
 * Rows of presents, each a CustomPostView with the other user's avatar.
 */
public class PostAdapter extends BaseRecyclerAdapter<PostEntity> {

    public PostAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_post, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PostEntity item, int position) {
        CustomPostView postView = ((Holder) holder).postView;
        // Set again on every bind, before setData, so a recycled row always shows the avatar.
        postView.setShowImgUserCover(true);
        postView.setData(item);
    }

    private static class Holder extends RecyclerView.ViewHolder {
        CustomPostView postView;

        Holder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused on every later bind of that holder.
            postView = itemView.findViewById(R.id.post_view);
        }
    }
}
