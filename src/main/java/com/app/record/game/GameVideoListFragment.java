/*
 * Hosts the game section of the home page: a banner area, a tab strip and a ViewPager of game
 * pages, plus a coin-game activity badge with a live countdown. requestData builds the pager once.
 * It sends the banner request, builds the adapter from GameTabOrderProvider's tab list, binds the
 * tab strip and loads the activity. Refresh, hidden-state and visibility calls are passed on to
 * the page currently shown, looked up through the adapter's position cache. The badge is shown
 * only while that page is a GoldGameListFragment. onCreate and onCreateView must run before
 * requestData, because it uses gamePageInterface, viewPager and tabLayout.
 */
package com.app.record.game;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import config.DebugConfig;
import app.jsbridge.StatReporter;
import app.net.request.BannerListRequest;
import app.net.request.CoinGameEntranceRequest;
import app.resources.ResourceProvider;
import app.homepage.data.TabInfo;
import app.user.callbacks.UiHelper;
import app.common.helper.AppHelper;
import game.video.GameVideoListBannerCallback;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.notification.H5DialogFragment;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.EmptyFragment;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.fra.HomeTabChildBaseFragment;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.app.widget.banner.RecyclerViewBanner;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.Locale;

public class GameVideoListFragment extends HomeTabBaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public LowMemImageView goldGameActClickImage;
    public RecyclerViewBanner banner;
    public FrameLayout bannerLayout;

    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public GamePageInterface gamePageInterface;

    /**
     * isTabsInitialized makes requestData's setup run at most once per instance; isLoadingTabs
     * stops the banner request from being sent again while it is set.
     */
    public boolean isTabsInitialized = false;
    public boolean isLoadingTabs = false;

    // 金币游戏活动图标和文本（用于控制显示隐藏）
    public FrameLayout goldGameActLayout;
    public ServerFrescoImage goldGameActImage;
    public TextView goldGameActText;

    /**
     * Set when the entrance request is sent and cleared on the handler once any result arrives, so
     * overlapping loadGoldGameAct calls from resume, visibility and dismiss are dropped.
     */
    public boolean isActLoading = false;
    /**
     * Stays -1 until a successful response with a page match copies actId; it is then put into the
     * dialog URL as act_id.
     */
    public int goldGameActId = -1;
    /**
     * Non-null while the activity dialog is open, which blocks a second click from opening
     * another; the dismiss listener resets it.
     */
    public H5DialogFragment actDialog = null;
    /**
     * Last successful entrance response; clicks on the badge do nothing while it is null.
     */
    public CoinGameEntranceRequest.CoinGameEntrance goldGameActInfo = null;

    public MyPagerAdapter pagerAdapter;

    // 倒计时
    public int countdownSeconds = -1;

    /**
     * Shows the remaining seconds as HH:MM:SS, then counts down once per second on mBaseHandler.
     * For example, 3725 gives hour 1, minute (3725-3600)/60 = 2 and second 3725-3600-120 = 5, so
     * the text is "01:02:05". %02d sets a minimum width only, so 100 hours prints as "100:00:00".
     */
    public Runnable countdownRunnable = new Runnable() {
        public void run() {
            // A count at zero or below hides the whole badge and ends the chain without
            // rescheduling. This also covers a start value that is already negative because
            // showEndTime is before serverTime.
            if (countdownSeconds <= 0) {
                goldGameActLayout.setVisibility(View.GONE);
                return;
            } else {
                long hour = countdownSeconds / 3600;
                long minute = (countdownSeconds - hour * 3600) / 60;
                long second = countdownSeconds - hour * 3600 - minute * 60;
                StringBuffer sb = new StringBuffer();
                String dayStr = AppHelper.getStringResourceByName("guard_days");
                if (hour > 0) {
                    sb.append(String.format(Locale.US, "%02d:", hour));
                } else {
                    sb.append("00:");
                }
                if (minute > 0) {
                    sb.append(String.format(Locale.US, "%02d:", minute));
                } else {
                    sb.append("00:");
                }
                sb.append(String.format(Locale.US, "%02d", second));
                goldGameActText.setText(sb.toString());

                // The decrement comes after the text is set, so the first tick shows the full
                // value received from the server.
                countdownSeconds--;

                // Rescheduling stops as soon as the text is no longer visible, so a hidden
                // countdown does not keep posting itself.
                if (goldGameActText.getVisibility() == View.VISIBLE) {
                    mBaseHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Turns pull-to-refresh on in the current page only while the app bar sits at offset 0. A page
     * that is refreshing is left unchanged, so its running refresh keeps its enabled state.
     */
    public AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            boolean scrollToTop = isScrollToTop(verticalOffset);

            if (pagerAdapter != null) {
                int currentPos = viewPager.getCurrentItem();
                HomeTabChildBaseFragment fragment = pagerAdapter.getCachedFragment(currentPos);
                if (fragment instanceof GameVideoSubFragment) {
                    GameVideoSubFragment childFra = ((GameVideoSubFragment) fragment);
                    if (childFra.swipeRefreshLayout != null && !childFra.swipeRefreshLayout.isRefreshing()) {
                        childFra.swipeRefreshLayout.setEnabled(scrollToTop);
                    }
                } else if (fragment instanceof GoldGameListFragment) {
                    GoldGameListFragment childFra = ((GoldGameListFragment) fragment);
                    if (childFra.swipeRefreshLayout != null && !childFra.swipeRefreshLayout.isRefreshing()) {
                        childFra.swipeRefreshLayout.setEnabled(scrollToTop);
                    }
                }
            }
        }
    };

    /**
     * AppBarLayout reports 0 when fully expanded and negative offsets as it collapses.
     */
    private boolean isScrollToTop(int verticalOffset) {
        return verticalOffset == 0;
    }

    /**
     * Null until requestData has created the adapter.
     */
    @Override
    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void onRefreshTick(StatReporter stat) {

    }

    @Override
    public void setupContent() {

    }

    /**
     * Has no list adapter of its own; the lists live inside the pager's pages.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void setLoadStatus(int loadStatus) {

    }

    /**
     * Passes the refresh to the page on screen. It does nothing before requestData has run or when
     * that position is not in the cache.
     */
    @Override
    public void refreshData(boolean showLoading) {
        if (pagerAdapter != null) {
            int currentPosition = viewPager.getCurrentItem();
            HomeTabChildBaseFragment fragment = pagerAdapter.getCachedFragment(currentPosition);
            if (fragment != null) {
                fragment.refreshData(showLoading);
            }
        }
    }

    /**
     * Runs only on the first call. Later calls return at once, even if the banner request or the
     * pages failed to load.
     */
    @Override
    public void requestData() {
        if (!isTabsInitialized) {
            isTabsInitialized = true;
            if (!isLoadingTabs) {
                isLoadingTabs = true;
                int bannerType = 3;
                // The banner callback is given this fragment, so the banner results are handled
                // through it rather than here.
                BannerListRequest request = new BannerListRequest(bannerType, new GameVideoListBannerCallback(GameVideoListFragment.this));
                HttpManager.getInstance().sendMessage(request);
            }

            // Needs onCreateView to have run, since viewPager and tabLayout are used right away,
            // and onCreate for gamePageInterface.
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), gamePageInterface);
            viewPager.setAdapter(pagerAdapter);
            // The tab strip is bound after setAdapter, so it attaches to a pager that already has
            // its pages.
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangeListener(new GameVideoPageChangeListener(this));
            loadGoldGameAct();
       }
    }

    /**
     * 实现home页面显态功能
     */
    @Override
    public void setHomePageHidden(boolean hidden) {

        // The base class handles its own state first; then the same flag goes to the page on
        // screen.
        super.setHomePageHidden(hidden);

        if (pagerAdapter != null && viewPager != null) {
            int currentPosition = viewPager.getCurrentItem();
            HomeTabBaseFragment fragment = pagerAdapter.getCachedFragment(currentPosition);
            if (fragment != null) {
                fragment.setHomePageHidden(hidden);
            }
            // A page missing from the cache fails the instanceof check, so no reload happens in
            // that case.
            if (!hidden && fragment instanceof GoldGameListFragment) {
                // 金币游戏切到前台时，检查是否有活动
                loadGoldGameAct();
            }
        }
    }

    /**
     * Sends one coin-game entrance request and applies the response to the badge on the handler.
     * It stops any earlier countdown before starting a new one or hiding the badge. The result is
     * applied only if the page on screen is still the gold game list when the response arrives.
     */
    public final void loadGoldGameAct() {
        if (isActLoading) return;
        isActLoading = true;
        CoinGameEntranceRequest coinGameEntranceRequest = new CoinGameEntranceRequest(new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                // The response is handled through mBaseHandler, so the flag reset and every view
                // change happen on the handler's thread, whatever thread the callback runs on.
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared for every code, so a failed request does not block later loads.
                        isActLoading = false;
                        // Only code 1 with a CoinGameEntrance result changes anything. Any other
                        // outcome leaves the badge and countdown as they were.
                        if (code == 1) {
                            if (result instanceof CoinGameEntranceRequest.CoinGameEntrance) {
                                goldGameActInfo = (CoinGameEntranceRequest.CoinGameEntrance) result;

                                if (pagerAdapter != null && viewPager != null) {
                                    int currentPosition = viewPager.getCurrentItem();
                                    HomeTabChildBaseFragment fragment = pagerAdapter.getCachedFragment(currentPosition);
                                    if (fragment instanceof GoldGameListFragment) {
                                        // The badge is shown only when show equals 1; any other
                                        // value hides it.
                                        boolean shouldShow = goldGameActInfo != null && goldGameActInfo.show == 1;
                                        goldGameActId = -1;//先给个无效值
                                        if (goldGameActInfo != null) {
                                            goldGameActId = goldGameActInfo.actId;
                                        }
                                        if (shouldShow) {
                                            goldGameActLayout.setVisibility(View.VISIBLE);
                                            if (goldGameActInfo.showEndTime == 0) {
                                                //没有开始，只显示图片
                                                goldGameActText.setVisibility(View.GONE);
                                                goldGameActClickImage.setVisibility(View.GONE);
                                                String imgFileName = "gold_game_act_start_icon.webp";
                                                UiHelper.loadFrescoImage(goldGameActImage, 3, imgFileName, goldGameActImage.buildUrl(imgFileName));

                                                // Stops a countdown left over from an earlier
                                                // response before showing the static image.
                                                mBaseHandler.removeCallbacks(countdownRunnable);
                                                goldGameActImage.setVisibility(View.VISIBLE);
                                            } else {
                                                //活动已经开始
                                                goldGameActImage.setVisibility(View.GONE);
                                                goldGameActText.setVisibility(View.VISIBLE);
                                                goldGameActClickImage.setVisibility(View.VISIBLE);

                                                mBaseHandler.removeCallbacks(countdownRunnable);
                                                // Both times are treated as seconds by the runnable.
                                                // For example, showEndTime 1000 and serverTime 400
                                                // give 600, so the first tick shows "00:10:00".
                                                countdownSeconds = goldGameActInfo.showEndTime - goldGameActInfo.serverTime;
                                                goldGameActImage.setImageResource(R.drawable.gold_game_act_no_start_icon);
                                                // Posted without delay, so the first tick runs at
                                                // once instead of after one second.
                                                mBaseHandler.post(countdownRunnable);
                                            }

                                        } else {
                                            mBaseHandler.removeCallbacks(countdownRunnable);
                                            goldGameActLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Any page other than the gold game list hides the badge
                                        // and stops the countdown.
                                        mBaseHandler.removeCallbacks(countdownRunnable);
                                        goldGameActLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

        HttpManager.getInstance().sendMessage(coinGameEntranceRequest);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyPagerAdapter casts this to GameTabOrderProvider, so it must stay that type. It has to
        // exist before requestData builds the adapter.
        gamePageInterface = new GameTabOrderProvider();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and wired only once. When the view is recreated, the same
        // views are returned, and the listeners and lookups are not repeated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_game_video_list, container, false);
            AppBarLayout appBarLayout = mRootView.findViewById(R.id.app_bar_layout);
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener);

            bannerLayout = mRootView.findViewById(R.id.banner_layout);
            viewPager = (ViewPager) mRootView.findViewById(R.id.game_view_pager);
            tabLayout = (SmartTabLayout) mRootView.findViewById(R.id.game_tabs);

            // 初始化金币游戏活动图标和文本
            goldGameActLayout = (FrameLayout) mRootView.findViewById(R.id.gold_game_act_layout);
            goldGameActImage = (ServerFrescoImage) mRootView.findViewById(R.id.gold_game_act_img);
            goldGameActText = (TextView) mRootView.findViewById(R.id.gold_game_act_tv);
            goldGameActClickImage = (LowMemImageView) mRootView.findViewById(R.id.gold_game_act_clickimg);
            GenericDraweeHierarchy hierarchy = goldGameActImage.getHierarchy();
            if (hierarchy != null) {
                // FIT_XY stretches the badge image to fill its bounds without keeping its aspect
                // ratio.
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            }

            // 默认隐藏
            goldGameActLayout.setVisibility(View.GONE);

            // 设置金币游戏活动图标点击事件
            goldGameActLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores clicks while a dialog is open or before any successful entrance
                    // response has arrived.
                    if (actDialog != null) {
                        return;
                    }
                    if (goldGameActInfo == null) {
                        return;
                    }
                    StatReporter.reportActivity(1500);
                    // 点击金币游戏活动
                    actDialog = new H5DialogFragment(null);
                    String params = "";
                    // With debug off, params is empty, so the URL ends with "&". For example, act
                    // id 7 gives "...?act_id=7&".
                    if (DebugConfig.sDebugEnabled) {
                        params = "host=test";
                    }
                    String url = goldGameActInfo.h5Url + "?act_id=" + goldGameActId + "&" + params;
                    actDialog.cancelable = true;
                    actDialog.setUrl(url);
                    actDialog.hideClose = true;
                    H5DialogFragment.WindowSize.Source sizeBuilder = new H5DialogFragment.WindowSize.Source();
                    // The dialog height is 65% of the display height; on a 2000 px screen that is
                    // 1300 px.
                    sizeBuilder.height = (int) ((DensityUtil.displayMetrics.heightPixels) * 0.65);
                    actDialog.windowSize = new H5DialogFragment.WindowSize(sizeBuilder);
                    actDialog.hideTitle = false;
                    actDialog.hasBottomCorners = true;
                    // Closing the dialog clears the guard and requests the entrance again, so the
                    // badge shows the state that follows the dialog.
                    actDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            actDialog = null;
                            loadGoldGameAct();
                        }
                    });
                    // The dialog is shown with this fragment's child manager, so it is tied to
                    // this fragment.
                    actDialog.show(getChildFragmentManager(), "");

                }
            });

        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public String getDescription() {
        return "home_game";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Nothing is passed on before the fragment has been created, since the banner, pager and
        // adapter may not exist yet.
        if (!hasCreated) {
            return;
        }

        if (banner != null) {
            // The banner plays only while this tab is visible to the user.
            banner.setPlaying(isVisibleToUser);
        }

        if (pagerAdapter != null && viewPager != null) {
            int currentPosition = viewPager.getCurrentItem();
            HomeTabBaseFragment fragment = pagerAdapter.getCachedFragment(currentPosition);
            if (fragment != null) {
                fragment.setUserVisibleHint(isVisibleToUser);
            }
            // Becoming visible on the gold game page asks for the activity state again;
            // isActLoading drops this call if a request is already running.
            if (isVisibleToUser && fragment instanceof GoldGameListFragment) {
                // 金币游戏切到前台时，检查是否有活动
                loadGoldGameAct();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 金币游戏切到前台时，检查是否有活动
        loadGoldGameAct();
    }

    /**
     * Pager adapter that builds the pages from the tab list and keeps a position-to-fragment
     * cache, which the outer fragment uses to reach the current page. getCount and the titles use
     * the list read in the constructor, while getItem reads the list again on each call.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Filled by both getItem and instantiateItem. destroyItem leaves entries in place, so an
         * entry can outlive its page until that position is created again.
         */
        public SparseArray<HomeTabChildBaseFragment> fragmentCache = new SparseArray<>();
        public GamePageInterface pageInterface;
        public List<TabInfo> tabs;

        public MyPagerAdapter(FragmentManager fm, GamePageInterface pageInterface) {
            super(fm);
            this.pageInterface = pageInterface;
            tabs = ((GameTabOrderProvider) pageInterface).getGameTabs();
        }

        /**
         * The bound is the cache's size, not getCount. With pages 0 and 1 cached, position 2
         * returns null even when three tabs exist. An index that is in range but not stored also
         * yields null from SparseArray.get.
         */
        public HomeTabChildBaseFragment getCachedFragment(int position) {
            if (fragmentCache == null || fragmentCache.size() == 0 ||
                    position < 0 || position >= fragmentCache.size()) {
                return null;
            }
            return fragmentCache.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            TabInfo tab = tabs.get(position);
            return tab.getTabName();
        }

        /**
         * Tab number "0" gives the hot-game page with gtype 0 and its localized title; "90001"
         * gives the gold game list. Any other number, or a position outside the list, gives an
         * EmptyFragment. A null tab number would throw here, because switching on a null String
         * throws NullPointerException.
         */
        @Override
        public Fragment getItem(int position) {
            List<TabInfo> tabs = ((GameTabOrderProvider) pageInterface).getGameTabs();
            Fragment fragment;
            if (position >= 0 && position < tabs.size()) {
                TabInfo tab = tabs.get(position);
                String name = tab.getTabNumber();
                switch (name) {
                    case "0":
                        String title = ResourceProvider.getInstance().getString(R.string.game_type_hot_game);
                        fragment = new GameVideoSubFragment();
                        Bundle args = new Bundle();
                        args.putInt("gtype", 0);
                        args.putString("game_name", title);
                        fragment.setArguments(args);
                        break;
                    case "90001":
                        fragment = new GoldGameListFragment();
                        break;
                    default:
                        fragment = EmptyFragment.createWithReason(1);
                        break;
                }
            } else {
                fragment = EmptyFragment.createWithReason(1);
            }
            // Only HomeTabChildBaseFragment pages go into the cache; other fragments are returned
            // but not stored.
            if (fragment instanceof HomeTabChildBaseFragment) {
                fragmentCache.put(position, (HomeTabChildBaseFragment) fragment);
            }

            return fragment;
        }

        /**
         * FragmentStatePagerAdapter can return a fragment restored from saved state without
         * calling getItem. Caching here as well keeps the cache filled after a restore.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof HomeTabChildBaseFragment) {
                fragmentCache.put(position, (HomeTabChildBaseFragment) fragment);
            }
            return fragment;
        }
    }

}
