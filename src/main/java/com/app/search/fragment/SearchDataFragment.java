/*
 * Hosts the search results grid: it builds a 3-span RecyclerView backed by SearchDataAdapter and
 * registers the adapter with its VideoListDownloader under key "50". Loading runs two ways:
 * pull-to-refresh goes through QueryHelper, and paged continuation goes through the downloader,
 * which answers on handler with what code 1792. The isQuerying flag lets one load run at a time;
 * it is set when a load starts and cleared by the pull callback or by the handler. A static
 * instance count decides in onDestroy whether the shared HomePageDataMgr caches are cleared. On
 * each refresh tick the fragment collects the videos visible in card views and in the adapter list
 * and reports them.
 */
package com.app.search.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import com.app.user.VideoListDownloader;
import shared.common.data.report.search.SearchReporter;
import com.app.user.RecyclerVisibleUtil;
import base.app.stats.EventTracker;
import app.jsbridge.StatReporter;
import shared.common.search.listener.SearchListenerImpl;
import shared.common.search.listener.ScrollListenerImpl;
import shared.common.search.listener.RefreshRunnable;
import shared.common.search.callback.PullCallback;
import shared.common.search.query.QueryHelper;
import app.pay.CommonUtils2;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.NewItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.search.activity.SearchActivity;
import com.app.search.adapter.SearchDataAdapter;
import com.app.search.view.SearchCommonVideoListView;
import com.app.search.view.SearchGameView;
import com.app.search.view.SearchSwipeRefreshLayout;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import java.util.ArrayList;
import java.util.List;

public class SearchDataFragment extends PostALGBaseFrag {

    /**
     * Shared by all instances: raised in onCreate and lowered in onDestroy; onDestroy clears the
     * shared caches only when it reaches 0.
     */
    public static int instanceCount = 0;

	public SearchSwipeRefreshLayout refreshLayout;

	public View noContentView;
    public RecyclerView recyclerView;
    public SearchDataAdapter adapter;

    public QueryHelper queryHelper;
    /**
     * Overwritten from each continuation result's hasNextPage.
     */
    public boolean hasMore = true;

    public VideoListDownloader dataManager = new VideoListDownloader();
    /**
     * Both become 9 in onCreate when hosted by SearchActivity and otherwise stay 0; they reach the
     * adapter when the view is first built.
     */
    public byte statusA, statusB;

    /**
     * Blocks overlapping loads; cleared only by the pull callback or the 1792 message.
     */
    public boolean isQuerying;

    /**
     * Forwards to pullToRefresh2, so the isQuerying guard still applies to external callers.
     */
    public static void pullToRefresh(SearchDataFragment fragment) {
        fragment.pullToRefresh2();
    }

    public static SearchSwipeRefreshLayout getRefreshLayout(SearchDataFragment fragment) {
        return fragment.refreshLayout;
    }

    public static void reportVideo(SearchDataFragment fragment, VideoDataInfo info, short position, byte frameType) {
        fragment.reportVideoInfo(info, position, frameType);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            // Redraws the cards after a configuration change such as rotation, so they lay out
            // again for the new size.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount += 1;
        queryHelper = new QueryHelper();
        if (getActivity() instanceof SearchActivity) {
            statusA = 9;
            statusB = 9;
        }
    }

    @Override
    public void setupContent() {
        pageKey = "SearchDataFragment";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // The view is inflated and wired only once; when the fragment's view is recreated, the
        // cached root, adapter and listeners are reused.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_search_content, container, false);

            noContentView = mRootView.findViewById(R.id.search_no_content);

            refreshLayout = (SearchSwipeRefreshLayout) mRootView.findViewById(R.id.search_content_refresh);
            refreshLayout.setRefreshEnable(true);
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(new RefreshListener(this));

            recyclerView = (RecyclerView) mRootView.findViewById(R.id.content_recycler_view);
            // Three spans match the adapter's span lookup, where rank-1 items take one span and
            // all other items take three.
            recyclerView.setLayoutManager(new GridLayoutManager(act, 3));
            recyclerView.addItemDecoration(new NewItemOffsetDecoration());
            // With no item animator, notifyDataSetChanged redraws rows without change animations.
            recyclerView.setItemAnimator(null);

            adapter = new SearchDataAdapter(getActivity(), dataManager);
            adapter.setStatus(statusA, statusB);
            recyclerView.setAdapter(adapter);
            // Registering under key "50" lets the downloader call the adapter's listener methods;
            // onDestroy removes it under the same key.
            dataManager.addListener("50", adapter);
            adapter.setListener(new SearchListenerImpl(this));
            recyclerView.addOnScrollListener(new ScrollListenerImpl(this));
        }

        // Posted on every onCreateView, including when the cached root is reused, so the runnable
        // runs once the layout has been attached.
        refreshLayout.post(new RefreshRunnable(this));

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instanceCount -= 1;
        if (dataManager != null) {
            dataManager.removeListener("50", adapter);
            // Shared caches are cleared only when no listener remains for the key and this was the
            // last live fragment, so another open search screen keeps its data.
            if (VideoListDownloader.getListeners("50") == null && adapter != null
                    && instanceCount == 0) {
                adapter.refreshHomeData();
                adapter.notifyDataSetChanged();
            }
        }
        if (queryHelper != null) {
            // Detaching the callback and dropping pending messages stops late results from
            // reaching a destroyed fragment.
            queryHelper.callback = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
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

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && isActivityAlive()) {
                // Only the continuation reply, the what code passed in continueQuery2, is handled:
                // it ends the query, sets the last card to bottom status 1, and records whether
                // another page exists. msg.obj must be a VideoListDownloader.QueryResult for the
                // cast to succeed.
                if (msg.what == 1792) {
                    isQuerying = false;
                    adapter.setBottomStatus(1);
                    adapter.notifyDataSetChanged();
                    hasMore = ((VideoListDownloader.QueryResult) msg.obj).hasNextPage;
                }
            }
        }
    };

    public final void continueQuery2() {
        CommonUtils2.newBuilderWith("SearchDataFragment :: continueQuery() mIsQuerying: ").append(isQuerying).toString();
        if (isQuerying) {
            return;
        }
        isQuerying = true;
        // size() is called directly, so this expects a list to be cached for the key already; the
        // count goes to the downloader together with the handler and the what code that
        // handleMessage matches.
        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "50").size();
        dataManager.onTaggedVideoLoaded("50", false, handler, 1792, count, 9, 1);
    }

    public final void pullToRefresh2() {
        CommonUtils2.newBuilderWith("SearchDataFragment :: pullToRefresh() mIsQuerying: ").append(isQuerying).toString();
        if (isQuerying) {
            return;
        }
        isQuerying = true;
        // The callback clears isQuerying only when the activity is alive and the refresh layout
        // exists.
        queryHelper.pull(mBaseHandler, new PullCallback() {
            @Override
            public void onPullFinished() {
                if (isActivityAlive() && refreshLayout != null) {
                    isQuerying = false;
                    refreshLayout.setRefreshing(false);
                    // After a pull the grid returns to the top, and the last card goes back to
                    // bottom status 0.
                    recyclerView.scrollToPosition(0);
                    if (adapter != null) {
                        adapter.setBottomStatus(0);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onRefreshTick(StatReporter w) {
        if (!isActivityAlive()) {
            return;
        }

        // Nothing is reported while the list is empty.
        if (adapter.getItemCount() == 0) {
            return;
        }

        List<VideoDataInfo> videoList = getVideoListInView(w);

        if (videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                VideoDataInfo info = videoList.get(i);
                if (info != null) {
                    // The position reported is the index in the collected list, which counts the
                    // card-view videos first and then the adapter videos, not the adapter
                    // positions.
                    reportVideoInfo(info, (short) i, (byte) 1);
                }
            }
        }
    }

    /**
     * Returns null when the activity is gone, and otherwise a list that may be empty; any
     * exception while walking the views is printed, and whatever was collected before it is
     * returned.
     */
    private List<VideoDataInfo> getVideoListInView(StatReporter w) {
        List<VideoDataInfo> videoList = null;
        if (isActivityAlive()) {
            videoList = new ArrayList<>();

            try {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager manager = (GridLayoutManager) layoutManager;
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    int lastPosition = manager.findLastVisibleItemPosition();

                    // findFirstVisibleItemPosition returns -1 when nothing is shown, and this
                    // check skips that case.
                    if (firstPosition >= 0 && firstPosition <= lastPosition) {
                        for (int j = firstPosition; j <= lastPosition; ++j) {

                            View itemView = manager.findViewByPosition(j);
                            if (itemView == null) {
                                continue;
                            }

                            // Game and common video-list views report their own on-screen videos;
                            // other item views add nothing in this loop.
                            if (itemView instanceof SearchGameView) {
                                List<VideoDataInfo> liveList = ((SearchGameView) itemView).getLiveInScreen();
                                if (liveList != null) {
                                    videoList.addAll(liveList);
                                }
                            } else if (itemView instanceof SearchCommonVideoListView) {
                                List<VideoDataInfo> liveList = ((SearchCommonVideoListView) itemView).getLiveInScreen();
                                if (liveList != null) {
                                    videoList.addAll(liveList);
                                }
                            }
                        }
                        // Videos found from the adapter's backing list are appended after those
                        // taken from the card views.
                        List<VideoDataInfo> list1 = RecyclerVisibleUtil.collectVisibleVideos(recyclerView, adapter.getData(), 1);
                        if (list1 != null) {
                            videoList.addAll(list1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return videoList;
    }

    public final void reportVideoInfo(VideoDataInfo info, short position, byte frameType) {
        if (info != null) {
            // The status byte comes from the reporter's resolveType and is sent with the video and
            // user ids, the label id and name, the position and frameType.
            byte status = reporter.resolveType(info, (byte) 0);
            reporter.reportStream("SearchDataFragment", 11, info.getVideoId(), info.getUserId(), position,
                    (byte) 3, StatReporter.parseLabelId(info), StatReporter.getLabelName(info), status, frameType);
        }
    }

    public final void reportSearchItem(VideoEntry item) {
        // Only entries with a payload are reported, and the payload is cast to ArrayList, so a
        // payload of another type throws.
        if (item != null && item.payload != null) {
            String jsonStr = SearchReporter.toJson((ArrayList) item.payload);
            // TextUtils.isEmpty also covers a null result, so nothing is sent when serialization
            // yields nothing.
            if (!TextUtils.isEmpty(jsonStr)) {
                SearchReporter.report(1, 101,
                        jsonStr, "0", 0, 0, "0");
            }
        }
    }
}
