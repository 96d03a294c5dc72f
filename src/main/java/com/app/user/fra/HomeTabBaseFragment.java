/*
 * Base class for home-screen tab fragments that decides when a tab reloads its list and tells a
 * per-page listener when the tab is left or returned to. Lifecycle callbacks, setUserVisibleHint,
 * setHomePageHidden and monitor notifications all lead into loadData or refreshData, which
 * subclasses back with requestData, getAdapter and setLoadStatus. A response comes back through
 * handleUIChange, which resets the spinner and footer state and then acts on the result code. The
 * static maps are keyed by getPageName, so every instance with the same class and suffix shares
 * one load time and one listener; lastHomeHiddenTime is static too, so all tabs share it.
 */
package com.app.user.fra;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.homepage.AbstractHomePage;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.record.game.GameVideoListFragment;
import com.app.user.HomePageFra;
import com.app.user.VideoListDownloader;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import java.util.HashMap;

import app.homepage.data.DataListener;
import monitor.treasurePendantPresenter;
import app.user.callbacks.NetworkToastHelper;
import homecard.PageShowListener;

/**
 * 首页Tab基类
 */
public abstract class HomeTabBaseFragment extends PostALGBaseFrag implements treasurePendantPresenter.MonitorCallback {
    /**
     * Set in onCreate; until then setUserVisibleHint only records the hint and loads nothing.
     */
    public boolean hasCreated = false;
    
    /**
     * Holds the last value passed to setUserVisibleHint; child tabs combine it with the parent's
     * visibility.
     */
    public boolean isVisibleToUser = false;
    
    public boolean isHomeHidden = false;

    /**
     * Cleared by handleUIChange as soon as any response is handled.
     */
    public boolean isRequesting = false;

    /**
     * True from onSaveInstanceState until the next onStart; onDestroy also clears it when the
     * activity itself is going away.
     */
    public boolean hasSavedState;
    
    /**
     * Taken from hasNextPage of each query result with code 1.
     */
    public boolean hasMoreData = true;

    /**
     * 检测是否显示
     */
    public PageShowListener visibilityChecker = new PageShowListener() {
        @Override
        public boolean isPageShown() {
            // Delegates to isTabShowing, so subclass overrides such as the child-tab rule also
            // apply to this checker.
            return isTabShowing();
        }
    };

    /**
     * Stamped in onPause and read by notifyPageBack(3) to measure how long the page was paused.
     */
    public long pauseStartTime;
    public boolean isPaused;

    /**
     * Keyed by getPageName and shared by all tabs; notifyPageLeave and notifyPageBack each look up
     * at most one listener per page here.
     */
    public static HashMap<String, PageStateListener> pageStateListeners = new HashMap<>();

    // 记录为上一次公共页面隐藏时间
    public static long lastHomeHiddenTime = 0L;

    // 记录页面上次停留时间
    public static HashMap<String, Long> pageLastLeaveTimes = new HashMap<>();

    public int pageIndex;

    public boolean checkLoginStatus() {
        boolean accountLogin = isAccountLogin();
        LogHelper.d("HomeTabBaseFragment", "checkLoginStatus pageName: " + getPageName()
                + ", accountLogin = " + accountLogin + ", isVisitorMode = " + isVisitorMode());
        // When no account is logged in, any running pull-to-refresh spinner is stopped; the login
        // state is returned either way.
        if (!accountLogin) {
            SwipeRefreshLayout refreshLayout = getRefreshLayout();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
        return accountLogin;
    }

    public DataListener dataCallback = new DataListener() {
        @Override
        public void onLoadFinished() {
            // Callbacks can arrive after the activity is gone, so both handlers do nothing in that
            // case.
            if (!isActivityAlive()) {
                return;
            }
            SwipeRefreshLayout refreshLayout = getRefreshLayout();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // 更新最后一次请求时间
            pageLastLeaveTimes.put(HomeTabBaseFragment.this.getPageName(), System.currentTimeMillis());
        }

        @Override
        public void onDataChanged(Object data) {
            if (!isActivityAlive()) {
                return;
            }
            // Only android.os.Message payloads reach onMessageReceived; any other data object is
            // ignored.
            if (data instanceof Message) {
                Message message = (Message) data;
                onMessageReceived(message);
            }
        }
    };

    /**
     * Called by handleUIChange after every query result except code 5.
     */
    public abstract void onLoadFinished();

    /**
     * Empty by default; subclasses override it to handle messages passed in through dataCallback.
     */
    public void onMessageReceived(Message message) {
    }

    /**
     * 页面是否可见
     */
    public boolean isTabShowing() {
        // Outside VideoListActivity, or when its main fragment is not HomePageFra, the tab counts
        // as shown. Otherwise it is shown only when the pager's selected fragment has exactly this
        // class. Before the home page's views are initialized, the feature tab's position is used
        // as the current item.
        FragmentActivity activity = getActivity();
        Class pageClass = getClass();
        if (!(activity instanceof VideoListActivity)) {
            return true;
        }
        Fragment mainFragment = ((VideoListActivity) activity).mainFragment;
        if (!(mainFragment instanceof HomePageFra)) {
            return true;
        }
        HomePageFra homePage = (HomePageFra) mainFragment;
        if (homePage.isActivityAlive() && homePage.fragments != null) {
            ViewPager viewPager = homePage.viewPager;
            if (viewPager != null) {
                int currentItem;
                if (homePage.viewsInitialized) {
                    currentItem = viewPager.getCurrentItem();
                } else {
                    currentItem = homePage.getTabPosition(AbstractHomePage.TabType.TAB_FEATURE);
                }
                // An index outside the fragment list, such as a negative one, falls through to
                // false.
                if (currentItem >= 0 && currentItem < homePage.fragments.size()) {
                    Fragment fragment = homePage.fragments.get(currentItem);
                    // The match is by class, so any instance of the same class at that position
                    // counts as showing.
                    if (fragment != null && fragment.getClass() == pageClass) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * leaveType is 1 for visibility-hint changes, 2 for the home page being hidden or shown, and 3
     * for pause and resume; leaveTime is in milliseconds.
     */
    public  interface PageStateListener {
        void onPageLeave(int leaveType);
        void onPageBack(int leaveType, long leaveTime);
    }

    /**
     * Returns 0 for a page with no recorded time, which makes it look very old, so loadData always
     * reloads such a page.
     */
    public long getLastLoadTime() {
        Long time = pageLastLeaveTimes.get(getPageName());
        if (time == null) {
            return 0L;
        }
        return time.longValue();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasCreated = true;
        LogHelper.d("HomeTabBaseFragment", "onCreate() pageName: " + getPageName()
                + ", savedInstanceState = " + savedInstanceState + ", hash = " + hashCode());
        // Registers under id 0 so that monitorNotify receives events; onDestroy unregisters with
        // the same id.
        treasurePendantPresenter.getInstance().register(0, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds all rows so their views pick up the new configuration.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        boolean tabShowing = isTabShowing();
        LogHelper.d("HomeTabBaseFragment", "onViewStateRestored pageName = " + getPageName()
                + ", savedInstanceState = " + savedInstanceState + ", tabShowing = "
                + tabShowing + ", hash = " + hashCode() + getThreadInfo());
        // Restored views load data only when the tab is on screen; hidden tabs wait for
        // setUserVisibleHint.
        if (tabShowing) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A type-3 return is reported only after an earlier onPause, so the first resume after
        // creation reports nothing.
        if (isPaused) {
            notifyPageBack(3);
            isPaused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // The time is stamped before notifying so a later notifyPageBack(3) can measure the pause;
        // for example, a pause at 10 000 ms and a resume at 25 000 ms report 15 000 ms.
        pauseStartTime = System.currentTimeMillis();
        notifyPageLeave(3);
    }

    public void notifyPageLeave(int type) {
        if (!isActivityAlive()) {
            return;
        }

        HomeTabBaseFragment.PageStateListener listener
                = HomeTabBaseFragment.pageStateListeners.get(getPageName());
        if (listener != null) {
            listener.onPageLeave(type);
            LogHelper.d("HomeTabBaseFragment",
                    "notifyPageLeaveListener page = " + getPageName() + ", type = " + type);
        }
    }

    public void notifyPageBack(int type) {
        if (!isActivityAlive()) {
            return;
        }

        // A return is not reported while the tab is off screen, even when a leave was reported for
        // it earlier.
        if (!isTabShowing()) {
            return;
        }

        HomeTabBaseFragment.PageStateListener listener
                = HomeTabBaseFragment.pageStateListeners.get(getPageName());
        // Elapsed time depends on the type: since the page's last load or leave time for 1, since
        // the shared home-hidden time for 2, and since onPause for 3; any other type reports 0.
        long time = 0;
        if (type == 1) {
            time = System.currentTimeMillis() - getLastLoadTime();
        } else if (type == 2) {
            time = System.currentTimeMillis() - HomeTabBaseFragment.lastHomeHiddenTime;
        } else if (type == 3) {
            time = System.currentTimeMillis() - pauseStartTime;
        }
        if (listener != null) {
            listener.onPageBack(type, time);
            LogHelper.d("HomeTabBaseFragment",
                    "notifyPageBackListener page = " + getPageName() + ", type = " + type + ", time = " + time + "(ms)");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A started fragment no longer has pending saved state.
        hasSavedState = false;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The page reloads when its recorded time is at least 60 000 ms old; a load 30 s ago keeps
        // the data. With fresh data, a page that has items only sets status 1 and rebinds, while
        // an empty page requests anyway. Pager-based pages (hasSubFragment) check the pager
        // adapter's count instead.
        RecyclerView.Adapter adapter = getAdapter();
        PagerAdapter pagerAdapter = getPagerAdapter();

        boolean needReloadData = (System.currentTimeMillis() - getLastLoadTime()) >= 1 * 60 * 1000;

        LogHelper.d("HomeTabBaseFragment", "loadData pageName = " + getPageName()
                + ", hasSubFragment = " + hasSubFragment() + ", needReloadData = "
                + needReloadData + ", adapter.getItemCount = "
                + ((adapter == null) ? "null" : adapter.getItemCount())
                + ", pagerAdapter.getCount = "
                + ((pagerAdapter == null) ? "null" : pagerAdapter.getCount()));
        if (needReloadData) {
            requestData();
        } else {
            if (!hasSubFragment()) {
                if (adapter != null && adapter.getItemCount() > 0) {
                    setLoadStatus(1);
                    adapter.notifyDataSetChanged();
                } else {
                    requestData();
                }
            } else {
                if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    requestData();
                }
            }
        }
    }

    /**
     * 处理UI界面（非数据层面的更新）
     */
    public void handleUIChange(Message message) {
        // Runs for every response: it ends the request, stops the spinner and sets the footer to
        // status 1 before looking at the result.
        LogHelper.d("HomeTabBaseFragment", "handleUIChange pageName = " + getPageName() + ", message = " + message + ", hash = " + hashCode());
        onNetRequestEnd();
        isRequesting = false;

        SwipeRefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof AbsRecyclerViewAdapter) {
            AbsRecyclerViewAdapter absAdapter = (AbsRecyclerViewAdapter) adapter;
            absAdapter.setBottomStatus(1);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (message != null) {
            Object obj = message.obj;
            if (obj instanceof VideoListDownloader.QueryResult) {
                VideoListDownloader.QueryResult askResult = (VideoListDownloader.QueryResult) obj;
                // Code 5 returns here, which skips onLoadFinished and the refresh scheduling
                // below.
                if (askResult.resultCode == 5) {
                    return;
                } else if (askResult.resultCode == 1) {
                    hasMoreData = askResult.hasNextPage;
                    if (askResult.finished) {
                        onPageRefresh();
                    }
                } else {
                    // Any other code switches the footer to status 2 and may show a network-error
                    // toast through reportPageStatus.
                    if (adapter instanceof AbsRecyclerViewAdapter) {
                        AbsRecyclerViewAdapter absAdapter = (AbsRecyclerViewAdapter) adapter;
                        absAdapter.setBottomStatus(2);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    reportPageStatus();
                }
                onLoadFinished();

                // A refresh is scheduled only while this tab is visible.
                if (isTabShowing()) {
                    scheduleRefresh(true);
                }
            }
        }
    }

    public void reportPageStatus() {
        // Reuses the shared NetworkToastHelper instance, or creates it, while holding a lock on
        // its class.
        Class<NetworkToastHelper> helperClass = NetworkToastHelper.class;
        NetworkToastHelper helper;
        synchronized (helperClass) {
            if (NetworkToastHelper.instance == null) {
                synchronized (helperClass) {
                    NetworkToastHelper.instance = new NetworkToastHelper();
                }
            }
            helper = NetworkToastHelper.instance;
        }
        String pageName = getClass().getSimpleName();
        String[] extras = new String[0];
        // The 20 s window is kept in the helper's shared lastShowTime, so it covers every page: if
        // any page showed the toast at 0 ms, a call at 15 000 ms is silent and one at 20 000 ms
        // shows it again.
        long currentTimeMillis = System.currentTimeMillis();
        // 20秒内只提示一次
        if (currentTimeMillis - helper.lastShowTime >= 20000L) {
            NetworkToastHelper.showNetworkError(pageName, extras);
            helper.lastShowTime = currentTimeMillis;
        }
    }

    public void onPageRefresh() {
    }

    /**
     * 是否有Fragment
     */
    public boolean hasSubFragment() {
        // Only GameVideoListFragment takes the pager-adapter path in loadData.
        return (this instanceof GameVideoListFragment);
    }

    /**
     * setHomePageHidden and monitorNotify both pass false for trigger.
     */
    public abstract void refreshData(boolean trigger);

    /**
     * Called by loadData when the data is stale or the adapter is empty.
     */
    public abstract void requestData();

    /**
     * loadData passes 1 when it reuses items already in the adapter.
     */
    public abstract void setLoadStatus(int status);

    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Null by default; loadData reads it only when hasSubFragment is true.
     */
    public PagerAdapter getPagerAdapter() {
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        treasurePendantPresenter.getInstance().unregister(0, this);
        
        // The flag stays set only when the activity still exists and is neither finishing nor
        // destroyed.
        Activity act = this.act;
        if (act == null || act.isFinishing() || this.act.isDestroyed()) {
            hasSavedState = false;
        }
        LogHelper.d("HomeTabBaseFragment", "onDestroy() pageName: " + getPageName()
                + "  hasSaveInstanceState = " + hasSavedState + ", hash = " + hashCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        hasSavedState = true;
    }

    /**
     * Null by default, in which case every spinner update is skipped.
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return null;
    }

    /**
     * Key for the static maps: the class simple name followed by getPageSuffix, so a class
     * FooFragment with suffix "_2" gives "FooFragment_2".
     */
    public final String getPageName() {
        return getClass().getSimpleName() + getPageSuffix();
    }

    /**
     * Override this to give instances of the same class separate keys.
     */
    public String getPageSuffix() {
        return "";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogHelper.d("HomeTabBaseFragment",
                "setUserVisibleHint() pageName = " + getPageName() + ", isVisibleToUser = [" + isVisibleToUser
                        + "], hasOnCreated = " + hasCreated + ", hash = " + hashCode() + getThreadInfo());
        this.isVisibleToUser = isVisibleToUser;
        // Before onCreate only the flag is stored; onViewStateRestored later loads the data if the
        // tab is showing.
        if (!hasCreated) {
            return;
        }

        // Becoming visible loads or reuses data and reports a type-1 return measured from the
        // page's stored time. Becoming hidden stamps that time first, so the next return measures
        // from the leave.
        if (isVisibleToUser) {
            loadData();
            notifyPageBack(1);
        } else {
            // 标记为离开
            pageLastLeaveTimes.put(getPageName(), System.currentTimeMillis());
            notifyPageLeave(1);
        }
    }

    /**
     * 公共页面隐藏或者返回
     */
    public void setHomePageHidden(boolean hidden) {
        if (!hidden) {
            // lastHomeHiddenTime is static, so the 60 s check uses the latest hide by any tab; if
            // no hide has happened yet it is 0 and a refresh always happens.
            boolean needRefresh = System.currentTimeMillis() - lastHomeHiddenTime >= 1 * 60 * 1000;
            LogHelper.d("HomeTabBaseFragment",
                    "setHomePageHidden pageName: " + getPageName() + ", needRefresh = " + needRefresh);
            if (needRefresh) {
                refreshData(false);
            }
            notifyPageBack(2);
        } else {
            lastHomeHiddenTime = System.currentTimeMillis();
            notifyPageLeave(2);
        }
        if (isHomeHidden != hidden) {
            isHomeHidden = hidden;
        }
    }

    @Override
    public int monitorNotify(int msg, Object param1, Object param2) {
        // Only msg 0 with an Integer param1 of 102, 103 or 104 has an effect, namely
        // refreshData(false) while the tab is showing; every call returns 0.
        switch (msg) {
            case 0:
                if (param1 instanceof Integer) {
                    switch ((int) param1) {
                        case 102:
                        case 103:
                        case 104:
                            if (isTabShowing()) {
                                LogHelper.d("HomeTabBaseFragment", "monitorNotify pageName: "
                                        + getPageName() + ", tabShowing = true, param1 = " + param1);
                                refreshData(false);
                            }
                            break;
                    }
                }
                break;
        }
        return 0;
    }
}
