/*
 * Shows a tabbed relationship screen (recommend, friends, following, followers) for either the
 * signed-in user or another account. Static start methods pack the page kind, page type, source
 * and an optional account into the intent. onCreate reads these back with defaults, builds one
 * fragment per tab with its arguments, hands the tab list to a FragmentPagerAdapter, selects the
 * tab that matches the requested page kind and reports a show event. While the activity is alive
 * it is registered on the EventBus, so an unfollow event removes that user from the following and
 * followers lists.
 */
package com.app.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import paging.OpenChestRequest;
import com.app.user.fra.FollowFra;
import com.app.user.fra.GroupFra;
import com.app.user.fra.RecommendFra;
import app.user.listeners.FollowFavorListener;
import com.app.util.UserUtils;
import com.app.view.LMCommonImageView;
import app.live.ui.AnalyticsReporter;
import adapter.SelectableItem;
import app.resources.ResourceProvider;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FavorActivity extends BaseActivity {

    /**
     * Tab selected when no tab matches the requested page kind.
     */
    public static final int DEFAULT_PAGE_INDEX = 0;


    /**
     * Both fields are overwritten in onCreate from intent extras, falling back to these same
     * defaults.
     */
    public UserUtils.PageKind pageKind = UserUtils.PageKind.RECOMMEND;
    public UserUtils.PageType pageType = UserUtils.PageType.ME;

    public RecommendFra recommendFragment;
    public FollowFra followingFragment;
    public FollowFra followersFragment;
    public FollowFra friendFragment;

    public LMCommonImageView closeButton;

    public SmartTabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Only read by the tab strip click handler, which casts it to FollowFavorListener.
     */
    public FavorCallback callback;

    /**
     * After onCreate this holds the viewed account, or the current account whenever the page type
     * is ME.
     */
    public AccountInfo accountInfo = null;
    public int source;

    /**
     * Holds two to four entries in display order: recommend and friend are optional, while
     * following and followers are always present. The same list instance is given to the pager
     * adapter.
     */
    public List<TabInfo> tabs;

    public interface FavorCallback {
    }

    /**
     * Opens the followers tab with no page type or account extra, so onCreate treats it as the
     * signed-in user's page.
     */
    public static void startFollowers(Activity activity, int source) {
        Intent intent = new Intent(activity, FavorActivity.class);
        intent.putExtra("page_kind", UserUtils.PageKind.FOLLOWERS);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    public static void startPage(Context context, UserUtils.PageKind pageKind, int source) {
        Intent intent = new Intent(context, FavorActivity.class);
        intent.putExtra("page_kind", pageKind);
        intent.putExtra("page_type", UserUtils.PageType.ME);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Null info, or the signed-in user's own info, gives a ME page with no account extra; only
     * another user's info is attached, with type OTHER. A null context is ignored.
     */
    public static void startPageForAccount(Context context, UserUtils.PageKind pageKind, AccountInfo info, int source) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FavorActivity.class);
        intent.putExtra("page_kind", pageKind);
        intent.putExtra("source", source);
        if (info != null && TextUtils.equals(info.uid, AccountManager2.INSTANCE.getUserId())) {
            intent.putExtra("page_type", UserUtils.PageType.ME);
        } else if (info != null) {
            intent.putExtra("account_info", info);
            intent.putExtra("page_type", UserUtils.PageType.OTHER);
        } else {
            intent.putExtra("page_type", UserUtils.PageType.ME);
        }
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favor);
        pageKind = (UserUtils.PageKind) getIntent().getSerializableExtra("page_kind");
        if (pageKind == null) {
            pageKind = UserUtils.PageKind.RECOMMEND;
        }
        pageType = (UserUtils.PageType) getIntent().getSerializableExtra("page_type");
        if (pageType == null) {
            pageType = UserUtils.PageType.ME;
        }
        // Source defaults to 2 when the caller passed none; it is only used in the show report.
        source = getIntent().getIntExtra("source", 2);
        accountInfo = getIntent().getParcelableExtra("account_info");
        // For ME pages any passed account is replaced by the current account, and a missing
        // account forces ME, so the fragments always get an account together with a consistent
        // type.
        if (accountInfo == null || pageType == UserUtils.PageType.ME) {
            accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
            pageType = UserUtils.PageType.ME;
        }

        tabs = new ArrayList<>();
        // The recommend tab depends on the signed-in account's following count, not the viewed
        // account's: a count of 499 shows it and 500 hides it.
        boolean showRecommend = AccountManager2.INSTANCE.getCurrentAccount().followingCount < 500;
        String fuid = "";
        String uid = "";
        if (showRecommend) {
            // fuid stays empty unless the viewed account has a uid; uid is always the signed-in
            // user's id.
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.uid)) {
                fuid = accountInfo.uid;
            }
            uid = AccountManager2.INSTANCE.getUserId();
            recommendFragment = new RecommendFra();
            Bundle recommendArgs = new Bundle();
            recommendArgs.putString("uid", uid);
            recommendArgs.putString("fuid", fuid);
            recommendFragment.setArguments(recommendArgs);
            // Tabs are appended in display order, so a pager position equals the list index.
            tabs.add(new TabInfo(ResourceProvider.getInstance().getString(R.string.tab_recommend_title), recommendFragment, 0));
        }
        // The friend tab is added only when the SDK flag enables it, and it sits between recommend
        // and following.
        if (CommonsSDK.isFriendTabEnabled()) {
            friendFragment = new FollowFra();
            Bundle friendArgs = new Bundle();
            friendArgs.putSerializable("followType", UserUtils.FollowType.FRIEND);
            friendArgs.putSerializable("page_kind", UserUtils.PageKind.FRIEND);
            friendArgs.putSerializable("pageType", pageType);
            friendArgs.putParcelable("accountInfo", accountInfo);
            friendFragment.setArguments(friendArgs);
            tabs.add(new TabInfo(ResourceProvider.getInstance().getString(R.string.me_friend), friendFragment, 4));
        }
        // Following and followers are always added and use the same FollowFra class; they are told
        // apart only by followType and page_kind in their arguments.
        followingFragment = new FollowFra();
        Bundle followingArgs = new Bundle();
        followingArgs.putSerializable("followType", UserUtils.FollowType.FOLLOWING);
        followingArgs.putSerializable("page_kind", UserUtils.PageKind.FOLLOWING);
        followingArgs.putSerializable("pageType", pageType);
        followingArgs.putParcelable("accountInfo", accountInfo);
        followingFragment.setArguments(followingArgs);
        tabs.add(new TabInfo(ResourceProvider.getInstance().getString(R.string.my_following), followingFragment, 1));
        followersFragment = new FollowFra();
        Bundle followersArgs = new Bundle();
        followersArgs.putSerializable("followType", UserUtils.FollowType.FOLLOWERS);
        followersArgs.putSerializable("page_kind", UserUtils.PageKind.FOLLOWERS);
        followersArgs.putSerializable("pageType", pageType);
        followersArgs.putParcelable("accountInfo", accountInfo);
        followersFragment.setArguments(followersArgs);
        tabs.add(new TabInfo(ResourceProvider.getInstance().getString(R.string.my_followers), followersFragment, 2));

        closeButton = findViewById(R.id.act_close);
        tabLayout = findViewById(R.id.favor_tabs_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavorCallback callback = FavorActivity.this.callback;
                if (callback != null) {
                    ((FollowFavorListener) callback).followFra.hideKeyboard();
                }
            }
        });

        // There are at most four tabs, so a limit of 4 keeps every page's fragment alive once it
        // is created, and switching tabs does not rebuild the lists.
        viewPager.setOffscreenPageLimit(4);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The adapter gets the activity's own list rather than a copy; it is filled before
        // setAdapter, and adding tabs later would need notifyDataSetChanged.
        tabPagerAdapter.tabs = tabs;
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setViewPager(viewPager);
        // OpenChestRequest receives page change callbacks along with this activity.
        viewPager.addOnPageChangeListener(new OpenChestRequest(this));

        // report only when show first fragment
        if (viewPager.getCurrentItem() == 0) {
            // A size of 3 means exactly one of recommend or friend is present, and that case
            // reports 2; layouts with 2 or 4 tabs report 1. This runs before the pager is moved
            // below, so it sees the initial position 0.
            if (tabs.size() == 3) {
                AnalyticsReporter.reportRelationshipShow(source, 2, accountInfo.uid);
            } else {
                AnalyticsReporter.reportRelationshipShow(source, 1, accountInfo.uid);
            }
        }

        if (viewPager != null && pageKind != null) {
            int currentIndex = DEFAULT_PAGE_INDEX;
            // The first tab whose fragment matches the page kind wins; for example FOLLOWERS with
            // tabs recommend, following, followers gives index 2. A kind with no tab, such as
            // RECOMMEND at 500 follows, keeps the default index 0.
            for (int i = 0; i < tabs.size(); i++) {
                if (((pageKind == UserUtils.PageKind.KINGDOM || pageKind == UserUtils.PageKind.FAMILY) &&
                        tabs.get(i).fragment instanceof GroupFra)|| (pageKind == UserUtils.PageKind.FRIEND &&
                        tabs.get(i).fragment == friendFragment) || (pageKind == UserUtils.PageKind.FOLLOWERS &&
                        tabs.get(i).fragment == followersFragment) || (pageKind == UserUtils.PageKind.FOLLOWING &&
                        tabs.get(i).fragment == followingFragment)
                        || (pageKind == UserUtils.PageKind.RECOMMEND && tabs.get(i).fragment instanceof RecommendFra)) {
                    currentIndex = i;
                    break;
                }
            }
            viewPager.setCurrentItem(currentIndex);
        }
        // Registered last in onCreate and unregistered in onDestroy, which ties the subscription
        // to this activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted SelectableItem. Only items with
     * position 1 count as an unfollow; item.key is removed from both follow lists before the toast
     * is shown.
     */
    public void onEventMainThread(final SelectableItem item) {
        if (item.position != 1) {
            return;
        }
        if (followingFragment != null) {
            followingFragment.removeUser(item.key);
        }
        if (followersFragment != null) {
            followersFragment.removeUser(item.key);
        }
        showToastText(ResourceProvider.getInstance().getString(R.string.blockade_unfollow));
    }

    /**
     * Title and fragment for one pager page.
     */
    public static class TabInfo {
        public String title;
        public Fragment fragment;

        public TabInfo(String title, Fragment fragment, int type) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    /**
     * Serves the prebuilt fragments from tabs by position. FragmentPagerAdapter keeps the
     * fragments it has added in the FragmentManager and reattaches them instead of calling getItem
     * again.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public List<TabInfo> tabs = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
