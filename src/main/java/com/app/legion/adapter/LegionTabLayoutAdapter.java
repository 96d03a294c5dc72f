/*
 * Pages a replaceable list of fragments and titles for a ViewPager, and setData swaps both lists
 * and notifies the pager. The page count comes from titles while getItem indexes fragments, so
 * both lists must have the same length. getItemPosition reports POSITION_NONE for fragments no
 * longer listed or not added, so the pager drops them. destroyItem only hands listed fragments to
 * the superclass. instantiateItem returns the listed fragment even when the FragmentManager
 * restored a different one.
 */
package com.app.legion.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LegionTabLayoutAdapter extends FragmentPagerAdapter {

    public final FragmentManager fragmentManager;

    public final ArrayList<Fragment> fragments;

    public final ArrayList<String> titles;

    public LegionTabLayoutAdapter(@NonNull FragmentManager manager, int behavior) {
        super(manager, behavior);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragmentManager = manager;
    }

    /**
     * Clears before adding so old pages never mix with new ones; notifyDataSetChanged then makes
     * the pager query getItemPosition for each current page.
     */
    public void setData(List<Fragment> fragmentList, List<String> titleList) {
        fragments.clear();
        titles.clear();

        fragments.addAll(fragmentList);
        titles.addAll(titleList);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Fragments removed by setData are not passed to super.destroyItem, so the base class does
        // not detach them.
        if (fragments.contains(fragment)) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // A listed, added fragment keeps its page at its new index. Anything else gets
        // POSITION_NONE and is recreated.
        if (fragment.isAdded() && fragments.contains(object)) {
            return fragments.indexOf(object);
        }
        return PagerAdapter.POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super.instantiateItem can return a fragment the FragmentManager already holds for this
        // position. When that differs from the listed one, the listed fragment is added to the
        // container at once, allowing state loss, and returned instead.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment mFragment = fragments.get(position);
        if (fragment == mFragment) {
            return fragment;
        } else {
            fragmentManager.beginTransaction().add(container.getId(), mFragment).commitNowAllowingStateLoss();
            return mFragment;
        }
    }
}
