package com.evlenix.postal.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. It keeps the setUserVisibleHint calls (the page
 * shown gets true, the others false), which MineFragment and NoteFragment act on.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The list is kept as given, not copied; the pager sees later changes to it.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when it holds no fragment for that position,
        // so a fragment can stay in use after its list entry changes.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
