/*
 * Pairs a fragment list with a tab list for a FragmentPagerAdapter. The page count comes from the
 * fragments, and each page title is the name of the NamedValue at the same index.
 */
package com.app.letter.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.model7.NamedValue;

import java.util.List;

public class KingFamInviteListAdapter extends FragmentPagerAdapter {

    public List<NamedValue> tabs;
    public List<Fragment> fragments;

    public KingFamInviteListAdapter(FragmentManager fm, List<NamedValue> tabs, List<Fragment> fragments) {
        super(fm);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Expects tabs to be non-null with at least as many entries as fragments, because it is
        // indexed directly by position.
        return tabs.get(position).name;
    }
}
