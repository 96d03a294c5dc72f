/*
 * Backs a fragment pager with a fixed list of ConvBaseFra pages, one page per position in list
 * order.
 */
package com.torrovex.video.chat.whisper.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torrovex.video.chat.whisper.view.ConvBaseFra;

import java.util.ArrayList;
import java.util.List;

public class WhisperMainAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so passing a null list gives a pager with no pages; a non-null list is stored
     * by reference.
     */
    public List<ConvBaseFra> fragments = new ArrayList<ConvBaseFra>();

    public WhisperMainAdapter(FragmentManager mgr, List<ConvBaseFra> items) {
        super(mgr);
        if (items != null) {
            this.fragments = items;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
