/*
 * Hosts the home screen's top tabs: a ViewPager whose adapter builds one child page per TabInfo,
 * chosen by tab number, with a TopNavigation strip bound to it. onCreateView posts initView, which
 * wires the pager and strip and ends in initData. initData selects the feature tab, sends a
 * follow-dot request unless isTwooProduct is true, and drains queued pendingRunnables. The adapter
 * mirrors live pages into the shared fragments list and hands new tabs back through typed fields
 * and callbacks. Page selection updates currentIndex and sHomePageID, reports statistics and
 * refreshes the return entry, while lifecycle hooks drive an idle refresh timer, EventBus events
 * and popups.
 */
package com.app.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.context.AppState;
import app.user.callbacks.HomeDialogCallback;
import app.user.callbacks.HomePageResultCallback;
import app.user.callbacks.HomePageTabRunnable;
import app.user.callbacks.HomePageTouchListener;
import app.user.callbacks.LetterReminderTask;
import app.fond.DialogInfoRequest;
import registry.SingletonDispatcher;
import app.callback.DensityUtil;
import de.greenrobot.event.EventBus;
import app.zenvador.BubbleRevealListener;
import app.homepage.callback.HomepageResultHandler;
import app.homepage.data.DualItemStore;
import app.homepage.data.TabInfo;
import hometab.HomeTabCallback;
import app.hostcheck.HostCheckManager;
import app.jsbridge.ActivityTracker;
import app.jsbridge.AppConfig;
import app.jsbridge.RefreshManager;
import app.jsbridge.RefreshTask;
import app.jsbridge.StatReporter;
import app.logging.MainHandler;
import navigation.TopNavigation;
import navigation.TopNavigationClickListener;
import app.net.request.FollowDotRequest;
import app.util2.PrefsStore;
import app.live.callback.Placeholder;
import app.recharge.group.GroupRechargeManager;
import recommend.FollowBubbleData;

import com.app.common.http.HttpManager;
import com.app.follow.fragment.FollowFragment;
import com.app.homepage.AbstractHomePage;
import com.app.homepage.HomePageImpl;
import com.app.homepage.R;
import com.app.homepage.fragment.VideoGirlFragment;
import com.app.homepage.presenter.HomePageDialogManager;
import com.app.letter.event.RenviFenEvent;
import com.app.letter.view.activity.RecommendPageActivity;
import com.app.letter.view.dialog.LinkVLetterReminderDiaManager;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.notification.H5Dialog;
import com.app.record.game.GameVideoListFragment;
import com.app.search.activity.SearchActivity;
import com.app.user.World.VideoWorldFra;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.home.HomePageFraLifecycleObserver;
import com.app.user.lable.LabelMainFragment;
import com.app.user.recommend.view.view.ZenvaDorView;
import com.app.user.social.AbstractSocialPage;
import com.app.user.social.fragment.MultiBeamListFra;
import com.app.user.social.fragment.PKVideoListFra;
import com.app.user.social.fragment.SocialFragment;
import com.app.view.CustomViewPager;
import com.app.view.LMCommonImageView;
import com.app.view.RTLPopupWindow;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the HomeTabCallback that the adapter assigns to new tabs (as pageListener,
 * homeCallback or homePageCallback), and as the click listener for the up-live button and the
 * return image.
 */
public class HomePageFra extends BaseFra implements HomeTabCallback , View.OnClickListener{
    /**
     * View / Adapter相关
     **/
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    /**
     * Indexed by pager position and shared by reference with the adapter, which pads it with nulls
     * in instantiateItem and sets a slot back to null in destroyItem; a slot may therefore be
     * null, and the list can be shorter than tabs.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab configuration; if still null or empty when initView runs it is filled from
     * HomePageImpl.getTabList, and the same list instance goes to the adapter, so getCount follows
     * it.
     */
    public List<TabInfo> tabs;
    public TopNavigation tabLayout;
    /**
     * -1 until initData sets it from the feature tab's position, then kept at the selected page by
     * onPageSelected; readers range-check it because of the -1 start.
     */
    public int currentIndex = -1;
    public GameVideoListFragment gameVideoFra;



    /**
     * Consumed by the first onPageSelected that lands on a VideoListFragment: that selection skips
     * report 101 and clears the flag, and later ones report it.
     */
    public boolean skipFirstSelect = true;

    /** Whether the follow-dot reply marked the user as a loyal user. */
    public boolean pendingFlag;

    /**
     * Set true at the end of initView's view wiring, just before initPresenter and initData run.
     */
    public boolean viewsInitialized;

    /**
     * Static, so all instances share it. onPageScrollStateChanged sets it true only in the
     * settling state; onPageScrolled treats a false value at page 0 with zero offset as the
     * trigger to open search, then sets it true so one rest opens at most one search.
     */
    public static boolean pageSettled = true;
    /**
     * Static flags keyed by a page's simple class name; updateTabFlag only overwrites present
     * keys, and getItem copies a present value into a new VideoListFragment, VideoNewFra or
     * VideoWorldFra.
     */
    public static HashMap<String, Boolean> tabFlags = new HashMap<>();

    public HomePageFra() {
        LogHelper.d("HomePageFra", "HomePageFra() hash = " + hashCode() + getThreadInfo());
    }

    /**
     * Resolves a TabType to a pager index through the shared HomePageImpl's findTabIndex over the
     * current tabs; callers pass the result to selectPage, which ignores indexes outside the
     * adapter's count.
     */
    public int getTabPosition(AbstractHomePage.TabType tabType) {
        // The home screen's first tab switch is posted before initView has run.
        if (DualItemStore.getInstance().firstStore == null) {
            DualItemStore.getInstance().firstStore = new HomePageImpl();
        }
        // tabs is passed as it stands, which can still be null before initView has filled it.
        return ((AbstractHomePage) DualItemStore.getInstance().firstStore).findTabIndex(tabs, tabType);
    }

    /**
     * 获取当前展示的Fragment，拿不到时返回null.
     * 注：不保证Fragment是否Visible等
     */
    public Fragment getCurrentFragment() {
        if (!isActivityAlive()) {
            return null;
        }

        // All of these are unset before the posted initView runs, so early callers get null.
        if (viewPager == null || pagerAdapter == null || fragments == null || fragments.size() == 0) {
            return null;
        }

        // The pager's own current item is used rather than currentIndex, so the result follows the
        // pager even before onPageSelected fires; an index past the list end, or a slot nulled by
        // destroyItem, yields null.
        int index = viewPager.getCurrentItem();
        if (index > fragments.size() - 1) {
            return null;
        }

        return fragments.get(index);
    }

    /**
     * Asks the tab on show to reload (its onPageRefresh, which reloads only when its data helper
     * says so).
     */
    public void refreshCurrentTab() {
        Fragment current = getCurrentFragment();
        // A null current page, or one that is not a HomeTabBaseFragment, is left alone.
        if (current instanceof HomeTabBaseFragment) {
            ((HomeTabBaseFragment) current).onPageRefresh();
        }
    }

    /**
     * Asks every tab built so far to reload through its onPageRefresh; slots of destroyed tabs are
     * null and skipped.
     */
    public void refreshTabs() {
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeTabBaseFragment) {
                ((HomeTabBaseFragment) fragment).onPageRefresh();
            }
        }
    }

    /**
     * Maps currentIndex to a TabType by comparing the tab's number string with each TabType's
     * number; a missing list, an out-of-range index or an unmatched number all fall back to
     * TAB_FEATURE. Example: currentIndex 2 with tabs[2] numbered "3" returns whichever TabType
     * reports "3".
     */
    public AbstractHomePage.TabType getCurrentTabType() {
        int position = currentIndex;
        if (tabs == null || position < 0 || position >= tabs.size()) {
            return AbstractHomePage.TabType.TAB_FEATURE;
        }
        String tabNumber = tabs.get(position).getTabNumber();
        for (AbstractHomePage.TabType type : AbstractHomePage.TabType.values()) {
            if (TextUtils.equals(tabNumber, type.getTabNumber())) {
                return type;
            }
        }
        return AbstractHomePage.TabType.TAB_FEATURE;
    }


    /**
     * 获取世界Tab的索引，若没有世界Tab则返回-1
     */
    public final int getWorldTabIndex() {
        if (tabs == null || tabs.isEmpty()){
            return -1;
        }
        for (int i = 0; i < tabs.size(); i++){
            // "4" is the number getItem maps to VideoWorldFra; the first matching tab wins.
            if (tabs.get(i).getTabNumber().equals("4")){
                return i;
            }
        }
        return -1;
    }

    /**
     * Reports statistic 100 only when the page at currentIndex is a visible VideoListFragment. The
     * catch absorbs failures such as currentIndex -1 or an index past the list end, which make
     * fragments.get throw; nothing is reported then.
     */
    public void reportVideoListExposure() {
        try {
            if (fragments != null && (fragments.get(currentIndex) instanceof VideoListFragment) && fragments.get(currentIndex).isVisible()) {
                StatReporter.reportActivity(100);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls are dropped while the activity is gone or before initView has built the pager, so
     * early switches must be queued or reposted by the caller.
     */
    public void selectPage(int index) {
        LogHelper.d("HomePageFra", "setCurrentItem, item = " + index + getThreadInfo());
        if (!isActivityAlive()) {
            return;
        }
        if (viewPager == null || pagerAdapter == null || getView() == null) {
            return;
        }
        // Selecting the page already shown is skipped, so no onPageSelected fires for it; this is
        // why initData sets currentIndex itself before calling here.
        if (index == viewPager.getCurrentItem()) {
            return;
        }
        int count = pagerAdapter.getCount();
        // Example: with 5 tabs, 4 moves to the last tab, while 5 or -1 do nothing.
        if (index >= 0 && index <= (count - 1)) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * An empty key, or a key with no value yet, is ignored rather than added.
     */
    public void updateTabFlag(String key, boolean flag) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (tabFlags.get(key) != null) {
            tabFlags.put(key, flag);
        }
    }

    /**
     * Static label of the selected page, rebuilt on each onPageSelected as the position, a dash
     * and the page's simple class name, e.g. "2-VideoNewFra", or just "2-" when the slot is null
     * or missing.
     */
    public static String sHomePageID = "";

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Idle and dragging states both store false here.
            pageSettled = state == ViewPager.SCROLL_STATE_SETTLING;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Checked on every scroll callback so that no second search screen is started while
            // one is alive in the activity stack.
            boolean searchActivityAlive = ActivityTracker.getInstance().containsActivityClass(SearchActivity.class.getCanonicalName());
            // Fires only when the pager rests exactly on the first page, pageSettled is false and
            // no search is alive; pageSettled is set true first so repeated zero-offset callbacks
            // do not trigger again.
            if (position == 0 && positionOffset == 0 && positionOffsetPixels == 0 && !pageSettled && !searchActivityAlive) {
                pageSettled = true;
                // Search opens only during a user drag on a CustomViewPager, with a navigation
                // listener set and the dispatcher not accepting 1; the listener is then cast to
                // VideoListActivity.HomeNavigationListener to reach its outer activity.
                if (viewPager instanceof CustomViewPager && ((CustomViewPager) viewPager).isDragging) {
                    if (navigationClickListener != null) {
                        if (!SingletonDispatcher.getInstance().accept(1)) {
                            SearchActivity.start(((VideoListActivity.HomeNavigationListener) navigationClickListener).outer);
                        }
                    }
                }
            }
        }

        // Records the new page, hides any world-tab arrow, reports a statistic chosen by the
        // page's class, and refreshes the return entry.
        @Override
        public void onPageSelected(int position) {
            LogHelper.d("HomePageFra", "onPageSelected position = " + position + ", currIndex = " + currentIndex +
                    ", sHomePageID = " + sHomePageID + getThreadInfo());
            currentIndex = position;
            sHomePageID = position + "-";
            // Hidden on every selection and shown again below only for the world tab, so leaving
            // the world tab removes the arrow.
            if (worldArrowView != null){
                worldArrowView.setVisibility(View.GONE);
            }
            // A page not yet instantiated leaves a missing or null slot; then only the class-based
            // reporting is skipped.
            if (currentIndex >= 0 && currentIndex < fragments.size()) {
                Fragment fragment = fragments.get(currentIndex);
                if (fragment != null) {
                    sHomePageID = position + "-" + fragment.getClass().getSimpleName();
                }
                if (fragment instanceof VideoListFragment) { //热播
                    if (!skipFirstSelect) { //保证只有在切换tab的时候会进来
                        StatReporter.reportActivity(101);
                    } else {
                        skipFirstSelect = false;
                    }
                } else if (fragment instanceof VideoNewFra) {//最新
                    StatReporter.reportActivity(102);
                } else if (fragment instanceof VideoNearbyFraV2) { //附近
                    StatReporter.reportActivity(103);
                } else if (fragment instanceof GameVideoListFragment) { //游戏
                    StatReporter.reportActivity(107);
                } else if (fragment instanceof VideoWorldFra) { //世界
                    // The arrow view is looked up again from the world tab's view on each
                    // selection, so it comes from the current strip when found.
                    int worldTabIndex = getWorldTabIndex();
                    if (worldTabIndex >= 0) {
                        if (tabLayout != null){
                            View view = tabLayout.getTabView(worldTabIndex);
                            if (view != null) {
                                worldArrowView = view.findViewById(R.id.home_world_arrow);
                            }
                        }
                    }
                    if (worldArrowView != null){
                        worldArrowView.setVisibility(View.VISIBLE);
                    }
                    StatReporter.reportActivity(7);
                } else if (fragment instanceof QuavoRiaFra) { //关注
                    StatReporter.reportActivity(112);
                } else if (fragment instanceof VideoGirlFragment) { //可人
                    StatReporter.reportActivity(21);
                } else if (fragment instanceof SocialFragment) { //社交Tab
                    StatReporter.reportActivity(1);
                }
            }

            // Runs on every selection because updateUpLiveVisibility hides the return entry on the
            // game tab and follows the settings elsewhere.
            updateUpLiveVisibility();
        }
    };


    /**
     * Set by showZenvaDor and cleared by the bubble's click or the 5-second auto-dismiss,
     * whichever comes first; the null checks in both paths stop the second from dismissing again.
     */
    public PopupWindow followPopup;

    /**
     * 通用tab切换线程
     */
    public static class SwitchTabRunnable implements Runnable {
        /**
         * Held weakly so a queued switch does not keep a destroyed HomePageFra alive; a cleared
         * reference or dead activity makes run do nothing.
         */
        public WeakReference<HomePageFra> tabRef;
        public AbstractHomePage.TabType tabType;

        public SwitchTabRunnable(WeakReference<HomePageFra> tabRef, AbstractHomePage.TabType type) {
            this.tabRef = tabRef;
            tabType = type;
        }

        @Override
        public void run() {
            if (tabRef == null) {
                return;
            }
            HomePageFra tab = tabRef.get();
            if (tab == null) {
                return;
            }

            if (!tab.isActivityAlive()) {
                return;
            }

            // The tab type is resolved only at run time, against whatever tab list exists then;
            // selectPage drops an index that falls outside the adapter's count.
            tab.selectPage(tab.getTabPosition(tabType));
            LogHelper.d("HomePageFra", "SwitchTabRunnable run mTabType = " + tabType);
        }
    }


    /**
     * 刷新回流入口(sf_return_img)的显示状态
     */
    public void updateUpLiveVisibility() {
        // Without a valid account the image keeps whatever visibility it already had.
        if (!AccountManager2.INSTANCE.hasValidAccount()) {
            return;
        }
        if (returnImage == null) {
            return;
        }

        Fragment current = getCurrentFragment();
        if (current instanceof GameVideoListFragment) {
            returnImage.setVisibility(View.GONE);
            return;
        }

        // showType 3 shows the entry, 2 shows it only while AppConfig.isReturnTasksOn is true, and
        // any other value hides it; example: showType 2 with return tasks off hides the image.
        int visible = AccountManager2.INSTANCE.getSettings().returnEntry.showType;
        if ((visible == 2 && AppConfig.isReturnTasksOn())
                || visible == 3) {
            returnImage.setVisibility(View.VISIBLE);
        } else {
            returnImage.setVisibility(View.GONE);
        }
    }

    /**
     * Work queued for after setup; initData posts one pass that runs each non-null entry in order
     * and then clears the list.
     */
    public ArrayList<Runnable> pendingRunnables;
    /**
     * Guards mInitOnceMustLogin so its FollowDotRequest is sent at most once per instance.
     */
    public boolean initOnceDone;
    /**
     * A social sub-tab requested before the SocialFragment exists; getItem applies it to the new
     * SocialFragment and clears it.
     */
    public AbstractSocialPage.SocialTabType pendingSocialTab;
    public SocialFragment socialFra;
    public VideoWorldFra videoWorldFra;
    public VideoNewFra videoNewFra;
    public VideoListFragment videoListFra;
    public QuavoRiaFra quavoRiaFra;
    /**
     * Created in onAttach and removed in onDestroy; onHiddenChanged toggles its dismissed flag and
     * guide scheduling.
     */
    public HomePageFraLifecycleObserver lifecycleObserver;
    public View worldArrowView;

    /**
     * 用一个气泡圈住一排加了关注的头像，显示在底tab关注。
     * 仅在VideoListActivity中执行此动作，5秒后自动消失
     */
    public void showZenvaDor(final FollowBubbleData colourCar) {
        if (!isActivityAlive()) {
            return;
        }
        // Nothing is shown for null data, an empty user list, a host other than VideoListActivity,
        // or while that activity's current fragment is a FollowDragment.
        if (colourCar != null && colourCar.users != null
                && !colourCar.users.isEmpty()) {
            if (!(act instanceof VideoListActivity)) {
                return;
            }
            Fragment fragment = null;
            if (act instanceof VideoListActivity) {
                fragment = ((VideoListActivity) act).currentFragment;
            }

            if (fragment instanceof FollowFragment) { //当前在关注Tab时不展示
                return;
            }

            // A new bubble view is built on each call and filled only if its own state allows.
            final ZenvaDorView bubble = new ZenvaDorView(act);
            if (bubble.bubbleData == null && bubble.status != 2 && colourCar.users.size() != 0) {
                bubble.bubbleData = colourCar;
                bubble.userList = colourCar.users;
                bubble.bubbleViews.clear();
                // Fills as many avatars as both the layout's children and the user list allow,
                // e.g. 5 children and 3 users give 3 avatars, each starting at scale 0 for a later
                // reveal.
                for (int i = 0; i < bubble.userLayout.getChildCount() && i < bubble.userList.size(); i++) {
                    View child = bubble.userLayout.getChildAt(i);
                    if (child instanceof LMCommonImageView) {
                        LMCommonImageView avatar = (LMCommonImageView) child;
                        avatar.setScaleX(0.0F);
                        avatar.setScaleY(0.0F);
                        avatar.setVisibility(View.VISIBLE);
                        avatar.setBorder(1, Color.parseColor("#FFFFFFFF"));
                        avatar.displayImage(bubble.userList.get(i).avatarUrl, com.app.livesdk.R.drawable.default_icon, null);
                        avatar.setVirefiedType(bubble.userList.get(i).verifiedType);
                        bubble.bubbleViews.add(avatar);
                    }
                }
                bubble.setVisibility(View.INVISIBLE);
                // Only in status 0 is the reveal started: the bubble scales 0 to 1.3 to 1.0 on
                // both axes over 500 ms after a 1000 ms delay, status becomes 2, and a
                // BubbleRevealListener is added only if the set has none yet.
                if (bubble.status == 0) {
                    LogHelper.d("zenvador", "doStartAnimation--false");
                    bubble.setVisibility(View.VISIBLE);
                    bubble.status = 2;
                    bubble.setScaleX(0.0F);
                    bubble.setScaleY(0.0F);
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubble, View.SCALE_X, 0.0F, 1.3F, 1.0F);
                    scaleX.setDuration(500L);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubble, View.SCALE_Y, 0.0F, 1.3F, 1.0F);
                    scaleY.setDuration(500L);
                    if (bubble.showAnimSet == null) {
                        bubble.showAnimSet = new AnimatorSet();
                    }
                    bubble.showAnimSet.playTogether(scaleX, scaleY);
                    bubble.showAnimSet.setDuration(500L);
                    bubble.showAnimSet.setStartDelay(1000L);
                    bubble.showAnimSet.start();
                    StatReporter.reportActivity(19);
                    LogHelper.d("zenvador", "mShowAnimSet--" + bubble.status);
                    if (bubble.showAnimSet.getListeners() == null || bubble.showAnimSet.getListeners().size() == 0) {
                        bubble.showAnimSet.addListener(new BubbleRevealListener(bubble));
                    }
                }
            } else {
                bubble.setVisibility(View.GONE);
                LogHelper.d("zenvador", "mStatus = 2");
            }
            // The popup is built in both branches, including when the bubble was set GONE above.
            followPopup = new RTLPopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            followPopup.setTouchable(true);
            followPopup.setFocusable(false);
            followPopup.setOutsideTouchable(false);
            followPopup.setBackgroundDrawable(new BitmapDrawable());
            bubble.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // measure(0, 0) gives the bubble its wrap-content size, which the posted runnable
            // reads to center the popup.
            bubble.measure(0, 0);
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isActivityAlive()) {
                        LogHelper.d("HomePageFra", "onClickFollowPop");
                        if (act instanceof VideoListActivity) {
                            ((VideoListActivity) act).switchToFollow2();
                        }
                    }
                    if (followPopup != null) {
                        followPopup.dismiss();
                        followPopup = null;
                    }
                    StatReporter.reportActivity(20); //点击
                }
            });
            // Anchors on the bottom navigation's tab view at index 3; if that view is missing, the
            // method returns and the popup is never shown.
            View tabView = null;

            final View anchorView;
            if (act instanceof VideoListActivity) {
                tabView = ((VideoListActivity) act).bottomNavigationLayout.getTabView(3);
            }
            if (tabView == null) {
                return;
            }
            anchorView = tabView;
            // Posting to the anchor runs placement after the anchor is laid out, so its measured
            // size is available.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityAlive()) {
                        return;
                    }
                    int w = anchorView.getMeasuredWidth();
                    int h = anchorView.getMeasuredHeight();
                    int popupWidth = bubble.getMeasuredWidth();
                    int popupHeight = bubble.getMeasuredHeight();
                    int x_inset = DensityUtil.dpToPx(8.0F);

                    // Centers the popup on the tab and lifts it above the tab, overlapping by 8
                    // dp. Example: tab 100×60 px, bubble 300×120 px, 8 dp = 24 px at density 3
                    // give xOffset = -(150 - 50) = -100 and yOffset = -(120 + 60 - 24) = -156.
                    int xOffset = -(popupWidth / 2 - w / 2);
                    int yOffset = -(popupHeight + h - x_inset);
                    // The anchor's window token is checked first, and the popup is shown only if
                    // that check passes.
                    if (followPopup != null && isViewTokenValid(anchorView)) {
                        followPopup.showAsDropDown(anchorView, xOffset, yOffset);
                    }

                    // The 5-second dismissal is scheduled even when the popup was not shown; it
                    // acts only if followPopup is still set.
                    mBaseHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (followPopup != null) {
                                followPopup.dismiss();
                                followPopup = null;
                            }
                        }
                    }, 5000L);
                }
            });
        }
    }



    /**
     * Pages over the tabs list, built in getItem from each tab's number and mirrored into the
     * shared fragments list; both lists are the HomePageFra's own instances, so changes show on
     * both sides.
     */
    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;
        public List<TabInfo> tabs;
        public HomePageFra homePage;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> fs,
                                List<TabInfo> tabTitles, HomePageFra homePage) {
            super(fm);
            fragments = fs;
            tabs = tabTitles;
            this.homePage = homePage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogHelper.d("HomePageFra", "destroyItem position = " + position + ", thread = " + Thread.currentThread().getName());
            super.destroyItem(container, position, object);
            // The slot is cleared after the superclass has torn the page down, so later lookups by
            // position see null instead of a destroyed fragment.
            fragments.set(position, null);
        }

        @Override
        public int getCount() {
            // A null tab list gives an empty pager.
            return tabs != null ? tabs.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Tab "2" gives LabelMainFragment when UpLivePrepareFragment.isInTagTestGroup is true
            // and VideoListFragment otherwise; unknown numbers produce
            // EmptyFragment.createWithReason(2), and an out-of-range position gives
            // createWithReason(1).
            List<TabInfo> tabList = tabs;
            LogHelper.d("HomePageImpl", "getFragment, position = " + position + ", tabTitleList = " + tabList);
            Fragment fragment;
            if (tabList != null && position >= 0 && position <= tabList.size() - 1) {
                String tabNumber = tabList.get(position).getTabNumber();
                switch (tabNumber) {
                    case "1": {
                        fragment = new QuavoRiaFra();
                        Bundle bundle = new Bundle();
                        bundle.putInt("show_position", 1);
                        fragment.setArguments(bundle);
                        break;
                    }
                    case "2":
                        if (UpLivePrepareFragment.isInTagTestGroup()) {
                            fragment = new LabelMainFragment();
                            break;
                        }
                        fragment = new VideoListFragment();
                        break;
                    case "3":
                        fragment = new VideoNewFra();
                        break;
                    case "4":
                        fragment = new VideoWorldFra();
                        break;
                    case "5":
                        fragment = new VideoNearbyFraV2();
                        break;
                    case "6":
                        fragment = new GameVideoListFragment();
                        break;
                    case "8":
                        fragment = new VideoGirlFragment();
                        break;
                    case "9": {
                        fragment = new SocialFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("show_position", 1);
                        fragment.setArguments(bundle);
                        break;
                    }
                    case "11":
                        fragment = new MultiBeamListFra();
                        break;
                    case "12":
                        fragment = new PKVideoListFra();
                        break;
                    case "13":
                        fragment = new AudioListFragment();
                        break;
                    default:
                        LogHelper.d("HomePageImpl", "getFragment not find, tabNumber = " + tabNumber);
                        fragment = EmptyFragment.createWithReason(2);
                        break;
                }
            } else {
                fragment = EmptyFragment.createWithReason(1);
            }

            // Each new page of a tracked kind overwrites the matching HomePageFra field, so the
            // field refers to the most recently built instance.
            if (fragment instanceof QuavoRiaFra) {
                this.homePage.quavoRiaFra = (QuavoRiaFra) fragment;
            } else if (fragment instanceof VideoListFragment) {
                this.homePage.videoListFra = (VideoListFragment) fragment;
                // A present tabFlags entry for the class name is copied in; an absent entry leaves
                // the page's own default.
                Boolean refreshOnResume = tabFlags.get("VideoListFragment");
                if (refreshOnResume != null) {
                    this.homePage.videoListFra.haveLastGender = refreshOnResume;
                }
                this.homePage.videoListFra.pageListener = this.homePage;
            } else if (fragment instanceof VideoNewFra) {
                this.homePage.videoNewFra = (VideoNewFra) fragment;
                Boolean refreshOnResume = tabFlags.get("VideoNewFra");
                if (refreshOnResume != null) {
                    this.homePage.videoNewFra.pendingRefresh = refreshOnResume;
                }
                this.homePage.videoNewFra.homeCallback = this.homePage;
            } else if (fragment instanceof VideoNearbyFraV2) {
                // 附近Tab不持有引用
            } else if (fragment instanceof VideoWorldFra) {
                this.homePage.videoWorldFra = (VideoWorldFra) fragment;
                Boolean refreshOnResume = tabFlags.get("VideoWorldFra");
                if (refreshOnResume != null) {
                    this.homePage.videoWorldFra.refreshOnResume = refreshOnResume;
                }
                this.homePage.videoWorldFra.homePageCallback = this.homePage;
            } else if (fragment instanceof GameVideoListFragment) {
                this.homePage.gameVideoFra = (GameVideoListFragment) fragment;
            } else if (fragment instanceof VideoGirlFragment) {
                // 可人Tab不持有引用
            } else if (fragment instanceof SocialFragment) {
                this.homePage.socialFra = (SocialFragment) fragment;
                // A pending social sub-tab is applied to the new SocialFragment once, then
                // cleared.
                AbstractSocialPage.SocialTabType socialTab = this.homePage.pendingSocialTab;
                if (socialTab != null) {
                    this.homePage.socialFra.setSocialTab(socialTab);
                    this.homePage.pendingSocialTab = null;
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            LogHelper.d("HomePageFra", "getPageTitle, position = " + position);
            // Positions come from the pager, which bounds them by getCount.
            return tabs.get(position).getTabName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogHelper.d("HomePageFra", "instantiateItem position = " + position + ", thread = " + Thread.currentThread().getName());
            // The superclass may return a page restored from saved state instead of calling
            // getItem; either way it is recorded. Padding first makes set valid, e.g. size 1 and
            // position 3 adds three nulls.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            fragments.set(position, fragment);
            return fragment;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the most recently built VideoListFragment, if any.
        if (videoListFra != null) {
            videoListFra.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built with act and mBaseHandler from BaseFra, registered on this fragment's lifecycle
        // and removed in onDestroy.
        lifecycleObserver = new HomePageFraLifecycleObserver(act,mBaseHandler);
        getLifecycle().addObserver(lifecycleObserver);
        LogHelper.d("HomePageFra", "onAttach" + getThreadInfo());
    }

    public boolean fragmentAttached;

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        LogHelper.d("HomePageFra", "onAttachFragment" + getThreadInfo());
        fragmentAttached = true;

        // Sends the dialog info request on a child attach when an account is logged in and the
        // dispatcher does not accept 8; presenterInited limits it to once per instance, and the
        // reply is handled by HomepageResultHandler on mBaseHandler for the dialog manager.
        if (isAccountLogin() && !SingletonDispatcher.getInstance().accept(8) && fragmentAttached && !presenterInited) {
            presenterInited = true;
            HomePageDialogManager dialogManager = new HomePageDialogManager(getActivity());
            dialogManager.listener = new HomeDialogCallback(this);
            HomepageResultHandler dialogResultHandler = new HomepageResultHandler(dialogManager, mBaseHandler);
            DialogInfoRequest request = new DialogInfoRequest(dialogResultHandler, "");
            HttpManager.getInstance().sendMessage(request);
        }
    }

    public boolean presenterInited;

    public View upLiveButton;
    public ServerFrescoImage returnImage;

    /**
     * Writes title into the world tab's title view; an empty title, no world tab, or a strip not
     * yet built leaves it unchanged.
     */
    public void setTabTitle(String title) {
        if (TextUtils.isEmpty(title)){
            return;
        }
        int worldTabIndex = getWorldTabIndex();
        if (worldTabIndex >= 0) {
            if (tabLayout != null){
                View view = tabLayout.getTabView(worldTabIndex);
                if (view != null) {
                    TextView titleView = view.findViewById(R.id.home_tab_title);
                    if (titleView != null){
                        titleView.setText(title);
                    }
                }
            }
        }
    }

    @Override
    public Runnable getInitOnceMustLoginRunnable() {
        return mInitOnceMustLogin;
    }

    /**
     * Set in onPause and consumed by the next onResume, so the idle-refresh check runs only on
     * resumes that follow a pause.
     */
    public boolean wasPaused;

    /**
     * Handed out by getInitOnceMustLoginRunnable; sends one FollowDotRequest whose reply goes to
     * HomePageResultCallback, then sets initOnceDone so later runs return at once.
     */
    public Runnable mInitOnceMustLogin = new Runnable() {
        @Override
        public void run() {
            LogHelper.d("HomePageFra", "mInitOnceMustLogin mHasInitOnce = " + initOnceDone);
            if (initOnceDone) {
                return;
            }

            HomePageResultCallback resultCallback = new HomePageResultCallback(
                    HomePageFra.this);
            FollowDotRequest req = new FollowDotRequest(
                    resultCallback);
            HttpManager.getInstance().sendMessage(req);
            initOnceDone = true;
        }
    };

    /**
     * Passed to the tab strip in initView; the scroll and click handlers cast it to
     * VideoListActivity.HomeNavigationListener to reach its outer activity.
     */
    public TopNavigationClickListener navigationClickListener;

    public RefreshManager idleTimer; // 控制长时间无操作时自动刷新

    /**
     * Appends type (the flavor code) and source as query parameters to the configured return URL;
     * base U, flavor F and type 2 give U?type=F&source=2. An empty URL opens nothing.
     */
    public void openRecommendPage(int type) {
        String redirectUrl = AccountManager2.INSTANCE.getSettings().returnEntry.url;
        if (!TextUtils.isEmpty(redirectUrl)) {
            StringBuilder builder = new StringBuilder(redirectUrl);
            builder.append("?").append("type=").append(GroupRechargeManager.getFlavorCode());
            builder.append("&").append("source=").append(type);
            ActivityAct.launchWithTitleBar(act, builder.toString(), false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents a double registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onPause stamps this timer with the leave time, and onResume compares against it.
        idleTimer = new RefreshManager("HomePageFra");

        LogHelper.d("HomePageFra", "onCreate() savedInstanceState: " + savedInstanceState
                + ", hash = " + hashCode() + getThreadInfo());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogHelper.d("HomePageFra", "onCreateView() savedInstanceState: " + savedInstanceState
                + ", mRootView = " + mRootView + ", hash = " + hashCode() + getThreadInfo());
        // The inflated root is reused when the view is re-created, so views found in initView stay
        // the same objects.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_home_page_constraint, container, false);
        }

        // initView is posted rather than called, so it runs after onCreateView returns; until then
        // the pager, adapter and strip are null and selectPage and getCurrentFragment return
        // early.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });

        return mRootView;
    }

    private void initView() {
        LogHelper.d("HomePageFra", "initView" + getThreadInfo());
        // Same lazy creation as in getTabPosition, since either may run first.
        if (DualItemStore.getInstance().firstStore == null) {
            DualItemStore.getInstance().firstStore = new HomePageImpl();
        }
        // The live icon is shown and wired only when the SDK enables it.
        if (CommonsSDK.showHomeLiveIcon()) {
            View liveBtn = mRootView.findViewById(R.id.home_live_icon);
            liveBtn.setVisibility(View.VISIBLE);
            liveBtn.setOnClickListener(new UpLiveClickListener(this));
        }

        tabLayout = (TopNavigation) mRootView.findViewById(R.id.navigation_layout);

        viewPager = (ViewPager) mRootView.findViewById(R.id.home_page_view_pager);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Cleared before the new adapter is attached so entries from an earlier view do not
        // linger.
        fragments.clear();
        if (tabs == null || tabs.isEmpty()) { //没有tab配置时，加载本地tab列表
            tabs = ((HomePageImpl) DualItemStore.getInstance().firstStore).getTabList();
        }

        // The child fragment manager makes pages children of this fragment, so attaching them
        // triggers onAttachFragment.
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),
                fragments, tabs, this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // Posted after the pager is wired, so HomePageTabRunnable runs after this pass has
        // finished.
        mBaseHandler.post(new HomePageTabRunnable(HomePageFra.this));
        tabLayout.setOnNavigationClickListener(navigationClickListener);

        if (CommonsSDK.showUpLiveEntry()) {
            upLiveButton = mRootView.findViewById(R.id.uplive);
            upLiveButton.setOnClickListener(this);
            upLiveButton.setOnTouchListener(new HomePageTouchListener(this));
        }

        returnImage = (ServerFrescoImage) mRootView.findViewById(R.id.sf_return_img);
        returnImage.setOnClickListener(this);
        HostCheckManager.INSTANCE.initToast(AppState.application, (FrameLayout) mRootView.findViewById(R.id.layout_host_check));
        // initPresenter must come before initData, which calls mInitPresenter.initOnce when a
        // presenter exists.
        viewsInitialized = true;
        initPresenter();
        initData();
    }

    public LinkVLetterReminderDiaManager reminderManager;
    private void initData() {
        LogHelper.d("HomePageFra", "initData" + getThreadInfo());
        // currentIndex is set directly because selectPage fires no onPageSelected when the pager
        // already shows this page.
        currentIndex = getTabPosition(AbstractHomePage.TabType.TAB_FEATURE);//默认精选
        selectPage(currentIndex);
        pageSettled = true;
        if (mInitPresenter != null)
            mInitPresenter.initOnce();
        // This request does not check or set initOnceDone.
        if (!isTwooProduct()) {
            HomePageResultCallback homePageResultCallback = new HomePageResultCallback(
                    HomePageFra.this);
            FollowDotRequest fdr = new FollowDotRequest(
                    homePageResultCallback);
            HttpManager.getInstance().sendMessage(fdr);
        }



        // The drain below is posted, so it runs after this pass; entries run in insertion order,
        // null entries are skipped, and the list is then cleared.
        pendingRunsReady = true;
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
               LogHelper.d("HomePageFra","runPendingList");
               if(pendingRunnables != null && !pendingRunnables.isEmpty()){
                   int size = pendingRunnables.size();
                   for(int i=0;i<size;i++){
                       Runnable r = pendingRunnables.get(i);
                       if(r != null){
                           r.run();
                       }
                   }
                   pendingRunnables.clear();
               }
            }
        });
    }



    /**
     * Becomes true in initData just before the queued runnables are drained.
     */
    public boolean pendingRunsReady;
    /**
     * EventBus delivers this on the main thread; on a Placeholder event the presenter
     * re-initializes for the switched account.
     */
    public void onEventMainThread(Placeholder event) {
        if(mInitPresenter != null){
            mInitPresenter.reInitAfterSwitchAccount();
        }
    }
    @Override
    public void onClick(View v) {
        // The up-live button opens the live entry through the navigation listener's outer
        // activity, reports 113 and stores watch-live state 2 for the current user; the return
        // image opens the recommend page with source 2 and reports 151.
        int id = v.getId();
        if (id == R.id.uplive) {
            if (navigationClickListener != null) {
                VideoListActivity.HomeNavigationListener listener = (VideoListActivity.HomeNavigationListener) navigationClickListener;
                VideoListActivity.openMyLiveFromPrize(listener.outer);
            }
            StatReporter.reportActivity(113);
            PrefsStore store = PrefsStore.getInstance(AppState.application);
            String loginId = AccountManager2.INSTANCE.getUserId();
            store.setHasWatchLive(loginId, 2);
        } else if (id == R.id.sf_return_img) {
            openRecommendPage(2);
            StatReporter.reportActivity(151);
        }
    }

    public H5Dialog h5Dialog;
    @Override
    public void onDestroy() {
        // Teardown before the superclass: EventBus, the lifecycle observer, the reminder manager
        // and the H5 dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getLifecycle().removeObserver(lifecycleObserver);
        if (reminderManager != null) {
            reminderManager.clear();
        }
        if (h5Dialog != null) {
            h5Dialog.closeDialog();
        }

        super.onDestroy();

        // Cancels a pending idle refresh and marks the stamp -1, which makes onResume skip its
        // elapsed-time check.
        if (idleTimer != null) {
            if (idleTimer.refreshTask != null) {
                idleTimer.handler.removeCallbacks(idleTimer.refreshTask);
            }
            idleTimer.lastRefreshTime = -1L;
        }

        LogHelper.d("HomePageFra", "onDestroy() hash = " + hashCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogHelper.d("HomePageFra", "onDestroyView() hash = " + hashCode() + getThreadInfo());
    }

    public boolean hasReturn = false;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogHelper.d("HomePageFra", "onHiddenChanged hidden = " + hidden + getThreadInfo());
        // Only the current page learns of the hidden change, and only if it is a
        // HomeTabBaseFragment.
        if (currentIndex >= 0 && currentIndex < fragments.size()) {
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof HomeTabBaseFragment) {
                ((HomeTabBaseFragment) fragment).setHomePageHidden(hidden);
            }
        }
        // Showing again schedules the observer's guide, while hiding cancels a pending tip
        // runnable.
        if (lifecycleObserver != null){
            lifecycleObserver.dismissed = hidden;
            if (!hidden){
                lifecycleObserver.scheduleGuide();
            }else if (lifecycleObserver.handler != null){
                lifecycleObserver.handler.removeCallbacks(lifecycleObserver.showTipRunnable);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
        if (idleTimer != null) {
            // The leave time that the next onResume measures against.
            idleTimer.lastRefreshTime = System.currentTimeMillis();
        }
        LogHelper.d("HomePageFra", "onPause" + getThreadInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPaused) {
            //长时间暂停后恢复,自动刷新
            if (idleTimer != null && idleTimer.lastRefreshTime != -1L
                    && System.currentTimeMillis() - idleTimer.lastRefreshTime >= idleTimer.leaveReturnRefreshIntervals * 1000 * 60) {
                if (idleTimer.refreshTask == null) {
                    idleTimer.refreshTask = new RefreshTask(idleTimer);
                }
                if (idleTimer.refreshTask != null) {
                    // Removing before posting keeps at most one refresh task pending; it is posted
                    // with a 1 ms delay only when refreshEnabled is true.
                    idleTimer.handler.removeCallbacks(idleTimer.refreshTask);
                }
                if (idleTimer.refreshEnabled) {
                    idleTimer.handler.postDelayed(idleTimer.refreshTask, 1L);
                }
            }
            wasPaused = false;
        }

        // For a valid account whose visitor recommend has not been shown, stores the current time
        // under the user id plus visitor_recommend_time and requests the recommend page.
        if (AccountManager2.INSTANCE.hasValidAccount()) {
            PrefsStore store = PrefsStore.getInstance(act);
            String uid = AccountManager2.INSTANCE.getUserId();
            boolean visitorRecommendShow = store.isVisitorRecommendShown(uid);
            if (!visitorRecommendShow) {
                PrefsStore.getInstance(AppState.getContext()).setLongValue(uid + "visitor_recommend_time", System.currentTimeMillis());
                RecommendPageActivity.requestRecommend(act);
            }
        }

        if (h5Dialog != null) {
            h5Dialog.onFontSwitch(null);
        }
        LogHelper.d("HomePageFra", "onResume" + getThreadInfo());
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.d("HomePageFra", "onStart() hash = " + hashCode() + getThreadInfo());
    }

    @Override
    public void onStop() {
        super.onStop();

        LogHelper.d("HomePageFra", "onStop() hash = " + hashCode() + getThreadInfo());
    }

    /**
     * Events without letter system message content are ignored; otherwise a LetterReminderTask is
     * posted through MainHandler.
     */
    public void onEventMainThread(RenviFenEvent e) {
        if (e == null || e.getLetterSysMsgContent() == null) {
            return;
        }
        MainHandler.post2(new LetterReminderTask(this));
    }

}
