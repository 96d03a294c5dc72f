/*
 * Serves a fixed list of fragments to a pager, one page per fragment, with the tab title taken
 * from the same position in the titles list.
 */
package com.app.user.anchorpage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AnchorPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are held as passed; titles needs an entry for every fragment position or
     * getPageTitle throws.
     */
    public ArrayList<Fragment> fragments;
    public ArrayList<String> titles;

    public AnchorPagerAdapter(FragmentManager fm, ArrayList<Fragment> data, ArrayList<String> titles) {
        super(fm);
        fragments = data;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
