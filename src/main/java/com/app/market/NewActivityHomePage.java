/*
 * Activity that builds a tabbed activity center out of web and native fragments shown in a pager.
 * onCreate decides whether the optional first page is present, using AppConfig and a non-empty
 * URL. It then fills tabTitles and pageFragments in the same order and hands both lists to
 * ActivityPagerAdapter. Tab headers and the back button get TabClickListener instances built with
 * this activity and an integer code. selectTab highlights one header by type, maps that type to a
 * pager index, which shifts by one when the first page is absent, and scrolls the header strip so
 * the chosen header is centered.
 */
package com.app.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.config2.UrlConfig;
import app.jsbridge.AppConfig;
import app.jsbridge.LocaleState;
import app.analytics.EventReporter;
import app.market.handler.TabClickListener;
import app.resources.ResourceProvider;

import com.app.LiveMeCommonFlavor;
import com.app.live.activity.BaseActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.RtlViewPager;
import com.europe.live.R;

import java.util.ArrayList;
import java.util.List;

import app.util4.ConfigHelper;

public class NewActivityHomePage extends BaseActivity {


    /**
     * Fallback value for the "extra_checkin_from" intent extra read in onCreate.
     */
    public static final int DEFAULT_SOURCE = 0;

    /**
     * Pages in pager order, indexed exactly like tabTitles; the adapter keeps these same list
     * objects, so their contents must only change together.
     */
    public List<Fragment> pageFragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * True only when AppConfig shows the activity center and its URL is non-empty; when false, the
     * first page is dropped and selectTab shifts indices down by one.
     */
    public boolean showFiveYears;

    public LMCommonImageView backButton;
    public FiveYearsFragment fiveYearsFragment;
    public RtlViewPager viewPager;
    public View tagCheck;
    public TextView textCheck;
    public TextView dailyTaskTab;
    public View dailyTaskIndicator;
    public TextView activityTabTextView;
    public FrameLayout checkInLayout;
    public FrameLayout dailyTaskLayout;
    public FrameLayout checkGuardedLayout;
    public ActivityHomeFra activityHomeFragment;
    public CheckInFragment checkInFragment;
    public DailyTaskFragment dailyTaskFragment;
    public View activityTagView;
    public FrameLayout fiveYearsLayout;
    public TextView fiveYearsTabTextView;
    public View fiveYearsIndicator;
    public HorizontalScrollView tabScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_activity_homepage);

        getIntent().getIntExtra("extra_checkin_from", DEFAULT_SOURCE);

        backButton = (LMCommonImageView) findViewById(R.id.new_activity_back);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.ll_root_title);
        BaseImageView topRuleBaseImageView = (BaseImageView) findViewById(R.id.activity_top_rule);
        viewPager = (RtlViewPager) findViewById(R.id.new_activity_viewpager);
        textCheck = (TextView) findViewById(R.id.textCheck);
        tagCheck = findViewById(R.id.tagCheck);
        dailyTaskTab = (TextView) findViewById(R.id.daily_task_title);
        dailyTaskIndicator = findViewById(R.id.daily_task_view);


        activityTabTextView = (TextView) findViewById(R.id.textActivity);
        activityTagView = findViewById(R.id.tagActivity);

        fiveYearsLayout = (FrameLayout) findViewById(R.id.five_years_fl);
        checkInLayout = (FrameLayout) findViewById(R.id.checkGuardian);
        dailyTaskLayout = (FrameLayout) findViewById(R.id.daily_task_layout);
        checkGuardedLayout = (FrameLayout) findViewById(R.id.checkGuarded);
        fiveYearsTabTextView = (TextView) findViewById(R.id.five_years_name_tv);
        fiveYearsIndicator = findViewById(R.id.five_years_view);

        tabScrollView = (HorizontalScrollView) findViewById(R.id.acivity_center_title_hsv);


        // The daily-task header appears only for an account passing canShowMission and when config
        // "active_center_mission"/"show" equals 1; the default of 0 hides it when the config is
        // absent.
        findViewById(R.id.daily_task_layout).setVisibility(canShowMission() && ConfigHelper.getInt("active_center_mission", "show", 0) == 1   ? View.VISIBLE : View.GONE);

        findViewById(R.id.checkGuarded).setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new TabClickListener(this, 0));

        showFiveYears = AppConfig.isActivityCenterShown() && !TextUtils.isEmpty(AppConfig.getActivityCenterUrl());
        if(!showFiveYears) fiveYearsLayout.setVisibility(View.GONE);
        // Titles are added in the same order as the fragments below, because the adapter pairs
        // them by position.
        tabTitles.clear();
        if (showFiveYears) tabTitles.add(ResourceProvider.getInstance().getString(R.string.five_years_tab));
        tabTitles.add(ResourceProvider.getInstance().getString(R.string.check_in));
        tabTitles.add(ResourceProvider.getInstance().getString(R.string.daily_task_activity_center_title));
        tabTitles.add(ResourceProvider.getInstance().getString(R.string.personal_activity_center));

        // The page list is rebuilt here, while the null checks reuse any fragment instance this
        // activity already holds.
        pageFragments.clear();
        if(showFiveYears) {
            if (fiveYearsFragment == null) {
                String url = AppConfig.getActivityCenterUrl();
                FiveYearsFragment fragment = new FiveYearsFragment();
                fragment.url = url;
                fiveYearsFragment = fragment;
            }
            pageFragments.add(fiveYearsFragment);
        }
        if (checkInFragment == null) {
            // The check-in page loads the sign-in URL with a source=0 query appended.
            String url = UrlConfig.signInUrl() + "?source=0";
            CheckInFragment fragment = new CheckInFragment();
            fragment.url = url;
            checkInFragment = fragment;
        }
        pageFragments.add(checkInFragment);

        // The daily-task page is always added, so the page count stays at three or four as
        // selectTab assumes, but it gets the task URL only under the same condition that shows its
        // header.
        if(dailyTaskFragment == null) {
            // 每日任务显示逻辑
            DailyTaskFragment fragment;
            if (canShowMission() && ConfigHelper.getInt("active_center_mission", "show", 0) == 1) {
                String url = UrlConfig.anchorTaskUrl();
                fragment = new DailyTaskFragment();
                fragment.url = url;
            }else{
                fragment = new DailyTaskFragment();
            }
            dailyTaskFragment = fragment;

        }
        pageFragments.add(dailyTaskFragment);
        if (activityHomeFragment == null) {
            ActivityHomeFra fragment = new ActivityHomeFra();
            fragment.selectedId = 1;
            activityHomeFragment = fragment;
        }
        pageFragments.add(activityHomeFragment);


        // The adapter takes its page count from tabTitles, so both lists must have equal length.
        ActivityPagerAdapter adapter = new ActivityPagerAdapter(getSupportFragmentManager(), pageFragments, tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.setPagingEnabled(false);

        textCheck.setOnClickListener(new TabClickListener(this, 1));
        activityTabTextView.setOnClickListener(new TabClickListener(this, 2));
        dailyTaskTab.setOnClickListener(new TabClickListener(this, 3));
        fiveYearsTabTextView.setOnClickListener(new TabClickListener(this, 4));


        // Opens on the five-years page when it exists, otherwise on check-in (type 1, which maps
        // to pager index 0).
        selectTab(showFiveYears?0:1, true);
    }

    /**
     * Requires a current account; overseas builds also require anchorLevel of at least 3, so an
     * overseas level-2 anchor gets false, while other builds accept any account.
     */
    public final boolean canShowMission() {
        AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
        return accountInfo != null &&
                (LiveMeCommonFlavor.isOverseas() ?
                        accountInfo.anchorLevel >= 3
                        : true);
    }

    /**
     * 让该标签变大
     */
    public void enlargeTab(TextView tab) {
        if (tab != null) {
            // setTextSize with a single float uses scaled-pixel units, so the selected header is
            // 19.6sp against 14sp for the others.
            tab.setTextSize(19.6f);
        }
    }

    /**
     * 让该标签变小
     */
    public void shrinkTab(TextView tab) {
        if (tab != null) {
            tab.setTextSize(14);
        }
    }

    /**
     * 选择其中一个标签
     */
    public final void selectTab(int type, boolean isSwitchViewPager) {
        // Each case shows one indicator and hides the other three, enlarges one header and shrinks
        // the rest; a type outside 0..3 leaves the headers as they are and tabContainer null, so
        // the scroll step below is skipped.
        View tabContainer = null;
        switch (type) {
            case 0:
                tabContainer = fiveYearsTabTextView;
                tagCheck.setVisibility(View.GONE);
                dailyTaskIndicator.setVisibility(View.GONE);
                activityTagView.setVisibility(View.GONE);
                fiveYearsIndicator.setVisibility(View.VISIBLE);
                // 修改字号
                shrinkTab(textCheck);
                shrinkTab(dailyTaskTab);
                shrinkTab(activityTabTextView);
                enlargeTab(fiveYearsTabTextView);
                break;
            case 1:
                tabContainer = checkInLayout;
                tagCheck.setVisibility(View.VISIBLE);
                activityTagView.setVisibility(View.GONE);
                dailyTaskIndicator.setVisibility(View.GONE);
                fiveYearsIndicator.setVisibility(View.GONE);
                enlargeTab(textCheck);
                shrinkTab(activityTabTextView);
                shrinkTab(dailyTaskTab);
                shrinkTab(fiveYearsTabTextView);
                // Only the check-in and personal-activity selections send a report; the five-years
                // and daily-task cases send none.
                EventReporter.reportActivity(4,0,0,0,0);
                break;
            case 2:
                tabContainer = dailyTaskLayout;
                tagCheck.setVisibility(View.GONE);
                dailyTaskIndicator.setVisibility(View.VISIBLE);
                activityTagView.setVisibility(View.GONE);
                fiveYearsIndicator.setVisibility(View.GONE);
                // 修改字号
                shrinkTab(textCheck);
                enlargeTab(dailyTaskTab);
                shrinkTab(activityTabTextView);
                shrinkTab(fiveYearsTabTextView);
                break;
            case 3:
                tabContainer = checkGuardedLayout;
                tagCheck.setVisibility(View.GONE);
                dailyTaskIndicator.setVisibility(View.GONE);
                activityTagView.setVisibility(View.VISIBLE);
                fiveYearsIndicator.setVisibility(View.GONE);
                // 修改字号
                shrinkTab(textCheck);
                shrinkTab(dailyTaskTab);
                enlargeTab(activityTabTextView);
                shrinkTab(fiveYearsTabTextView);
                EventReporter.reportActivity(6,0,0,0,0);
                break;
        }

        if (isSwitchViewPager) {
            // Types match pager indices when the first page exists; without it, pages are check-in
            // 0, daily task 1, activity 2, so type 3 becomes index 2, while type 0 is left
            // unchanged.
            int itemToSelct = type;
            if(!showFiveYears && 0 != itemToSelct) itemToSelct--;
            viewPager.setCurrentItem(itemToSelct, true);



            // 滚动到标签页中间
            if (tabContainer != null) {
                int screenWidth = tabScrollView.getWidth();
                int tabLeft = tabContainer.getLeft();
                // Centers the header: for a scroll view 400 wide and a header at left 500 with
                // width 100, the offset is 500 + 50 - 200 = 350; HorizontalScrollView clamps
                // negative or overlong offsets to its scroll range.
                int offset = tabLeft + tabContainer.getWidth() / 2 - screenWidth/ 2;

                // In right-to-left layouts, type 0 scrolls to the scroll view's width instead of
                // the centered offset; the other types keep the centered value.
                if (LocaleState.isRtlLayout()) {
                    switch (type) {
                        case 0:
                            offset = screenWidth;
                            break;
                    }
                }
                tabScrollView.scrollTo(offset, 0);
            }

        }
    }

    /**
     * Pager adapter that reads pages and titles by position from the lists it was given, without
     * copying them.
     */
    public static class ActivityPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;
        public List<String> titles;

        public ActivityPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The count comes from titles, so getItem relies on fragments being at least as long.
            return titles.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }



}
