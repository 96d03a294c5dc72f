/*
 * Shows a horizontal strip of active users above a tabbed pager with one page per tag, and fills
 * both from two network requests. loadData sends a hot-user request and a tag-list request, each
 * only when presenter.payload is non-null, so it needs onCreate to have built the presenter.
 * onGiftResult fills the user strip and stores its user list. onTaskReward builds the tag pages
 * once. onRefreshTick reports the users whose rows are on screen by reading the same list the
 * strip was filled from. mainHandler is shared with the TaskHolder and is emptied in onDestroy.
 */
package com.app.search.fragment;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.jsbridge.StatReporter;

import app.homepage.model.ActiveUser;
import app.letter.chat.TaskHolder;
import app.listener.ResultListener;
import app.location.LocationService;
import app.model2.ItemList;
import app.net.request.HotUserListRequest;
import app.net.request.TagListRequest;
import app.search.listener2.SearchDataOffsetListener;
import app.search.listener2.SearchDataRefreshListener;
import app.search.listener2.ActiveUserPageListener;
import app.search.listener2.SearchDataScrollListener;
import app.search.listener2.SearchDataTabClickListener;
import app.search.listener2.SearchDataRefreshTask;
import app.video.list.ListPageListener;
import app.video.list.ListRefreshListener;
import app.video.list.VideoLoadState;

import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.search.adapter.SearchPagerAdapter;
import com.app.view.RtlViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * Views and data are set up in onCreateView and read by the result callbacks, which check for
 * missing views only where noted.
 */
public class SearchDataFragmentV2 extends PostALGBaseFrag implements ResultListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Passed to the TaskHolder in onCreate; onDestroy drops every callback and message still
     * queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled once by onTaskReward; a non-empty list marks the tabs as built, so later tag results
     * are ignored.
     */
    public final List<SearchTagDataFragment> tagFragments = new ArrayList<>();
    /**
     * Built in onCreate; loadData reads its payload as a VideoLoadState, so calling loadData
     * earlier throws a NullPointerException.
     */
    public TaskHolder presenter;
    public TextView titleView;
    public RecyclerView activeUserList;
    public SearchActiveUserAdapter activeUserAdapter;
    /**
     * The users list of the last hot-user result; onRefreshTick looks up visible adapter positions
     * in it.
     */
    public ArrayList<ActiveUser> activeUsers;
    public SmartTabLayout tabLayout;
    public RtlViewPager viewPager;
    public SearchPagerAdapter pagerAdapter;
    public boolean shouldLoadData = true;

    public int currentTabIndex;
    public SwipeRefreshLayout refreshLayout;

    /**
     * 请求热门用户和标签列表
     */
    public static void loadData(SearchDataFragmentV2 fragment) {
        // 热门用户
        {
            // A null payload skips this request. A payload of any other type throws
            // ClassCastException.
            final VideoLoadState state =
                    (VideoLoadState) fragment.presenter.payload;
            if (state != null) {
                final Location cached = LocationService.instance.getCachedLocation();
                long currentTimeMillis = System.currentTimeMillis();
                final HotUserListRequest request = new HotUserListRequest(cached, new ListPageListener(state));
                HttpManager.getInstance().sendMessage(request);
            }
        }

        // 标签列表
        {
            // The payload is read again for the second request and follows the same null rule, so
            // the two requests are sent or skipped together.
            final VideoLoadState state =
                    (VideoLoadState) fragment.presenter.payload;
            if (state != null) {
                long currentTimeMillis = System.currentTimeMillis();
                final TagListRequest request = new TagListRequest(new ListRefreshListener(state));
                HttpManager.getInstance().sendMessage(request);
            }
        }
    }

    /**
     * 更新之前先检查是不是已经初始化过了
     */
    @Override
    public void onTaskReward(final TagListRequest.TagListResult result) {
        // 检查是不是已经初始化过了
        if (!tagFragments.isEmpty()) {
            // Without this guard a second tag result would append a duplicate set of pages to the
            // same list.
            return;
        }

        // A null or empty result leaves the pager without an adapter and tagFragments empty, so a
        // later result can still build the tabs.
        if (result == null || result.tags.isEmpty()) {
            return;
        }

        // 为每个tag创建一个页面
        final int size = result.tags.size();
        for (int i = 0; i < size; i++) {
            final SearchTagDataFragment e = new SearchTagDataFragment();
            final Bundle bundle = new Bundle();
            // Each page receives its tag's code under "tag_id". Three tags give three pages, in
            // the same order as the titles set below.
            bundle.putInt("tag_id", result.tags.get(i).code);
            e.setArguments(bundle);
            tagFragments.add(e);
        }

        // When onCreateView has not run yet, the pages are still stored in tagFragments but are
        // not attached here.
        if (pagerAdapter != null) {
            pagerAdapter.titles = result.tags;
            pagerAdapter.fragments = tagFragments;
            // The pager gets its adapter before the tab strip is bound to it.
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
        }
    }

    /**
     * 上报当前可见范围内对外露的用户
     */
    @Override
    public void onRefreshTick(final StatReporter tick) {
        // Fields are copied to locals. visibleItems stays null when the list or the data is
        // missing, and then nothing is reported.
        final RecyclerView rv = activeUserList;
        final List<ActiveUser> items = activeUsers;
        List<ActiveUser> visibleItems = null;
        if (rv != null && items != null && !items.isEmpty()) {
            visibleItems = new ArrayList<>();
            final RecyclerView.LayoutManager lm = rv.getLayoutManager();
            // For any other layout manager both stay 0, so only position 0 is checked.
            int firstVisible = 0, lastVisible = 0;
            if (lm instanceof LinearLayoutManager) {
                final LinearLayoutManager m = (LinearLayoutManager) lm;
                firstVisible = m.findFirstVisibleItemPosition();
                lastVisible = m.findLastVisibleItemPosition();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager m = (StaggeredGridLayoutManager) lm;
                // Holds one entry per span, sized for two spans.
                final int[] firsts = new int[2];
                final int[] lasts = new int[2];
                m.findFirstVisibleItemPositions(firsts);
                m.findLastVisibleItemPositions(lasts);
                firstVisible = Math.min(firsts[0], firsts[1]);
                lastVisible = Math.min(lasts[0], lasts[1]);
            }
            final Rect rvBounds = new Rect();
            rv.getGlobalVisibleRect(rvBounds);
            // RecyclerView.NO_POSITION is -1, so a list with no laid-out rows fails this check and
            // nothing is collected.
            if (firstVisible >= 0 && lastVisible >= firstVisible) {
                for (int i = firstVisible; i <= lastVisible; i++) {
                    // Adapter positions can run past the stored user list, so such positions are
                    // skipped instead of indexing out of range.
                    if (i < items.size()) {
                        // Returns null for positions that have no attached view, and those rows
                        // are left out.
                        View v = lm.findViewByPosition(i);
                        if (v != null && v.getVisibility() == View.VISIBLE) {
                            visibleItems.add(items.get(i));
                        }
                    }
                }
            }
        }

        // 对可见项进行埋点
        if (visibleItems != null && visibleItems.size() > 0) {
            for (int i = 0; i < visibleItems.size(); i++) {
                final ActiveUser item = visibleItems.get(i);
                // Each call reports every visible user again; there is no record of users already
                // reported.
                StatReporter.reportWithPrefix(item.rid, item.uid, item.extraC, item.extraD, "SearchActiveUserAdapter", 11, true);
            }
        }

    }

    @Override
    public void setupContent() {
        // Only sets the base-class page key; no views are touched here.
        pageKey = "SearchDataFragment";
    }

    @Override
    public void onGiftResult(final HotUserListRequest.HotUserResult result) {
        // A null result hides the title and the strip without clearing the adapter's old data.
        if (result == null) {
            titleView.setVisibility(View.GONE);
            activeUserList.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            activeUserList.setVisibility(View.VISIBLE);
            activeUserAdapter.data = result;
            activeUserAdapter.notifyDataSetChanged();
            // Kept so that onRefreshTick maps visible positions to entries of this same result.
            activeUsers = result.users;
            scheduleRefresh(true);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (activeUserAdapter != null) {
            // Rebinds rows after a configuration change such as rotation or a locale switch.
            activeUserAdapter.notifyDataSetChanged(); // 通知列表刷新
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment registers itself as the ResultListener, with callbacks delivered through
        // the main-thread handler.
        presenter = new TaskHolder(mainHandler, this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The root view is cached, so views and listeners are wired only on the first call; later
        // calls return the same tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.view_search_active_user, container, false);
            refreshLayout = mRootView.findViewById(R.id.search_content_refresh);
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new SearchDataRefreshListener(this));
            final AppBarLayout appBarLayout = mRootView.findViewById(R.id.app_bar_layout);
            titleView = mRootView.findViewById(R.id.tv_title);
            activeUserList = mRootView.findViewById(R.id.rc_active_users);
            tabLayout = mRootView.findViewById(R.id.search_tabs);
            viewPager = mRootView.findViewById(R.id.search_view_pager);
            if (viewPager != null) {
                viewPager.setPagingEnabled(false);
            }
            // 水平方向的
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            activeUserList.setLayoutManager(layoutManager);
            activeUserAdapter = new SearchActiveUserAdapter();
            activeUserList.setAdapter(activeUserAdapter);

            {
                appBarLayout.addOnOffsetChangedListener(new SearchDataOffsetListener(this));
            }
            {
                // Uses the child fragment manager because the tag pages are nested inside this
                // fragment.
                pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
                viewPager.addOnPageChangeListener(new ActiveUserPageListener(this));
            }
            activeUserList.addOnScrollListener(new SearchDataScrollListener(this));

            {
                tabLayout.setOnTabClickListener(new SearchDataTabClickListener(this));
            }
            {
                // View.post runs the task on the UI thread once the layout is attached, which is
                // after this method returns.
                refreshLayout.post(new SearchDataRefreshTask(this));
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops queued TaskHolder work from reaching views after the fragment is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSwitchChanged(final boolean isConn) {
        if (mBaseHandler != null) {
            // Stops a running refresh spinner whatever isConn is. The change runs on mBaseHandler,
            // and nothing happens when that handler is null.
            mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onRoomInfo(final ItemList itemlist) {
    }


    @Override
    public void onProfileLoaded(final ItemList itemlist) {
    }


}
