/*
 * Shows two GroupFra pages in a ViewPager under a SmartTabLayout, with tab titles from
 * titleResIds. onCreateView inflates the layout only once and reuses mRootView after that.
 * onViewCreated then finds the tab strip and pager, attaches the adapter, selects the first page
 * and registers a GroupPageChangeListener.
 */
package com.app.user.fra;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.live.uicommon.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountManager2;
import app.user.listeners.GroupPageChangeListener;

public class GroupCollectionFragment extends BaseFra {

    public int[] titleResIds = {
            R.string.pk_game_host_select_recommend_title,
            R.string.pk_game_host_select_friends_title,
    };
    public SmartTabLayout tabLayout = null;
    public ViewPager viewPager = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so a later onCreateView returns the same view tree instead of
        // inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.group_collection_fra_layout, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = mRootView.findViewById(R.id.select_title_layout);
        viewPager = mRootView.findViewById(R.id.select_view_pager);

        CollectionPagerAdapter adapter = new CollectionPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tab strip can build its tabs from the adapter's count and
        // page titles.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new GroupPageChangeListener(this));
    }

    /**
     * Both page fragments are created once in the constructor and the same instances are returned
     * from getItem. Position 0 gives the first page and any other position gives the second.
     */
    public final class CollectionPagerAdapter extends FragmentPagerAdapter {
        public GroupFra recommendFragment = null;
        public GroupFra friendsFragment = null;
        public Context context;

        public CollectionPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            // The user id is read from the account when the adapter is built, not when the page is
            // shown.
            this.recommendFragment = GroupFra.newInstance(AccountManager2.INSTANCE.getUserId(), 1);
            this.friendsFragment = GroupFra.newInstance(AccountManager2.INSTANCE.getUserId(), 1);
            this.context = context;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return recommendFragment;
            } else {
                return friendsFragment;
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // titleResIds has two entries to match getCount, so any position outside 0 to 1 throws
            // ArrayIndexOutOfBoundsException.
            int titleId = titleResIds[position];
            return app.resources.ResourceProvider.getInstance().getString(titleId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
