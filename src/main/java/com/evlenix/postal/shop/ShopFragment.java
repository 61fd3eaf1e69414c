/*
 * Shop screen that shows the user's coin balance above a three-page ViewPager with matching custom
 * tabs. onCreateView builds the presenter, binds views, then builds tabs and pages in that order,
 * and makes the app bar draggable. onResume asks the presenter for the balance, which comes back
 * through onUserCoinDataSuccess or showMessage. Two listeners keep tab selection and page swipes
 * in step: each one moves the other control and then redraws every tab's label.
 */
package com.evlenix.postal.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evlenix.postal.R;
import com.evlenix.postal.base.AppBaseFragment;
import com.evlenix.postal.base.BaseFragmentAdapter;
import com.evlenix.postal.money.MyMoneyActivity;
import com.evlenix.postal.money.entity.CoinEntity;
import com.evlenix.postal.postcover.TabScrollFragment;
import com.evlenix.postal.shop.data.ShopCoinContract;
import com.evlenix.postal.shop.data.ShopCoinPresenter;
import com.evlenix.postal.shop.data.ShopCoinRemoteDataSource;
import com.evlenix.postal.widget.CustomToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShopFragment extends AppBaseFragment implements ShopCoinContract.View {

    private CoordinatorLayout coordinator;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private AppBarLayout mAppBarLayout;
    private BaseFragmentAdapter adapter;
    private ArrayList<Fragment> fragments;

    private TextView tvBalance;
    private ShopCoinContract.Presenter mPresenter;

    public ShopFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        mPresenter = new ShopCoinPresenter(this ,new ShopCoinRemoteDataSource());
        // initView must run first because initTabData and initVp use the tab layout and pager it
        // looks up.
        initView(view);
        initTabData();
        initVp();

        CoordinatorLayout.LayoutParams params= (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior= (AppBarLayout.Behavior) params.getBehavior();
        // Returning true from canDrag lets the app bar be dragged directly by touch at all times.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again after returning from the money
        // screen opened by tapping the balance.
        mPresenter.getUserCoin();
    }

    private void initVp() {
        fragments = new ArrayList<>();
        // The order here fixes page positions 0, 1 and 2, which must match the three tabs built in
        // initTabData and the cases in setTabSelect and setTabUnSelect.
        fragments.add(TabScrollFragment.newInstance(0,1,""));
        fragments.add(TabScrollFragment.newInstance(1,1,""));
        fragments.add(new MadeFragment());

        adapter = new BaseFragmentAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two other pages, so all three stay created while the user
        // switches between them.
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // Clearing every tab first and then styling only the chosen one keeps exactly one
                // tab in the selected look.
                setAllTabUnSelect();
                setTabSelect(tab.getCustomView(),tab.getPosition());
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
                if (position == 2) {
                    // 商店自传Tab打开次数
                    MobclickAgent.onEvent(getContext(),"v2_shop_autobiography");
                }
                // Swipes move the tab indicator here; together with the tab listener this keeps
                // tab and page in step, whichever one the user touches.
                mTabLayout.setScrollPosition(position, 0, true);
                setAllTabUnSelect();
                setTabSelect(mTabLayout.getTabAt(position).getCustomView(),position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabData() {
        // Builds exactly three tabs, one per page, each with its own inflated custom view; tab 0
        // starts selected to match the pager's initial page.
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = View.inflate(getContext(),R.layout.item_shop_tab,null);
            if (i == 0) {
                setTabSelect(view, i);
            } else {
                setTabUnSelect(view, i);
            }
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
    }

    /**
     * In the selected look the label is split across two text views, with the right part in black.
     * Position 1, for example, fills both views with its two halves, while a position outside 0 to
     * 2 changes only the colour.
     */
    private void setTabSelect(View view, int position) {
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);
        tvRight.setTextColor(getContext().getResources().getColor(R.color.black));
        switch (position) {
            case 0:
                tvLeft.setText("挑明");
                tvRight.setText("信片");
                break;
            case 1:
                tvLeft.setText("挑邮");
                tvRight.setText("票");
                break;
            case 2:
                tvLeft.setText("个性");
                tvRight.setText("定制");
                break;
        }
    }

    /**
     * In the unselected look the left view is cleared and the full label goes into the right view
     * in grey, so selecting the tab again must refill both views.
     */
    private void setTabUnSelect(View view, int position) {
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);
        tvLeft.setText("");
        tvRight.setTextColor(getContext().getResources().getColor(R.color.describe_color_9));
        switch (position) {
            case 0:
                tvRight.setText("挑明信片");
                break;
            case 1:
                tvRight.setText("挑邮票");
                break;
            case 2:
                tvRight.setText("个性定制");
                break;
        }
    }

    private void setAllTabUnSelect() {
        // Walks the tabs actually in the layout, so it relies on every tab having the custom view
        // set in initTabData.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            setTabUnSelect(mTabLayout.getTabAt(i).getCustomView(), i);
        }
    }


    private void initView(View view) {
        coordinator = view.findViewById(R.id.coordinator);
        mTabLayout = view.findViewById(R.id.layout_tab);
        mViewPager = view.findViewById(R.id.vp);
        mAppBarLayout = view.findViewById(R.id.appbar);
        tvBalance = view.findViewById(R.id.tv_balance);
        tvBalance.setOnClickListener(v -> startActivity(new Intent(getContext(), MyMoneyActivity.class)));
        measureTitleBarHeight(coordinator);
    }

    @Override
    public void onUserCoinDataSuccess(CoinEntity coinEntity) {
        // Concatenating with an empty string turns the coin value into text before it is shown.
        tvBalance.setText(coinEntity.getCoin()+"");
    }

    @Override
    public void setPresenter(ShopCoinContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showMessage(String message) {
        CustomToastUtil.showToast(message);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
