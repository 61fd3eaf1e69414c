/*
 * Shows one contact's profile header and a two-column, paged grid of posts exchanged with that
 * contact, all loaded through a presenter backed by a remote data source. onCreate reads the user
 * id from the intent, sets up the grid and requests page 1, and onResume re-requests the profile.
 * Pull-to-refresh resets to page 1 and load-more advances pageNum before asking the presenter.
 * Results come back through getNoteRecordListData, which appends pages to allData or shows the
 * empty state.
 */
package com.evlenix.postal.notes.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.notes.record.data.NoteRecordContract;
import com.evlenix.postal.notes.record.data.NoteRecordPresenter;
import com.evlenix.postal.notes.record.data.NoteRecordRemoteDataSource;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.notes.setting.NoteFriendSettingActivity;
import com.evlenix.postal.post.PostAdapter;
import com.evlenix.postal.post.entity.PostEntity;
import com.evlenix.postal.received.ReceivedPostcardActivity;
import com.evlenix.postal.select.SelectPostActivity;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.common.widget.CircleImageView;
import com.solvolio.common.widget.GridMainItemDecoration;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.image.ImageLoadUtils;
import com.solvolio.tool.string.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 信件列表 通信系统
 */
public class NoteRecordActivity extends AppBaseActivity implements NoteRecordContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    CustomTitleView mTitle;
    @BindView(R.id.img_user_cover)
    CircleImageView mImgUserCover;
    @BindView(R.id.tv_user_age)
    TextView mTvUserAge;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.tv_user_location)
    TextView mTvUserLocation;
    @BindView(R.id.tv_user_constellation)
    TextView mTvUserConstellation;
    @BindView(R.id.rv_data)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.img_add)
    ImageView mImgAdd;
    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;
    /**
     * INTENT_USER_ID is read as an int in initView; INTENT_USER_BEAN carries the profile entity to
     * the settings screen.
     */
    public static final String INTENT_USER_ID = "userId";
    public static final String INTENT_USER_BEAN = "userBean";
    private int mUserId;
    private List<String> dialogListData;
    private UserBaseEntity userBaseEntity;
    private String userNickname;
    private PostAdapter adapter;
    /**
     * pageNum is 1-based and is advanced before a load-more request is sent, so a failed request
     * must step it back.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    private NoteRecordContract.Presenter mPresenter;
    /**
     * Turns false only after a response page comes back empty, so the end of the list is found by
     * one request that returns nothing.
     */
    private boolean hasNextPage = true;
    /**
     * allData holds every page received since the last page-1 response; pageData holds only the
     * latest page and decides hasNextPage.
     */
    private List<PostEntity> allData = new ArrayList<>();
    private List<PostEntity> pageData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_record);
        mPresenter = new NoteRecordPresenter(this,new NoteRecordRemoteDataSource());
        // Binding must follow setContentView so that the bound views exist before mTitle and the
        // list are used.
        ButterKnife.bind(this);
        mTitle.setOnClickRightToolListener(new CustomTitleView.OnClickRightToolListener() {
            @Override
            public void onClick(View v) {
                showPlayExplainDialog();
            }
        });
        initView();
        initRefresh();//初始化信件列表
        // Uses the id that initView has just read; calling this before initView would send 0.
        getListData();
        initGuild();
    }

    private void showPlayExplainDialog() {
        NotePlayExplainDialog explainDialog = new NotePlayExplainDialog();
        // 335 by 352 dp, converted to pixels for this screen; the dialog applies the size in its
        // onStart.
        explainDialog.setWidth(DisplayHelper.dp2px(getContext(), 335));
        explainDialog.setHeight(DisplayHelper.dp2px(getContext(), 352));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        explainDialog.show(transaction, "tag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, not only after creation, so the
        // header is requested again each time.
        getUserData();
    }

    private void initGuild() {
        NewbieGuide.with(this)
                .setLabel("guide_four")//设置引导层标示区分不同引导层
                .setShowCounts(1)//设置可以显示引导的次数
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mImgAdd)
                        .setLayoutRes(R.layout.view_guild_four)
                        .setEverywhereCancelable(true))
                .show();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, mUserId stays 0, and that 0 is sent with both the profile request
            // and the list request.
            mUserId = intent.getIntExtra(INTENT_USER_ID, 0);
        }
    }

    private void initRefresh() {
        adapter = new PostAdapter(getContext());
        mRecycleView.setAdapter(adapter);
        // Opens the tapped post by its present id as a string; the second argument is true only
        // when getIsRead() equals 1.
        adapter.setOnItemClickListener((position, viewType) -> {
            PostEntity entity = adapter.getItem(position);
            ReceivedPostcardActivity.startActivity(String.valueOf(entity.getPresentId()), entity.getIsRead() == 1);
        });
        // Removes the first existing decoration, then adds the spacing grid only when none remain,
        // so spacing does not stack.
        if (mRecycleView.getItemDecorationCount() > 0) {
            mRecycleView.removeItemDecorationAt(0);
        }
        if (mRecycleView.getItemDecorationCount() == 0) {
            int space = DisplayHelper.dp2px(getContext(), 9);
            // Two columns with 9 dp spacing, matching the two spans of the staggered layout
            // manager set below.
            GridMainItemDecoration grid = new GridMainItemDecoration(2,
                    space, true);//2-列数
            mRecycleView.addItemDecoration(grid);
        }
        mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void getUserBaseInfoData(UserBaseEntity entity) {
        this.userBaseEntity = entity;
        ImageLoadUtils.loadImageView(this, entity.getUserAvatar(), mImgUserCover);
        userNickname = entity.getUserNickname();
        // Shows the remark when it is non-empty, otherwise the nickname.
        mTvUserName.setText(StringUtil.isEmpty(userBaseEntity.getRemark()) ? userBaseEntity.getUserNickname() : userBaseEntity.getRemark());
        mTvUserLocation.setText(entity.getLocation());
        mTvUserConstellation.setText(entity.getConstellation());
        mTvUserAge.setText(entity.getAge() + "岁");
        // An empty sex string, or any value other than the two matched below, leaves the sex icon
        // unchanged.
        if (TextUtils.isEmpty(entity.getUserSex())) {
            return;
        }
        switch (entity.getUserSex()) {
            case "男生":
                mImgSex.setImageResource(R.mipmap.ic_male);
                break;
            case "女生":
                mImgSex.setImageResource(R.mipmap.ic_famale);
                break;
        }
    }

    @Override
    public void getNoteRecordListData(List<PostEntity> list) {
        // A null list (a failed request) leaves the rows as they are, finishes the indicators and
        // steps pageNum back to the page last loaded.
        if (list == null) {
            // Example: a load-more for page 3 fails, pageNum goes back to 2, and the next
            // load-more asks for page 3 again; page 1 is never lowered.
            if (pageNum > 1) {
                pageNum--;
            }
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }
        // Only a page-1 response clears the accumulated rows, so a refresh keeps the old rows on
        // screen until its data arrives.
        if (pageNum == 1) {
            allData.clear();
        }
        pageData.clear();
        pageData.addAll(list);
        allData.addAll(pageData);

        // The empty state appears only when nothing has accumulated; an empty later page keeps the
        // existing rows visible.
        if (allData == null || allData.size() == 0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mCustomNoData.setData(R.mipmap.img_nopost, "无信件", "您还没有信件，立即去发送一封吧");
        } else {
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }

        // Example: two pages of 20 keep hasNextPage true; a third response with 0 items sets it to
        // false, and later load-mores only show a toast.
        if (pageData == null || pageData.size() == 0) {
            hasNextPage = false;
        } else {
            hasNextPage = true;
        }
        // Both indicators are finished because this one method serves both refresh and load-more.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * 获取用户的信息
     */
    private void getUserData() {
        mPresenter.getUserBaseInfo(mUserId);
    }

    /**
     * 获取通信集合
     */
    private void getListData() {
        mPresenter.getNoteRecordList(mUserId, pageNum, pageSize);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasNextPage) {
            pageNum += 1;
            getListData();
        } else {
            CustomToastUtil.showShort("暂无更多");
            // No request is sent here, so the indicators are closed now instead of when a response
            // arrives.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes the next response replace allData, and hasNextPage is recomputed from that
        // response.
        pageNum = 1;
        getListData();
    }

    @Override
    public void setPresenter(NoteRecordContract.Presenter presenter) {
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
    public void showMessage(String msg) {
        CustomToastUtil.showToast(msg);
    }

    @OnClick({R.id.img_add, R.id.ll_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the current profile entity, which is still null if no profile response has
            // arrived yet.
            case R.id.ll_user:
                Intent intent = new Intent(this, NoteFriendSettingActivity.class);
                intent.putExtra(INTENT_USER_BEAN, userBaseEntity);
                startActivity(intent);
                break;
            case R.id.img_add:
                SelectPostActivity.startActivity(0, String.valueOf(mUserId));
                break;
        }

    }
}
