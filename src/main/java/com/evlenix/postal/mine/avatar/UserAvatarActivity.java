/*
 * Shows a paged three-column grid of avatar choices and applies the one the user taps.
 * Pull-to-refresh resets to page 1, and load-more advances pageNum. Both ask the presenter for a
 * page, which arrives in getAvatarData and is appended to allData. The adapter displays allData,
 * and the click handler indexes it.
 */
package com.evlenix.postal.mine.avatar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.mine.avatar.data.UserAvatarContract;
import com.evlenix.postal.mine.avatar.data.UserAvatarPresenter;
import com.evlenix.postal.mine.avatar.data.UserAvatarRemoteDataSource;
import com.evlenix.postal.mine.avatar.entity.UserAvatarEntity;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.common.widget.GridMainItemDecoration;
import com.solvolio.common.widget.display.DisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像选择页面，点击列表中的头像后更新用户头像
 */
public class UserAvatarActivity extends AppBaseActivity implements UserAvatarContract.View, OnLoadMoreListener,
        OnRefreshListener {
    @BindView(R.id.rv_data)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;

    private UserAvatarAdapter adapter;

    /**
     * 1-based page counter; pageSize of 20 is sent with every request.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Cleared only when a returned page is empty, so the end is found one request after the last
     * full or partial page.
     */
    private boolean hasNextPage = true;

    private UserAvatarContract.Presenter mPresenter;
    private List<UserAvatarEntity.DataBean> allData = new ArrayList<>();
    /**
     * Holds only the most recent page and decides hasNextPage.
     */
    private List<UserAvatarEntity.DataBean> pageData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the layout is set, but no request is made until
        // initRefresh has set up the adapter and listeners.
        mPresenter = new UserAvatarPresenter(this, new UserAvatarRemoteDataSource());
        setContentView(R.layout.activity_user_avatar);
        ButterKnife.bind(this);
        initRefresh();
        getData();
    }


    private void initRefresh() {
        adapter = new UserAvatarAdapter(this);
        adapter.setOnItemClickListener((position, id) -> {
            // The position indexes allData, the list handed to the adapter; 4 and the avatar URL
            // are passed to the presenter as given.
            mPresenter.upDataUserInfo(4, allData.get(position).getAvatarUrl());
        });
        mRecycleView.setAdapter(adapter);

        // Removes one existing decoration, then adds the 16dp grid spacing only when none remain,
        // so the spacing is not stacked on an earlier decoration.
        if (mRecycleView.getItemDecorationCount() > 0) {
            mRecycleView.removeItemDecorationAt(0);
        }
        if (mRecycleView.getItemDecorationCount() == 0) {
            int space = DisplayHelper.dp2px(this.getContext(), 16);
            GridMainItemDecoration itemDecoration = new GridMainItemDecoration(3, space, true);
            mRecycleView.addItemDecoration(itemDecoration);
        }

        mRecycleView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        //设置固定大小
        mRecycleView.setHasFixedSize(true);

        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void setPresenter(UserAvatarContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        CustomToastUtil.showToast(message);
    }

    @Override
    public void getAvatarData(List<UserAvatarEntity.DataBean> data) {
        // A null page (a failed request) leaves the rows as they are, finishes the indicators and
        // steps pageNum back to the page last loaded.
        if (data == null) {
            if (pageNum > 1) {
                pageNum--;
            }
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }
        // Page 1 replaces the list; later pages append to it.
        if (pageNum == 1) {
            allData.clear();
        }
        pageData.clear();

        pageData.addAll(data);
        allData.addAll(pageData);

        // Example: a refresh returning 0 rows shows the no-data view and hides the list; one
        // returning 12 rows resets the adapter to those 12.
        if (allData == null || allData.size() == 0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
        // With 45 avatars, pages return 20, 20 and 5 rows, so hasNextPage stays true until page 4
        // returns 0 rows, and pageNum then stays at 4.
        if (pageData == null || pageData.size() == 0) {
            hasNextPage = false;
        } else {
            hasNextPage = true;
        }
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onUpdataUserInfo() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum is advanced before the request; a null result steps it back in getAvatarData.
        if (hasNextPage) {
            pageNum++;
            getData();
        } else {
            CustomToastUtil.showShort("暂无更多");
            // Both indicators are finished here because no request will reach getAvatarData to do
            // it.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging; allData is cleared only when page 1's result arrives, so the old rows
        // stay visible until then.
        pageNum = 1;
        getData();
    }

    private void getData() {
        mPresenter.getAvatar(pageNum, pageSize);
    }
}
