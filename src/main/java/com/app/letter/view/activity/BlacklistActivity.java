/*
 * Builds a blacklist screen with two swipeable pages. Each page is a BlacklistFragment: the first
 * has listType 1 and the second has listType 3. The fragments go to a BlackListPagerAdapter on the
 * ViewPager, and the SmartTabLayout is then attached to that pager. The back image calls
 * onBackPressed.
 */
package com.app.letter.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.letter.view.adapter.BlackListPagerAdapter;
import com.app.letter.view.fragment.BlacklistFragment;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity {
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public List<BlacklistFragment> fragments;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        BaseImageView back = (BaseImageView) findViewById(R.id.qr_act_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // List order decides page order: index 0 is the listType 1 fragment and index 1 is the
        // listType 3 fragment, and the adapter receives this same list.
        fragments = new ArrayList<>();
        BlacklistFragment fragmentFollowee = new BlacklistFragment();
        fragmentFollowee.listType = 1;
        BlacklistFragment fragmentFollower = new BlacklistFragment();
        fragmentFollower.listType = 3;
        fragments.add(fragmentFollowee);
        fragments.add(fragmentFollower);
        BlackListPagerAdapter blackListPagerAdapter = new BlackListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(blackListPagerAdapter);
        // This runs after setAdapter, so the tab layout is attached to a pager that already has
        // its two pages.
        tabLayout.setViewPager(viewPager);
    }
}
