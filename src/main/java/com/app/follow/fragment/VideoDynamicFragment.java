/*
 * Shows a two-column staggered grid of feed items fetched page by page from the FEED_URL argument,
 * with pull-to-refresh, load-more, exposure reporting and visible-time reporting. onCreateView
 * registers the item binders, attaches the refresh and scroll listeners and requests the first
 * page. loadData's callback runs on the UI thread and either replaces or extends dataList, which
 * is the adapter's own item list. The refreshing flag selects replace or append and has to be set
 * before loadData is called. clearData also empties the shared FeedDeduplicator, so a refresh
 * resets deduplication as well as the list.
 */
package com.app.follow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ResultCallback;

import app.jsbridge.StatReporter;

import com.app.common.http.HttpManager;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.DynamicType;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.activity.Viewpager2VideoActivity;
import com.app.follow.adapter.SpacesItemDecoration;
import com.app.follow.bean.DynamicBean;
import com.app.follow.card.StaggeredVideoProvider;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.homepage.R;
import com.app.user.fra.BaseFra;
import com.app.view.CommonEmptyLayout;

import app.dynamic.binder.BinderRegistry;
import app.dynamic.binder.EmptyItemIdProvider;
import app.dynamic.binder.ItemViewBinder;
import app.dynamic.binder.LoadMoreBinder;
import app.dynamic.binder.OnItemClickListener;
import app.dynamic.binder.PositionIdProvider;

import app.follow.action.FeedDeduplicator;

import event.RefreshDynamicEvent;

import app.follow.callback.VideoDynamicObserver;
import app.follow.callback.VideoLoadMoreListener2;
import app.follow.callback.VideoPageListener;
import app.follow.callback.VideoRefreshListener;

import app.moments.MomentsStats;

import intents.IntentHelper;

import app.feed.DynamicListMessage;

import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class VideoDynamicFragment extends BaseFra implements OnItemClickListener {

    /**
     * Assigned as adapter.items, so any change shows after notifyDataSetChanged. After a
     * successful refresh that returned items, the last element is a LoadMoreBinder.LoadMoreItem
     * footer, and later pages are inserted in front of it.
     */
    public final LinkedList<Object> dataList = new LinkedList<>();
    public DynamicRecyclerAdapter adapter;
    /**
     * Binder for the footer row; loadData's callback calls setLoadState(1) on it after every
     * response.
     */
    public LoadMoreBinder dynamicListener;
    public RecyclerView recyclerView;
    /**
     * Set when a request is sent and cleared at the end of its UI-thread callback.
     */
    public boolean loading;
    public SwipeRefreshLayout refreshLayout;
    //可下拉刷新
    public boolean visibleToUser;
    //fragment可见状态
    public String feedUrl;
    //后台请求地址参数
    public CommonEmptyLayout mBaseErrorView;
    /**
     * Zero means no visible period is being timed; reportDuration reports only a non-zero value
     * and then zeroes it.
     */
    public long visibleStartTime;
    //可见的起始时间
    public boolean refreshing;
    //是否正在下拉刷新状态
    public String lastId = "";
    /**
     * Holds result.hasMore from the last successful page and is handed to the video pager as
     * LOAD_MORE.
     */
    public int loadMoreCount;
    //加载更多信息
    public DynamicViewModel viewModel;
    //视图模型

    public int playPosition = -1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModel == null) {
            // Scoped to this fragment through ViewModelProvider(this); its LiveData is observed in
            // onCreateView.
            viewModel = new ViewModelProvider(this).get(DynamicViewModel.class);
        }
        // Registration lets onEventMainThread receive RefreshDynamicEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dynamic_video_fragment, container, false);
        Bundle bundle = this.getArguments();
        // The feed URL is sent with every page request from loadData.
        feedUrl = bundle.getString("FEED_URL");
        recyclerView = mRootView.findViewById(R.id.dynamic_recyclerview);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        int margin9 = (int) ResourceProvider.getInstance().getDimension(R.dimen.margin_9);
        // Adds margin_9 spacing at two of the four sides of each item.
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, margin9, 0, margin9));

        adapter = new DynamicRecyclerAdapter();
        List<Class<?>> dataClazz = new ArrayList<>();
        List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
        List<PositionIdProvider> idProviders = new ArrayList<>();

        StaggeredVideoProvider videoProvider = new StaggeredVideoProvider(act);

        // The three lists are parallel: the class, binder and id provider at the same index form
        // one view type. Index 0 is the load-more footer and index 1 is DynamicBean, so they must
        // stay the same length and order.
        dynamicListener = new LoadMoreBinder();
        dataClazz.add(LoadMoreBinder.LoadMoreItem.class);
        binders.add(dynamicListener);
        idProviders.add(new EmptyItemIdProvider());

        dataClazz.add(DynamicBean.class);
        binders.add(videoProvider);
        idProviders.add(new EmptyItemIdProvider());

        int size = dataClazz.size();
        for (int i = 0; i < size; i++) {
            Class<?> clazz = dataClazz.get(i);
            ItemViewBinder<?, ?> binder = binders.get(i);
            PositionIdProvider idProvider = idProviders.get(i);
            // Each entry is appended to the registry in matching order, so registry index i of
            // itemClasses, binders and itemIdProviders describes one type.
            BinderRegistry registry = adapter.registry;
            registry.itemClasses.add(clazz);
            registry.binders.add(binder);
            registry.itemIdProviders.add(idProvider);
            // Gives each binder a reference back to the adapter it renders for.
            binder.adapter = adapter;
        }
        // 数据列表
        adapter.items = dataList;
        recyclerView.setAdapter(adapter);
        adapter.itemClickListener = this;

        mBaseErrorView = mRootView.findViewById(R.id.dynamic_erro_layout);
        mBaseErrorView.setText(ResourceProvider.getInstance().getString(R.string.dynamic_no_yet));

        refreshLayout = mRootView.findViewById(R.id.dynamic_refresh);
        // The first load is flagged as a refresh so the callback clears the list, appends the
        // footer, and shows the empty view if the page has no items.
        refreshing = true;
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new VideoRefreshListener(this));
        loadData(lastId);

        // Both scroll listeners hold this fragment and drive paging and visibility from its state.
        recyclerView.addOnScrollListener(new VideoLoadMoreListener2(this));

        recyclerView.addOnScrollListener(new VideoPageListener(this));

        if (viewModel != null) {
            viewModel.getLiveData().observe(this, new VideoDynamicObserver(this));
        }
        return mRootView;
    }

    /**
     * Sends one page request asynchronously; an empty lastId asks for the first page. The result
     * is applied in runOnUiThread, and the refreshing flag decides whether it replaces or extends
     * dataList.
     */
    public final void loadData(String lastId) {
        loading = true;
        DynamicListMessage message = new DynamicListMessage(this.feedUrl, "", lastId, new ResultCallback() {
            @Override
            public void onResult(int state, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is stopped for every outcome, including failures.
                        refreshLayout.setRefreshing(false);
                        // A refresh clears the list and paging state before the result is checked.
                        // A failed refresh therefore leaves an empty list with lastId "", and the
                        // error view is then shown below.
                        if (refreshing) {
                            //下拉刷新，清除数据
                            clearData();
                            VideoDynamicFragment.this.lastId = "";
                            loadMoreCount = 0;
                        }
                        // State 1 with a DynamicListResult is the only case treated as success;
                        // anything else goes to the error branch.
                        if (state == 1 && obj != null && obj instanceof DynamicListMessage.DynamicListResult) {
                            DynamicListMessage.DynamicListResult result = (DynamicListMessage.DynamicListResult) obj;
                            // The cursor returned by the server replaces lastId and is sent with
                            // the next load-more request.
                            VideoDynamicFragment.this.lastId = result.lastId;
                            loadMoreCount = result.hasMore;
                            List<DynamicBean> list = result.beans;
                            if (refreshing) {
                                clearData();
                                if (list.size() > 0) {
                                    // The page is filtered through the shared deduplicator before
                                    // it is added.
                                    FeedDeduplicator.SingletonHolder.instance.removeDuplicates(list);
                                    dataList.addAll(list);
                                    dataList.add(new LoadMoreBinder.LoadMoreItem());
                                    mBaseErrorView.setVisibility(View.GONE);
                                } else {
                                    mBaseErrorView.setVisibility(View.VISIBLE);
                                }
                            } else {//非下拉刷新
                                // Appending requires an existing list, because the new page goes
                                // in front of the footer. If dataList is empty, the page is not
                                // added. Example: 10 beans plus the footer give size 11, so index
                                // 10 puts the new beans after the old ones and the footer stays
                                // last.
                                if (dataList.size() > 0) {
                                    if (list.size() > 0) {
                                        //插在末尾的加载更多项之前
                                        int index = dataList.size() - 1;
                                        FeedDeduplicator.SingletonHolder.instance.removeDuplicates(list);
                                        dataList.addAll(index, list);
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            //展示错误界面
                            if (dataList == null || dataList.size() == 0) {
                                // On failure the error view appears only when nothing is listed,
                                // so a failed load-more keeps the current items visible.
                                mBaseErrorView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dynamicListener != null) {
                            dynamicListener.setLoadState(1);
                        }
                        if (refreshing) {
                            reportExposure();//刷新列表时,需要手动上报一下可见Item的曝光
                        }
                        // Both flags are cleared last, so every refreshing check in this callback
                        // sees the same value.
                        loading = false;
                        refreshing = false;
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(message);
    }

    /**
     * Returns early on an empty list. Otherwise it runs 50 ms later on mBaseHandler, collects only
     * the DynamicBean entries (skipping the footer), and passes them with the recycler to
     * MomentsStats.
     */
    public void reportExposure() {
        if (dataList.isEmpty()) {
            return;
        }
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null) {
                    return;
                }
                List<DynamicBean> lastList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i) instanceof DynamicBean) {
                        lastList.add((DynamicBean) dataList.get(i));
                    }
                }
                MomentsStats.reportVisibleMoments("DynamicChildFragment", 0, recyclerView, lastList);
            }
        }, 50);
    }

    /**
     * Reports the span from visibleStartTime to now, then zeroes it so the span is not reported
     * twice. Example: shown at 1000 and hidden at 6000 reports 1000 to 6000; a second call does
     * nothing.
     */
    public void reportDuration() {
        if (visibleStartTime != 0) {
            MomentsStats.reportMomentLength(visibleStartTime, System.currentTimeMillis(), 1, 2);
            visibleStartTime = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        //清空缓存信息
        clearData();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible starts a new timed period and reports the items currently on screen;
        // being hidden closes the period.
        if (!hidden) {
            visibleStartTime = System.currentTimeMillis();
            reportExposure();
        } else if (hidden) {
            reportDuration();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bounds check and the type check mean clicks on the footer or on stale positions do
        // nothing.
        if (dataList != null && position < dataList.size()) {
            if (dataList.get(position) instanceof DynamicBean) {
                // Remembers the dataList index of the clicked item; it stays -1 until the first
                // click.
                playPosition = position;
                DynamicBean data = (DynamicBean) dataList.get(position);
                StatReporter.reportConditionalEvent(data.getFeed_id(), data.getUser_id(), data.getC(), data.getD(),
                        "DynamicChildFragment", 15, true, false);
                // Non-video items open the detail page by feed id. Videos open the vertical pager
                // at this position, along with the current cursor and has-more value.
                if (data.getType() != DynamicType.VIDEO.getVal()) {
                    MomentDetaileActivity.startWithFeedId(act, data.getFeed_id(), 2);
                } else {
                    Intent intent = IntentHelper.createIntent(act, Viewpager2VideoActivity.class, "DEFALT_PLAYER_POSITION_TAG", position);
                    intent.putExtra("LAST_ID", lastId);
                    intent.putExtra("LOAD_MORE", loadMoreCount);
                    intent.putExtra("IS_FROM_VIDEO_LIST", true);
                    intent.putExtra("VIDEO_DYNAMIC_SOURCE", 2);
                    act.startActivity(intent);
                }
            }
        }
    }

    /**
     * Delivered on the main thread because of the onEventMainThread method name; it is ignored
     * once the activity is gone, and otherwise restarts paging from an empty cursor.
     */
    public void onEventMainThread(RefreshDynamicEvent evt) {
        if (!isActivityAlive()) {
            return;
        }
        clearData();
        refreshLayout.setRefreshing(true);
        lastId = "";
        loadData(lastId);
    }

    /**
     * Empties dataList and, in the shared FeedDeduplicator singleton, both the feed list and its
     * id-to-index map, so deduplication starts over too.
     */
    public final void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
        FeedDeduplicator deduplicator = FeedDeduplicator.SingletonHolder.instance;
        List<DynamicBean> feedList = deduplicator.feeds;
        if (feedList != null) {
            feedList.clear();
        }
        HashMap<String, Integer> feedIndexMap = deduplicator.idIndex;
        if (feedIndexMap != null) {
            feedIndexMap.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new visible period for reportDuration.
        visibleStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports only while the fragment is not hidden and visibleToUser is set.
        if (!this.isHidden() && visibleToUser) {
            reportDuration();
        }
    }
}
