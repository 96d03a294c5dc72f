/*
 * Loads the audio room list page by page and keeps the fragment's views in step with it. loadPage
 * sends an AudioGamesRequest through HttpManager. Its result is posted to messageHandler, parsed
 * there by dataLoader into a message with what 101, and then handed to the base class's
 * handleUIChange. The adapter listens on dataLoader under key "112". The static instanceCount,
 * shared by every instance, decides in onDestroy whether the shared cache for that key is dropped.
 * Refreshes from the pull gesture, the tab and refreshData all post an AudioListRefreshTask to the
 * refresh layout.
 */
package com.app.user;

import android.graphics.Bitmap;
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

import app.api.ResultCallback;
import app.jsbridge.StatReporter;
import app.user.callbacks.AudioGamesRequest;
import app.user.callbacks.AudioListRefreshListener;
import app.user.callbacks.AudioListRefreshTask;
import app.user.callbacks.AudioListScrollListener;
import app.user.callbacks.NetworkToastHelper;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.adapter.AudioListAdapter;
import com.app.user.fra.HomeTabBaseFragment;

/**
 * Home tab page listing the audio live rooms, two to a row. The rooms are kept in HomePageDataMgr
 * under key "112", which AudioListAdapter reads; pages of 30 come from AudioGamesRequest.
 */
public class AudioListFragment extends HomeTabBaseFragment {
    public static final String DATA_KEY = "112";
    /**
     * Live instances of this page: raised in onCreate and lowered in onDestroy.
     */
    public static int instanceCount;
    public RecyclerView recyclerView;
    public AudioListAdapter audioAdapter;
    public TextView emptyView;
    public SwipeRefreshLayout refreshLayout;
    public VideoListDownloader dataLoader;

    /**
     * Messages that arrive after the activity is gone are dropped; only what 101 is handled.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isActivityAlive()) {
                return;
            }
            if (msg.what == 101) {
                handleUIChange(msg);
            }
        }
    };

    /**
     * Starts over from the first page.
     */
    public static void loadInitialData(AudioListFragment fragment) {
        // A refresh from page 1 with 30 rooms per page.
        fragment.loadPage(true, 1, 30);
    }

    public final void loadPage(final boolean refresh, final int pageIndex, int pageSize) {
        // No request is sent while logged out or while one is in flight; this method sets
        // isRequesting and never clears it.
        if (!checkLoginStatus() || isRequesting) {
            return;
        }
        isRequesting = true;
        if (refresh) {
            // A refresh resets the stored position of key "112" to 1 before the first page comes
            // back.
            HomePageDataMgr.Holder.INSTANCE.setPosition(DATA_KEY, 1);
        }
        HttpManager.getInstance().sendMessage(new AudioGamesRequest(pageIndex, pageSize, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object result) {
                // The callback may come on another thread, so parsing runs on the handler;
                // sendMessage then delivers the result to handleMessage on a later turn of the
                // same loop.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = messageHandler.obtainMessage();
                        msg.what = 101;
                        // The dataLoader read here is whichever one onCreateView last created when
                        // the runnable runs.
                        msg.obj = dataLoader.parseVideoListResult(DATA_KEY, refresh, result, resultCode, pageIndex);
                        messageHandler.sendMessage(msg);
                    }
                });
            }
        }));
    }

    @Override
    public void onRefreshTick(StatReporter reporter) {
        // Nothing is reported before the list and adapter exist.
        if (recyclerView != null && audioAdapter != null) {
            reporter.reportViewList(recyclerView.getScrollState(), recyclerView, audioAdapter.getData(),
                    "AudioListFragment");
        }
    }

    @Override
    public void setupContent() {
        pageKey = "AudioListFragment";
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return audioAdapter;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onLoadFinished() {
        // The empty text is shown only when the adapter holds no items after a load.
        if (audioAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.handleUIChange(msg);
    }

    @Override
    public void refreshData(boolean scrollToTop) {
        // Ignored before the views exist or while a refresh is already showing.
        if (recyclerView == null || refreshLayout == null || refreshLayout.isRefreshing()) {
            return;
        }
        if (scrollToTop) {
            // The jump to the top happens at once; the refresh task is posted, so it runs after
            // this layout pass.
            recyclerView.scrollToPosition(0);
        }
        refreshLayout.post(new AudioListRefreshTask(this));
    }

    @Override
    public void requestData() {
        // Unlike refreshData, there is no null check, so this must only be called after
        // onCreateView.
        refreshLayout.post(new AudioListRefreshTask(this));
    }

    @Override
    public void setLoadStatus(int status) {
        if (audioAdapter != null) {
            audioAdapter.setBottomStatus(status);
        }
    }

    @Override
    public void reportPageStatus() {
        NetworkToastHelper.showNetworkUnstable("AudioListFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ++instanceCount;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls, but the views are looked up again and a new adapter
        // and dataLoader are made each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_audio_list, container, false);
        }
        recyclerView = mRootView.findViewById(R.id.audio_list);
        emptyView = mRootView.findViewById(R.id.audio_list_empty);
        refreshLayout = mRootView.findViewById(R.id.audio_list_refresh);
        audioAdapter = new AudioListAdapter(getActivity());
        audioAdapter.setVideoAdapterListener(new AbsRecyclerViewAdapter.VideoAdapterListener() {
            @Override
            public void onVideoItemClicked(VideoDataInfo info, Bitmap bitmap, int position) {
                // 112 is passed as the source together with the tapped position and this page's
                // dataLoader.
                LiveVideoPlayerFragment.startLiveWithSource(getActivity(), info, dataLoader, bitmap,
                        112, position, 0, 0);
            }
        });
        dataLoader = new VideoListDownloader();
        dataLoader.addListener(DATA_KEY, audioAdapter);
        // Two columns; with no item animator, full redraws do not animate.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(audioAdapter);
        refreshLayout.setOnRefreshListener(new AudioListRefreshListener(this));
        recyclerView.addOnScrollListener(new AudioListScrollListener(this));
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        --instanceCount;
        if (dataLoader != null) {
            dataLoader.removeListener(DATA_KEY, audioAdapter);
            // The cached rooms are cleared only when no listener remains on the key and no
            // instance of this page is alive.
            if (VideoListDownloader.getListeners(DATA_KEY) == null && audioAdapter != null && instanceCount == 0) {
                HomePageDataMgr.Holder.INSTANCE.clearCache(DATA_KEY);
                audioAdapter.notifyDataSetChanged();
            }
        }
        if (messageHandler != null) {
            // A null token removes every pending post and message, so a late result never reaches
            // a destroyed page.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }
}
