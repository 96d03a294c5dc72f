/*
 * Shows one topic's videos in a two-column grid. Data pages in through a VideoListDownloader and
 * is drawn by TopicDetailVideoListAdapter. onCreate reads the newInstance arguments and builds
 * cacheKey from the topic id and this instance's hashCode. That key selects the stored paging
 * position, the adapter's listener slot and the cache cleared on destroy. requestData passes
 * messageHandler to the downloader. Its message 111 ends the load, updates the footer, the hasMore
 * flag and the empty view, and gives the topic header to the host activity. The adapter collects
 * exposure counts, which are reported on each full reload and on destroy.
 */
package com.app.user.topic.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.DensityUtil;
import app.config3.SharedHolder;
import app.jsbridge.StatReporter;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.live.uicommon.R;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.topic.activity.TopicDetailActivity;
import com.app.user.topic.adapter.TopicDetailVideoListAdapter;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import guide.SessionManager;

import model.VideoCountInfo;
import model.TopicInfo;
import callbacks.TopicVideoMediaListener;
import callbacks.TopicRefreshListener;
import callbacks.TopicLoadRunnable;
import callbacks.TopicScrollListener;



public class TopicDetailVideoListFragment extends PostALGBaseFrag {
    public static final int DEFAULT_VALUE = 0;

    public String topicId;
    public String topicName;
    public TopicSelectListener listener;
    /**
     * Passed unchanged into every SessionManager report this fragment makes.
     */
    public byte pageFrom;

    public VideoListDownloader presenter = new UserFeedRepository();
    public RecyclerView recyclerView;
    public TopicDetailVideoListAdapter adapter;
    public TextView emptyView;
    public byte startPage;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set by requestData and cleared only when message 111 arrives, so only one request is in
     * flight at a time.
     */
    public boolean loading;
    /**
     * Changed only by a successful result, taken from its hasNextPage.
     */
    public boolean hasMore;
    /**
     * 1 and 2 choose which reports are sent. In onRefreshTick, 1 maps to list type 14 and any
     * other value maps to 15.
     */
    public int pageType;
    /**
     * Set in onCreate; before that, setUserVisibleHint sends no report.
     */
    public boolean created3;
    public String cacheKey;
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (!isActivityAlive()) {
                return;
            }
            switch (msg.what) {
                case 111: {
                    loading = false;
                    refreshLayout.setRefreshing(false);
                    VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
                    // A resultCode of 1 counts as success and sets footer status 1 and hasMore.
                    // Any other code sets status 2 and leaves hasMore as it was.
                    if (result.resultCode == 1) {
                        adapter.setBottomStatus(1);
                        hasMore = result.hasNextPage;
                    } else {
                        adapter.setBottomStatus(2);
                    }
                    adapter.notifyDataSetChanged();
                    // The listener is told only for results loaded from the head. It gets null
                    // when the payload is missing or is not a TopicInfo.
                    if (result.payload == null || !(result.payload instanceof TopicInfo)) {
                        if (listener != null && result.fromHead) {
                            listener.onTopicSelected(null);
                        }
                    } else if (listener != null && result.fromHead) {
                        listener.onTopicSelected((TopicInfo) result.payload);
                    }

                    // This is checked after notifyDataSetChanged, so the empty view follows the
                    // adapter's current count.
                    if(adapter.getItemCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    // pageType 1 sends event 102 on every result, whether it succeeded or failed.
                    if (pageType == 1) {
                        SessionManager.reportTopicDetails(102, topicId, "0", 0, 0, "0", pageFrom);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The steps run in order: start a refresh, report the exposures gathered so far, then clear
     * them. Clearing before reporting would lose that round's counts.
     */
    public static void reloadFromScratch(TopicDetailVideoListFragment fragment) {
        fragment.requestData(true);
        fragment.reportExposures();
        TopicDetailVideoListAdapter tmpAdapter = fragment.adapter;
        if (tmpAdapter != null) {
            synchronized (tmpAdapter.itemCounts) {
                tmpAdapter.itemCounts.clear();
            }
        }
    }

    /**
     * The argument keys must match the ones onCreate reads back.
     */
    public static TopicDetailVideoListFragment newInstance(int index, String topicId, String topicName, byte pageFrom) {
        TopicDetailVideoListFragment fragment = new TopicDetailVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("page_type", index);
        args.putString("topic_id",topicId);
        args.putString("topic_name",topicName);
        args.putByte("page_from",pageFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupContent() {
        pageKey = "TopicDetailVideoListFra";
    }

    @Override
    public void onRefreshTick(StatReporter reporter) {
        if (recyclerView != null && adapter != null) {
            // For pageType 1 the list type is 14. For any other page type it is 15.
            int pageType_ = 15;
            if (pageType == 1) {
                pageType_ = 14;
            }

            reporter.reportViewList(recyclerView.getScrollState(), recyclerView,
                    adapter.getData(), "TopicDetailVideoListFra");
            // cacheKey + "" gives the text "null" if onCreate found no arguments.
            reporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE,
                    cacheKey + "", recyclerView.getScrollState(), recyclerView, adapter.getData(),
                    pageType_, (byte) 0, "TopicDetailVideoListFra");
        }
    }

    /**
     * While a load is pending the call does nothing. A refresh first resets the stored position
     * for cacheKey to 1 and then reads it back, so it always asks from position 1. A load-more
     * uses whatever position HomePageDataMgr holds for the key.
     */
    public final void requestData(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        int position;
        if (refresh) {
            HomePageDataMgr.Holder.INSTANCE.setPosition(cacheKey, 1);
        }
        position = HomePageDataMgr.Holder.INSTANCE.getPosition(cacheKey);
        presenter.onRecordLoaded(messageHandler, refresh, topicId, position, pageType, cacheKey);
    }

    /**
     * Reports only when pageType is 1, sending event 104 per entry with a non-empty vid. Each
     * report carries the entry's position key and view count, with userId passed as the alg value.
     */
    public final void reportExposures() {
        if(adapter != null) {
            LinkedHashMap<Integer, VideoCountInfo> exposureMap;
            synchronized (adapter.itemCounts) {
                exposureMap = adapter.itemCounts;
            }
            for (Map.Entry<Integer, VideoCountInfo> entry : exposureMap.entrySet()) {
                Integer position = entry.getKey();
                VideoCountInfo value = entry.getValue();
                String singleID = value.vid;
                String alg = value.userId;
                int viewTimes = value.count;
                if(pageType == 1) {
                    if (!TextUtils.isEmpty(singleID)) {
                        SessionManager.reportTopicDetails(104, topicId, singleID, position, viewTimes, alg, pageFrom);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement TopicSelectListener, listener stays null and topic
        // headers are not forwarded.
        if(activity instanceof TopicSelectListener) {
            listener = (TopicSelectListener) activity;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created3 = true;
        Bundle suppliedArgs = getArguments();
        if (suppliedArgs != null) {
            pageType = suppliedArgs.getInt("page_type");
            topicId = suppliedArgs.getString("topic_id");
            topicName = suppliedArgs.getString("topic_name");
            pageFrom =  suppliedArgs.getByte("page_from");
            // Adding hashCode keeps two fragments for the same topic on separate keys. Without
            // arguments, cacheKey stays null.
            cacheKey = topicId + "_" + hashCode();
        }
        Activity activity = getActivity();
        // startPage is read from the launching intent only under TopicDetailActivity and defaults
        // to 0.
        if (activity != null && activity instanceof TopicDetailActivity) {
            startPage = activity.getIntent().getByteExtra("lm_view_start_page", (byte) 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree, adapter and listeners are built once. Later calls return the same root,
        // for example after the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_topic_video, container, false);

            recyclerView = (RecyclerView) mRootView.findViewById(R.id.topic_recylerview);
            TopicDetailVideoListAdapter tmpAdapter = new TopicDetailVideoListAdapter(act, cacheKey);
            adapter = tmpAdapter;
            tmpAdapter.setVideoAdapterListener(new TopicVideoMediaListener(this));
            // The adapter is registered under cacheKey, and onDestroy removes it with the same
            // key.
            presenter.addListener(cacheKey + "", tmpAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(act, 2));
            recyclerView.setItemAnimator(null);
            Objects.requireNonNull(SharedHolder.getInstance().store);
            recyclerView.addItemDecoration(new FeatureItemOffsetDecoration(2, DensityUtil.dpToPx(1.0f)));
            recyclerView.setAdapter(tmpAdapter);
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refresh_layout);
            this.refreshLayout = refreshLayout;
            // Pull-to-refresh is turned on explicitly only when the layout is a
            // MySwipeRefreshLayout.
            if (refreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
                this.refreshLayout.setEnabled(true);
            }
            this.refreshLayout.setOnRefreshListener(new TopicRefreshListener(this));
            // TopicLoadRunnable is posted to run from the refresh layout's message queue, not
            // inside onCreateView.
            this.refreshLayout.post(new TopicLoadRunnable(this));
            recyclerView.addOnScrollListener(new TopicScrollListener(this));
            emptyView = (TextView) mRootView.findViewById(R.id.video_empty);
        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending exposures are reported before the adapter is detached and the cache is cleared.
        reportExposures();
        if (presenter != null) {
            presenter.removeListener(cacheKey, adapter);
            // The cached data is cleared only when no listener is left for this cacheKey.
            if(VideoListDownloader.getListeners(cacheKey) == null) {
                TopicDetailVideoListAdapter tmpAdapter = adapter;
                if(tmpAdapter != null) {
                    HomePageDataMgr.Holder.INSTANCE.clearCache(tmpAdapter.topicId);
                    tmpAdapter.notifyDataSetChanged();
                }
            }
        }
        if (messageHandler != null) {
            // Removing queued messages keeps a late result from reaching views after destroy.
            messageHandler.removeCallbacksAndMessages(null);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!created3) {
            return;
        }
        // pageType 2 sends event 103 each time it becomes visible after onCreate.
        if(isVisibleToUser) {
            if(pageType == 2) {
                SessionManager.reportTopicDetails(103, topicId, "0", 0, 0, "0", pageFrom);
            }
        }
    }
}
