/*
 * Supplies the friend-select pager with prebuilt FansSelectFragment pages and their tab titles,
 * matched by index.
 */
package com.app.market.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.market.FansSelectFragment;

import java.util.List;

/**
 * Description:选择好友界面viewpager的适配器
 */
public class LMSelectFriendViewpagerAdapter extends FragmentStatePagerAdapter {

    public List<String> titles;
    public List<FansSelectFragment> fragments;

    public LMSelectFriendViewpagerAdapter(@NonNull FragmentManager fm, List<String> titles, List<FansSelectFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must have at least as many entries; null
        // titles means no pages.
        return titles == null ? 0 : titles.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance rather than creating a new one.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
