/*
 * Shows the user's friend list as a page with pull-to-refresh and paging, and opens a friend's
 * record screen on tap. onCreateView binds the views, creates a NoteListPresenter that reports
 * back to this fragment, and configures the list. The data itself is first requested in onResume,
 * which reloads page 1 on every resume. onListSuccess sets the notification icon from the
 * response's ask count, then merges the page into allData through the shared pageNum and
 * hasNextPage fields. The title icons open notifications, or open search once the contacts
 * permission is granted. When the page becomes visible with rows, a guide highlighting the first
 * row is requested.
 */
package com.evlenix.postal.notes.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseFragment;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.notes.main.data.NoteListContract;
import com.evlenix.postal.notes.main.data.NoteListPresenter;
import com.evlenix.postal.notes.main.data.NoteListRemoteDataSource;
import com.evlenix.postal.notes.main.entity.NoteEntity;
import com.evlenix.postal.notes.notification.NoteNotificationActivity;
import com.evlenix.postal.notes.record.NoteRecordActivity;
import com.evlenix.postal.notes.search.NoteSearchActivity;
import com.evlenix.postal.permissions.PermissionUtils;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.common.widget.GridMainItemDecoration;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.preference.SharePreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends AppBaseFragment implements NoteListContract.View, OnRefreshListener, OnLoadMoreListener {

    private NoteListContract.Presenter mPresenter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * views.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.fl_title)
    RelativeLayout mFlTitle;
    @BindView(R.id.rv_data)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;
    private NoteAdapter adapter;
    /**
     * Page of the last request. onResume and onRefresh reset it to 1, onLoadMore advances it, and
     * onListSuccess steps it back when no data list comes.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Becomes false only after an empty page. A partial page leaves it true, so one more load-more
     * request is still sent.
     */
    private boolean hasNextPage = true;
    /**
     * allData holds every row since the last page-1 load and backs both the adapter and the tap
     * handler; pageData holds only the latest page.
     */
    private List<NoteEntity.DataBean> allData = new ArrayList<>();
    private List<NoteEntity.DataBean> pageData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_note, null);
        mPresenter = new NoteListPresenter(this, new NoteListRemoteDataSource());
        // Binding must come before initRefresh, which uses the bound list and refresh layout.
        // measureTitleBarHeight receives the title container only after it is bound.
        unbinder = ButterKnife.bind(this, view);
        initRefresh();
        measureTitleBarHeight(mFlTitle);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, the first included, starts over at page 1, so the next response replaces
        // the list instead of extending it.
        pageNum = 1;
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRecycleView != null) {// 步骤三的可见
            // Posting waits until after layout, so getChildAt(0) is the first visible row when the
            // guide is built. Before onCreateView and after onDestroyView there is no list to
            // post to.
            mRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    // With no rows, getChildAt(0) has no view to highlight, so no guide is
                    // requested.
                    if (allData.size() > 0) {
                        NewbieGuide.with(getActivity())
                                .setLabel("guide_three")
                                .setShowCounts(1)
                                .addGuidePage(GuidePage.newInstance().addHighLight(mRecycleView.getChildAt(0), new RelativeGuide(R.layout.view_guild_three, Gravity.BOTTOM, 10))
                                        .setEverywhereCancelable(true))
                                .show();
                    }
                }
            });

        }
    }


    private void initRefresh() {
        adapter = new NoteAdapter(getContext());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                Intent intent = new Intent(getContext(), NoteRecordActivity.class);
                // allData is indexed by adapter position. The two match because onListSuccess
                // hands allData itself to resetItem.
                intent.putExtra("userId", allData.get(position).getUserId());
                startActivity(intent);
            }
        });
        mRecycleView.setAdapter(adapter);
        // At most one old decoration is removed, and the 10 dp one is added only when none remain,
        // so repeated setup does not stack spacing.
        if (mRecycleView.getItemDecorationCount() > 0) {
            mRecycleView.removeItemDecorationAt(0);
        }
        if (mRecycleView.getItemDecorationCount() == 0) {
            int spacingInPixels = DisplayHelper.dp2px(getContext(), 10);
            // 默认grid中,每个Item是有间隔的
            GridMainItemDecoration itemDecoration = new GridMainItemDecoration(1, spacingInPixels, true);
            mRecycleView.addItemDecoration(itemDecoration);
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. That is why onListSuccess checks mIvLeft and
        // setUserVisibleHint checks mRecycleView.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        // Both title icons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_left:
                startActivity(new Intent(getContext(), NoteNotificationActivity.class));
                break;
            case R.id.iv_right:
                // The search screen opens only after contact reading is granted. On refusal,
                // "post_phone_list" is stored as false and nothing opens.
                PermissionUtils.requestReadContacts(getRxPermissions(), new PermissionUtils.RequestPermission() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(getContext(), NoteSearchActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(List<String> granted, List<String> deniedForever) {
                        SharePreferenceUtils.getInstance().put("post_phone_list", false);
                    }
                });
                break;
        }
    }


    @Override
    public void setPresenter(NoteListContract.Presenter presenter) {
        // Replaces the presenter created in onCreateView for all later requests.
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {
        CustomToastUtil.showToast(msg);
    }

    @Override
    public void onListSuccess(NoteEntity noteEntity) {
        // A response that arrives after onDestroyView is dropped entirely, including the pageNum
        // rollback, because the views are already unbound.
        if (null == mIvLeft) {
            return;
        }
        // An askCount of 0 shows the normal icon. Any other value shows the highlighted one. A
        // failed request (null) keeps the icon.
        if (null != noteEntity && noteEntity.getAskCount() == 0) {
            mIvLeft.setImageResource(R.mipmap.btn_notifaction_normal);
        } else if (null != noteEntity) {
            mIvLeft.setImageResource(R.mipmap.btn_notifaction_light);
        }
        // Without a data list only the indicators are finished, and pageNum steps back to the page
        // last loaded.
        List<NoteEntity.DataBean> data = null == noteEntity ? null : noteEntity.getData();
        if (null == data) {
            if (pageNum > 1) {
                pageNum--;
            }
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }
        // Page 1 replaces the list and later pages append. Page 1 with 20 rows followed by page 2
        // with 7 leaves 27 rows.
        if (pageNum == 1) {
            allData.clear();
        }
        pageData.clear();
        pageData.addAll(data);
        allData.addAll(pageData);
        // The empty view shows only when nothing has accumulated, so an empty later page keeps the
        // existing rows visible.
        if (allData == null || allData.size() == 0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mCustomNoData.setData(R.mipmap.img_nofriend, "无好友", "您还没有添加好友");
        } else {
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
        if (pageData == null || pageData.size() == 0) {
            hasNextPage = false;
        } else {
            hasNextPage = true;
        }
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void sendInsideFriendSuccess() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When paging has ended no request is sent, so both indicators must be finished here.
        if (hasNextPage) {
            pageNum++;
            getData();
        } else {
            CustomToastUtil.showShort("暂无更多");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void getData() {
        mPresenter.getNoteList(pageNum, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A manual refresh restarts at page 1, the same as onResume.
        pageNum = 1;
        getData();
    }
}
