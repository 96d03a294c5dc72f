/*
 * Serves a caller-supplied list of BaseFra pages to a FragmentPagerAdapter. The page count is the
 * list size, and each position returns the list entry at that index.
 */
package com.app.dynamic.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.user.fra.BaseFra;

import java.util.List;

public class DynamicFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as the caller's list rather than a copy, and it must be non-null before the pager calls
     * getCount or getItem.
     */
    public List<BaseFra> fragments = null;

    public DynamicFragmentPagerAdapter(FragmentManager fm, List<BaseFra> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
