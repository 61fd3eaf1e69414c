/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and removes an
 * entry when its row's button is tapped. Requests go through the presenter with pageNum and
 * pageSize, and each reply arrives in onBlackListData, which rebuilds or appends to allData and
 * hands it to the adapter. pageNum, hasNextPage and allData are shared by the refresh, load-more,
 * delete and reply handlers.
 */
package com.evlenix.postal.mine.black;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.mine.black.data.BlackManagerContract;
import com.evlenix.postal.mine.black.data.BlackManagerPresenter;
import com.evlenix.postal.mine.black.data.BlackManagerRemoteDataSource;
import com.evlenix.postal.mine.black.entity.BlackListEntity;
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

public class BlackManagerActivity extends AppBaseActivity implements BlackManagerContract.View, OnRefreshListener, OnLoadMoreListener, OnBlackManagerClickInterface {

    @BindView(R.id.rv_data)
    RecyclerView mRecycleView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;


    private BlackManagerAdapter adapter;

    private BlackManagerContract.Presenter mPresenter;

    /**
     * pageNum is 1-based; refresh and delete reset it to 1, and load-more increments it before
     * requesting.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Becomes false only after a page comes back empty, so the list ends one request after its
     * last non-empty page.
     */
    private boolean hasNextPage = true;

    /**
     * allData holds every row loaded since the last page-1 reply and is what the adapter shows and
     * clicks index into; pageData holds only the latest page.
     */
    private List<BlackListEntity.DataBean> allData = new ArrayList<>();
    private List<BlackListEntity.DataBean> pageData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new BlackManagerPresenter(this, new BlackManagerRemoteDataSource());

        setContentView(R.layout.activity_black_manager);
        // Binding must precede initRefresh, which uses the bound views, and getData relies on the
        // presenter already being set.
        ButterKnife.bind(this);

        initRefresh();
        getData();


    }

    private void initRefresh() {

        adapter = new BlackManagerAdapter(getContext());
        adapter.setOnBlackManagerClickInterface(this::onBlackManagerItemClick);
        mRecycleView.setAdapter(adapter);

        // At most one existing decoration is removed, and a new 10dp spacing decoration is added
        // only if none remain, so building the list again does not stack spacing.
        if (mRecycleView.getItemDecorationCount() > 0) {
            mRecycleView.removeItemDecorationAt(0);
        }

        if (mRecycleView.getItemDecorationCount() == 0) {
            //间距
            int space = DisplayHelper.dp2px(getContext(), 10);
            GridMainItemDecoration itemDecoration = new GridMainItemDecoration(1, space, true);
            mRecycleView.addItemDecoration(itemDecoration);
        }

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void setPresenter(BlackManagerContract.Presenter presenter) {
        mPresenter = presenter;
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
    public void onBlackListData(List<BlackListEntity.DataBean> data) {
        // A null list (a failed request) leaves the rows as they are, finishes the indicators and
        // steps pageNum back to the page last loaded.
        if (data == null) {
            if (pageNum > 1) {
                pageNum--;
            }
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }

        if (pageNum == 1) {
            allData.clear();
        }

        pageData.clear();
        pageData.addAll(data);
        allData.addAll(pageData);

        // Example: page 1 returns no rows, so allData is empty and the empty-state view replaces
        // the list.
        if (allData == null || allData.size() ==0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mCustomNoData.setData(R.mipmap.img_block,"无黑名单","您没有添加任何人到黑名单");
        }else {
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();

            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }

        // Example with pageSize 20: pages of 20 and 5 rows keep hasNextPage true, so load-more
        // asks for page 3; an empty page 3 leaves allData at 25 and sets hasNextPage false.
        if (pageData == null || pageData.size() == 0) {
            hasNextPage = false;
        }else {
            hasNextPage = true;
        }

        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onDeleteBlackData() {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasNextPage) {
            pageNum++;
            getData();
        } else {
            // No request is sent here, so the indicators must be finished directly.
            CustomToastUtil.showShort("暂无更多");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void getData() {
        mPresenter.getBlackList(pageNum, pageSize);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onBlackManagerItemClick(int position) {
        // The position indexes allData, which the adapter was last given through resetItem, so
        // positions line up with the shown rows.
        mPresenter.toDeleteBlack(allData.get(position).getBlackId());
    }
}
