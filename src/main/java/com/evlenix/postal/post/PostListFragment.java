/*
 * Loads one of three present lists page by page from PostListRemoteDataSource and keeps the pages
 * in allData, which the adapter always shows whole. Pull-to-refresh and RefreshData reset to page
 * 1, and load-more moves to the next page until a page comes back empty. Replies that arrive after
 * onDestroyView are dropped, because the view fields are nulled there. A touch listener tells an
 * optional bottom-sheet listener when a drag should move the sheet instead of the list.
 * setRecycleViewEnableScroll can switch the list's own scrolling off.
 */
package com.evlenix.postal.post;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.main.MainNewFragment;
import com.evlenix.postal.post.data.PostListDataSource;
import com.evlenix.postal.post.data.PostListRemoteDataSource;
import com.evlenix.postal.post.entity.PostEntity;
import com.evlenix.postal.post.entity.PostListEntity;
import com.evlenix.postal.received.ReceivedPostcardActivity;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of presents: recently received (the map tab's "recent" page), made by me, or all
 * received. A row opens the postcard.
 */
public class PostListFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    public static final int TYPE_RECENTLY_RECEIVE = 0;
    public static final int TYPE_MADE = 1;
    /**
     * PostListRemoteDataSource sends this value, like any other value that is not 0 or 1, to the
     * all-received list.
     */
    public static final int TYPE_ALL_RECEIVE = 2;
    private static final String ARG_LIST_TYPE = "listType";

    private int mListType;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecycleView;
    private CustomNoDataView mCustomNoData;
    private PostAdapter mAdapter;
    /**
     * Holds the scroll switch that setRecycleViewEnableScroll flips.
     */
    private ScrollLayoutManager mLayoutManager;
    private final PostListDataSource mDataSource = new PostListRemoteDataSource();
    private MainNewFragment.OnBottomSheetScrollInterface mBottomSheetScroll;
    /**
     * Null until the first report, so the first value always reaches the listener.
     */
    private Boolean mNeedScroll;
    /**
     * Kept in a field so that a value set before the view exists is applied in onCreateView.
     */
    private boolean mScrollEnable = true;
    /**
     * The y of the last touch event, used to get the per-event drag direction.
     */
    private float mLastY;

    /**
     * One-based page to request next. It is sent as a string.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * Cleared by an empty page, which stops further load-more requests.
     */
    private boolean hasNextPage = true;
    /**
     * Every row loaded since the last page 1, in arrival order.
     */
    private final List<PostEntity> allData = new ArrayList<>();

    public static PostListFragment newInstance(int listType) {
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LIST_TYPE, listType);
        // The list type travels in the arguments so a recreated fragment keeps it.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the type stays 0, which is TYPE_RECENTLY_RECEIVE.
            mListType = getArguments().getInt(ARG_LIST_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_list, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecycleView = view.findViewById(R.id.recycle_view);
        mCustomNoData = view.findViewById(R.id.custom_no_data);
        mAdapter = new PostAdapter(getContext());
        // Opens the postcard for the tapped row, passing its id as a string and whether is_read
        // equals 1.
        mAdapter.setOnItemClickListener((position, id) -> {
            PostEntity entity = mAdapter.getItem(position);
            ReceivedPostcardActivity.startActivity(String.valueOf(entity.getPresentId()), entity.getIsRead() == 1);
        });
        mLayoutManager = new ScrollLayoutManager(getContext());
        // Applies any scroll setting made before the view existed.
        mLayoutManager.scrollEnable = mScrollEnable;
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setNestedScrollingEnabled(mScrollEnable);
        // A pull down at the top of the list hands the drag to the bottom sheet; a push up gives it
        // back. Seen before the rows take the touch, and also while the list does not scroll.
        mRecycleView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mLastY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // A positive dy means the finger moved down since the last event. For example,
                    // a down at y=100 and then a move to 112 gives dy=12; if the list is already
                    // at its top, the sheet is told to take the drag.
                    float dy = event.getY() - mLastY;
                    mLastY = event.getY();
                    if (dy > 0 && !rv.canScrollVertically(-1)) {
                        notifyNeedScroll(true);
                    } else if (dy < 0) {
                        notifyNeedScroll(false);
                    }
                }
                // Never intercepts, so the list and its rows still receive every touch.
                return false;
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        getData();
        return view;
    }

    private void notifyNeedScroll(boolean needScroll) {
        // Forwards only a change. With no listener set, nothing is recorded either.
        if (mBottomSheetScroll != null && (mNeedScroll == null || mNeedScroll != needScroll)) {
            mNeedScroll = needScroll;
            mBottomSheetScroll.onNeedScroll(needScroll);
        }
    }

    public void setOnBottomSheetScrollInterface(MainNewFragment.OnBottomSheetScrollInterface scrollInterface) {
        mBottomSheetScroll = scrollInterface;
    }

    /** Lets the list scroll itself, or leaves the drag to the sheet that holds it. */
    public void setRecycleViewEnableScroll(boolean enable) {
        mScrollEnable = enable;
        // Before the view exists, the value is only stored and onCreateView applies it.
        if (mRecycleView != null) {
            mLayoutManager.scrollEnable = enable;
            mRecycleView.setNestedScrollingEnabled(enable);
        }
    }

    /** Reloads from the first page (once the view exists; it loads by itself when created). */
    public void RefreshData() {
        // The page is reset even without a view, so the load made in onCreateView starts at page
        // 1.
        pageNum = 1;
        if (mRecycleView != null) {
            getData();
        }
    }

    private void getData() {
        // The reply can come after the view is gone, so both paths below check mRefreshLayout.
        mDataSource.getPostList(mListType, String.valueOf(pageNum), String.valueOf(pageSize), new PostListDataSource.PostListCallback() {
            @Override
            public void onComplete(PostListEntity entity) {
                showList(entity.getData());
            }

            @Override
            public void onFailed(int code, String msg) {
                CustomToastUtil.showShort(msg);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void showList(List<PostEntity> data) {
        // A null page, or a view destroyed since the request, leaves the rows and the refresh
        // indicators unchanged.
        if (data == null || mRefreshLayout == null) {
            return;
        }
        // Page 1 replaces the rows and later pages append to them.
        if (pageNum == 1) {
            allData.clear();
        }
        allData.addAll(data);
        // Only an empty page ends paging. With 40 rows and size 20, pages 1 and 2 are full, page 3
        // returns empty, and hasNextPage becomes false.
        hasNextPage = !data.isEmpty();
        // The empty view shows only when no rows are loaded at all. It hides the refresh layout,
        // so no pull-to-refresh is offered while it shows.
        if (allData.isEmpty()) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mCustomNoData.setData(R.mipmap.img_nopost, "无信件", "您还没有信件，立即去发送一封吧");
        } else {
            mAdapter.resetItem(allData);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
        // Both are finished because the request may have come from either a refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasNextPage) {
            // The page number is advanced before the request, so its reply is treated as a later
            // page and appended.
            pageNum++;
            getData();
        } else {
            // No request is made here; the indicators are only closed.
            CustomToastUtil.showShort("暂无更多");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These nulls mark the view as gone for RefreshData, setRecycleViewEnableScroll and the
        // data callbacks.
        mRefreshLayout = null;
        mRecycleView = null;
    }

    /**
     * A LinearLayoutManager whose vertical scrolling can be switched off, leaving the drag to an
     * enclosing scroller.
     */
    private static class ScrollLayoutManager extends LinearLayoutManager {
        boolean scrollEnable = true;

        ScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return scrollEnable && super.canScrollVertically();
        }
    }
}
