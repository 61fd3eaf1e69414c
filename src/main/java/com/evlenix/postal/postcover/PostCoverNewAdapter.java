/*
 * Binds each PostCoverEntity to the CustomPostCoverView of an item_new_post_cover row. The
 * adapter's from string is handed to every bind unchanged, and the view uses it to choose how to
 * fill itself.
 */
package com.evlenix.postal.postcover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.widget.CustomPostCoverView;

/**
 * Binds postcard list items, the postcard twin of StampNewAdapter. The from value picks how each
 * CustomPostCoverView fills itself (CustomPostCoverView.FROM_MY_OWNER_LIST or the catalogue form).
 */
public class PostCoverNewAdapter extends BaseRecyclerAdapter<PostCoverEntity> {

    /**
     * Fixed at construction for all rows. TabScrollFragment passes an empty string.
     */
    private String from;

    public PostCoverNewAdapter(Context context, String from) {
        super(context, 0);
        this.from = from;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_new_post_cover, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PostCoverEntity entity, int position) {
        ((Holder) holder).postCoverView.setData(entity, from);
    }

    private static class Holder extends RecyclerView.ViewHolder {
        CustomPostCoverView postCoverView;

        Holder(View view) {
            super(view);
            // Looked up once per holder and reused on every bind.
            postCoverView = view.findViewById(R.id.post_cover_view);
        }
    }
}
