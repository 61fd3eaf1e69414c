/*
 * Fragment dialog whose list is filled asynchronously from a remote source for one area.
 * onCreateView looks up the title and list and attaches an empty HomeMapListAdapter. getData then
 * requests the list; on success it sets the title, replaces the items and wires row taps, and on
 * failure it shows the message as a toast. onStart applies the optional width and height.
 */
package com.evlenix.postal.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.home.HomeMapListAdapter;
import com.evlenix.postal.home.data.HomeBottomDataSource;
import com.evlenix.postal.home.data.HomeBottomRemoteDataSource;
import com.evlenix.postal.home.entity.HomeMapListEntity;
import com.evlenix.postal.notes.record.NoteRecordActivity;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;

import java.util.List;

/**
 * Dialog that loads the users of one map area. Tapping an entry opens NoteRecordActivity for
 * that entry's id.
 */
public class CustomMapListDialog extends BaseDialogFragment {

    private View mRootView;
    /**
     * Created in onCreateView. getData's callback uses it and mTvTitle, so getData must be called
     * after the view exists.
     */
    private HomeMapListAdapter adapter;
    /**
     * When both are 0 the layout's size is kept; a nonzero value for either sets both, so the
     * other becomes 0.
     */
    private int mHeight = 0;
    private int mWidth = 0;

    CustomTitleView mTvTitle;
    RecyclerView mRecycleView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_custom_map_list, container);
        initView(mRootView);
        initAdapter();
        return mRootView;
    }

    private void initAdapter() {
        adapter = new HomeMapListAdapter(getContext());
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    /**
     * Each call starts a new request, and every callback that arrives sets the title and items, so
     * with two calls in flight the response that completes last wins.
     */
    public void getData(int areaId) {
        new HomeBottomRemoteDataSource().getHomeMapList(areaId, new HomeBottomDataSource.HomeClickMapCallback() {
            @Override
            public void onComplete(HomeMapListEntity entity) {
                mTvTitle.setTitle(entity.getTitle());
                List<HomeMapListEntity.DataBean> data = entity.getData();
                // The click listener below captures data, so a row position indexes the list from
                // this same response.
                adapter.resetItem(data);
                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, long id) {
                        Intent intent = new Intent(getContext(), NoteRecordActivity.class);
                        // The entry's id is passed to NoteRecordActivity under the userId key.
                        intent.putExtra("userId", data.get(position).getId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only a toast is shown; the list keeps whatever it showed before.
                CustomToastUtil.showToast(msg);
            }
        });
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.title);
        mRecycleView = view.findViewById(R.id.rv_data);

        mTvTitle.setOnClickRightToolListener(new CustomTitleView.OnClickRightToolListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    private void init() {
        if (mWidth != 0 || mHeight != 0) {
            if (mRootView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
                params.height = mHeight;
                params.width = mWidth;
                mRootView.setLayoutParams(params);
            }
        }
    }

}
