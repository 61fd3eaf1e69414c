/*
 * Shows the user's album stamps in a three-column grid and pages through them with pull-to-refresh
 * and load-more. Refresh sets pageNum to 1 and load-more advances it; getData then asks the
 * presenter for that page. The reply arrives in getStampBookData, which replaces or extends
 * allData and gives the whole list to the adapter. pageNum holds the page of the request in
 * flight, and the reply handler reads it to decide between clearing and appending. When the
 * accumulated list is empty, the no-data view replaces the refresh layout.
 */
package com.evlenix.postal.mine.stampbook;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.mine.stampbook.data.StampBookContract;
import com.evlenix.postal.mine.stampbook.data.StampBookPresenter;
import com.evlenix.postal.mine.stampbook.data.StampBookRemoteDataSource;
import com.evlenix.postal.mine.stampbook.entity.StampBookEntity;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvolio.common.widget.GridMainItemDecoration;
import com.solvolio.common.widget.display.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stamp album: the user's collected stamps, three a row, paged 20 at a time.
 */
public class StampBookActivity extends AppBaseActivity implements StampBookContract.View, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRecycleView;
    private SmartRefreshLayout mRefreshLayout;
    private CustomNoDataView mCustomNoData;
    private StampBookContract.Presenter mPresenter;
    private StampBookAdapter adapter;
    /**
     * Page of the most recent request, starting at 1. getStampBookData reads it to choose between
     * replacing and appending.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Set to false once a page comes back empty; onLoadMore then only shows a toast.
     */
    private boolean hasNextPage = true;
    /**
     * Every stamp loaded so far across pages; the adapter is given this whole list each time.
     */
    private List<StampBookEntity.DataBean> allData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the layout is set. It is not used until getData at the end of onCreate.
        mPresenter = new StampBookPresenter(this, new StampBookRemoteDataSource());
        setContentView(R.layout.activity_stamp_book);
        ((CustomTitleView) findViewById(R.id.title_view)).setTitle("集邮册");
        mRecycleView = findViewById(R.id.rv_data);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mCustomNoData = findViewById(R.id.custom_no_data);
        adapter = new StampBookAdapter(this);
        mRecycleView.setAdapter(adapter);
        // Three columns with 16dp spacing. The column count matches the GridLayoutManager below,
        // so changing one means changing the other.
        mRecycleView.addItemDecoration(new GridMainItemDecoration(3, DisplayHelper.dp2px(this, 16), true));
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        getData();
    }

    private void getData() {
        mPresenter.getStampBook(pageNum, pageSize);
    }

    @Override
    public void getStampBookData(List<StampBookEntity.DataBean> data) {
        // Both finish calls run on every reply, so whichever gesture started the request stops its
        // spinner.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // A null list (a failed request) steps pageNum back to the page last loaded.
        if (data == null) {
            // Example: load-more moved pageNum from 2 to 3. A null reply sets it back to 2, so the
            // next load-more asks for 3 again. Page 1 is never decremented.
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        // Page 1 comes from onCreate or a refresh, so the old list is dropped instead of appended
        // to.
        if (pageNum == 1) {
            allData.clear();
        }
        allData.addAll(data);
        // Only an empty page stops paging.
        hasNextPage = !data.isEmpty();
        // Checks the accumulated list, not this page, so an empty later page keeps the stamps
        // already shown.
        if (allData.isEmpty()) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            // The refresh layout is now GONE, so pull-to-refresh can't be reached while the empty
            // view shows.
            mCustomNoData.setData(R.mipmap.img_nostamp, "集邮册是空的", "您还没有收集到邮票");
        } else {
            // The adapter receives the full accumulated list and redraws every item, not just the
            // new page.
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNum advances before the request; a null reply undoes this in getStampBookData.
        if (hasNextPage) {
            pageNum++;
            getData();
        } else {
            CustomToastUtil.showShort("暂无更多");
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // hasNextPage is not reset here; the reply for page 1 sets it again.
        pageNum = 1;
        getData();
    }

    /**
     * Lets a presenter register itself; whatever is passed replaces mPresenter.
     */
    @Override
    public void setPresenter(StampBookContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        // Also ends both spinners, because a message can arrive instead of data.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        CustomToastUtil.showToast(message);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
