package com.evlenix.postal.notes.search;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.notes.search.data.NoteSearchContract;
import com.evlenix.postal.notes.search.data.NoteSearchPresenter;
import com.evlenix.postal.notes.search.data.NoteSearchRemoteDataSource;
import com.evlenix.postal.notes.search.entity.NoteFriendEntity;
import com.evlenix.postal.widget.CustomNoDataView;
import com.evlenix.postal.widget.CustomNoteView;
import com.evlenix.postal.widget.CustomTitleView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvolio.common.base.BaseEntity;
import com.solvolio.tool.preference.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Find friends: recommendations (paged), search by keyword, add a friend, and a one-time upload of
 * the phone's contacts while the "post_phone_list" preference allows it.
 */
public class NoteSearchActivity extends AppBaseActivity implements NoteSearchContract.View, OnNoteRecommendClickInterface, OnRefreshListener, OnLoadMoreListener {

    public static final String PREF_POST_PHONE_LIST = "post_phone_list";

    @BindView(R.id.title)
    CustomTitleView mTitle;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rv_data)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.ll_search_no_data)
    LinearLayout mLlSearchNoData;
    @BindView(R.id.note_view)
    CustomNoteView mNoteView;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rl_friend)
    RelativeLayout mRlFriend;
    @BindView(R.id.custom_no_data)
    CustomNoDataView mCustomNoData;

    private NoteSearchContract.Presenter mPresenter;
    private NoteRecommendAdapter adapter;
    private int pageNum = 1;
    private int pageSize = 20;
    private boolean hasNextPage = true;
    private List<NoteFriendEntity> allData = new ArrayList<>();
    /** The search result shown in the card. */
    private NoteFriendEntity mSearchFriend;
    /** The user whose friend request is on its way. */
    private NoteFriendEntity mAddFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_search);
        ButterKnife.bind(this);
        new NoteSearchPresenter(this, new NoteSearchRemoteDataSource());
        initRefresh();
        getData();
        postMailList();
    }

    private void initRefresh() {
        adapter = new NoteRecommendAdapter(this);
        adapter.setOnNoteRecommendClickInterface(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    private void getData() {
        mPresenter.getRecommendFriend(pageNum, pageSize);
    }

    /**
     * Sends the phone numbers of the contacts once; a refused contacts permission or an earlier
     * upload has set the preference to false.
     */
    private void postMailList() {
        if (!SharePreferenceUtils.getInstance().getBoolean(PREF_POST_PHONE_LIST, true)) {
            return;
        }
        StringBuilder mail = new StringBuilder();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number != null && number.trim().length() > 0) {
                    mail.append(mail.length() > 0 ? "," : "").append(number.replace(" ", "").replace("-", ""));
                }
            }
        } catch (SecurityException e) {
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (mail.length() > 0) {
            mPresenter.toPostMailList(mail.toString());
        }
    }

    @OnClick({R.id.img_search, R.id.tv_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                String keyword = mEtSearch.getText().toString().trim();
                if (keyword.isEmpty()) {
                    CustomToastUtil.showShort("请输入手机号或昵称");
                    return;
                }
                mPresenter.getSearchFriend(keyword);
                break;
            case R.id.tv_state:
                addFriend(mSearchFriend);
                break;
        }
    }

    @Override
    public void onNoteRecommendClick(int position) {
        addFriend(adapter.getItem(position));
    }

    private void addFriend(NoteFriendEntity entity) {
        // Only a user who is neither a friend nor already asked can be asked.
        if (entity == null || entity.getStatus() != 0) {
            return;
        }
        mAddFriend = entity;
        mPresenter.getAddFriend(entity.getUserId());
    }

    /** 0 add, 1 asked, 2 friends. */
    static void showState(TextView tvState, int status) {
        tvState.setText(status == 0 ? "添加" : status == 1 ? "已申请" : "已添加");
        tvState.setEnabled(status == 0);
    }

    @Override
    public void getRecommendFriendSuccess(List<NoteFriendEntity> list) {
        // A null list (a failed request) leaves the rows as they are, finishes the indicators and
        // steps pageNum back to the page last loaded.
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
        allData.addAll(list);
        if (allData.size() == 0) {
            mCustomNoData.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            mCustomNoData.setData(R.mipmap.img_nofriend, "暂无推荐", "试试搜索手机号或昵称");
        } else {
            adapter.resetItem(allData);
            adapter.notifyDataSetChanged();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mCustomNoData.setVisibility(View.GONE);
        }
        // Only an empty page ends paging.
        hasNextPage = list.size() > 0;
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void getSearchFriendSuccess(List<NoteFriendEntity> list) {
        mLlRecommend.setVisibility(View.GONE);
        if (list == null || list.size() == 0) {
            mSearchFriend = null;
            mRlFriend.setVisibility(View.GONE);
            mLlSearchNoData.setVisibility(View.VISIBLE);
            return;
        }
        mSearchFriend = list.get(0);
        mLlSearchNoData.setVisibility(View.GONE);
        mRlFriend.setVisibility(View.VISIBLE);
        mNoteView.setData(mSearchFriend.getUserAvatar(), mSearchFriend.getUserNickname(), mSearchFriend.getLocation());
        showState(mTvState, mSearchFriend.getStatus());
    }

    @Override
    public void getAddFriendSuccess(BaseEntity entity) {
        CustomToastUtil.showShort("好友申请已发送");
        if (mAddFriend == null) {
            return;
        }
        mAddFriend.setStatus(1);
        if (mAddFriend == mSearchFriend) {
            showState(mTvState, 1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void postMailListSuccess() {
        SharePreferenceUtils.getInstance().put(PREF_POST_PHONE_LIST, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void setPresenter(NoteSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        CustomToastUtil.showShort(message);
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
