/*
 * List adapter that writes each SearchAddressBean's name and address into the row layout given to
 * the constructor.
 */
package com.solvolio.common.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvolio.common.R;

import java.util.List;

/**
 * Rows of search results: the place's name and its address.
 */
public class SearchAdapter extends ArrayAdapter<SearchAddressBean> {

    private final int mLayout;

    public SearchAdapter(Context context, int layout, List<SearchAddressBean> items) {
        super(context, layout, items);
        // The layout is kept because getView inflates rows itself. It must contain the
        // search_item_name and search_item_address TextViews.
        mLayout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused and only its two texts are reset. Otherwise a new row is
        // inflated against parent without being attached to it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
        SearchAddressBean bean = getItem(position);
        ((TextView) row.findViewById(R.id.search_item_name)).setText(bean.getName());
        ((TextView) row.findViewById(R.id.search_item_address)).setText(bean.getAddress());
        return row;
    }
}
