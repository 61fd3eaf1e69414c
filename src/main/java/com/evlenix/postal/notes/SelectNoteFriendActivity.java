/*
 * Lists the user's friends page by page and, once the user picks one and confirms in a bottom
 * dialog, asks the presenter to send the item whose id came in the launching intent to that
 * friend. onCreate binds the views, builds a NoteListPresenter that reports back to this activity
 * as its view, reads the intent, wires up the list and refresh layout, then requests page 1.
 * Pull-to-refresh and load-more both go through getData. onListSuccess merges each returned page
 * into allData using the shared pageNum and hasNextPage fields. On a successful send, the chosen
 * user id is posted on the event bus and the activity closes.
 */
package com.evlenix.postal.notes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.base.BaseRecyclerAdapter;
import com.evlenix.postal.constants.EventBusConstants;
import com.evlenix.postal.notes.main.NoteAdapter;
import com.evlenix.postal.notes.main.data.NoteListContract;
import com.evlenix.postal.notes.main.data.NoteListPresenter;
import com.evlenix.postal.notes.main.data.NoteListRemoteDataSource;
import com.evlenix.postal.notes.main.entity.NoteEntity;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.CustomBottomConfirmDialog;
import com.solvolio.common.eventbus.Event;
import com.solvolio.common.eventbus.EventBusUtil;
import com.solvolio.common.widget.GridMainItemDecoration;
import com.solvolio.common.widget.display.DisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/logos/SelectNoteFriendActivity")
public class SelectNoteFriendActivity extends AppBaseActivity implements NoteListContract.View, OnRefreshListener, OnLoadMoreListener {
    private NoteListContract.Presenter mPresenter;
    @BindView(R.id.title)
    CustomTitleView mTitle;
    @BindView(R.id.rv_data)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;
    /**
     * Id of the item being sent. It is read once in initIntent and passed unchanged to every send
     * request.
     */
    private String mPresentId;
    private NoteAdapter adapter;
    /**
     * Page number of the last request. onRefresh resets it to 1, onLoadMore advances it, and
     * onListSuccess steps it back when a response brings no data list.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Set on each row tap and read by both the confirm callback and sendInsideFriendSuccess, so
     * the event carries the user tapped most recently.
     */
    private String mUserId;
    /**
     * Extra key shared by startActivity and initIntent; both must use this same value for the id
     * to arrive.
     */
    private static final String INTENT_PRESENT_ID = "intent_present_id";

    /**
     * Cleared only when a returned page is empty. A partial page (say 5 of 20 rows) leaves it
     * true, so the next load-more still sends one more request.
     */
    private boolean hasNextPage = true;
    /**
     * allData holds every row since the last page-1 load and is what the adapter shows; pageData
     * holds only the latest page.
     */
    private List<NoteEntity.DataBean> allData = new ArrayList<>();
    private List<NoteEntity.DataBean> pageData = new ArrayList<>();

    public static void startActivity(String id) {
        ARouter.getInstance()
                .build("/logos/SelectNoteFriendActivity")
                .withString(INTENT_PRESENT_ID, id)
                .navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_note_friend);
        // Binding must come before initTitle and initRefresh, which touch the bound views. The
        // presenter must exist before getData runs.
        ButterKnife.bind(this);
        mPresenter = new NoteListPresenter(this, new NoteListRemoteDataSource());
        initIntent();
        initTitle();
        initRefresh();
        getData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // With no intent or no extras, mPresentId stays null and is sent as null on confirm.
        if (null != intent) {
            Bundle extra = intent.getExtras();
            if (null != extra) {
                mPresentId = extra.getString(INTENT_PRESENT_ID);
            }
        }
    }

    private void initRefresh() {
        adapter = new NoteAdapter(getContext());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                NoteEntity.DataBean dataBean = adapter.getItem(position);
                // A null item (no row at this position) is ignored and no dialog opens.
                if (null == dataBean) {
                    return;
                }
                mUserId = String.valueOf(dataBean.getUserId());
                CustomBottomConfirmDialog confirmDialog = new CustomBottomConfirmDialog(getContext());
                confirmDialog.setHintText("确认将该明信片寄送给“" + dataBean.getUserName() + "”吗？？");
                confirmDialog.setOnClickActionListener(new CustomBottomConfirmDialog.OnClickActionListener() {
                    @Override
                    public void cancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void confirm() {
                        // The send result arrives later through sendInsideFriendSuccess. The
                        // dialog closes right away either way.
                        mPresenter.sendInsideFriend(mPresentId, mUserId);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();

            }
        });
        mRecycleView.setAdapter(adapter);
        // At most one existing decoration is removed. A new 10 dp one is added only if none
        // remain, so a single old decoration is replaced rather than stacked.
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

    private void initTitle() {
        // Tapping the title's right tool closes the screen without sending anything.
        mTitle.setOnClickRightToolListener(new CustomTitleView.OnClickRightToolListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setPresenter(NoteListContract.Presenter presenter) {
        // Replaces the presenter created in onCreate; later getData and send calls go to the new
        // one.
        mPresenter = presenter;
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
        // Without a data list (or after a failed request, null) the rows stay, the indicators are
        // finished and pageNum steps back to the page last loaded.
        List<NoteEntity.DataBean> data = null == noteEntity ? null : noteEntity.getData();
        if (null == data) {
            if (pageNum > 1) {
                pageNum--;
            }
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }
        // A page-1 response replaces the list and later pages append. For example, page 1 with 20
        // rows followed by page 2 with 20 rows leaves 40 in allData.
        if (pageNum == 1) {
            allData.clear();
        }
        pageData.clear();
        pageData.addAll(data);
        allData.addAll(pageData);
        // The empty view appears only when nothing has accumulated, so an empty later page keeps
        // the rows already shown.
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
        // The event pairs the selected-friend code with the id of the user just sent to, and then
        // the screen closes.
        EventBusUtil.sendEvent(new Event<>(EventBusConstants.EVENT_BUS_SELECTED_FRIEND_CODE, mUserId));
        this.finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no next page no request is made, so both indicators are finished here; otherwise
        // the load-more spinner would keep turning.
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
        // Resetting to 1 makes onListSuccess clear allData before it adds the new first page.
        pageNum = 1;
        getData();
    }
}
