/*
 * Pager adapter that serves a given list of BlacklistFragment pages. Page titles come from two
 * string resources: the dislike-list title first, then the banner title. The page count follows
 * the fragment list, but titles holds exactly two entries, so getPageTitle only accepts positions
 * 0 and 1.
 */
package com.app.letter.view.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.letter.view.fragment.BlacklistFragment;
import com.app.live.uicommon.R;
import app.resources.ResourceProvider;

import java.util.List;

public class BlackListPagerAdapter extends FragmentStatePagerAdapter {
    public List<BlacklistFragment> fragments;
    public String[] titles = {ResourceProvider.getInstance().getString(R.string.blacklist_page_disliketitle), ResourceProvider.getInstance().getString(R.string.banner_title)};

    public BlackListPagerAdapter(FragmentManager m, List<BlacklistFragment> fragments2) {
        super(m);
        this.fragments = fragments2;
    }

    public int getCount() {
        return this.fragments.size();
    }

    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    /**
     * Any exception thrown while restoring saved pager state is caught and printed, so a failed
     * restore does not crash the screen.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
