/*
 * Shows a one-column list of PK videos for one channel, with pull-to-refresh and an empty-state
 * label. The channel id is 69 by default. Refreshes are posted as a PKVideoStartRefreshTask onto
 * the refresh layout. loadData sends a query through VideoListDownloader, and the reply comes back
 * to messageHandler with code 101, which forwards it to handleUIChange only while the activity is
 * alive. onCreateView registers the adapter with the downloader under a key built from channelId,
 * and onDestroy unregisters it. A static instance count, raised in onCreate and lowered in
 * onDestroy, decides when the shared HomePageDataMgr cache may be cleared.
 */
package com.app.user.social.fragment;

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

import app.jsbridge.StatReporter;

import text.StringConcat;

import app.social.listeners.PKVideoClickListener;
import app.social.listeners.PKVideoRefreshListener;
import app.social.listeners.PKVideoScrollListener;
import app.social.listeners.PKVideoStartRefreshTask;

import app.user.callbacks.NetworkToastHelper;
import app.user.callbacks.UiHelper;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoListDownloader;
import com.app.user.fra.HomeTabBaseFragment;
import com.app.user.social.adapter.SocialPKVideoAdapter;

public class PKVideoListFra extends HomeTabBaseFragment {
    /**
     * Shared by every instance. onDestroy clears the shared cache only when this count is back at
     * zero.
     */
    public static int instanceCount;
    /**
     * Builds the listener key, the position-reset key and the query key, so changing it moves all
     * three together.
     */
    public int channelId = 69;
    public RecyclerView recyclerView;
    public SocialPKVideoAdapter adapter;
    public TextView emptyView;
    public VideoListDownloader dataLoader;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Handles only code 101. Any other message is dropped after the base handling.
     */
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the activity has gone, and these are ignored rather than
            // applied to a dead screen.
            if(!isActivityAlive()) {
                return;
            }

            switch (msg.what) {
                // Matches the message code that loadData passes to queryPKVideoList.
                case 101:
                    handleUIChange(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefreshTick(StatReporter reporter) {
        // Both fields are set in onCreateView, so ticks before that report nothing.
        if(recyclerView != null && adapter != null) {
            final int recyclerScrollState = recyclerView.getScrollState();
            final HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
            final HomePageDataMgr.DataType type = HomePageDataMgr.DataType.HOME_PAGE;
            // Both reports read the item list from HomePageDataMgr under the adapter's page key,
            // not from the adapter itself.
            reporter.reportViewList(recyclerScrollState, recyclerView, mgr.getItemList(type, adapter.pageKey), "PKVideoListFra");
            reporter.reportVideoList((byte) 1, type, StringConcat.appendIntAndString(new StringBuilder(), channelId, ""), recyclerView.getScrollState(), recyclerView, mgr.getItemList(type, adapter.pageKey), 105, (byte) 0, "PKVideoListFra");
        }
    }

    @Override
    public void setupContent() {
        pageKey = "PKVideoListFra";
    }

    @Nullable
    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onLoadFinished() {
        // adapter and emptyView are assigned in onCreateView, so this must only run after it.
        if(adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleUIChange(Message msg) {
        super.handleUIChange(msg);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.handleUIChange(msg);
    }

    @Override
    public void refreshData(boolean reload) {
        // Null views mean onCreateView has not run. A refresh already in progress is not started a
        // second time.
        if(recyclerView == null || refreshLayout == null || refreshLayout.isRefreshing()) {
            return;
        }

        // A full reload first jumps back to the top of the list.
        if(reload) {
            recyclerView.scrollToPosition(0);
        }

        // Posting runs the task later on the view's UI queue rather than inline in this call.
        refreshLayout.post(new PKVideoStartRefreshTask(this));
    }

    @Override
    public void requestData() {
        // Unlike refreshData, nothing is checked here, so refreshLayout must already have been set
        // in onCreateView.
        refreshLayout.post(new PKVideoStartRefreshTask(this));
    }


    @Override
    public void setLoadStatus(int status) {
        if(adapter != null) {
            adapter.setBottomStatus(status);
        }
    }

    @Override
    public void reportPageStatus() {
        NetworkToastHelper.showNetworkUnstable("PKVideoListFra");
    }

    public final void loadData(final boolean isScrollDown) {
        // isRequesting is set before the query goes out, so further calls return early until it is
        // reset. Calls also return early when checkLoginStatus fails.
        if(!checkLoginStatus() || isRequesting) {
            return;
        }

        isRequesting = true;
        if (isScrollDown) {
            // Scrolling down resets the stored position for this channel to 1 before the index
            // below is read.
            HomePageDataMgr.Holder.INSTANCE.setPosition("" + channelId, 1);
        }

        final HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
        // The query index comes from HomePageDataMgr's state for this channel, so it reflects the
        // reset above.
        final int index = UiHelper.appendAndQuery(new StringBuilder(), channelId, "", mgr);
        // The reply goes to messageHandler as code 101, and dataCallback is passed along as well.
        dataLoader.queryPKVideoList(2, messageHandler, isScrollDown, index,
                30, StringConcat.appendIntAndString(new StringBuilder(), channelId, ""),
                101, dataCallback);
        System.currentTimeMillis();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy.
        ++instanceCount;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is reused across view re-creations, but the lookups, adapter and
        // downloader below are rebuilt on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_pkvideo_layout, container, false);
        }
        recyclerView = mRootView.findViewById(R.id.pk_video_list);
        emptyView = mRootView.findViewById(R.id.pk_video_empty);
        refreshLayout = mRootView.findViewById(R.id.pk_video_refresh);
        // A new adapter is created on each call, so onDestroy removes only the adapter from the
        // last call.
        adapter = new SocialPKVideoAdapter(getActivity());
        adapter.setPageShowListener(visibilityChecker);
        adapter.setVideoAdapterListener(new PKVideoClickListener(PKVideoListFra.this));

        dataLoader = new VideoListDownloader();
        final String index = StringConcat.appendIntAndString(new StringBuilder(), channelId, "");
        dataLoader.addListener(index, adapter);
        // A span of 1 makes the grid a single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // A null animator turns off item change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new PKVideoRefreshListener(PKVideoListFra.this));

        recyclerView.addOnScrollListener(new PKVideoScrollListener(PKVideoListFra.this));
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        --instanceCount;

        // dataLoader stays null if onCreateView never ran, and then the cache is left alone.
        if(dataLoader != null) {
            final String index = StringConcat.appendIntAndString(new StringBuilder(), channelId, "");
            dataLoader.removeListener(index, adapter);
            // The shared cache is cleared only when no listener and no other instance is left
            if (VideoListDownloader.getListeners("" + channelId) == null && adapter != null && instanceCount == 0 && !hasSavedState) {
                // The check also requires that no state was saved, so a fragment that saved its
                // state keeps the cache.
                final HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
                mgr.clearCache(adapter.pageKey);
                adapter.notifyDataSetChanged();
            }
        }

        if (messageHandler != null) {
            // Passing null removes every pending message and posted runnable on this handler, so
            // no late reply reaches handleUIChange.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
