/*
 * Shows the paged notification list. onCreate binds the views, sets up swipe-to-delete, click
 * handling and pull-to-refresh, then requests page 1 through the presenter. Results arrive in
 * getNoteNotificationListData, which merges each page into allData, the list the adapter shows and
 * that clicks resolve positions against. Row and whole-list actions go through
 * getNotificationItemType with an id and a type code, and the view callback of the same name
 * resets to page 1 and reloads. pageNum and hasNextPage are the paging state shared by refresh,
 * load-more and that callback.
 */
package com.evlenix.postal.notes.notification;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.notes.notification.data.NoteNotificationContract;
import com.evlenix.postal.notes.notification.data.NoteNotificationPresenter;
import com.evlenix.postal.notes.notification.data.NoteNotificationRemoteDataSource;
import com.evlenix.postal.notes.notification.entity.NoteNotificationEntity;
import com.evlenix.postal.received.ReceivedPostcardActivity;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.CustomBottomConfirmDialog;
import com.solvolio.common.base.BaseEntity;
import com.solvolio.common.widget.GridMainItemDecoration;
import com.solvolio.common.widget.display.DisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NoteNotificationActivity extends AppBaseActivity implements NoteNotificationContract.View, OnRefreshListener, OnLoadMoreListener, OnNoteTypeClickInterface {
    @BindView(R.id.rv_data)
    SwipeRecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.fl_title)
    RelativeLayout mFlTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private NoteNotificationContract.Presenter mPresenter;
    private NoteNotificationAdapter adapter;
    /**
     * 1-based index of the last requested page: reset to 1 by refresh and item actions,
     * incremented by load-more, and stepped back when a load fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * False once a page comes back empty, after which load-more only shows a toast instead of
     * requesting.
     */
    private boolean hasNextPage = true;
    /**
     * Every row loaded so far, in display order; positions from the list and the adapter index
     * into it.
     */
    private List<NoteNotificationEntity> allData = new ArrayList<>();
    /**
     * Holds only the most recent page; its size decides hasNextPage.
     */
    private List<NoteNotificationEntity> pageData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new NoteNotificationPresenter(this, new NoteNotificationRemoteDataSource());
        setContentView(R.layout.activity_note_notification);
        // Binding must follow setContentView so the @BindView fields exist before the title bar
        // and click listeners use them.
        ButterKnife.bind(this);

        measureTitleBarHeight(mFlTitle);

        mIvBack.setOnClickListener((view) -> {
            this.finish();
        });

        initSwipeMenu();
        // initRefresh creates the adapter that the list callback writes to, so it runs before
        // getData starts the first load.
        initRefresh();
        getData();

        mTvRight.setOnClickListener((view) -> {
            showDeleteAllDialog();
        });
    }

    private void showDeleteAllDialog() {
        final CustomBottomConfirmDialog confirmDialog = new CustomBottomConfirmDialog(this);
        confirmDialog.setHintText("确认清空所有已读和未读的消息吗？");
        confirmDialog.setOnClickActionListener(new CustomBottomConfirmDialog.OnClickActionListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void confirm() {
                confirmDialog.dismiss();
                // Clearing everything sends id 0 with type 3; the response callback then reloads
                // from page 1.
                mPresenter.getNotificationItemType(0, 3);
            }
        });
        confirmDialog.show();
    }

    private void initSwipeMenu() {
        mRecycleView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // Every row gets one right-side menu item, an image as tall as the row and 96dp wide,
            // whatever its view type.
            SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                    .setImage(R.mipmap.btn_delete)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(DisplayHelper.dp2px(this, 96));
            rightMenu.addMenuItem(deleteItem);
        });

        mRecycleView.setOnItemMenuClickListener((bridge, position) -> {
            // The swiped row is closed before asking, so its menu is not left open behind the
            // dialog.
            bridge.closeMenu();

            showConfirmDialog(position);
        });
        mRecycleView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes allData directly, which lines up with the rows because the
                // adapter is reset with allData.
                NoteNotificationEntity entity = allData.get(position);
                // Unread rows send their messageId with type 4; categories 1 and 3 then open the
                // postcard screen with targetId as a string, so one tap can do both, while
                // category 2 rows only get the read call.
                if (entity.getIsRead() == 0) {
                    mPresenter.getNotificationItemType(entity.getMessageId(), 4);
                }
                if (entity.getCategory() == 3 || entity.getCategory() == 1) {
                    ReceivedPostcardActivity.startActivity(String.valueOf(entity.getTargetId()), false);
                }
            }
        });

    }

    private void showConfirmDialog(int pos) {
        final CustomBottomConfirmDialog confirmDialog = new CustomBottomConfirmDialog(this);
        confirmDialog.setHintText("确认删除该条通知吗？");
        confirmDialog.setOnClickActionListener(new CustomBottomConfirmDialog.OnClickActionListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void confirm() {
                confirmDialog.dismiss();
                // The id is read from allData when the user confirms, not when the dialog opens,
                // and is sent with type 0.
                mPresenter.getNotificationItemType(allData.get(pos).getMessageId(), 0);
            }
        });
        confirmDialog.show();
    }

    private void initRefresh() {
        adapter = new NoteNotificationAdapter(this);
        mRecycleView.setAdapter(adapter);
        adapter.setOnNoteTypeClickInterface(this);
        // Drops the first existing decoration, then adds a 9dp one only if none remain, so running
        // this again with one decoration replaces it rather than stacking a second.
        if (mRecycleView.getItemDecorationCount() > 0) {
            mRecycleView.removeItemDecorationAt(0);
        }
        if (mRecycleView.getItemDecorationCount() == 0) {
            int space = DisplayHelper.dp2px(getContext(), 9);
            GridMainItemDecoration decoration = new GridMainItemDecoration(1, space, true);
            mRecycleView.addItemDecoration(decoration);
        }
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        // This activity handles both gestures itself, through onRefresh and onLoadMore.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void setPresenter(NoteNotificationContract.Presenter presenter) {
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
        CustomToastUtil.showShort(message);
    }

    @Override
    public void getNoteNotificationListData(List<NoteNotificationEntity> data) {
        // A null list (a failed request) leaves the rows as they are, finishes the indicators and
        // steps pageNum back to the page last loaded.
        if (data == null) {
            // For example, a failed load of page 3 leaves pageNum at 2, so the next load-more asks
            // for page 3 again; page 1 is never stepped below.
            if (pageNum > 1) {
                pageNum--;
            }
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }
        // Page 1 replaces the list and any later page appends, so two full pages of 20 give 40
        // rows.
        if (pageNum == 1) {
            allData.clear();
        }
        pageData.clear();
        pageData.addAll(data);
        allData.addAll(pageData);
        // An empty result on page 1 swaps the list for the no-data view; an empty later page keeps
        // the rows already shown.
        if (allData == null || allData.size() == 0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mCustomNoData.setData(R.mipmap.img_nonotifaction, "无通知", "收到的好友申请会出现在这里");
        } else {
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
        // Any page with rows keeps load-more on, even a short one; only an empty page turns it
        // off, so after a page of 5 with pageSize 20 one more request still goes out.
        if (pageData == null || pageData.size() == 0) {
            hasNextPage = false;
        } else {
            hasNextPage = true;
        }
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void getNotificationItemType(BaseEntity data) {
        // Every item action's response resets paging and reloads from page 1, so the rows and
        // their read state come from the server again.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasNextPage) {
            pageNum++;
            getData();
        } else {
            CustomToastUtil.showShort("暂无更多");
            // Both indicators are finished here so the load-more spinner stops without a request
            // being made.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private void getData() {
        mPresenter.getNoteNotificationList(pageNum, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onNoteItemTypeClick(int position, int type) {
        // The friend-request buttons send targetId with the button's type, 1 or 2. As on a row
        // tap, an unread entry then also sends its messageId with type 4.
        mPresenter.getNotificationItemType(allData.get(position).getTargetId(), type);
        NoteNotificationEntity entity = allData.get(position);
        if (entity.getIsRead() == 0) {
            mPresenter.getNotificationItemType(entity.getMessageId(), 4);
        }
    }
}
