/*
 * Runs the first step of making a postcard. onCreate sets up two horizontal lists, the user's
 * postcards and their stamps, each backed by a SelectItemAdapter. It also stores the recipient for
 * later screens and loads both lists. Each load keeps its entities in the same order as the
 * adapter items, so a chosen position indexes straight into mPostcards or mStamps. The next button
 * needs one of each and passes them, with the recipient id, to MakePostcardActivity.
 */
package com.evlenix.postal.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.notes.record.data.NoteRecordDataSource;
import com.evlenix.postal.notes.record.data.NoteRecordRemoteDataSource;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.postcover.entity.PostCoverEntity;
import com.evlenix.postal.select.data.SelectPostDataSource;
import com.evlenix.postal.select.data.SelectPostRemoteDataSource;
import com.evlenix.postal.select.entity.SelectPostListEntity;
import com.evlenix.postal.select.entity.SelectStampListEntity;
import com.evlenix.postal.send.MakePostcardActivity;
import com.evlenix.postal.stamp.entity.StampEntity;
import com.evlenix.postal.widget.CustomToastUtil;
import com.solvolio.tool.ApplicationUtil;
import com.solvolio.tool.preference.SharePreferenceUtils;
import com.solvolio.tool.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The first step of making a postcard: choose one of my postcards and one of my stamps. The
 * recipient (a friend's user id, or none) is kept as "share_preference_to_user_id" for the share
 * screen at the end.
 */
public class SelectPostActivity extends AppBaseActivity {
    /**
     * Public so that later screens can read the stored recipient under the same key.
     */
    public static final String SHARE_PREFERENCE_TO_USER_ID = "share_preference_to_user_id";
    private static final String INTENT_TYPE = "intent_type";
    private static final String INTENT_TO_USER_ID = "intent_to_user_id";

    private final SelectPostDataSource mDataSource = new SelectPostRemoteDataSource();
    private final SelectItemAdapter mPostAdapter = new SelectItemAdapter();
    private final SelectItemAdapter mStampAdapter = new SelectItemAdapter();
    /**
     * Replaced as a whole by each load; index i matches row i of mPostAdapter, as mStamps does for
     * mStampAdapter.
     */
    private List<PostCoverEntity> mPostcards = new ArrayList<>();
    private List<StampEntity> mStamps = new ArrayList<>();
    private String mToUserId;

    /** type: the list shown first (0 postcards, 1 stamps); toUserId: empty when there is no recipient yet. */
    public static void startActivity(int type, String toUserId) {
        Context context = ApplicationUtil.getContext();
        Intent intent = new Intent(context, SelectPostActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TO_USER_ID, toUserId);
        // The start comes from the application context, so FLAG_ACTIVITY_NEW_TASK is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_post);
        mToUserId = getIntent().getStringExtra(INTENT_TO_USER_ID);
        RecyclerView postList = findViewById(R.id.rv_postcard);
        RecyclerView stampList = findViewById(R.id.rv_stamp);
        postList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stampList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        postList.setAdapter(mPostAdapter);
        stampList.setAdapter(mStampAdapter);
        // Type 1 puts focus on the stamp list; any other value, including a missing extra, leaves
        // the default.
        if (getIntent().getIntExtra(INTENT_TYPE, 0) == 1) {
            stampList.requestFocus();
        }
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        keepRecipient();
        loadLists();
    }

    private void keepRecipient() {
        // An empty entity is stored first, so a recipient kept from an earlier postcard does not
        // carry over when this one has none or the lookup fails.
        SharePreferenceUtils.getInstance().put(SHARE_PREFERENCE_TO_USER_ID, new UserBaseEntity());
        if (StringUtil.isEmpty(mToUserId)) {
            return;
        }
        // The id must be a decimal integer string for Integer.parseInt. The stored entity is
        // replaced only once the lookup succeeds.
        new NoteRecordRemoteDataSource().getUserBaseInfo(Integer.parseInt(mToUserId), new NoteRecordDataSource.UserBaseInfoCallback() {
            @Override
            public void onUserBaseInfoComplete(UserBaseEntity entity) {
                SharePreferenceUtils.getInstance().put(SHARE_PREFERENCE_TO_USER_ID, entity);
            }

            @Override
            public void onFailed(int code, String message) {
                CustomToastUtil.showShort(message);
            }
        });
    }

    private void loadLists() {
        // Both lists ask for page 1 with 50 per page, so at most the first 50 of each are offered.
        mDataSource.getSelectPostList("1", "50", new SelectPostDataSource.SelectPostListCallback() {
            @Override
            public void onComplete(SelectPostListEntity entity) {
                // A null data list counts as empty. setItems also clears any earlier choice in
                // that list.
                mPostcards = entity.getData() == null ? new ArrayList<>() : entity.getData();
                List<String[]> items = new ArrayList<>();
                for (PostCoverEntity postcard : mPostcards) {
                    items.add(new String[]{postcard.getCoverUrl(), postcard.getTitle()});
                }
                mPostAdapter.setItems(items);
            }

            @Override
            public void onFailed(int code, String msg) {
                CustomToastUtil.showShort(msg);
            }
        });
        mDataSource.getSelectStampList("1", "50", new SelectPostDataSource.SelectStampListCallback() {
            @Override
            public void onComplete(SelectStampListEntity entity) {
                mStamps = entity.getData() == null ? new ArrayList<>() : entity.getData();
                List<String[]> items = new ArrayList<>();
                for (StampEntity stamp : mStamps) {
                    items.add(new String[]{stamp.getPictureUrl(), stamp.getTitle()});
                }
                mStampAdapter.setItems(items);
            }

            @Override
            public void onFailed(int code, String msg) {
                CustomToastUtil.showShort(msg);
            }
        });
    }

    private void next() {
        // Each missing choice shows a fixed prompt and stops. The postcard is checked before the
        // stamp.
        if (mPostAdapter.getSelected() < 0) {
            CustomToastUtil.showShort("请选择明信片");
            return;
        }
        if (mStampAdapter.getSelected() < 0) {
            CustomToastUtil.showShort("请选择邮票");
            return;
        }
        // The chosen positions index the entity lists filled by the same callbacks that fed the
        // adapters.
        MakePostcardActivity.startActivity(this, mPostcards.get(mPostAdapter.getSelected()),
                mStamps.get(mStampAdapter.getSelected()), mToUserId);
    }
}
