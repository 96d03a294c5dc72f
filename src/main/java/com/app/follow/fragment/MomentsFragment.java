/*
 * Shows a paged feed of moment posts in a RecyclerView, with video cards, plain cards, a trailing
 * load-more row, an empty/error layout and pull-to-refresh. onCreateView reads the fragment
 * arguments, registers the binders into the adapter's registry, shares the items list with the
 * adapter and fires the first requestFeed(""). Each response comes back on the UI thread and
 * either replaces the list (first page) or appends to it before the load-more row. Visibility
 * changes from onHiddenChanged, setUserVisibleHint and onResume all go through setVisible, which
 * starts the stay-duration timer and reports exposure. A single KewlPlayerVideoHolder is shared by
 * all video cards: it is created lazily in bindVideoPlayer and released in onStop.
 */
package com.app.follow.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.letter.chat.StatsReporter;

import app.api.ResultCallback;

import app.dynamic.binder.BinderRegistry;
import app.dynamic.binder.EmptyItemIdProvider;
import app.dynamic.binder.ItemViewBinder;
import app.dynamic.binder.LoadMoreBinder;
import app.dynamic.binder.OnItemClickListener;
import app.dynamic.binder.PositionIdProvider;

import app.feed.DynamicListMessage;
import app.feed.IsFirstUserRequest;

import app.follow.action.VideoTypeClassifier;

import app.follow.callback.MomentsEmptyListener;
import app.follow.callback.MomentsLiveObserver;
import app.follow.callback.MomentsPlayerListener;
import app.follow.callback.MomentsPublishCallback;
import app.follow.callback.MomentsRefreshListener;
import app.follow.callback.MomentsVideoListener;
import app.follow.callback.MomentsVideoLoadMoreListener;

import app.legion.LegionManager;

import chat.ChatPresenterHost;

import app.live.callback.Placeholder;

import app.moments.MomentsStats;
import app.moments.VolumeMonitor;

import app.player.manager.PlayerConfigManager;

import app.resources.ResourceProvider;

import app.storage.MmkvStore;

import com.app.common.http.HttpManager;
import com.app.follow.recyadapter.DynamicRecyclerAdapter;
import com.app.follow.activity.MomentDetaileActivity;
import com.app.follow.activity.MyDynamicActivity;
import com.app.follow.bean.DynamicBean;
import com.app.follow.card.DynamicProvider;
import com.app.follow.card.DynamicVideoProvider;
import com.app.follow.impl.livedata.DynamicViewModel;
import com.app.homepage.R;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.legionmodel.LegionBasicInfo;
import com.app.user.fra.BaseFra;
import com.app.view.CommonEmptyLayout;
import com.app.view.LMCommonImageView;
import com.app.view.WrapContentLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 动态广场
 */
public class MomentsFragment extends BaseFra implements VolumeMonitor.VolumeListener, OnItemClickListener {
    public static final int DEFAULT_MODE = 0;
    public RecyclerView recyclerView;
    /**
     * Cursor of the next page; reset to "" when a first-page response arrives, then set from the
     * response's lastId.
     */
    public String nextCursor;//下一页游标
    /**
     * Set from the response's hasMore value on every successful response.
     */
    public int nextPage = 0;
    public boolean haveVoice = false; //是否有声
    public CommonEmptyLayout emptyLayout;
    public String tagId;

    public SwipeRefreshLayout refreshLayout;
    /**
     * Overwritten in onCreateView from the FROM_MYDYNAMIC_ACT argument; the values 1, 3, 5 and 7
     * each change behaviour in this class.
     */
    public int fromType = -1; // 来源页面类型
    /**
     * While true, the next response clears items before adding its beans; it is set false after
     * every response and set true again by onEventMainThread.
     */
    public boolean firstPage = true; //是否是第一页
    /**
     * Blocks overlapping requests: requestFeed returns early while set, and only the response
     * callback clears it.
     */
    public boolean loading;//正常请求loading
    public boolean canClick = true;
    public String userUid;
    public String feedUrl;
    /**
     * Makes the first-user request go out at most once per fragment instance.
     */
    public boolean needFetch = true;
    public IsFirstUserRequest feedRequest;

    public LoadMoreBinder loadMoreProvider;
    public DynamicRecyclerAdapter adapter;
    /**
     * The same list object is handed to the adapter, so every change here shows after
     * notifyDataSetChanged; it holds DynamicBean entries, followed by one LoadMoreItem once a
     * non-empty page has loaded.
     */
    public final LinkedList<Object> items = new LinkedList<>();
    /**
     * One player shared by all video cards; null until bindVideoPlayer, and nulled again after
     * release in onStop.
     */
    public KewlPlayerVideoHolder videoHolder;
    public DynamicViewModel viewModel;
    // 当前是否可见
    public boolean visible;

    /**
     * Beans of the most recent successful page only, not the whole list.
     */
    public List<DynamicBean> beans;

    public DynamicProvider dynamicProvider;
    public DynamicVideoProvider videoProvider;

    /**
     * The bundle keys must match the ones onCreateView reads; USER_UID and tag_id are left unset
     * here, so they read as null, and key_canclick falls back to 1, so the list is clickable.
     */
    public static MomentsFragment newInstance(String feedUrl, int fromMydynamicAct) {
        MomentsFragment oneFragment = new MomentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FEED_URL", feedUrl);
        bundle.putInt("FROM_MYDYNAMIC_ACT", fromMydynamicAct);
        oneFragment.setArguments(bundle);
        return oneFragment;
    }

    /**
     * @param userUid uid
     * @return MomentsFragment
     */
    public static MomentsFragment newInstanceWithUser(String feedUrl, String userUid, int fromMydynamicAct, String tagId, boolean canClick) {
        // canClick is stored as 1 or 0 because onCreateView reads it back with getInt and a
        // default of 1.
        MomentsFragment oneFragment = new MomentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FEED_URL", feedUrl);
        bundle.putString("USER_UID", userUid);
        bundle.putString("tag_id", tagId);
        bundle.putInt("FROM_MYDYNAMIC_ACT", fromMydynamicAct);
        bundle.putInt("key_canclick", canClick ? 1 : 0);
        oneFragment.setArguments(bundle);
        return oneFragment;
    }

    /**
     * Shows or hides the empty layout; for source type 7 inside MyDynamicActivity, the post button
     * at the bottom gets the same visibility, so the two appear together.
     */
    public static void applyEmptyVisibility(MomentsFragment fragment, int i) {
        fragment.emptyLayout.setVisibility(i);
        if (fragment.fromType == 7) {
            Activity act = fragment.act;
            if (act instanceof MyDynamicActivity) {
                ((MyDynamicActivity) act).postBottomView.setVisibility(i);
            }
        }
        if (fragment.fromType == 5) {
            fragment.emptyLayout.setVisibility(i);
        }
    }

    /**
     * Created on the first onResume, with its receiver unregistered in each onPause and registered
     * again in onResume.
     */
    public VolumeMonitor connectionWatcher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment through ViewModelProvider(this), and created only once per
        // instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(DynamicViewModel.class);
        }
        // Paired with the unregister in onDestroy; while registered, Placeholder events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dynamic_child_fragment, container, false);
        // Assumes the fragment was built by one of the factory methods; without arguments, arg is
        // null and the next line throws a NullPointerException.
        Bundle arg = getArguments();
        feedUrl = arg.getString("FEED_URL");
        fromType = arg.getInt("FROM_MYDYNAMIC_ACT");
        // Defaults to 1, so fragments built by newInstance are clickable.
        canClick = arg.getInt("key_canclick", 1) == 1;
        userUid = arg.getString("USER_UID");
        tagId = arg.getString("tag_id");

        recyclerView = mRootView.findViewById(R.id.dynamic_recyclerview);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(act);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicRecyclerAdapter<>();

        //推荐动态适配器 动态viewType
        List<Class<?>> itemClasses = new ArrayList<>();
        List<ItemViewBinder> binders = new ArrayList<>();
        List<PositionIdProvider> itemIdProviders = new ArrayList<>();


        // 动态卡片
        dynamicProvider = new DynamicProvider(act, fromType, MomentsFragment.this);
        // 视频动态卡片
        videoProvider = new DynamicVideoProvider(act, fromType, MomentsFragment.this);
        // The video card's listener holds this fragment.
        videoProvider.listener = new MomentsVideoListener(this);
        VideoTypeClassifier<DynamicBean> classify = new VideoTypeClassifier<>();
        // Both card binders register for DynamicBean, video first, each paired with its own
        // VideoTypeClassifier as its id provider.
        itemClasses.add(DynamicBean.class);
        binders.add(videoProvider);
        itemIdProviders.add(classify);
        // The canClick argument is pushed into both card binders.
        videoProvider.enabled = canClick;
        itemClasses.add(DynamicBean.class);
        binders.add(dynamicProvider);
        dynamicProvider.loginRequired = canClick;
        itemIdProviders.add(new VideoTypeClassifier<>());


        // 加载更多
        loadMoreProvider = new LoadMoreBinder();
        // The load-more row has its own item class and an EmptyItemIdProvider.
        itemClasses.add(LoadMoreBinder.LoadMoreItem.class);
        binders.add(loadMoreProvider);
        itemIdProviders.add(new EmptyItemIdProvider());
        int size = itemClasses.size();
        // Copies each triple into the adapter's registry and gives each binder a back-reference to
        // the adapter.
        for (int i = 0; i < size; i++) {
            Class<?> itemClass = itemClasses.get(i);
            ItemViewBinder binder = binders.get(i);
            PositionIdProvider idProvider = itemIdProviders.get(i);
            BinderRegistry registry = adapter.registry;
            registry.itemClasses.add(itemClass);
            registry.binders.add(binder);
            registry.itemIdProviders.add(idProvider);
            binder.adapter = adapter;
        }
        adapter.items = items;
        recyclerView.setAdapter(adapter);

        emptyLayout = mRootView.findViewById(R.id.dynamic_erro_layout);
        // Source type 5 gets a different empty-state text from all other sources.
        if (fromType == 5) {
            emptyLayout.setText(ResourceProvider.getInstance().getString(R.string.mine_other_dynamic_post));
        } else {
            emptyLayout.setText(ResourceProvider.getInstance().getString(R.string.dynamic_no_yet));
        }
        emptyLayout.setTryErrorClick(new MomentsEmptyListener(this));

        refreshLayout = mRootView.findViewById(R.id.dynamic_refresh);
        // The spinner is shown right away because the first request goes out below; only the
        // response callback turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new MomentsRefreshListener(this));

        // An empty lastId asks for the first page.
        requestFeed("");

        recyclerView.addOnScrollListener(new MomentsVideoLoadMoreListener(this, act));

        if (viewModel != null) {
            // Observed with the fragment as lifecycle owner.
            viewModel.getLiveData().observe(this, new MomentsLiveObserver(this));
        }

        return mRootView;
    }


    /**
     * Besides storing the flag, on becoming visible it restarts the stay timer and reports
     * exposure of the last loaded page; on becoming hidden it zeroes the timer. The first-user
     * request and the topic flag apply only to source type 1.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        // 证明是动态广场才可以
        if (visible) {
            if (1 == fromType) {
                if (feedRequest == null) {
                    feedRequest = new IsFirstUserRequest(new MomentsPublishCallback(this));
                }

                // 只请求一次
                if (needFetch) {
                    needFetch = false;
                    HttpManager.getInstance().sendMessage(feedRequest);
                }

                // 只执行一次
                if (adapter != null) {
                    // The flag is persisted in MMKV, so this block runs only while the stored
                    // value is still false; after it runs, later visits skip it.
                    boolean toggled = MmkvStore.getDefaultStore().mmkv.getBoolean("show_topic_key", false);
                    if (!toggled) {
                        MmkvStore.getDefaultStore().mmkv.putBoolean("show_topic_key", true);
                        // visible is true on this path, so both providers get true.
                        dynamicProvider.firstItemPending = visible;
                        videoProvider.autoPlay = visible;
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            resumeTimeMillis = System.currentTimeMillis();
            reportExposure(beans);
        } else {
            resumeTimeMillis = 0L;
        }
    }

    /**
     * 请求动态数据列表
     * @param lastId 动态id
     */
    public final void requestFeed(final String lastId) {
        // Stops the request when the host activity is no longer alive.
        if (!isActivityAlive()) {
            return;
        }

        // A second call while a request is in flight is dropped, not queued.
        if (loading) { // 正在请求中
            return;
        }

        loading = true;
        LegionManager legionManager = LegionManager.INSTANCE;
        LegionBasicInfo legionInfo = LegionManager.legionInfo;
        // Falls back to an empty legion id when no legion info is loaded.
        String legionId = legionInfo != null ? legionInfo.id : "";
        DynamicListMessage momentRequest = new DynamicListMessage(feedUrl, userUid, lastId, tagId, legionId, haveVoice, new ResultCallback() {
            @Override
            public void onResult(final int code, final Object data) {
                // Handled on the UI thread because the result updates views and the adapter's
                // list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // The list is cleared before the result code is checked, so a failed first
                        // page leaves an empty list and shows the empty layout.
                        if (firstPage) {
                            nextPage = 0;
                            nextCursor = "";
                            items.clear();
                        }
                        refreshLayout.setRefreshing(false);
                        hideLoading();
                        // Code 1 is treated as success; any other code goes to the error branch.
                        if (code == 1) {
                            DynamicListMessage.DynamicListResult obj = (DynamicListMessage.DynamicListResult) data;
                            MomentsFragment.this.beans = obj.beans;
                            if (firstPage) {
                                MomentsFragment.this.reportExposure(MomentsFragment.this.beans);
                            }
                            nextPage = obj.hasMore;
                            nextCursor = obj.lastId;
                            if (beans != null) {
                                if (beans.size() > 0) {
                                    //移除上次的 loadmore
                                    if (items.size() > 0) {
                                        items.remove(items.size() - 1);
                                    }
                                    items.addAll(beans);
                                    // 末尾添加加载更多项
                                    LoadMoreBinder.LoadMoreItem loadMoreData = new LoadMoreBinder.LoadMoreItem();
                                    items.add(loadMoreData);
                                }
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            MomentsFragment.applyEmptyVisibility(MomentsFragment.this, View.GONE);

                            // Because items is final and never null, this reduces to items being
                            // empty: an empty first page shows the empty layout, while an empty
                            // later page keeps the current list.
                            if ((beans == null || beans.size() == 0) && items == null || (items != null && items.size() == 0)) {
                                MomentsFragment.applyEmptyVisibility(MomentsFragment.this, View.VISIBLE);
                            } else {
                                loadMoreProvider.setLoadState(1);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            //显示加载错误
                            if ((items == null || (items != null && items.size() == 0))) {
                                applyEmptyVisibility(MomentsFragment.this, View.VISIBLE);
                            } else {
                                loadMoreProvider.setLoadState(1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // After any response, further calls append until something sets firstPage
                        // back to true.
                        firstPage = false;
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(momentRequest);
    }

    public final void reportExposure(final List<DynamicBean> beans) {
        // Reports only while visible, except for source type 3, which reports even when not
        // visible.
        if (!visible && fromType != 3) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        if (beans == null) {
            return;
        }
        // Posted 50 ms later on mBaseHandler, so recyclerView is checked again when the runnable
        // runs.
        mBaseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView == null) {
                    return;
                }
                int type = fromType;
                beans.size();
                type = DEFAULT_MODE;
                MomentsStats.reportVisibleMoments("DynamicChildFragment", fromType, recyclerView, beans);
            }
        }, 50L);
    }

    /**
     * Zero means no stay is being timed; setVisible(true) sets it to the current time.
     */
    public long resumeTimeMillis = 0L;

    /**
     * Source type 5 is reported as 6, the same mapping onItemClick uses; the timer is zeroed
     * afterwards, so a second call reports nothing.
     */
    public void reportStayDuration() {
        if (resumeTimeMillis != 0L) {
            if (fromType == 5) {
                MomentsStats.reportMomentLength(resumeTimeMillis, System.currentTimeMillis(), 1, 6);
            } else {
                MomentsStats.reportMomentLength(resumeTimeMillis, System.currentTimeMillis(), 1, fromType);
            }
        }
        resumeTimeMillis = 0L;
    }

    public int clickedPosition = -1;   // 点击时位置

    @Override
    public void onItemClick(View view, int position) {
        // Ignores clicks when ChatPresenterHost.isClickable rejects the canClick value.
        if (!ChatPresenterHost.isClickable(canClick)) {  return;
        }

        // -1 is RecyclerView.NO_POSITION; it passes the size check, so it is rejected separately
        // below.
        if (position >= items.size()) {
            return;
        }
        if (position == -1) {  return;
        }
        clickedPosition = position;
        Object bean = items.get(position);

        // Only post items open the detail page; clicks on the load-more row do nothing.
        if (bean instanceof DynamicBean) {
            DynamicBean dynamic = (DynamicBean) bean;
            // Source type 5 is passed on as 6, both for the click report and for the detail page.
            if (fromType == 5) {
                MomentsStats.reportMomentClick(dynamic, 2, 6, 0);
                MomentDetaileActivity.startWithBean(act, dynamic, 6, false);
            } else {
                MomentsStats.reportMomentClick(dynamic, 2, fromType, 0);
                MomentDetaileActivity.startWithBean(act, dynamic, fromType, false);
            }

            // 上报动态点击
            StatsReporter.reportConditionalEvent(dynamic.getFeed_id(), dynamic.getUser_id(), dynamic.getC(),
                dynamic.getD(), "DynamicChildFragment", 15, true, false);
        }
    }

    /**
     * 设置播放声音
     * @param b 是否有声
     */
    public final void setHaveVoice2(boolean b) {
        // With sound, the shared player is set to half volume; without it, to zero. The player
        // volume changes only when items holds at least one DynamicBean, and every bean gets the
        // flag so its card redraws accordingly.
        haveVoice = b;
        for (int index = 0; index < items.size(); index++) {
            Object object = items.get(index);
            if (object instanceof DynamicBean) {
                DynamicBean temp = (DynamicBean) object;
                if (haveVoice && videoHolder != null) {
                    videoHolder.setVolume(0.5F, 0.5f);
                } else {
                    if (videoHolder != null) {
                        videoHolder.setVolume(0.0F, 0.0f);
                    }
                }
                temp.setHaveVoice(haveVoice);
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * greenrobot EventBus delivers Placeholder events here on the main thread. The list is emptied
     * at once and refetched as a first page; if a request is still in flight, requestFeed returns
     * early and that pending response, seeing firstPage true, fills the list instead.
     */
    public void onEventMainThread(Placeholder placeholder) {
        if (!isActivityAlive()) {
            return;
        }
        items.clear();
        adapter.notifyDataSetChanged();
        firstPage = true;

        refreshLayout.setRefreshing(true);
        requestFeed("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisible(!hidden);
        if (hidden) {
            reportStayDuration();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setVisible(isVisibleToUser);
        if (!isVisibleToUser) {
            reportStayDuration();
        }
    }

    /**
     * Reuses the fragment's single player, so binding one card moves playback away from the
     * previous card. The source is set and then paused, the volume follows hasVoice, and both
     * callbacks are replaced on every bind. fragment.act must be set before the first call.
     */
    public static void bindVideoPlayer(MomentsFragment fragment, ViewGroup token, LMCommonImageView imageView,
        ProgressBar progressBar, String videoUrl, boolean hasVoice) {
        //创建或复用视频播放器
        if (fragment.videoHolder == null) {
            fragment.videoHolder = new KewlPlayerVideoHolder(fragment.act, null, true, true);
        }
        //隐藏封面视图
        if (null != imageView) {
            imageView.setVisibility(View.GONE);
        }
        //显示加载状态视图
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
        //设置视频源
        if (!TextUtils.isEmpty(videoUrl)) {
            fragment.videoHolder.setVideoPath(videoUrl);
            fragment.videoHolder.pause();
        }
        //音量控制
        if (hasVoice) {
            fragment.videoHolder.setVolume(0.5f, 0.5f);
        } else {
            fragment.videoHolder.setVolume(0.0f, 0.0f);
        }

        //绑定视图容器
        fragment.videoHolder.setParentView(token);
        //设置加载回调
        fragment.videoHolder.setLoadingCallback(new PlayerConfigManager(fragment));
        //设置播放事件监听器
        fragment.videoHolder.setCallback(new MomentsPlayerListener(fragment, progressBar, imageView, token));
    }


    @Override
    public void onPause() {
        // Pauses playback and unregisters the volume receiver; any exception from unregistering is
        // printed and ignored, and the watcher is then left marked as registered.
        super.onPause();
        if (videoHolder != null) {
            videoHolder.pause();
        }
        if (connectionWatcher != null && connectionWatcher.registered) {
            try {
                connectionWatcher.context.unregisterReceiver(connectionWatcher.receiver);
                connectionWatcher.listener = null;
                connectionWatcher.registered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Creates the watcher on the first resume and registers it each time, then calls
        // setVisible(visible) again so the stay timer restarts and exposure is reported.
        super.onResume();

        // 注册广播监听
        if (connectionWatcher != null) {
            connectionWatcher.listener = this;
            connectionWatcher.register();
        } else {
            connectionWatcher = new VolumeMonitor(act);
            connectionWatcher.listener = this;
            connectionWatcher.register();
        }
        setVisible(visible);
    }

    @Override
    public void onStop() {
        // Clears the callbacks before releasing the player; nulling it makes the next
        // bindVideoPlayer create a new player. The stay duration is reported only if the fragment
        // was both shown and visible.
        super.onStop();
        if (videoHolder != null) {
            videoHolder.pause();
            KewlPlayerVideoHolder player1 = videoHolder;
            if (player1 != null) {
                player1.setLoadingCallback(null);
                player1.setCallback(null);
                videoHolder.release();
                videoHolder = null;
            }
        }
        if (!isHidden() && visible) {
            reportStayDuration();
        }
    }
}
