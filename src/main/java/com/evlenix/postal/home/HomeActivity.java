/*
 * Runs the four-tab home screen: custom TabLayout tabs drive a NoScrollViewPager of four
 * fragments. Each selection, whether tapped or requested through an EventBus event, restyles the
 * tabs and may report a badge click. A HomeBottomPresenter is created in onCreate before the
 * fragments, so the first fragment can receive it. It loads badge counts on every resume and popup
 * data once, and its results come back through the HomeContract.View methods, which create, hide
 * and drop QBadgeView badges. onCreate also registers a JPush alias through a Handler with delayed
 * retry, stores a location fix in the user info and loads OSS config.
 */
package com.evlenix.postal.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.android.material.tabs.TabLayout;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseActivity;
import com.evlenix.postal.base.BaseFragmentAdapter;
import com.evlenix.postal.constants.EventBusConstants;
import com.evlenix.postal.home.data.HomeBottomPresenter;
import com.evlenix.postal.home.data.HomeBottomRemoteDataSource;
import com.evlenix.postal.home.data.HomeContract;
import com.evlenix.postal.home.entity.HomeBottomEntity;
import com.evlenix.postal.home.entity.HomeDialogEntity;
import com.evlenix.postal.login.data.entity.UserInfoEntity;
import com.evlenix.postal.login.data.entity.UserInfoManager;
import com.evlenix.postal.main.MainNewFragment;
import com.evlenix.postal.mine.main.MineFragment;
import com.evlenix.postal.notes.main.NoteFragment;
import com.evlenix.postal.permissions.PermissionUtils;
import com.evlenix.postal.shop.ShopFragment;
import com.evlenix.postal.upload.oss.data.OssConfigDataSource;
import com.evlenix.postal.upload.oss.data.OssConfigEntity;
import com.evlenix.postal.upload.oss.data.OssConfigManager;
import com.evlenix.postal.upload.oss.data.OssConfigRemoteDataSource;
import com.evlenix.postal.util.ExampleUtil;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.NoScrollViewPager;
import com.evlenix.postal.widget.dialog.CustomBottomConfirmDialog;
import com.evlenix.postal.widget.dialog.CustomHomeDialog;
import com.solvolio.common.eventbus.Event;
import com.solvolio.common.eventbus.EventBusUtil;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.ActivityManagerUtils;
import com.solvolio.tool.location.MapLocationOperation;
import com.solvolio.tool.log.LogUtil;
import com.solvolio.tool.notification.NotificationsUtils;
import com.solvolio.tool.preference.SharePreferenceUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeActivity extends AppBaseActivity implements HomeContract.View {
    /**
     * Static and volatile because the Timer thread clears it while the UI thread reads it. Every
     * HomeActivity instance shares this one flag.
     */
    private static volatile Boolean isExit = false;
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Preference key for whether the notification-permission check is still pending. A missing
     * value reads as true, so the first resume runs the check.
     */
    private static final String SHOW_NOTIFY_SETTING = "show_notify_setting";

    @BindView(R.id.bottom_nav)
    BottomNavigationViewEx bottomNav;
    @BindView(R.id.vp)
    NoScrollViewPager vp;
    private BaseFragmentAdapter adapter;
    private ArrayList<Fragment> fragments;

    /**
     * Badges for tabs 1, 2 and 3. Null means no badge is shown, and the result handlers test this
     * to decide between creating and clearing one.
     */
    private Badge bottomBook;
    private Badge bottomShop;
    private Badge bottomMine;
    /**
     * Starts as a new entity rather than null, so a tab tap before the first count refresh reads
     * that entity's counts instead of failing.
     */
    private HomeBottomEntity mEntity = new HomeBottomEntity();
    private MineFragment mineFragment;

    private MapLocationOperation mOperation;
    /**
     * Message code for an alias registration attempt, used both for the first try and for delayed
     * retries.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;

    private HomeContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        EventBusUtil.register(this);

        // Created before initData, which hands this presenter to the first fragment; created any
        // later, that fragment would receive null.
        mPresenter = new HomeBottomPresenter(this, new HomeBottomRemoteDataSource());

        getPermission();
        initView();
        // Tabs are built before initData adds the selection listener, so any selection made while
        // tabs are added reaches no listener and sends no badge report.
        initTabData();
        initData();
        // The user id is turned into a string by concatenation before the empty and validity
        // checks.
        registerJPushAlias(UserInfoManager.getInstance().getUserInfo().getId() + "");

        initLocation();

        initOss();

        // Popup data is requested once per creation, while badge counts are reloaded in onResume.
        mPresenter.getHomeDialogData();
        LogUtil.debug(TAG, "onCreate");
    }


    private void initTabData() {
        // Builds four tabs, which match the four fragments added in initData by index. Only tab 0
        // starts in the selected style.
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = View.inflate(getContext(), R.layout.item_home_bottom_tab, null);
            if (i == 0) {
                setTabSelect(view, i);
            } else {
                setTabUnSelect(view, i);
            }
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
    }


    private void initOss() {
        //OSS配置
        OssConfigRemoteDataSource ossConfigDataSource = new OssConfigRemoteDataSource();
        // On success the configuration is stored in the OssConfigManager singleton. On failure
        // only a toast is shown and nothing is stored.
        ossConfigDataSource.getMainOssConfigData(new OssConfigDataSource.MainOssConfigCallBack() {

            @Override
            public void onMainOssConfigComplete(OssConfigEntity ossBean) {
                OssConfigManager.getInstance().setOssBean(ossBean);
            }

            @Override
            public void onFailed(int code, String msg) {
                CustomToastUtil.showShort(msg);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again on every resume, so badges follow changes made while another
        // screen was in front.
        mPresenter.getHomeBottomData();

        boolean isShow = SharePreferenceUtils.getInstance().getBoolean(SHOW_NOTIFY_SETTING, true);
        if (isShow) {
            checkNotifySetting();
        }
    }

    private void registerJPushAlias(String userId) {
        // 检查 tag 的有效性
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Both guards return silently, so an empty or invalid id registers no alias and schedules
        // no retry.
        if (!ExampleUtil.isValidTagAndAlias(userId)) {
            return;
        }
        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(
                mHandler.obtainMessage(MSG_SET_ALIAS, userId));

    }

    /**
     * Receives the JPush result for each alias attempt that mHandler makes.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                // Only result 6002 schedules a retry, with the same alias, after 60,000 ms. Every
                // other result ends the attempt, so a repeating 6002 retries once a minute until
                // onDestroy removes pending messages.
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Built during field initialization on the main thread, where the activity is created, so
     * first attempts and delayed retries are all handled on the main looper.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // A new tag set holding only "pro" is sent with every attempt, so each retry
                    // sets the same tag.
                    Set<String> tag = new HashSet<>();
                    tag.add("pro");
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            tag,
                            mAliasCallback);
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });


    private void initData() {
        // List index equals tab index, and the labels, badge positions and setCurrentItem calls
        // all rely on that.
        fragments = new ArrayList<>();
        MainNewFragment main = new MainNewFragment();
        NoteFragment note = new NoteFragment();
        ShopFragment shop = new ShopFragment();
        mineFragment = new MineFragment();
        fragments.add(main);
        fragments.add(note);
        fragments.add(shop);
        fragments.add(mineFragment);

        //给首页Fragment设置presenter
        main.setHomePresenter(mPresenter);

        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        // A limit of 3 keeps all four pages alive, so switching tabs does not recreate fragments.
        vp.setOffscreenPageLimit(3);
        // Only onTabSelected acts. Unselect and reselect do nothing, so tapping the current tab
        // sends no report.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The page changes first. Then every tab is restyled as unselected and only this
                // one as selected, so exactly one tab looks active.
                vp.setCurrentItem(tab.getPosition());
                setAllTabUnSelect();
                setTabSelect(tab.getCustomView(), tab.getPosition());
                // Tab 0 has no badge. The other tabs report a click only when their count is
                // positive. The report names its tab, which clickBottomDataSuccess clears.
                switch (tab.getPosition()) {
                    case 0:
                        break;
                    case 1:
                        // mPosition is recorded even when the count is zero and no report goes
                        // out.
                        mPosition = 1;
                        if (mEntity.getContactEventCount() > 0) {
                            mPresenter.clickBottomData(mPosition);
                        }
                        break;
                    case 2:
                        mPosition = 2;
                        if (mEntity.getProductEventCount() > 0) {
                            mPresenter.clickBottomData(mPosition);
                        }
                        break;
                    case 3:
                        mPosition = 3;
                        if (mEntity.getPersonalEventCount() > 0) {
                            mPresenter.clickBottomData(mPosition);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /*********************************************
     * 设置页面跳转
     *********************************************/
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(Event<Integer> event) {
        // Other event types are ignored. The data is used as a tab index and must be 0 to 3, since
        // getTabAt returns null outside that range.
        if (event.getEventType() == EventBusConstants.EVENT_BUS_HOME_BOTTOM_CODE) {
            int position = event.getData();
            vp.setCurrentItem(position);
            setAllTabUnSelect();
            setTabSelect(mTabLayout.getTabAt(position).getCustomView(), position);
            // When the tab was not already selected, select() also runs the tab listener, so an
            // event-driven switch reports a badge click just like a tap.
            mTabLayout.getTabAt(position).select();
            // Moves the indicator straight to the tab, with no offset.
            mTabLayout.setScrollPosition(position, 0, true);
        }
    }

    /**
     * Tab of the last badge click, sent with its report.
     */
    private int mPosition;

    private void initView() {
        //关闭底部导航的动画和位移效果
        bottomNav.enableAnimation(false);
        bottomNav.enableShiftingMode(false);
        bottomNav.enableItemShiftingMode(false);

        CustomHomeDialog customHomeDialog = new CustomHomeDialog();
        //设置宽高
        customHomeDialog.setWidth(DisplayHelper.dp2px(getContext(), 335));
        customHomeDialog.setHeight(DisplayHelper.dp2px(getContext(), 283));
    }

    /**
     * 设置定位参数，开始定位
     */
    private void initLocation() {
        mOperation = new MapLocationOperation(getContext());
        mOperation.setAccuracyLevel(MapLocationOperation.AccuracyLevel.LOW);
        //设置监听，监听定位完成的返回
        mOperation.setMapLocationChangedListener(location -> {
            // Each fix writes address, city and coordinates (as strings) into the stored user info
            // and saves it back. stop() then ends updates, so updates stop after the first fix.
            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            userInfoEntity.setAddress(location.getAddress());
            userInfoEntity.setCity(location.getCity());
            userInfoEntity.setLongitude(String.valueOf(location.getLongitude()));
            userInfoEntity.setLatitude(String.valueOf(location.getLatitude()));
            UserInfoManager.getInstance().setLoginBean(userInfoEntity);
            mOperation.stop();
        });
        //开始定位
        mOperation.start();
    }

    private void getPermission() {
        // Both outcomes are ignored, and initLocation starts right after this call without waiting
        // for the result.
        PermissionUtils.requestLocation(getRxPermissions(),new PermissionUtils.RequestPermission() {
            @Override
            public void onSuccess() {}
            @Override
            public void onFailure(List<String> failurePermissions, List<String> finallyFailPermission) {}
        });
    }

    /**
     * The flag is cleared before the check, so later resumes skip it even when notifications are
     * already enabled.
     */
    private void checkNotifySetting() {
        //保存状态
        SharePreferenceUtils.getInstance().put(SHOW_NOTIFY_SETTING, false);
        // app未开启通知,去开启
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            createDialog();
        }
    }

    private void createDialog() {
        // Confirm calls NotificationsUtils.openSetting before dismissing, and cancel only
        // dismisses.
        final CustomBottomConfirmDialog dialog = new CustomBottomConfirmDialog(this);
        dialog.setHintText("没有通知权限, 您需要去设置中开启通知权限.");
        dialog.setOnClickActionListener(new CustomBottomConfirmDialog.OnClickActionListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm() {
                NotificationsUtils.openSetting(getContext());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a press counts, so holding Back or releasing it does not
        // act as a second press.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            exitBy2Click();
        }
        // Back is consumed here, so the default back handling never receives it. Other keys go on
        // to the views and the default handling.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    /**
     * A first press arms the flag and a Timer thread clears it after 2000 ms, then ends. A second
     * press inside that window calls ActivityManagerUtils.exit.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次返回,退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    timer.cancel();
                }
            }, 2000); // 2秒后重置退出标识
        } else {
            ActivityManagerUtils.getInstance().exit(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus tab-switch events from reaching a destroyed activity.
        EventBusUtil.unregister(this);
        // Drops a pending alias retry, which would otherwise keep this activity.
        mHandler.removeCallbacksAndMessages(null);
        // Releases the location client, which is already stopped if a fix arrived.
        mOperation.destroy();
    }

    /**
     * 获取首页底部数据成功
     */
    @Override
    public void onHomeBottomDataSuccess(HomeBottomEntity entity) {
        // A tab's badge is created when its count is positive and none is shown, and is hidden
        // and dropped when its count is zero. A shown badge is reused.
        this.mEntity = entity;
        // Example: counts 3, 0, 0 with no badges create only tab 1's badge. A later refresh with
        // counts 0, 2, 0 hides and drops that badge and creates tab 2's.
        if (this.mEntity.getContactEventCount() > 0 && bottomBook == null) {
            bottomBook = getBadgeAt(1);
        } else if (this.mEntity.getContactEventCount() <= 0 && bottomBook != null) {
            bottomBook.hide(true);
            bottomBook = null;
        }
        if (this.mEntity.getProductEventCount() > 0 && bottomShop == null) {
            bottomShop = getBadgeAt(2);
        } else if (this.mEntity.getProductEventCount() <= 0 && bottomShop != null) {
            bottomShop.hide(true);
            bottomShop = null;
        }
        if (this.mEntity.getPersonalEventCount() > 0 && bottomMine == null) {
            bottomMine = getBadgeAt(3);
        } else if (this.mEntity.getPersonalEventCount() <= 0 && bottomMine != null) {
            bottomMine.hide(true);
            bottomMine = null;
        }
    }

    @Override
    public void onHomeDialogDataSuccess(HomeDialogEntity entity) {
        // Only an isAlert value of 1 shows the popup. Any other value leaves the screen as it is.
        if (entity.getIsAlert() == 1) {
            //首页Dialog显示
            CustomHomeDialog homeDialog = new CustomHomeDialog();
            //设置宽高
            homeDialog.setWidth(DisplayHelper.dp2px(getContext(), 335));
            homeDialog.setHeight(DisplayHelper.dp2px(getContext(), 283));

            homeDialog.setData(entity);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The dialog is shown through a new transaction with the fragment-open transition,
            // under the tag "tag".
            homeDialog.show(fragmentTransaction, "tag");
        }
    }

    @Override
    public void clickBottomDataSuccess(int position) {
        // Clears the tab the report was made for. A count is zeroed only when that tab's badge
        // exists. That stops repeat click reports until the next refresh on resume sets the count
        // again. The hidden badge is dropped, so that refresh can show a new one.
        switch (position) {
            // Example: if a report for tab 1 arrives after a refresh has already dropped its
            // badge, nothing changes, including the count.
            case 1:
                if (bottomBook != null) {
                    bottomBook.hide(true);
                    mEntity.setContactEventCount(0);
                    bottomBook = null;
                }
                break;
            case 2:
                if (bottomShop != null) {
                    bottomShop.hide(true);
                    mEntity.setProductEventCount(0);
                    bottomShop = null;
                }
                break;
            case 3:
                if (bottomMine != null) {
                    bottomMine.hide(true);
                    mEntity.setPersonalEventCount(0);
                    bottomMine = null;
                }
                break;
        }
    }

    /**
     * 为底部Tab创建角标
     */
    private Badge getBadgeAt(int position) {
        // The badge text "0" is drawn in the badge's background colour, so it cannot be read. The
        // badge shows as a plain coloured mark with a black stroke of width 2, offset by 10 and 3.
        return new QBadgeView(this)
                .bindTarget(mTabLayout.getTabAt(position).view)
                .setBadgeBackgroundColor(getResources().getColor(R.color.login_button_background))
                .setGravityOffset(10, 3, true)
                .setBadgeText("0")
                .setBadgeTextColor(getResources().getColor(R.color.login_button_background))
                .setBadgeTextSize(5, true)
                .stroke(getResources().getColor(R.color.black), 2, true);
    }


    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Replaces the presenter for this activity's later calls. The first fragment keeps the
        // presenter it was given in initData.
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        CustomToastUtil.showShort(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, as are request codes other than the picture
        // chooser.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This request carries a picture selection. Only the first item's path is used, so
                // the list must hold at least one item.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    mineFragment.upDateUserImage(selectList.get(0).getPath());
                    break;
            }
        }
    }

    /**
     * 设置所有的Tab变成unSelect状态
     */
    private void setAllTabUnSelect() {
        // Walks every tab by index, so each gets the label and unselected style for its position.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            setTabUnSelect(mTabLayout.getTabAt(i).getCustomView(), i);
        }
    }

    /**
     * Greys the label and hides tv_bg with INVISIBLE, which keeps its layout space so the tab does
     * not shift. Labels are fixed per index, and other indexes change only the colour.
     */
    private void setTabUnSelect(View customView, int position) {
        TextView tabText = customView.findViewById(R.id.tab_text);
        View tv_bg = customView.findViewById(R.id.tv_bg);
        tabText.setTextColor(getResources().getColor(R.color.describe_color_9));
        switch (position) {
            case 0:
                tabText.setText("首页");
                tv_bg.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tabText.setText("好友");
                tv_bg.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tabText.setText("商店");
                tv_bg.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tabText.setText("我的");
                tv_bg.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Mirrors setTabUnSelect with a black label and a visible tv_bg. customView must come from
     * item_home_bottom_tab, or the two lookups find nothing.
     */
    private void setTabSelect(View customView, int position) {
        TextView tabText = customView.findViewById(R.id.tab_text);
        View tv_bg = customView.findViewById(R.id.tv_bg);
        tabText.setTextColor(getResources().getColor(R.color.black));
        switch (position) {
            case 0:
                tabText.setText("首页");
                tv_bg.setVisibility(View.VISIBLE);
                break;
            case 1:
                tabText.setText("好友");
                tv_bg.setVisibility(View.VISIBLE);
                break;
            case 2:
                tabText.setText("商店");
                tv_bg.setVisibility(View.VISIBLE);
                break;
            case 3:
                tabText.setText("我的");
                tv_bg.setVisibility(View.VISIBLE);
                break;
        }
    }

}
