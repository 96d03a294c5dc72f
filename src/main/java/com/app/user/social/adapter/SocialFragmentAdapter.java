/*
 * Pager adapter that makes one fragment per social tab, choosing the fragment class from the tab's
 * number. It also keeps a caller-supplied list of live fragments indexed by position.
 * instantiateItem records each fragment the pager creates or restores, and destroyItem clears its
 * slot, so the list holds null for pages that are not currently kept. getCount and getPageTitle
 * read the same tab list that getItem uses.
 */
package com.app.user.social.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.homepage.data.DualItemStore;
import app.homepage.data.TabInfo;

import com.app.user.AudioListFragment;
import com.app.user.EmptyFragment;
import com.app.user.fra.BaseFra;
import com.app.user.social.SocialPageImpl;
import com.app.user.social.fragment.MultiBeamListFra;
import com.app.user.social.fragment.PKVideoListFra;
import com.app.user.social.fragment.SubSocialFragment;
import com.ralviria.recordlib.service.util.LogHelper;

import socialpage.SocialConfigHolder;

import java.util.List;
import java.util.Objects;

public class SocialFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<TabInfo> tabs;

    public SocialFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<TabInfo> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Clearing the slot rather than removing it keeps the other fragments at their own
        // positions.
        fragments.set(position, null);
    }

    @Override
    public Fragment getItem(int position) {
        SocialConfigHolder socialPageImpl = (SocialConfigHolder) DualItemStore.getInstance().secondStore;
        List<TabInfo> tabList = tabs;
        // Requires the shared second store to be a non-null SocialPageImpl and throws otherwise.
        // The tabs passed to the constructor are what decide the fragment.
        Objects.requireNonNull((SocialPageImpl) socialPageImpl);
        LogHelper.d("SocialPageImpl", "getFragment, position = " + position + ", tabTitleList = " + tabList);
        BaseFra fragment;
        // Example: with tabs [TAB_PK, TAB_BEAM], position 1 gives a MultiBeamListFra. Position 2
        // falls outside the list and gives an EmptyFragment with reason 1.
        if (tabList != null && position >= 0 && position <= tabList.size() - 1) {
            String tabNumber = tabList.get(position).getTabNumber();
            switch (tabNumber) {
                case "31":
                    fragment = new SubSocialFragment();
                    break;
                case "32":
                    fragment = new PKVideoListFra();
                    break;
                case "33":
                    fragment = new MultiBeamListFra();
                    break;
                case "34":
                    fragment = new AudioListFragment();
                    break;
                // Tab numbers that have no case, such as "35" for TAB_FOLLOW, get an EmptyFragment
                // with reason 2.
                default:
                    LogHelper.d("SocialPageImpl", "getFragment not find, tabNumber = " + tabNumber);
                    fragment = EmptyFragment.createWithReason(2);
                    break;
            }
        } else {
            fragment = EmptyFragment.createWithReason(1);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Pads with nulls so that set(position) is in range when pages are created out of order.
        // For example, position 2 on an empty list adds three slots.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the tab's getTabName. A null tab list gives an empty title.
        return tabs != null ? tabs.get(position).getTabName() : "";
    }
}
