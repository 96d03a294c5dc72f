/*
 * Supplies the search tab pager with fragments and tab titles, taken by index from two lists
 * assigned from outside. The page count comes from titles alone, so a page whose index is past the
 * end of fragments gets no fragment.
 */
package com.app.search.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.search.fragment.SearchTagDataFragment;

import java.util.List;

import app.homepage.model.SimpleResult;

public class SearchPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The message of each entry is the tab label for the same index in fragments.
     */
    public List<SimpleResult> titles;
    public List<SearchTagDataFragment> fragments;

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Null titles means the pager has no pages.
        return titles == null ? 0 : titles.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if(fragments == null || fragments.size() <= position){
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SimpleResult result = titles.get(position);
        return result.message;
    }

}
