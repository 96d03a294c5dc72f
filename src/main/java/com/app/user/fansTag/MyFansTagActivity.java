/*
 * A screen with a title bar and two swipeable tabs: the first hosts MyFanTagsFragment and the
 * second MyTagFansFragment. onCreate reads three optional intent extras: extra_showtip opens the
 * about page at once, extra_tab picks the starting page, and extra_source is stored in source.
 * launch sets only extra_source. The back button closes the screen, and the more button opens the
 * about page from getAboutUrl in a titled web activity.
 */
package com.app.user.fansTag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.RtlViewPager;
import fanstag.MyFansTagPageListener;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;

import java.util.ArrayList;

public class MyFansTagActivity extends BaseActivity implements View.OnClickListener {
    public ArrayList<BaseFra.Tag> tabs;
    public SmartTabLayout tabLayout;
    public RtlViewPager viewPager;

    public  static final int DEFAULT_TAB=0;
    /**
     * Raw value of extra_tab; onCreate maps it onto a pager index.
     */
    public int initialTab = DEFAULT_TAB;

    /**
     * Replaced in onCreate by extra_source, which is null when the extra is absent.
     */
    public String source = "0";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.top_more_iv) {
            // Stops the about page from being opened from a screen that is finishing or destroyed.
            if (destroyed||isDestroyed()||isFinishing()){
                return;
            }
            String aboutUrl = getAboutUrl();
            ActivityAct.launchWithTitleBar(this, aboutUrl, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfanstag_layout);

        BaseImageView backView = (BaseImageView) findViewById(R.id.top_back);
        backView.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.top_title);
        titleText.setText(R.string.fanstag_title);
        View moreView = findViewById(R.id.top_more_iv);
        moreView.setOnClickListener(this);

        tabLayout = (SmartTabLayout) findViewById(R.id.top_tabs);
        viewPager = (RtlViewPager) findViewById(R.id.viewPager);
        // When extra_showtip is true, performClick runs onClick for the more button, so the about
        // page opens on top of this screen straight away.
        if (getIntent() != null && getIntent().getBooleanExtra("extra_showtip", false)) {
            moreView.performClick();
        }
        this.initialTab = getIntent().getIntExtra("extra_tab", DEFAULT_TAB);
        this.source = getIntent().getStringExtra("extra_source");

        // Must run before the pager adapter is created, because getCount and getPageTitle read
        // tabs.
        initTab();
        if (viewPager == null || tabLayout == null) return;
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new MyFansTagPageListener(this));

        int tab = 0;
        // Only an extra_tab of 2 selects the second page. 0, 1, negative and any other values all
        // open page 0.
        if (this.initialTab > DEFAULT_TAB &&  this.initialTab!=1 && this.initialTab == 2) {
                tab = 1;
        }
        viewPager.setCurrentItem(tab);

    }

    private void initTab() {
        tabs = new ArrayList<>();
        // Tab titles come from these entries through getPageTitle. The order must match getItem,
        // which puts the fan tag list at index 0.
        tabs.add(new BaseFra.Tag(2, ResourceProvider.getInstance().getString(R.string.myfanstag_title)));
        tabs.add(new BaseFra.Tag(3, ResourceProvider.getInstance().getString(R.string.myfans_title)));
    }

    /**
     * Only extra_source is set, so the screen opens on the first tab without the about page.
     */
    public static void launch(Context ctx, String source) {

        Intent intent = new Intent(ctx, MyFansTagActivity.class);
        intent.putExtra("extra_source", source);
        ctx.startActivity(intent);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Index 0 is the fan tag list. Any other index, which in practice means index 1, is
            // MyTagFansFragment.
            if (i == 0) {
                return new MyFanTagsFragment();
            }

            return new MyTagFansFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).tag;
        }
    }

    /**
     * Joins the relative about-page path onto the prefix supplied by CommonUtils2.
     */
    public static String getAboutUrl() {
        String aboutUrl = "/app/aboutfantags/dist/index.html";
        return CommonUtils2.appendPrefixAndString(new StringBuilder(), aboutUrl);
    }
}
