/*
 * Shows a ranking panel with one ViewPager page per rank type, laid out by a tab strip, for the
 * user given in the fragment arguments. onViewCreated reads the arguments, sets up the title bar
 * (fetching the profile name when none was passed), builds rankTabs and hands it to
 * MyPagerAdapter, then picks the starting page. The adapter turns each RankTab into a fans page or
 * a rank page, and rank pages report weekly reward data back through listener, which fills the
 * reward header. setPanelShown shows or hides the panel and also tells the host activity to hide
 * or restore its own controls.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.contribution.TopContributionAct;
import com.app.live.activity.UpLiveActivity;
import com.app.live.utils.CommonsSDK;
import com.app.notification.H5DialogFragment;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountHttp;
import com.app.user.fansTag.FansFragment;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.europe.live.R;

import java.util.ArrayList;

import app.live.listener.TopContributionTitleCallback;
import app.resources.ResourceProvider;

public class TopContributionFragmentNew extends BaseFra implements View.OnClickListener {
    public int defaultTab = 2;
    public static final int UNSET = 0;
    /**
     * Page index equals list index, and the adapter's count is this list's size, so it must be
     * built before the adapter is attached in onViewCreated.
     */
    public ArrayList<RankTab> rankTabs;
    public TextView titleView;
    public TextView topsTypeText;
    public LowMemImageView rewardIcon;
    public View topDescView;
    public View rootView;
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public Activity activity;
    public String userId;
    public String userName;
    /**
     * Read from the "fragment_frome_type" argument, default 0; values 1 and 2 change the back
     * icon, and 2 and 3 change the starting page.
     */
    public int fromType;
    /** Rank type of the tab now selected. */
    public int currentType;
    public String url;
    /**
     * Stays null until a rank page reports weekly reward data through listener.
     */
    public RewardInfo rewardInfo;
    public boolean isVCall;

    /**
     * Pairs a rank type code with its tab title; the type decides which page the adapter builds
     * and how the reward header looks.
     */
    public static class RankTab {
        public RankTab(int inType, String inTitle) {
            type = inType;
            title = inTitle;
        }
        public int type;
        public String title;
    }

    /**
     * Types 1, 7, 3, 4 and 6 hide the header; type 2 shows it except in compact style, then loads
     * the reward icon with the privilege drawable as fallback; type 5 and any other type leave the
     * header unchanged.
     */
    public final void updateRewardHeader(RankTab rankTab) {
        switch (rankTab.type) {
            case 1:
            case 7:
            case 3:
            case 4:
            case 6:
                topDescView.setVisibility(View.GONE);
                break;

            case 2:
                if (CommonsSDK.isCompactStyle()) {
                    topDescView.setVisibility(View.GONE);
                } else {
                    topDescView.setVisibility(View.VISIBLE);
                }
                rewardIcon.loadImageWithCallback(rewardInfo != null ? rewardInfo.imageUrl : "", R.drawable.live_topfans_privilege_ico, null);
                topsTypeText.setText(R.string.top_fans_rewards_for_weekly);
                break;
            default:
                break;
        }
    }

    /**
     * While shown, a live player host has its controls and interaction turned off and an
     * UpLiveActivity host hides chat; on hide, each host type closes the panel its own way.
     */
    public void setPanelShown(boolean show) {
        if (rootView != null) {
            if (show) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                // Inside TopContributionAct the root is not hidden, because that host is closed by
                // onBackPressed further down instead.
                if (!(activity instanceof TopContributionAct)) {
                    rootView.setVisibility(View.GONE);
                }

            }
        }

        if (activity != null) {
            if (activity instanceof LiveVideoPlayerActivity) {
                ((LiveVideoPlayerActivity) activity).currentFragment.setControlsVisible(!show);
                ((LiveVideoPlayerActivity) activity).currentFragment.setInteractionEnabled(!show);
                if (!show) {
                    ((LiveVideoPlayerActivity) activity).currentFragment.closePanel();
                }
            } else if (activity instanceof UpLiveActivity) {
                ((UpLiveActivity) activity).setChatVisible(!show);
                if (!show) {
                    ((UpLiveActivity) activity).closeTopFragment();
                }
            } else if (activity instanceof TopContributionAct) {
                if (!show) {
                    activity.onBackPressed();
                }
            }
        }

        this.isShow = show;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so setPanelShown, onClick and the adapter can test the host type; it is null until
        // the fragment is attached.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the reward header is registered with this listener; rootView has its own empty
        // listener.
        if (v == topDescView) {
            boolean canClick = false;
            // The dialog opens only while the host activity is alive and this fragment is visible.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                canClick = isVisible();
            }
            if (!canClick) {
                return;
            }
            // Tapping does nothing until reward info with a non-empty url has arrived.
            if (rewardInfo != null && !TextUtils.isEmpty(rewardInfo.url)) {
                H5DialogFragment newFragment = new H5DialogFragment(null);
                newFragment.setUrl(rewardInfo.url);
                newFragment.hideTitle = true;
                newFragment.show(getChildFragmentManager(), "");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once and reused if the view is created again, in which case
        // onViewCreated reruns its setup on the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_top_contribution, container, false);
            // Consume clicks so they don't reach the views underneath
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.userId = bundle.getString("fragment_userid");
            this.userName = bundle.getString("fragment_username");
            this.url = bundle.getString("fragment_url");
            // Missing keys leave fromType at 0 and isVCall false.
            this.fromType = bundle.getInt("fragment_frome_type", 0);
            this.isVCall = bundle.getBoolean("fragment_isvcall");
        }

        rootView.findViewById(R.id.title).setBackgroundResource(R.color.transparent);
        BaseImageView leftImg = (BaseImageView) rootView.findViewById(R.id.img_left);
        leftImg.setImageResource(R.drawable.new_anchor_back_white);
        TextView leftTV = (TextView) rootView.findViewById(R.id.title_left);
        TextView centerTV = (TextView) rootView.findViewById(R.id.title_text);
        // Compact style puts the title in the centre text view, otherwise in the left one; the
        // unused one is hidden.
        if (CommonsSDK.isCompactStyle()) {
            titleView = centerTV;
            leftTV.setVisibility(View.GONE);
        } else {
            titleView = leftTV;
            centerTV.setVisibility(View.GONE);
        }
        // With no name passed, the title is cleared and the profile of userId is fetched; the
        // callback gets this fragment so it can set the title later.
        if (!TextUtils.isEmpty(userName)) {
            titleView.setText(ResourceProvider.getInstance().getFormattedString(R.string.top_contribution_title, userName));
            titleView.setTextColor(Color.WHITE);
        } else {
            titleView.setText("");
            AccountHttp.fetchProfile(userId, 0, new TopContributionTitleCallback(this));
        }
        titleView.setVisibility(View.VISIBLE);

        View leftView = rootView.findViewById(R.id.left_area);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through setPanelShown(false), so a TopContributionAct host ends up
                // finishing via onBackPressed.
                setPanelShown(false);
            }
        });

        TextView rightTV = (TextView) rootView.findViewById(R.id.title_right);
        rightTV.setVisibility(View.GONE);

        if (fromType == 2 || fromType == 1) {
            // Same view as leftImg; for fromType 1 or 2 its rotation is switched off.
            LMCommonImageView backView = (LMCommonImageView) rootView.findViewById(R.id.img_left);
            backView.setRotateDirector(false);
        }

        topDescView = rootView.findViewById(R.id.rl_top_desc);
        topDescView.setOnClickListener(this);
        topsTypeText = (TextView) rootView.findViewById(R.id.tv_tops_type);

        rewardIcon = (LowMemImageView) rootView.findViewById(R.id.reward_icon);

        viewPager = (ViewPager) rootView.findViewById(R.id.top_view_pager);
        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.top_tabs);

        // Called before the tabs are built, so the host hides its controls as soon as the view
        // exists.
        setPanelShown(true);

        // Types 5, 1, 2 and 7 are always present; 3 and 4 are added only when either extended-rank
        // flag is on, and 6 further needs the "show_star_tab" config to be 1 (its default), giving
        // four to seven tabs.
        rankTabs = new ArrayList<RankTab>();
        rankTabs.add(new RankTab(5, ResourceProvider.getInstance().getString(R.string.ranking_list_half_hour_tv_str)) );
        rankTabs.add(new RankTab(1, ResourceProvider.getInstance().getString(R.string.randing_list_day_tv_str)) );
        rankTabs.add(new RankTab(2, ResourceProvider.getInstance().getString(R.string.randing_list_week_tv_str)) );
        rankTabs.add(new RankTab(7, ResourceProvider.getInstance().getString(R.string.randing_list_month_tv_str)) );
        if (CommonsSDK.showsExtendedRanks() || CommonsSDK.showsExtendedRanksSecondary()) {
            rankTabs.add(new RankTab(3, ResourceProvider.getInstance().getString(R.string.randing_list_total_tv_str)) );
            rankTabs.add(new RankTab(4, ResourceProvider.getInstance().getString(R.string.randing_list_fans_tv_str)) );
            if (app.util4.ConfigHelper.getInt("rank_page_switch", "show_star_tab", 1) == 1) {
                rankTabs.add(new RankTab(6, ResourceProvider.getInstance().getString(R.string.task_top_fans)));
            }
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // The limit equals the tab count, so every page stays alive once created, including the
        // weekly page that reports reward info.
        viewPager.setOffscreenPageLimit(rankTabs.size());
        // Index 1 is the day tab (type 1); the page listener is attached only afterwards, so the
        // header for this first page is set by hand.
        viewPager.setCurrentItem(1);
        updateRewardHeader(rankTabs.get(1));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new TopContributionPageListener(this));

        // fromType 2 opens index 3 (monthly, type 7); fromType 3 opens index 4, which is the total
        // tab (type 3) only when the extended ranks were added.
        if (fromType == 2) {
            viewPager.setCurrentItem(3, true);
        } else if (fromType == 3) {
            viewPager.setCurrentItem(4, true);
        }
    }

    public static class RewardInfo {
        public String imageUrl;
        public String url;
    }

    /**
     * Passed to every rank page by getRankFrag; only type 2 with non-null info is stored, and the
     * header is redrawn only while the activity is alive and the header view is bound.
     */
    public TopContributionListener listener = new TopContributionListener() {
        @Override
        public void onGetNftRewardInfo(int type, RewardInfo info) {
            // Only the weekly tab carries a reward; its header shows the icon once it is known.
            if (type == 2 && info != null) {
                rewardInfo = info;
                if (isActivityAlive() && topDescView != null) {
                    updateRewardHeader(new RankTab(2, ""));
                }
            }
        }
    };

    public interface TopContributionListener {
        void onGetNftRewardInfo(int type, RewardInfo info);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return rankTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Type stays 0 when position is outside rankTabs; type 4 gets the fans list and every
            // other type gets a rank list.
            int type = 0;
            if (rankTabs != null && !rankTabs.isEmpty() && rankTabs.size() > position) {
                RankTab rankTab = rankTabs.get(position);
                if (rankTab != null) {
                    type = rankTab.type;
                }
            }
            if (type == 4) {
                return getFansFrag(userId);
            }
            // isOnline is true only when the host is one of the two live activities.
            return getRankFrag(userId, userName, url, rankTabs.get(position).type, activity instanceof UpLiveActivity || activity instanceof LiveVideoPlayerActivity, isVCall);
        }

        private FansFragment getFansFrag(String uid) {
            FansFragment fragment = new FansFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fragment_userid", uid);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Values are set both as fields and as arguments, and parentListener links the page back
         * to this fragment's reward header.
         */
        private TopContributionFragment getRankFrag(String userId, String userName, String url, int type, boolean isOnline, boolean isVCall) {
            TopContributionFragment fragment = new TopContributionFragment();
            fragment.hostId = userId;
            fragment.userName = userName;
            fragment.type = type;
            fragment.isOnline = isOnline;
            fragment.isVideoCall = isVCall;
            Bundle bundle = new Bundle();
            bundle.putString("fragment_userid", userId);
            bundle.putString("fragment_username", userName);
            bundle.putString("fragment_url", url);
            bundle.putInt("fragment_type", type);
            bundle.putBoolean("fragment_online", isOnline);
            bundle.putBoolean("fragment_vcall", isVCall);
            fragment.setArguments(bundle);
            fragment.parentListener = listener;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip shows these titles once setViewPager has linked it to this adapter.
            return rankTabs.get(position).title;
        }
    }
}
