/*
 * Shows the user's coin balance and a paged, pull-to-refresh list of coin flow entries, with a
 * button that opens the charge screen. On creation it builds a presenter over the remote source,
 * binds the views and wires the refresh layout. It then requests the balance and the first page.
 * Results come back through onUserCoinDataSuccess and onUserCoinFlowList. pageNum, hasNextPage and
 * allData carry the paging state between refresh, load-more and those callbacks.
 */
package com.evlenix.postal.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.charge.ChargeActivity;
import com.evlenix.postal.money.data.MyMoneyContract;
import com.evlenix.postal.money.data.MyMoneyPresenter;
import com.evlenix.postal.money.data.MyMoneyRemoteDataSource;
import com.evlenix.postal.money.entity.CoinEntity;
import com.evlenix.postal.money.entity.UserCoinFlowListEntity;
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

public class MyMoneyActivity extends AppBaseActivity implements MyMoneyContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_charge)
    TextView mTvCharge;
    @BindView(R.id.rv_data)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;
    private MyMoneyContract.Presenter mPresenter;
    /**
     * Current page, starting at 1. onRefresh resets it and onLoadMore advances it before each
     * request.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Becomes false only when a page comes back empty, which blocks further load-more requests. It
     * becomes true again when a later response brings data.
     */
    private boolean hasNextPage = true;
    /**
     * allData accumulates every page shown in the list, while pageData holds only the most recent
     * response.
     */
    private List<UserCoinFlowListEntity.FlowBean> allData = new ArrayList<>();
    private List<UserCoinFlowListEntity.FlowBean> pageData = new ArrayList<>();
    private UserFlowAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MyMoneyPresenter(this, new MyMoneyRemoteDataSource());
        setContentView(R.layout.activity_my_money);
        // Binding must happen before initRefresh, because initRefresh uses the bound RecyclerView
        // and refresh layout.
        ButterKnife.bind(this);
        initRefresh();
        mPresenter.getUserCoin();
        getData();
    }

    private void initRefresh() {
        adapter = new UserFlowAdapter(this.getContext());
        mRecycleView.setAdapter(adapter);
        // Any existing first decoration is removed. A 1dp divider is added only when no
        // decorations remain, so repeated setup does not stack dividers.
        if (mRecycleView.getItemDecorationCount() > 0) {
            mRecycleView.removeItemDecorationAt(0);
        }
        if (mRecycleView.getItemDecorationCount() == 0) {
            int dp2px = DisplayHelper.dp2px(this.getContext(), 1);
            final GridMainItemDecoration divider = new GridMainItemDecoration(1, dp2px, true);
            mRecycleView.addItemDecoration(divider);
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void setPresenter(MyMoneyContract.Presenter presenter) {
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


    @OnClick(R.id.tv_charge)
    public void onViewClicked() {
        startActivity(new Intent(MyMoneyActivity.this, ChargeActivity.class));
    }

    @Override
    public void onUserCoinDataSuccess(CoinEntity userCoinEntity) {
        mTvBalance.setText(String.valueOf(userCoinEntity.getCoin()));
    }

    @Override
    public void onUserCoinFlowList(List<UserCoinFlowListEntity.FlowBean> flowBeanList) {
        // A null list returns early and leaves the current list and the refresh indicators as they
        // are.
        if (flowBeanList == null) {
            return;
        }
        // Page 1 replaces the list and later pages append to it. For example, pages of 20, 20 and
        // 5 items leave 45 rows in allData.
        if (pageNum  == 1) {
            allData.clear();
        }
        pageData.clear();
        pageData.addAll(flowBeanList);
        allData.addAll(pageData);
        if (allData == null || allData.size() == 0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
        // hasNextPage turns false only when the latest page is empty, so a short last page still
        // allows one more request. After pages of 20 and 5 items, page 3 is fetched and returns 0.
        // The next load-more then shows a toast instead of making a request.
        hasNextPage = pageData == null || pageData.size() == 0 ? false : true;
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no next page no request is made, so both refresh indicators are finished here to
        // stop the spinner.
        if (hasNextPage) {
            pageNum ++;
            getData();
        } else {
            CustomToastUtil.showShort("暂无更多");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void getData() {
        mPresenter.getUserCoinFlowList(pageNum, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the response clear allData, and hasNextPage is recomputed from
        // that response.
        pageNum = 1;
        getData();
    }
}
