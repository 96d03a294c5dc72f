/*
 * Feeds a view pager from a caller-supplied fragment list and titles its pages from a fixed
 * two-entry array. Position indexes both the list and the array, so the list must hold at most two
 * fragments for every page to have a title. Errors while restoring saved pager state are printed,
 * not thrown.
 */
package com.app.user.lib_zxing.adapter;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.europe.live.R;

import java.util.List;

import app.resources.ResourceProvider;

public class QRCodePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Titles are read once when the adapter is built: position 0 is the "me" page and position 1
     * is the scan page.
     */
    public String[] pageTitles = {ResourceProvider.getInstance().getString(R.string.qr_title_me), ResourceProvider.getInstance().getString(R.string.qr_title_scan)};

    public Context context;
    public List<Fragment> fragments;

    public QRCodePagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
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
        return pageTitles[position];
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            // Any exception from the base restore is printed and swallowed instead of propagating
            // to the caller.
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
