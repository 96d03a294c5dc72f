/*
 * Lists world live streams in a three-column grid, fed by a VideoListDownloader with the adapter
 * registered as listener under the key "75". The first load is posted after the view is created,
 * and the refresh and scroll listeners trigger later ones. Each query result arrives at the
 * handler as message 101. The handler updates hasMore and the adapter's bottom status, shows or
 * hides the empty state, clears requesting and stops the refresh spinner. onDestroy removes the
 * listener and clears the "75" cache once no listener is left for that key.
 */
package com.app.user;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.NewItemOffsetDecoration;
import com.app.live.uicommon.R;
import com.app.user.World.adapter.WorldLiveAdapter;
import com.app.user.fra.BaseFra;
import com.app.view.ServerFrescoImage;

import app.user.callbacks.WorldLiveFragmentRefreshListener;
import app.user.callbacks.WorldLiveRefreshTask;
import app.user.callbacks.WorldLiveScrollListener;

public class WorldLiveFragment extends BaseFra {
    public static final int DEFAULT_FLAG = 0;

    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public WorldLiveAdapter adapter;
    public VideoListDownloader dataLoader = new VideoListDownloader();
    /**
     * Cleared by the handler each time message 101 arrives with a non-null object.
     */
    public boolean requesting;
    /**
     * Replaced by the result's hasNextPage after each successful query; a failed query leaves it
     * unchanged.
     */
    public boolean hasMore = true;
    public int pageSize = 75;
    public TextView noResultText;
    public ServerFrescoImage logoImage;
    
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the activity is gone, so no view is touched after it ends.
            if (msg == null || !isActivityAlive()) {
                return;
            }
            switch(msg.what) {
            case 101:
                // Called for every message 101, before the payload is checked.
                onNetRequestEnd();
                if (msg.obj != null) {
                    if (msg.obj instanceof VideoListDownloader.QueryResult) {
                        VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
                        // This early empty state applies only to a first-page query; the check on
                        // the adapter count below decides what stays shown.
                        if (result.payload == null) {
                            //add empty state view
                            if (result.fromHead) {
                                showEmptyState(true);
                            }
                        }
                        // Bottom status 1 follows a success and 2 follows a failure.
                        if (result.resultCode == 1) {
                            hasMore  = result.hasNextPage;
                            adapter.setBottomStatus(1);
                        } else {
                            adapter.setBottomStatus(2);
                        }
                    }
          
                    // Runs for any non-null result object; for example, an adapter with zero items
                    // shows the logo and the no-result text, and one or more items hides them.
                    final boolean emptyState = adapter.getItemCount() > 0 ? false: true;
                    showEmptyState(emptyState);
                    requesting = false;
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                }
                break;
                default:
                break;
            }
        }
      
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
        // Views, adapter and listener are set up on first inflation only and reused after that.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_world_live, container, false);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.world_swipe_refresh);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.world_recycler_view);
            logoImage = (ServerFrescoImage) rootView.findViewById(R.id.star_logo);
            noResultText = (TextView) rootView.findViewById(R.id.world_no_result);
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new WorldLiveFragmentRefreshListener(this));
        
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.addItemDecoration(new NewItemOffsetDecoration());
            adapter = new WorldLiveAdapter(getActivity(), dataLoader);
            recyclerView.setAdapter(adapter);
        
            // The same key "75" is used for removeListener and clearCache in onDestroy.
            dataLoader.addListener("75", adapter);
        
            recyclerView.addOnScrollListener(new WorldLiveScrollListener(this));
        }
        return rootView;
    }
  
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Posting runs the first load on the main thread after this call returns, once the refresh
      // layout exists.
      refreshLayout.post(new WorldLiveRefreshTask(this));
    }
  
  
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
  
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.removeListener("75", adapter);
            //remove cache
            if (VideoListDownloader.getListeners("75") == null && adapter != null) {
                HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
                dataMgr.clearCache("75");
                adapter.notifyDataSetChanged();
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    
    /**
     * The logo and the no-result text always share one visibility.
     */
    public final void showEmptyState(boolean showState) {
        logoImage.setVisibility(showState ? View.VISIBLE : View.GONE);
        noResultText.setVisibility(showState ? View.VISIBLE : View.GONE);
    }
    
}
