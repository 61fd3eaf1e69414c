/*
 * Shows a map of user markers under a draggable bottom sheet that holds two post lists switched by
 * custom tabs, plus header buttons for creating a post, locating, sharing the map and opening
 * notifications. onCreateView binds the views, creates the presenter and then builds the tabs, the
 * pager and the sheet in that order. Each onResume asks the presenter for map users and the unread
 * count, whose results come back through showMapUser and showUnReadMessage, and refreshes both
 * lists. bottomScrollEnable keeps the sheet's own scrolling and the lists' scrolling opposite;
 * sheet state changes and both lists call it.
 */
package com.evlenix.postal.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseFragment;
import com.evlenix.postal.base.BaseFragmentAdapter;
import com.evlenix.postal.home.data.HomeContract;
import com.evlenix.postal.main.data.MainContract;
import com.evlenix.postal.main.data.MainPresenter;
import com.evlenix.postal.main.data.MainRemoteDataSource;
import com.evlenix.postal.main.data.entity.MapUserEntity;
import com.evlenix.postal.main.data.entity.UnReadCountEntity;
import com.evlenix.postal.notes.notification.NoteNotificationActivity;
import com.evlenix.postal.post.PostListFragment;
import com.evlenix.postal.post.entity.PostEntity;
import com.evlenix.postal.select.SelectPostActivity;
import com.evlenix.postal.widget.CustomToastUtil;
import com.evlenix.postal.widget.dialog.CustomMapListDialog;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.location.MapLocationOperation;

import java.util.ArrayList;
import java.util.List;

public class MainNewFragment extends AppBaseFragment implements MainContract.View {

    /**
     * Created in onCreateView with this fragment as its view; setPresenter can replace it later.
     */
    private MainContract.Presenter mPresenter;
    private HomeContract.Presenter mHomePresenter;
    @BindView(R.id.notification)
    ImageView mNotification;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.location)
    ImageView mLocation;
    @BindView(R.id.group_photo)
    ImageView mGroupPhoto;
    @BindView(R.id.create_post)
    ImageView mCreatePost;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Both list fragments stay null until initVp runs, which is why initData checks them before
     * refreshing.
     */
    private PostListFragment makeFragment;
    private PostListFragment recentlyFragment;
    private BaseFragmentAdapter adapter;

    private Unbinder unbinder;
    private MainBaiDuMapView mainMapView;
    private CoordinatorLayout coordinatorLayout;
    private NestedScrollView bottomSheet;
    private BottomSheetBehaviorMaps<NestedScrollView> behavior;
    /**
     * Holds the latest location request so that the next tap or onDestroyView can destroy it.
     */
    private MapLocationOperation mOperation;


    /**
     * The order matters: initView finds the tab layout, pager and coordinator that initTabData,
     * initVp and initBottomSheet then use. The tabs exist before the tab listener is added, so
     * selecting the first tab during addTab triggers no page change.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root gets no layout params from the
        // container.
        View inflate = View.inflate(getContext(), R.layout.fragment_new_main, null);
        unbinder = ButterKnife.bind(this, inflate);
        mPresenter = new MainPresenter(this, new MainRemoteDataSource());
        initView(inflate);
        initTabData();
        initVp();
        initBottomSheet();
        return inflate;
    }

    private void initView(View inflate) {
        mTabLayout = inflate.findViewById(R.id.layout_tab);
        coordinatorLayout = inflate.findViewById(R.id.coordinator_layout);
        mViewPager = inflate.findViewById(R.id.view_pager);

        mainMapView = inflate.findViewById(R.id.main_map_view);
        mainMapView.setOnMarkClickInterface(new MainBaiDuMapView.OnMarkClickInterface() {
            @Override
            public void onMarkClick(int areaId) {
                // The area id of the tapped marker is handed to the dialog, which loads its own
                // list.
                createMapDialog(areaId);
            }
        });
    }

    /**
     * Because the sheet cannot be hidden, it always shows at least its peek height of 120dp. It
     * can stop at the 351dp anchor or be fully expanded.
     */
    private void initBottomSheet() {
        bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehaviorMaps.from(bottomSheet);
        behavior.setHideable(false);
        behavior.setAnchorPoint(DisplayHelper.dpToPx(351));
        behavior.setPeekHeight(DisplayHelper.dpToPx(120));
        behavior.addBottomSheetCallback(new BottomSheetBehaviorMaps.BottomSheetCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Anchored and collapsed turn on sheet scrolling and fall through to default, so they
                // also clear the background. Expanded turns sheet scrolling off and leaves the
                // background unchanged. Any other state only clears the background.
                switch (newState) {
                    case BottomSheetBehaviorMaps.STATE_ANCHOR_POINT:
                    case BottomSheetBehaviorMaps.STATE_COLLAPSED:
                        bottomScrollEnable(true);
                    default:
                        // Parsed as ARGB with alpha zero, so the sheet's background becomes fully
                        // transparent.
                        bottomSheet.setBackgroundColor(Color.parseColor("#00000000"));
                        break;
                    case BottomSheetBehaviorMaps.STATE_EXPANDED:
                        bottomScrollEnable(false);
                        break;
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * The map view gets its resume first; then all data is reloaded on every resume, not only the
     * first.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainMapView.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mainMapView.onPause();
    }

    /**
     * The two presenter requests are independent. Their results reach the screen through the View
     * callbacks below, not through this method.
     */
    private void initData() {
        mPresenter.getMapUser();
        mPresenter.getUnReadCount();
        if (recentlyFragment != null) {
            recentlyFragment.RefreshData();
        }
        if (makeFragment != null) {
            makeFragment.RefreshData();
        }
    }


    /**
     * Page 0 is the recently received list and page 1 is the made list, matching the tab order in
     * initTabData. An offscreen limit of 2 covers both pages, so both fragments stay alive and
     * initData can refresh them. Each list reports through its scroll interface whether the sheet
     * should take over scrolling.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initVp() {
        fragments = new ArrayList<>();
        recentlyFragment = PostListFragment.newInstance(PostListFragment.TYPE_RECENTLY_RECEIVE);
        makeFragment = PostListFragment.newInstance(PostListFragment.TYPE_MADE);
        recentlyFragment.setOnBottomSheetScrollInterface(needScroll -> bottomScrollEnable(needScroll));
        makeFragment.setOnBottomSheetScrollInterface(needScroll -> bottomScrollEnable(needScroll));
        fragments.add(recentlyFragment);
        fragments.add(makeFragment);
        adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switches the page, then redraws every tab as unselected before drawing the
                // chosen one as selected. This way only one tab ever looks active.
                mViewPager.setCurrentItem(tab.getPosition());
                setAllTabUnSelect();
                setTabSelect(tab.getCustomView(), tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setScrollPosition only moves the indicator; select() also makes the page's tab
                // the selected one, so a later tap on the other tab switches the page back. The
                // tab listener's setCurrentItem is for the page already shown and changes nothing.
                mTabLayout.setScrollPosition(position, 0, true);
                mTabLayout.getTabAt(position).select();
                setAllTabUnSelect();
                setTabSelect(mTabLayout.getTabAt(position).getCustomView(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void startLocation() {
        // Each tap creates a new location operation and releases the one before. The listener
        // stops it on the first fix, so each tap produces one map update at low accuracy.
        if (mOperation != null) {
            mOperation.destroy();
        }
        mOperation = new MapLocationOperation(getContext());
        mOperation.setAccuracyLevel(MapLocationOperation.AccuracyLevel.LOW);
        // The listener reads mOperation when the fix arrives. That is the operation created in
        // this call unless a later tap has already replaced it.
        mOperation.setMapLocationChangedListener(info -> {
            mOperation.stop();
            mainMapView.setLocation(info.getLatitude(), info.getLongitude());
        });
        mOperation.start();
    }

    /**
     * Two tabs are built to match the two pages. Tab 0 is drawn selected because TabLayout selects
     * the first tab it adds and the pager starts on page 0.
     */
    private void initTabData() {
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View inflate = View.inflate(getContext(), R.layout.item_home_tab, null);
            if (i == 0) {
                setTabSelect(inflate, i);
            } else {
                setTabUnSelect(inflate, i);
            }
            tab.setCustomView(inflate);
            mTabLayout.addTab(tab);
        }
    }

    /**
     * Sets the selected image for the position and shows the background strip. Positions other
     * than 0 and 1 leave the view unchanged.
     */
    private void setTabSelect(View view, int position) {
        ImageView ivImage = view.findViewById(R.id.tab_image);
        TextView tvBg = view.findViewById(R.id.tv_bg);
        switch (position) {
            case 0:
                ivImage.setImageResource(R.mipmap.select_img_title_01);
                tvBg.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivImage.setImageResource(R.mipmap.select_img_title_02);
                tvBg.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * INVISIBLE rather than GONE keeps the background strip's space, so the tab does not change
     * size when it is selected or unselected.
     */
    private void setTabUnSelect(View view, int position) {
        ImageView ivImage = view.findViewById(R.id.tab_image);
        TextView tvBg = view.findViewById(R.id.tv_bg);
        switch (position) {
            case 0:
                ivImage.setImageResource(R.mipmap.unselect_img_title_01);
                tvBg.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivImage.setImageResource(R.mipmap.unselect_img_title_02);
                tvBg.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * Only one side scrolls at a time. When the sheet takes nested scrolling (true), both lists
     * stop scrolling; when false, the lists scroll and the sheet does not. This needs bottomSheet
     * and both fragments set, so it is only safe after onCreateView has finished.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bottomScrollEnable(boolean needScroll) {
        bottomSheet.setNestedScrollingEnabled(needScroll);
        recentlyFragment.setRecycleViewEnableScroll(!needScroll);
        makeFragment.setRecycleViewEnableScroll(!needScroll);
    }

    /**
     * Works from getTabCount, so every tab that was added is reset. setTabUnSelect only changes
     * positions 0 and 1.
     */
    private void setAllTabUnSelect() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            setTabUnSelect(mTabLayout.getTabAt(i).getCustomView(), i);
        }
    }

    /**
     * Replaces the presenter created in onCreateView. Later onResume calls use whichever presenter
     * was set last.
     */
    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRecentlyListSuccess(List<PostEntity> entity) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        CustomToastUtil.showToast(message);
    }

    /**
     * The whole entity is handed to the map view, which draws the markers. A marker tap later
     * comes back through the interface set in initView.
     */
    @Override
    public void showMapUser(MapUserEntity entity) {
        mainMapView.setData(entity);
    }

    /**
     * For example, a count of 5 shows "5" on the badge, while 0 hides it with GONE so it takes no
     * space. Any nonzero value, negative included, is shown as text.
     */
    @Override
    public void showUnReadMessage(UnReadCountEntity entity) {
        if (entity.getUnReadCount() != 0) {
            mNumber.setText(String.valueOf(entity.getUnReadCount()));
            mNumber.setVisibility(View.VISIBLE);
        } else {
            mNumber.setVisibility(View.GONE);
        }
    }

    public void setHomePresenter(HomeContract.Presenter presenter) {
        mHomePresenter = presenter;
    }

    /**
     * The dialog is fixed at 335 by 396 dp and is given the area id before it is shown. It is
     * shown through the activity's fragment manager rather than this fragment's child manager,
     * with a fade transition and the tag "tag".
     */
    public void createMapDialog(int areaId) {
        CustomMapListDialog normalDialog = new CustomMapListDialog();

        normalDialog.setWidth(DisplayHelper.dp2px(getContext(), 335));
        normalDialog.setHeight(DisplayHelper.dp2px(getContext(), 396));
        normalDialog.getData(areaId);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        normalDialog.show(transaction, "tag");
    }

    /**
     * The location operation is destroyed before the views are unbound, so a late fix cannot reach
     * a released map view.
     */
    @Override
    public void onDestroyView() {
        // A location request still waiting for a fix ends with the view it would move.
        if (mOperation != null) {
            mOperation.destroy();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * One ButterKnife handler serves all four header buttons, switching on the clicked view's id.
     * Creating a post passes 0 and an empty string to SelectPostActivity.
     */
    @OnClick({R.id.group_photo, R.id.create_post, R.id.location, R.id.notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_post:
                SelectPostActivity.startActivity(0, "");
                break;
            case R.id.location:
                startLocation();
                break;
            case R.id.group_photo:
                mainMapView.shareView();
                break;
            case R.id.notification:
                startActivity(new Intent(getContext(), NoteNotificationActivity.class));
                break;
        }
    }

    /**
     * Implemented by the lambdas in initVp and handed to each list. A value of true asks for the
     * sheet to scroll, and false asks for the lists to scroll.
     */
    public interface OnBottomSheetScrollInterface {
        public void onNeedScroll(boolean needScroll);
    }
}
