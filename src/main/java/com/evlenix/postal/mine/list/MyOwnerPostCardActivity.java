/*
 * Lists the user's own postcards or stamps in a paged pull-to-refresh list, with the kind chosen
 * by an int intent extra (0 postcards, 1 stamps). getData requests page pageNum of pageSize items.
 * Results arrive through getMyOwnerPostCardData or getMyOwnerStampData, which merge the page into
 * allData, show either the rows or an empty view, and close the refresh indicators. Refresh and
 * onResume restart at page 1, and load-more moves forward while hasNextPage holds. Clicking a row
 * opens SelectPostcardDialog or SelectPostageStampDialog for the clicked entity.
 */
package com.evlenix.postal.mine.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.constants.EventBusConstants;
import com.evlenix.postal.mine.list.data.MyOwnerPostCardContract;
import com.evlenix.postal.mine.list.data.MyOwnerPostCardPresenter;
import com.evlenix.postal.mine.list.data.MyOwnerPostCardRemoteDataSource;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.postcover.PostCoverNewAdapter;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.send.SelectPostageStampDialog;
import com.evlenix.postal.send.SelectPostcardDialog;
import com.evlenix.postal.stamp.StampNewAdapter;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.common.eventbus.Event;
import com.solvolio.common.eventbus.EventBusUtil;
import com.solvolio.common.widget.GridMainItemDecoration;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.preference.SharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyOwnerPostCardActivity extends AppBaseActivity  implements
        MyOwnerPostCardContract.View, OnRefreshListener, OnLoadMoreListener{

    /**
     * Despite the key, this extra carries the list type, not a title string. Values other than 0
     * and 1 leave the title unchanged and make getData send no request.
     */
    public static final String INTENT_TITLE = "title";

    @BindView(R.id.title_view)
    CustomTitleView mTitleView;

    @BindView(R.id.rv_data)
    RecyclerView mRecycleView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;
    /**
     * Assigned in initRefresh to the adapter that matches type. The click handlers use its
     * positions as indexes into allData.
     */
    private BaseRecyclerAdapter adapter;
    /**
     * 1-based page counter read by getData; pageSize fixes each request at 20 items.
     */
    private int pageNum =1;
    private int pageSize =20;
    /**
     * Turns false after a page comes back empty, and true again after any non-empty page.
     */
    private boolean hasNextPage = true;
    /**
     * allData holds every row shown across the loaded pages and is what the adapter and click
     * handlers read; pageData holds only the latest page.
     */
    private List allData = new ArrayList();
    private List pageData = new ArrayList();
    private MyOwnerPostCardContract.Presenter mPresenter;
    private int type;//0:我的明信片 1:我的邮票
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MyOwnerPostCardPresenter(this, new MyOwnerPostCardRemoteDataSource());
        setContentView(R.layout.activity_post_list);
        ButterKnife.bind(this);
        // initView must run first because it reads type, which initRefresh uses to pick the
        // adapter and getData uses to pick the request.
        initView();
        initRefresh();
        getData();
    }

    private void initView(){
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(INTENT_TITLE, 0);
            switch (type) {
                case 0:
                    mTitleView.setTitle("我的明信片");
                    break;
                case 1:
                    mTitleView.setTitle("我的邮票");
                    break;
            }
        }
        mTitleView.setOnClickRightToolListener(view -> {
            // 跳转购买明信片
            EventBusUtil.sendEvent(new Event(EventBusConstants.EVENT_BUS_HOME_BOTTOM_CODE, 2));
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the first launch requests page 1 twice. Each page-1
        // response clears allData before adding, so the two responses leave one copy of the rows.
        // Later returns to the screen also drop back to page 1.
        pageNum =1;
        getData();
    }

    private void getData(){
        switch (type) {
            case 0:
                mPresenter.getMyOwnerPostCard(pageNum, pageSize);
                break;
            case 1:
                mPresenter.getMyOwnerStamp(pageNum, pageSize);
                break;
        }
    }
    private void initRefresh() {
        switch (type) {
            case 0:
                //我的明信片
                adapter = new PostCoverNewAdapter(getContext(), "my_owner_list");
                ((PostCoverNewAdapter) adapter).setOnItemClickListener((adapterPosition, viewPosition) -> {
                    // Each click stores a new empty UserBaseEntity under this key, then sets isBuy
                    // to 1 on the clicked entity in allData before handing it to the dialog.
                    SharePreferenceUtils.getInstance().put("share_preference_to_user_id", new UserBaseEntity());
                    ((PostCoverEntity)allData.get(adapterPosition)).setIsBuy(1);
                    SelectPostcardDialog.newInstance(MyOwnerPostCardActivity.this, (PostCoverEntity)allData.get(adapterPosition), false);
                });
                break;
            case 1:
                //我的邮票
                adapter = new StampNewAdapter(getContext(), "my_owner_list_stamp");
                ((StampNewAdapter) adapter).setOnItemClickListener((adapterPosition, viewPosition) -> {
                    SelectPostageStampDialog.newInstance(MyOwnerPostCardActivity.this, (StampEntity) allData.get(adapterPosition), true);
                });
                break;

            default:
                break;
        }
        mRecycleView.setAdapter(adapter);
        // Removes the first decoration, then adds one only if none remain. Starting from zero or
        // one decoration, this leaves a single decoration with 9 dp spacing converted to pixels.
        if(mRecycleView.getItemDecorationCount()>0){
            mRecycleView.removeItemDecorationAt(0);
        }
        if(mRecycleView.getItemDecorationCount()==0){
            int space = DisplayHelper.dp2px(getContext(), 9);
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When the previous page was empty, no request is made. The toast is shown and both
        // indicators are closed here, since no response will arrive to close them.
        if (hasNextPage) {
            pageNum++;
            getData();
        } else {
            CustomToastUtil.showShort("暂无更多");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
    @Override
    public void setPresenter(MyOwnerPostCardContract.Presenter presenter) {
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
    public void getMyOwnerPostCardData(List<PostCoverEntity> list) {
        // A null list (a failed request) leaves the rows and hasNextPage as they are, finishes the
        // indicators and steps pageNum back to the page last loaded.
        if (list == null) {
            if (pageNum > 1) {
                pageNum--;
            }
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }
        // Page 1 replaces the rows and later pages append. For example, after pages 1 and 2 of 20
        // items each, allData has 40, and a refresh whose page 1 returns 20 items leaves it at 20.
        if (pageNum == 1) {
            allData.clear();
        }
        pageData.clear();
        pageData.addAll(list);
        allData.addAll(pageData);
        // The empty view appears only when nothing is loaded at all, such as page 1 returning zero
        // items; an empty later page keeps the existing rows visible.
        if (allData == null || allData.size() == 0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mCustomNoData.setData(R.mipmap.img_nopost, "无信件", "您还没有信件，立即去发送一封吧");
        }else{
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
        // This checks only whether the page had items, not whether it was full. A last page of 7
        // out of 20 still sets true, so the next load-more requests one more page, and only that
        // empty result sets false.
        if (pageData != null && pageData.size() != 0) {
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        // Both indicators are finished whichever of refresh or load-more started the request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void getMyOwnerStampData(List<StampEntity> list) {
        // Failure and paging handling match the postcard method; only the entity type and the
        // empty-view image and text differ.
        if (list == null) {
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
        pageData.addAll(list);
        allData.addAll(pageData);
        if (allData == null || allData.size() == 0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mCustomNoData.setData(R.mipmap.img_nostamp, "无邮票", "您还没有可用的邮票");
        }else{
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
        if (pageData != null && pageData.size() != 0) {
            hasNextPage = true;
        } else {
            hasNextPage = false;
        }
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
}
