package com.evlenix.postal.notes.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.notes.record.entity.UserBaseEntity;
import com.evlenix.postal.notes.setting.data.NoteFriendSettingContract;
import com.evlenix.postal.notes.setting.data.NoteFriendSettingPresenter;
import com.evlenix.postal.notes.setting.data.NoteFriendSettingRemoteDataSource;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.CustomBottomConfirmDialog;
import com.evlenix.postal.widget.dialog.CustomEditContentDialog;
import com.evlenix.postal.widget.dialog.CustomListDialog;
import com.solvolio.common.widget.display.DisplayHelper;

import java.util.Arrays;
import java.util.List;

/**
 * A friend's settings: remark, delete the friend, blacklist, report. Opened from NoteRecordActivity
 * with the friend's UserBaseEntity as "userBean".
 */
public class NoteFriendSettingActivity extends AppBaseActivity implements NoteFriendSettingContract.View {

    private static final List<String> REPORT_REASONS = Arrays.asList("色情低俗", "广告骚扰", "政治敏感", "诈骗", "其他");

    private NoteFriendSettingContract.Presenter mPresenter;
    private UserBaseEntity mUser;
    private TextView mTvRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = (UserBaseEntity) getIntent().getSerializableExtra("userBean");
        if (mUser == null) {
            // The friend page opens this screen before its header has loaded.
            CustomToastUtil.showShort("用户信息加载中");
            finish();
            return;
        }
        setContentView(R.layout.activity_note_friend_setting);
        new NoteFriendSettingPresenter(this, new NoteFriendSettingRemoteDataSource());
        mTvRemark = findViewById(R.id.tv_remark);
        mTvRemark.setText(mUser.getRemark());
        findViewById(R.id.rl_remark).setOnClickListener(v -> showRemarkDialog());
        findViewById(R.id.tv_delete).setOnClickListener(v -> confirm("确认删除该好友吗？", 1));
        findViewById(R.id.tv_black).setOnClickListener(v -> confirm("确认将该用户加入黑名单吗？", 2));
        findViewById(R.id.tv_report).setOnClickListener(v -> showReportDialog());
    }

    private void showRemarkDialog() {
        CustomEditContentDialog dialog = new CustomEditContentDialog();
        dialog.setWidth(DisplayHelper.dp2px(getContext(), 335));
        dialog.setHeight(DisplayHelper.dp2px(getContext(), 270));
        // The dialog puts this text in the box as its starting value.
        dialog.setContentText(mUser.getRemark());
        dialog.setTitle("设置备注");
        dialog.setButtonText("确认");
        dialog.setMaxFilter(10);
        dialog.setMaxLines(1);
        dialog.setConfirmListener((view, content) -> {
            mPresenter.getSettingAction(mUser.getUserId(), 0, content == null ? "" : content.trim());
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "remark");
    }

    private void confirm(String hint, int type) {
        CustomBottomConfirmDialog dialog = new CustomBottomConfirmDialog(this);
        dialog.setHintText(hint);
        dialog.setOnClickActionListener(new CustomBottomConfirmDialog.OnClickActionListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm() {
                dialog.dismiss();
                mPresenter.getSettingAction(mUser.getUserId(), type, null);
            }
        });
        dialog.show();
    }

    private void showReportDialog() {
        CustomListDialog dialog = new CustomListDialog(this);
        dialog.setData(REPORT_REASONS);
        dialog.setOnItemClickListener(position -> mPresenter.getSettingAction(mUser.getUserId(), 3, REPORT_REASONS.get(position)));
        dialog.show();
    }

    @Override
    public void onSettingActionSuccess(int type, String content) {
        switch (type) {
            case 0:
                mUser.setRemark(content);
                mTvRemark.setText(content);
                CustomToastUtil.showShort("备注已修改");
                break;
            case 1:
                CustomToastUtil.showShort("已删除好友");
                finish();
                break;
            case 2:
                CustomToastUtil.showShort("已加入黑名单");
                finish();
                break;
            default:
                CustomToastUtil.showShort("举报成功");
                break;
        }
    }

    @Override
    public void setPresenter(NoteFriendSettingContract.Presenter presenter) {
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
