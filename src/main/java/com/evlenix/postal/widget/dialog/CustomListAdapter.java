/*
 * RecyclerView adapter that shows each string of a list as one row and reports the tapped row's
 * position to a single listener. Taps go through OnNoDoubleClickListener, so a second tap within
 * its interval is dropped.
 */
package com.evlenix.postal.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.widget.CustomTextView;

import java.util.List;

public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.ViewHolder> {

    private List<String> mItems;
    private ItemClickListener mItemClickListener;


    public CustomListAdapter(List<String> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public CustomListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each bind sets a new click listener that captures this position. A listener must be set
        // before any tap, because mItemClickListener is called without a null check.
        holder.mTvItem.setText(mItems.get(position));
        holder.mTvItem.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mItemClickListener.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so the adapter may be built with null.
        return (mItems != null && mItems.size() > 0) ? mItems.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView mTvItem;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvItem = itemView.findViewById(R.id.tv_item);
        }
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
