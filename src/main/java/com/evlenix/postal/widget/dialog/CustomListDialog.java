/*
 * Bottom dialog that lists strings and reports which one was picked. setData builds a new
 * CustomListAdapter for the given list and needs the recycler view that the no-argument initView
 * looks up. Picking a row calls the listener, if one is set, and then dismisses; the close image
 * only hides the dialog.
 */
package com.evlenix.postal.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;

import java.util.List;

public class CustomListDialog extends BaseCustomBottomDialog {

    RecyclerView mRecyclerView;
    ImageView mCloseImage;
    private ItemClickListener mItemClickListener;

    public CustomListDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Each call replaces the adapter. The item listener is read at tap time, so
     * setOnItemClickListener may come before or after setData.
     */
    public void setData(List<String> data) {
        initView(data);
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_list_dialog;
    }


    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mCloseImage = findViewById(R.id.close_image);
        mCloseImage.setOnClickListener(view -> hide());
    }

    private void initView(List<String> list) {
        CustomListAdapter adapter = new CustomListAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener( position -> {
            if (mItemClickListener != null) {
                mItemClickListener.clickItem(position);
            }
            dismiss();
        });
    }

    public interface ItemClickListener {
        void clickItem(int position);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
