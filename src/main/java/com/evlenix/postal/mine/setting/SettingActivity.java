/*
 * Settings screen that binds its rows and switches, sends row taps to other screens or to
 * confirmation dialogs, and keeps two switches in step with outside state. The search switch
 * follows isAllow, which starts from the launching intent and changes only when the presenter
 * calls onUpdataUserInfo. The message switch is read again from the system notification setting on
 * every onResume. onCreate must create the presenter, inflate the layout and bind the views before
 * initView runs, because initView uses the bound fields.
 */
package com.evlenix.postal.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.login.SplashActivity;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.mine.about.AboutActivity;
import com.evlenix.postal.mine.account.AccountInfoActivity;
import com.evlenix.postal.mine.black.BlackManagerActivity;
import com.evlenix.postal.mine.feedback.FeedBackActivity;
import com.evlenix.postal.mine.logout.LogoutActivity;
import com.evlenix.postal.mine.setting.data.SettingContract;
import com.evlenix.postal.mine.setting.data.SettingPresenter;
import com.evlenix.postal.mine.setting.data.SettingRemoteDataSource;
import com.evlenix.postal.web.WebActivity;
import com.evlenix.postal.widget.CustomMineView;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.CustomBottomConfirmDialog;
import com.solvolio.media.video.util.VideoCacheManager;
import com.solvolio.tool.ActivityManagerUtils;
import com.solvolio.tool.notification.NotificationsUtils;
import com.solvolio.tool.storage.DataCleanManager;

public class SettingActivity extends AppBaseActivity implements SettingContract.View {

    /**
     * Intent extra key read in initView; a value of 1 starts the search switch checked, and any
     * other value starts it unchecked.
     */
    public static final String ISALLOWSEARCH = "is_allow";

    @BindView(R.id.mine_bind_phone)
    CustomMineView mMineBindPhone;
    @BindView(R.id.mine_user_agreement)
    CustomMineView mMineUserAgreement;
    @BindView(R.id.mine_privacy_policy)
    CustomMineView mMinePrivacyPolicy;
    @BindView(R.id.mine_black_manager)
    CustomMineView mMineBlackManager;
    @BindView(R.id.mine_feed_back)
    CustomMineView mMineFeedBack;
    @BindView(R.id.mine_about)
    CustomMineView mMineAbout;
    @BindView(R.id.search_switch)
    Switch mSearchSwitch;
    @BindView(R.id.message_switch)
    Switch mMessageSwitch;
    @BindView(R.id.mine_clear_cache)
    CustomMineView mMineClearCache;

    private SettingContract.Presenter mPresenter;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.mine_logout)
    CustomMineView mMineLogout;
    /**
     * Last confirmed search permission, 1 for on and 0 for off. It stays 0 only when there is no
     * intent; otherwise it takes the extra, which defaults to 1 when the key is missing.
     */
    private int isAllow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the layout is inflated and bound; setPresenter can replace this reference
        // later.
        mPresenter = new SettingPresenter(this, new SettingRemoteDataSource());
        setContentView(R.layout.activity_setting);

        // Must come after setContentView so the ids can be found in the inflated layout, and
        // before initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // A failure while measuring the cache directory is only logged and leaves the row's right
        // text unchanged.
        try {
            String cacheSize = DataCleanManager.getCacheSize(getCacheDir());
            mMineClearCache.setRightText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 1, so the switch starts checked; an extra of 0 gives isAllow 0
            // and an unchecked switch.
            isAllow = intent.getIntExtra(ISALLOWSEARCH, 1);
            mSearchSwitch.setChecked(isAllow == 1);
        }

        // Tapping a Switch toggles its check state by itself, so it is set back from isAllow here;
        // onUpdataUserInfo flips it once the presenter reports success.
        mSearchSwitch.setOnClickListener(v -> {
            mSearchSwitch.setChecked(isAllow == 1);
            // The same arguments are sent on every tap, whichever way the user meant to move the
            // switch; the new state is decided only by onUpdataUserInfo flipping isAllow.
            mPresenter.upDataUserInfo(6, "11");
        });

        // The message switch only mirrors the system setting; tapping it opens the notification settings
        mMessageSwitch.setOnClickListener(v -> {
            NotificationsUtils.openSetting(getContext());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so the switch picks up any change the user made in
        // the system notification settings.
        checkNotifications();
    }

    private void checkNotifications() {
        boolean notificationEnabled = NotificationsUtils.isNotificationEnabled(getContext());
        mMessageSwitch.setChecked(notificationEnabled);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        // Replaces the presenter created in onCreate, and later search switch taps go to this one.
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


    @OnClick({R.id.mine_bind_phone, R.id.mine_clear_cache,

            R.id.mine_user_agreement, R.id.mine_privacy_policy
            , R.id.mine_black_manager, R.id.mine_feed_back,
            R.id.mine_about, R.id.mine_logout
            , R.id.tv_exit})
    public void onViewClicked(View view) {
        // Each case matches an id listed in the annotation above; any other id falls through
        // without effect.
        switch (view.getId()) {
            case R.id.mine_bind_phone:
                startActivity(new Intent(getContext(), AccountInfoActivity.class));
                break;
            case R.id.mine_user_agreement:
                WebActivity.show(this, "https://web.app.example/user-agreement.html", "用户协议");
                break;
            case R.id.mine_privacy_policy:
                WebActivity.show(this, "https://web.app.example/privacy-policy.html", "隐私政策");
                break;
            case R.id.mine_black_manager:
                startActivity(new Intent(getContext(), BlackManagerActivity.class));
                break;
            case R.id.mine_feed_back:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.mine_about:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.mine_clear_cache:
                // Clears application data and then the video cache. The row then shows a fixed
                // zero value and the cache is not measured again.
                DataCleanManager.cleanApplicationData(getContext());
                //清除视频缓存
                VideoCacheManager.getInstance().clearAllCache(getContext());
                mMineClearCache.setRightText(0.0 + "KB");
                CustomToastUtil.showShort("清除缓存完成");
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
            case R.id.mine_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // Confirming only closes the dialog and opens LogoutActivity; this screen clears no data
        // itself.
        CustomBottomConfirmDialog confirmDialog = new CustomBottomConfirmDialog(
                SettingActivity.this);
        confirmDialog.setHintText("注销后您的个人数据和通讯录将无法恢复");
        confirmDialog.setOnClickActionListener(new CustomBottomConfirmDialog
                .OnClickActionListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void confirm() {
                confirmDialog.dismiss();
                Intent intent = new Intent(getContext(), LogoutActivity.class);
                startActivity(intent);
            }
        });
        confirmDialog.show();
    }

    private void showExitDialog() {
        CustomBottomConfirmDialog confirmDialog = new CustomBottomConfirmDialog(
                SettingActivity.this);
        confirmDialog.setHintText("确认退出账户");
        confirmDialog.setOnClickActionListener(new CustomBottomConfirmDialog
                .OnClickActionListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void confirm() {
                // Closes the activity stack through ActivityManagerUtils, replaces the stored
                // login with an empty UserInfoEntity, then starts SplashActivity; the dialog is
                // dismissed last.
                ActivityManagerUtils.getInstance().finishAllActivity();
                UserInfoManager.getInstance().setLoginBean(new UserInfoEntity());
                Intent intent = new Intent(getContext(), SplashActivity.class);
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onUpdataUserInfo() {
        // Each call flips isAllow and the switch together. For example, isAllow 1 becomes 0 and
        // the switch is unchecked, and 0 becomes 1 and the switch is checked. Any value other than
        // 0 counts as on here.
        if (isAllow == 0) {
            isAllow = 1;
            mSearchSwitch.setChecked(true);
        } else {
            isAllow = 0;
            mSearchSwitch.setChecked(false);
        }
    }
}
