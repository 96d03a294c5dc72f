/*
 * Shows category "31" of the home-page data in a three-column grid driven by GlobalThreeAdapter,
 * loading pages through a UserFeedRepository and banners through HttpManager. loadData starts a
 * request whose result comes back to messageHandler as message 2147. The handler clears the
 * refreshing flag, stops the spinner, sets the failure bottom status or the page flag, and toggles
 * the empty view. The static activeCount lets the shared category cache be cleared only when the
 * last instance is destroyed.
 */
package com.app.user.global.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.global.listener.BannerClickListener;
import app.global.listener.BannerLoadCallback;
import app.global.listener.CountryItemShowListener;
import app.global.listener.CountryRefreshListener;
import app.global.listener.CountryRefreshRunnable;
import app.global.listener.CountryScrollListener;
import app.jsbridge.StatReporter;
import app.net.request.BannerListRequest;

import com.app.common.http.HttpManager;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.NewItemOffsetDecoration;
import com.app.live.uicommon.R;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.global.adapter.GlobalThreeAdapter;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

public class GlobalCountryFragment extends PostALGBaseFrag implements View.OnClickListener {
    /**
     * Counts the instances between onCreate and onDestroy and is shared by all of them; onDestroy
     * clears the category cache only when it drops to zero.
     */
    public static int activeCount;

    public RecyclerView recyclerView;
    public View rootView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set by loadData and cleared by the result handler; while it is set, further loadData calls
     * return without making a request.
     */
    public boolean isRefreshing = false;
    public boolean hasMore = false;
    public GlobalCountryFragment.CountryListener activityListener;
    public int clickSource;
    public TextView noResultView;
    public GlobalThreeAdapter adapter;

    public VideoListDownloader dataRequester = new UserFeedRepository();
    public boolean isLoadingDone;
    public boolean userVisible = false;

    public int pageIndex;


    public interface CountryListener {

    }

    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Results can arrive after the activity is gone; they are dropped then instead of
            // touching its views.
            if (!isActivityAlive() || msg == null) {
                return;
            }

            switch (msg.what) {
                case 2147:
                    if (null != msg.obj) {
                        // resultCode 1 counts as success; any other code switches the adapter to
                        // bottom status 2 and rebinds every row, since cards only read that status
                        // when they are bound.
                        int result = 1;
                        VideoListDownloader.QueryResult queryResult =
                                (VideoListDownloader.QueryResult)msg.obj;
                        if(queryResult.resultCode != 1) {
                            result = 2;
                        }

                        if (result != 1) {
                            adapter.setBottomStatus(2);
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());

                        } else {
                            hasMore = !queryResult.hasNextPage;
                        }

                        isRefreshing = false;
                        swipeRefresh.setRefreshing(false);

                        // The empty view shows when the list is empty or holds a single entry of
                        // rank 1020; for example, a list of one rank-1020 entry has a count of 1
                        // and still shows it.
                        if(adapter.getItemCount() == 0 || (adapter.getItemCount() == 1 &&  adapter.getData().size() > 0 && adapter.getData().get(0).rank == 1020)) {
                            noResultView.setVisibility(View.VISIBLE);
                        } else {
                            noResultView.setVisibility(View.GONE);
                        }
                        // scheduleRefresh is only called while the fragment is visible to the
                        // user, as recorded by setUserVisibleHint.
                        if(userVisible) {
                            scheduleRefresh(true);
                        }
                    }

                    break;
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeCount++;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so the layout
        // is inflated once per instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fra_global_country_2, container, false);

            // An empty click listener makes the root clickable, so taps on blank space are
            // consumed by it instead of reaching views behind it.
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



        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh is switched on explicitly only when the layout is a
        // MySwipeRefreshLayout.
        if (swipeRefresh instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) swipeRefresh).setRefreshEnable(true);
            swipeRefresh.setEnabled(true);
        }

        swipeRefresh.setOnRefreshListener(new CountryRefreshListener(this));


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        GridLayoutManager  layoutManager=new GridLayoutManager(act,3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NewItemOffsetDecoration());

        recyclerView.setItemAnimator(null);

        // 设置 adapter
        adapter = new GlobalThreeAdapter(getActivity());

        // startPage comes from the hosting activity's intent extra and is 0 when the extra is
        // absent; sourceType is 13 only when the host is GlobalListNewActivity. Both reach the
        // country cards at bind time.
        byte lm_view_start_page = act.getIntent().getByteExtra("lm_view_start_page", (byte) 0);
        if (act instanceof GlobalListNewActivity) {
            adapter.startPage = lm_view_start_page;
            adapter.sourceType = 13;
        } else {
            adapter.startPage = lm_view_start_page;
            adapter.sourceType = 0;
        }

        adapter.setVideoAdapterListener(new CountryItemShowListener(this));
        recyclerView.setAdapter(adapter);

        adapter.bannerListener = new BannerClickListener(this);

        // 注册监听数据变化:数据管理
        dataRequester.addListener("31", adapter);

        // Posting the runnable to the refresh layout defers it until after the current layout
        // pass.
        swipeRefresh.post(new CountryRefreshRunnable(this));

        recyclerView.addOnScrollListener(new CountryScrollListener(this));

        noResultView = (TextView) rootView.findViewById(R.id.global_no_result);
    }

    @Override
    public void setupContent() {
        pageKey = "GlobalCountryFragment";
    }

    @Override
    public void onRefreshTick(StatReporter statsReporter) {
        if (null == recyclerView || null == adapter) {
            return;
        }

        statsReporter.reportViewList(pageIndex, recyclerView, adapter.getData(), "GlobalCountryFragment");

        int firstVisible = pageIndex;
        // 上报列表展示的事件
        statsReporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, "31", firstVisible, recyclerView, adapter.getData(), 9, (byte) 0, "VideoNewFra");
    }

    public final void loadData(boolean isNewData) {
        if (isRefreshing) {
            return;
        }

        isRefreshing = true;
        hasMore = false;
        // A new load resets the stored position for "31" to 1 before reading it back, so it always
        // requests from position 1; other loads use whatever position HomePageDataMgr holds.
        if(isNewData) {
            HomePageDataMgr.Holder.INSTANCE.setPosition("31", 1);
        }


        int page = HomePageDataMgr.Holder.INSTANCE.getPosition("31");

        dataRequester.onNearbyListLoaded(messageHandler, page, isNewData, 2147, clickSource);
    }

    public static void refreshData(GlobalCountryFragment globalCountryFragment) {
        globalCountryFragment.loadData(true);
        // The banner list is requested only while isLoadingDone is false, and BannerLoadCallback
        // receives the response.
        if(!globalCountryFragment.isLoadingDone) {
            BannerListRequest request= new BannerListRequest(2,new BannerLoadCallback(globalCountryFragment));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        int vId = v.getId();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activeCount--;

        if (dataRequester != null) {
            dataRequester.removeListener("31", adapter);
            // The shared cache for the category is cleared only when no listener remains for "31",
            // the adapter exists and no other instance is alive, so another live instance keeps
            // its data.
            if(VideoListDownloader.getListeners("31") == null && adapter != null && activeCount == 0) {
                HomePageDataMgr.Holder.INSTANCE.clearCache(adapter.categoryId);
                adapter.notifyDataSetChanged();
            }
        }

        if (null != messageHandler) {
            // Drops pending result messages so that none is handled after destruction.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }
}
