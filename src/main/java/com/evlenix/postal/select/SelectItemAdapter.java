/*
 * Shows a list of {picture url, title} pairs and remembers one chosen position. Tapping a row
 * stores its position and redraws every row, so only that row has the selected colour. The caller
 * reads getSelected and maps it back to its own list, which must be in the same order as the items
 * given.
 */
package com.evlenix.postal.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.solvolio.tool.image.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures with titles, one of which can be chosen (a postcard or a stamp).
 */
public class SelectItemAdapter extends RecyclerView.Adapter<SelectItemAdapter.Holder> {
    private final List<String[]> mItems = new ArrayList<>();
    /**
     * -1 means nothing is chosen. setItems resets it, since an old position may not exist in the
     * new list.
     */
    private int mSelected = -1;

    /** Each item is {picture url, title}. */
    public void setItems(List<String[]> items) {
        mItems.clear();
        mItems.addAll(items);
        mSelected = -1;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return mSelected;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_post, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String[] item = mItems.get(position);
        // item[0] is the picture url and item[1] the title.
        ImageLoadUtils.loadImageView(holder.itemView.getContext(), item[0], holder.image);
        holder.title.setText(item[1]);
        // Colour resources serve as the row background, marking the chosen row.
        holder.itemView.setBackgroundResource(position == mSelected ? R.color.post_selected : R.color.post_unselected);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the bound position, which can be
            // stale. If the holder has no position, -1 is stored and nothing counts as chosen.
            mSelected = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_cover);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
