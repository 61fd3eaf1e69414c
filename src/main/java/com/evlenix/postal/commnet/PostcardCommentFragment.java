/*
 * Shows the comments of one postcard in a two-column staggered list with pull-to-refresh and
 * load-more, plus dialogs to add a comment and to confirm deleting one. The postcard entity
 * arrives through the fragment arguments and supplies the id for every request. Paging state lives
 * in pageNum and hasNextPage: a refresh or a successful write resets to page 1, and load-more
 * advances. showCommentList merges each result into mList and steps back on failure. The root view
 * stays almost transparent until startOutEnvelope makes it visible.
 */
package com.evlenix.postal.commnet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlenix.postal.R;
import com.evlenix.postal.commnet.data.CommentRemoteDataSource;
import com.evlenix.postal.commnet.data.entiy.CommentEntity;
import com.evlenix.postal.commnet.data.entiy.CommentListEntity;
import com.evlenix.postal.received.BasePostcardFragment;
import com.evlenix.postal.received.data.entity.PostcardDetailsEntity;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.CustomBottomConfirmDialog;
import com.evlenix.postal.widget.dialog.CustomEditContentDialog;
import com.solvolio.common.widget.GridMainItemDecoration;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.log.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PostcardCommentFragment extends BasePostcardFragment implements CommentContract.View,
        OnRefreshListener, OnLoadMoreListener {
    Unbinder unbinder;

    private CommentContract.Presenter mPresenter;
    private View mRootView;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.add_comment)
    ImageView mAddComment;


    @BindView(R.id.tv_no_data)
    TextView mTvNoData;

    private CommentAdapter mAdapter;

    /**
     * Page of the most recent request, starting at 1; it is raised before a load-more request is
     * sent and lowered again if that request fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Turns false only after a page comes back empty; a short page with fewer than pageSize items
     * still leaves it true.
     */
    private boolean hasNextPage = true;

    /**
     * mList accumulates every loaded page for the adapter, while mPageData holds just the latest
     * page and decides hasNextPage.
     */
    private List<CommentEntity> mList = new ArrayList<>();
    private List<CommentEntity> mPageData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one createFragment uses; without arguments the received
            // entity is not assigned here.
            mReceivedEntity = (PostcardDetailsEntity) bundle.getSerializable("intent_postcard_details_entity");
        }

        // Building the presenter also calls setPresenter on this fragment, which assigns the same
        // instance again.
        mPresenter = new CommentPresenter(this, new CommentRemoteDataSource());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_postcard_comment, container, false);
        // Near-zero alpha keeps the content invisible while it is still laid out.
        mRootView.setAlpha(0.001f);
        LogUtil.error("BaseFragment", "PostcardCommentFragment");
        unbinder = ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        mAdapter = new CommentAdapter(getContext());
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnClickDeleteListener(position -> createConfirmDialog(position));
        int spacing = DisplayHelper.dp2px(getContext(), 9);
        // Two columns with 9 dp spacing, matching the span count of 2 of the staggered layout set
        // below.
        GridMainItemDecoration decoration = new GridMainItemDecoration(2, spacing, true);
        mRecycleView.addItemDecoration(decoration);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initViewByData() {
        // Starts the first load with the current pageNum, which is 1 on a new fragment.
        getCommentList();
    }

    private void createConfirmDialog(int position) {
        CustomBottomConfirmDialog dialog = new CustomBottomConfirmDialog(getContext());
        // The item is looked up by the position captured when the row was bound, both here and
        // again on confirm.
        dialog.setHintText("确认删除" + mAdapter.getItem(position).getUserNickname() + "的留言吗？");
        dialog.setOnClickActionListener(new CustomBottomConfirmDialog.OnClickActionListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm() {
                // The comment id is sent as a string; on success, deleteCommentSuccess reloads
                // from page 1.
                mPresenter.deleteComment(String.valueOf(mAdapter.getItem(position).getCommentId()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void outEnvelope() {

    }

    @Override
    public void startOutEnvelope() {
        mRootView.setAlpha(1);
    }

    @Override
    public void setPresenter(CommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMessage(String msg) {
        CustomToastUtil.showLong(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @OnClick(R.id.add_comment)
    public void onViewClicked() {
        createCommentDialog();
    }

    private void createCommentDialog() {
        CustomEditContentDialog dialog = new CustomEditContentDialog();
        int width = DisplayHelper.dp2px(getContext(), 335);
        int height = DisplayHelper.dp2px(getContext(), 270);
        dialog.setWidth(width);
        dialog.setHeight(height);
        dialog.setTitle("添加互动");
        dialog.setButtonText("发布");
        dialog.setMaxLines(50);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(fragmentTransaction, "tag");

        // The entered text is posted against the postcard's present id; a successful post reloads
        // page 1 through createCommentSuccess.
        dialog.setConfirmListener((v, s) -> {
            mPresenter.createComment(String.valueOf(mReceivedEntity.getPresentId()), s);
        });
    }

    /**
     * Page 1 replaces mList and later pages append to it. A failed request (null entity) or a null
     * data list only finishes the indicators and steps pageNum back to the page last loaded.
     */
    @Override
    public void showCommentList(CommentListEntity entity) {
        List<CommentEntity> data = entity == null ? null : entity.getData();
        if (data == null) {
            if (pageNum > 1) {
                pageNum--;
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
            return;
        }

        // A refresh or a reload after a write starts from page 1, so old rows are dropped before
        // the new page is added.
        if (pageNum==1) {
            mList.clear();
        }

        mPageData.clear();
        mPageData.addAll(data);
        mList.addAll(mPageData);

        // After onDestroyView the bound views are null, so the data is kept but nothing is drawn.
        if (mRefreshLayout == null) {
            return;
        }

        // An empty first page shows the no-data text and hides the list, while a later empty page
        // keeps the rows already loaded.
        if (mList == null || mList.size() == 0) {
            mTvNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mAdapter.resetItem(mList);
            mAdapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
        }

        // Example: page 1 returns 20 rows, so hasNextPage stays true and load-more asks for page
        // 2. If page 2 returns none, hasNextPage turns false and pageNum stays 2.
        if (mPageData == null || mPageData.size() == 0) {
            hasNextPage = false;
        } else {
            hasNextPage = true;
        }

        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();

    }

    @Override
    public void createCommentSuccess() {
        pageNum = 1;
        getCommentList();
    }

    @Override
    public void deleteCommentSuccess() {
        pageNum = 1;
        getCommentList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no next page the counter is left alone, so the toast appears and the indicators are
        // ended without sending a request.
        if (hasNextPage) {
            pageNum++;
            getCommentList();
        } else {
            CustomToastUtil.showShort("暂无更多");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // hasNextPage is not reset here; it is recomputed when page 1 arrives.
        pageNum = 1;
        getCommentList();
    }

    private void getCommentList() {
        // Page number and size travel as strings, so page 3 with a size of 20 becomes "3" and
        // "20".
        mPresenter.getCommentList(String.valueOf(mReceivedEntity.getPresentId()), String.valueOf(pageNum), pageSize + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the null checks in showCommentList rely on this when a
        // response arrives late.
        unbinder.unbind();
    }

    public static PostcardCommentFragment createFragment(PostcardDetailsEntity entity) {
        PostcardCommentFragment fragment = new PostcardCommentFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_postcard_details_entity", entity);
        fragment.setArguments(bundle);

        return fragment;
    }
}
