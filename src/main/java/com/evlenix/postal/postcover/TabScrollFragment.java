/*
 * Shows one shop catalogue, postcards or stamps depending on the type argument, in a single
 * RecyclerView with pull-to-refresh and load-more. Pages arrive from ShopListRemoteDataSource.
 * Stamp groups are flattened into StampEntity rows that carry category titles, and all pages are
 * kept in allData, which the adapter always shows whole. A purchase event on the EventBus reloads
 * from page 1. Registration is tied to the view's lifetime, from onCreateView to onDestroyView.
 */
package com.evlenix.postal.postcover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseFragment;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.constants.EventBusConstants;
import com.evlenix.postal.postcover.data.ShopListDataSource;
import com.evlenix.postal.postcover.data.ShopListRemoteDataSource;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.send.SelectPostageStampDialog;
import com.evlenix.postal.send.SelectPostcardDialog;
import com.evlenix.postal.stamp.StampNewAdapter;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.evlenix.postal.stamp.entity.StampShopListItemEntity;
import com.evlenix.postal.widget.CustomToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvolio.common.eventbus.Event;
import com.solvolio.common.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One catalogue page of the shop: type 0 postcards (product/postcard/list, rows of
 * CustomPostCoverView), type 1 stamps (product/stamp/list, rows of StampView under their category
 * titles). Paged by 20; an empty page ends paging. A row opens its buy dialog.
 */
public class TabScrollFragment extends AppBaseFragment implements OnRefreshListener, OnLoadMoreListener {

    private static final String ARG_TYPE = "type";
    private static final String ARG_FROM = "from";
    private static final String ARG_USER_ID = "user_id";

    private RecyclerView mRecycleView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Raw type, because it holds either a PostCoverNewAdapter or a StampNewAdapter.
     */
    private BaseRecyclerAdapter adapter;
    private final ShopListDataSource mDataSource = new ShopListRemoteDataSource();
    /**
     * Holds only PostCoverEntity rows for type 0 and only StampEntity rows otherwise. The casts in
     * the click listeners and in flatten depend on this.
     */
    private final List allData = new ArrayList();
    private int type;//0:明信片 1:邮票
    /**
     * One-based page to request next.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * Cleared by an empty page, which stops further load-more requests.
     */
    private boolean hasNextPage = true;

    /**
     * @param type   0 postcards, 1 stamps
     * @param from   where the page is shown (1: the shop)
     * @param userId the user a card is meant for, empty for none
     */
    public static TabScrollFragment newInstance(int type, int from, String userId) {
        TabScrollFragment fragment = new TabScrollFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_FROM, from);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_scroll, container, false);
        // With no arguments the page shows postcards.
        type = getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE, 0);
        mRecycleView = view.findViewById(R.id.rv_data);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        if (type == 0) {
            // An empty from makes each card use the catalogue form rather than the owner-list
            // form.
            adapter = new PostCoverNewAdapter(getContext(), "");
            // The row at the tapped position is cast to the entity type this adapter was built
            // for.
            adapter.setOnItemClickListener((position, id) ->
                    SelectPostcardDialog.newInstance(getActivity(), (PostCoverEntity) allData.get(position), false));
        } else {
            adapter = new StampNewAdapter(getContext());
            adapter.setOnItemClickListener((position, id) ->
                    SelectPostageStampDialog.newInstance(getActivity(), (StampEntity) allData.get(position), false));
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBusUtil.register(this);
        getData();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBusUtil.unregister(this);
        super.onDestroyView();
    }

    /**
     * A purchase made in a buy dialog changes the rows (bought, stock): reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Event<Integer> event) {
        // Other event types are ignored. The reset must happen before getData so the reply
        // replaces the rows.
        if (event.getEventType() == EventBusConstants.EVENT_BUS_REFRESH_POSTCARD_LIST_CODE) {
            pageNum = 1;
            getData();
        }
    }

    private void getData() {
        // 0 asks for postcards; any other type asks for stamps.
        if (type == 0) {
            mDataSource.getShopPostList(pageNum, pageSize, new ShopListDataSource.ShopPostListCallback() {
                @Override
                public void onComplete(List<PostCoverEntity> list) {
                    onPageData(list);
                }

                @Override
                public void onFailed(int code, String message) {
                    onPageFailed(message);
                }
            });
        } else {
            mDataSource.getShopStampList(pageNum, pageSize, new ShopListDataSource.ShopStampListCallback() {
                @Override
                public void onComplete(List<StampShopListItemEntity> list) {
                    // The groups are flattened before the shared page handling.
                    onPageData(flatten(list));
                }

                @Override
                public void onFailed(int code, String message) {
                    onPageFailed(message);
                }
            });
        }
    }

    /**
     * The stamp groups become one list; a stamp that starts a new category carries its title.
     */
    private List<StampEntity> flatten(List<StampShopListItemEntity> groups) {
        // A null result passes on as null, which onPageData ignores.
        if (groups == null) {
            return null;
        }
        List<StampEntity> stamps = new ArrayList<>();
        // On later pages, the category of the last row already shown is carried over, so a
        // category continuing across pages gets no second title. For example, if page 1 ends in
        // category A, page 2's A stamps show no title and its first B stamp does.
        String last = pageNum == 1 || allData.isEmpty() ? null : ((StampEntity) allData.get(allData.size() - 1)).getCategoryName();
        for (StampShopListItemEntity group : groups) {
            // A group with no list adds no rows and does not change the last category.
            if (group.getList() == null) {
                continue;
            }
            for (StampEntity stamp : group.getList()) {
                // Each stamp keeps its category name so that the next page can read it from the
                // end of allData.
                stamp.setCategoryName(group.getCategoryName());
                stamp.setShowTitle(!TextUtils.equals(group.getCategoryName(), last));
                last = group.getCategoryName();
                stamps.add(stamp);
            }
        }
        return stamps;
    }

    private void onPageData(List list) {
        // A null list, or a view destroyed since the request, leaves the rows and indicators
        // unchanged.
        if (list == null || mRefreshLayout == null) {
            return;
        }
        // Page 1 replaces the rows, later pages append; an empty page is the last one.
        if (pageNum == 1) {
            allData.clear();
        }
        allData.addAll(list);
        // For stamps this counts flattened stamps, so a page whose groups are all empty also ends
        // paging.
        hasNextPage = list.size() != 0;
        adapter.resetItem(allData);
        adapter.notifyDataSetChanged();
        // Both are finished because the request may have come from either a refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void onPageFailed(String message) {
        // The message is shown even after the view is gone; only the indicators need the view.
        CustomToastUtil.showToast(message);
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasNextPage) {
            // The page number is advanced before the request, so its reply is appended.
            pageNum++;
            getData();
        } else {
            // No request is made here; the indicators are only closed.
            CustomToastUtil.showShort("暂无更多");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
