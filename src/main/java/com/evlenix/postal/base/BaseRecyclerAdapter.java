package com.evlenix.postal.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the app: holds the items, leaves the rows to the subclass
 * (onCreateDefaultViewHolder / onBindDefaultViewHolder) and reports row taps to an
 * OnItemClickListener with the row's position and item id.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final LayoutInflater mInflater;
    protected final Context mContext;
    private final List<T> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /** mode: header/footer mode; every adapter of the app passes 0 (no header, no footer). */
    public BaseRecyclerAdapter(Context context, int mode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        // The listener is looked up at tap time, so one set after the rows exist still gets taps.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, since rows move after inserts and removals. It is
            // NO_POSITION while the row is being removed or before a pending reset is laid out.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // The id is NO_ID (-1) unless the subclass turns on stable ids.
                mOnItemClickListener.onItemClick(position, holder.getItemId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is always below getItemCount(), so get() stays in range.
        onBindDefaultViewHolder(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        // Out of range, including -1, gives null instead of throwing.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    /** Replaces the items by a copy of the given list (null: none) and redraws the rows. */
    public void resetItem(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // This redraws every row, so no change animations run.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long id);
    }
}
