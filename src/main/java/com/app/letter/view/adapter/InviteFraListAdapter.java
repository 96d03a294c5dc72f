/*
 * Backs a FragmentPagerAdapter with a fragment list supplied by the caller, using its size as the
 * page count. The first three pages take their titles from the string resources of
 * ShareVideoFragment.PageTab entries.
 */
package com.app.letter.view.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torrovex.video.chat.vcall.sevencontrol.ui.ShareVideoFragment;

import java.util.List;

import app.resources.ResourceProvider;

public class InviteFraListAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public InviteFraListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 2 get a title, read by index from PageTab.values(). Any further page
        // shows an empty title.
        if (position >= 0 && position < 3) {
            return ResourceProvider.getInstance().getString(ShareVideoFragment.PageTab.values()[position].strResId);
        }
        return "";
    }
}
