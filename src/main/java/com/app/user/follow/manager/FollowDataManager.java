/*
 * Coordinates the follow page's data. A bit-flag field tracks initialization, refresh, load-more,
 * and whether typeName 10 or 41 results held videos, and UI callbacks get start and end events on
 * the main thread. FollowListResultCallback parses the follow list, and when that list has no more
 * pages or fails, requestFollowData sends a talent request and a recommend request whose callbacks
 * share one ResultAggregator. UpdateTask parses the combined reply and posts it to the main
 * thread, and buildActiveSection and buildRecommendSection turn parsed data into rows headed by a
 * title entry.
 */
package com.app.user.follow.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.browser.trusted.d_2;

import app.callback.CancelableCallback;

import app.counter.VideoEntry;

import app.dialog.bind.MultiCallbackDispatcher;

import app.feed.request.ActiveCallback;
import app.feed.request.FollowRecommendRequest;
import app.feed.request.RecommendCallback;
import app.feed.request.ResultAggregator;
import app.feed.request.TalentListRequest;

import app.follow.notify.TaskRunnable;

import com.app.common.http.HttpManager;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountManager2;
import com.app.user.follow.bean.FollowActiveBean;
import com.google.gson.Gson;

import app.follow.FollowItemData;

import gender.GenderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注页数据处理
 */
public class FollowDataManager {

    /**
     * Empty type under which mDispatcher is held.
     */
    public interface FollowDataObserver {

    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE on first access to Holder, once.
     */
    public static class Holder {
        public static final FollowDataManager INSTANCE = new FollowDataManager(null);
    }

    /**
     * Construction sets only the initialized bit, so isInitialized reports true right after it.
     */
    public FollowDataManager(FollowListResultCallback callback) {
        flags |= FLAG_INITIALIZED;
    }

    /**
     * ORs flag into the manager's flags and returns the new value; e.g. flags 1024 with flag 8
     * gives 1032.
     */
    public static int addFlags(FollowDataManager manager, int flag) {
        return manager.flags = flag | manager.flags;
    }

    public boolean isLoadingMore() {
        return (flags & FLAG_LOADING_MORE_STATE) != 0;
    }

    /**
     * The event fires only if the bit was set, so repeated calls notify callbacks once per load.
     */
    public void finishLoadingMore() {
        if (isLoadingMore()) {
            flags &= ~FLAG_LOADING_MORE_STATE;
            dispatchEvent(UICallback.Event.ON_END_LOAD);
        }
    }

    public interface ListResultListener {
        void onResult4(int result, List<VideoEntry> list);
    }

    /**
     * 加载进度相关界面的回调
     */
    public interface UICallback {
        enum Event {
            ON_START_REFRESH, ON_END_REFRESH, ON_START_LOAD, ON_END_LOAD
        }

        /**
         * 开始刷新数据，可以在这里显示等待刷新界面
         */
        void onStartRefresh();

        /**
         * 已加载新数据
         */
        void onDataChanged(List<VideoEntry> list);

        /**
         * 刷新数据完成，可以在这里隐藏等待界面
         */
        void onEndRefresh();

        /**
         * 开始加载数据，可以在这里显示等待加载界面
         */
        void onStartLoad();

        /**
         * 加载数据完成，可以在这里隐藏等待加载界面
         */
        void onEndLoad();
    }

    /**
     * Bit set built from the FLAG_ constants below: bit 0 for typeName 10 records, bit 1 for
     * typeName 41 records, bit 2 refreshing, bit 3 loading more, bit 10 initialized.
     */
    public int flags;
    public List<ListResultListener> listeners = new ArrayList<>();
    /**
     * dispatchEvent calls every value in HashMap iteration order, which is not fixed.
     */
    public Map<Integer, UICallback> callbacks = new HashMap<>();
    public AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public FollowDataObserver mDispatcher = new MultiCallbackDispatcher(this, 2);

    /* 不在主线程时转到主线程派发 */
    public final void dispatchEvent(UICallback.Event event) {
        // Off the main thread the event is posted to mainHandler wrapped in d_2 with kind 25, and
        // this call returns without notifying anyone itself.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new d_2(this, event, 25));
            return;
        }
        // Each event maps to one UICallback method; onDataChanged is not called from here.
        if (event == UICallback.Event.ON_START_REFRESH) {
            for (UICallback cb : callbacks.values()) {
                cb.onStartRefresh();
            }
        } else if (event == UICallback.Event.ON_END_REFRESH) {
            for (UICallback cb : callbacks.values()) {
                cb.onEndRefresh();
            }
        } else if (event == UICallback.Event.ON_START_LOAD) {
            for (UICallback cb : callbacks.values()) {
                cb.onStartLoad();
            }
        } else if (event == UICallback.Event.ON_END_LOAD) {
            for (UICallback cb : callbacks.values()) {
                cb.onEndLoad();
            }
        }
    }

    /**
     * 是否已初始化
     *
     * @return true 已初始化
     */
    public boolean isInitialized() {
        return (flags & FLAG_INITIALIZED) != 0;
    }

    /**
     * 当前是否正在更新数据
     *
     * @return true 是
     */
    public boolean isRefreshing() {
        return (flags & FLAG_REFRESHING_STATE) != 0;
    }

    private static final int FLAG_TYPE_TEN_RECORD = 1;
    /**
     * FLAG_TYPE_NINE_RECORD is the bit set for typeName 41.
     */
    private static final int FLAG_TYPE_NINE_RECORD = 1 << 1;
    private static final int FLAG_REFRESHING_STATE = 1 << 2;
    private static final int FLAG_LOADING_MORE_STATE = 1 << 3;
    private static final int FLAG_INITIALIZED = 1 << 10;

    /**
     * 根据 typeName 为 10 或 41 的解析结果更新记录标记
     *
     * @param immediate true 时只在主线程派发，不解析
     * @return typeName 为 10 且尚未初始化时返回 true，否则 false
     */
    public boolean refreshRecordFlags(final VideoListDownloader downloader,
                                      String typeName,
                                      Object obj,
                                      int type,
                                      boolean immediate) {
        // Any other typeName returns false and leaves the flags untouched.
        if (!(String.valueOf(10).equals(typeName)
                || String.valueOf(41).equals(typeName))) return false;
        // Past this branch immediate is false, so the parse below always gets false for it.
        if (immediate) {
            mainHandler.post(new d_2(this, typeName, 24));
            return false;
        }
        // Before initialization, a typeName 10 result returns true without parsing or changing
        // flags.
        if (typeName.equals(String.valueOf(10)) && !isInitialized()) {
            return true;
        }
        // Both typeNames parse under the same key and its stored position; whether the parse found
        // videos sets or clears that typeName's bit, e.g. typeName 41 with videos does flags |= 2,
        // and an empty 41 result clears bit 1.
        if (downloader.parseVideoListResult("10_page_record_from_type",
                immediate, obj, type, HomePageDataMgr.Holder.INSTANCE.getPosition("10_page_record_from_type")).hasVideos) {
            if (String.valueOf(10).equals(typeName)) {
                flags |= FLAG_TYPE_TEN_RECORD;
            } else {
                flags |= FLAG_TYPE_NINE_RECORD;
            }
        } else {
            if (String.valueOf(10).equals(typeName)) {
                flags &= ~FLAG_TYPE_TEN_RECORD;
            } else {
                flags &= ~FLAG_TYPE_NINE_RECORD;
            }
        }
        return false;
    }

    /**
     * typeName 10 的记录标记
     */
    public boolean hasTypeTenRecord() {
        return (flags & FLAG_TYPE_TEN_RECORD) != 0;
    }

    /**
     * typeName 41 的记录标记
     */
    public boolean hasTypeNineRecord() {
        return (flags & FLAG_TYPE_NINE_RECORD) != 0;
    }

    /**
     * The reply of requestFollowData's talent + recommend pair: parses both parts and hands them,
     * with the refresh flag and the pending follow list, to the main thread (TaskRunnable kind 0,
     * which reads this task's manager as this$0).
     */
    public static class UpdateTask implements CancelableCallback {
        public final FollowDataManager this$0;
        public final boolean refresh;
        public final FollowItemData pending;

        public UpdateTask(FollowDataManager manager, boolean refresh, FollowItemData pending) {
            this.this$0 = manager;
            this.refresh = refresh;
            this.pending = pending;
        }

        @Override
        public void onResult(int result, Object obj) {
            // Both strings stay null unless the reply is a string with status 200; the parsers
            // then catch the failure on null input and return null, so a failed or cancelled
            // request still posts null data.
            String activeString = null;
            String recommendString = null;
            if (result == 1 && obj instanceof String) {
                try {
                    JSONObject jo = new JSONObject((String) obj);
                    if (jo.optInt("status") == 200) {
                        // Without a data object the next line throws, and the catch leaves both
                        // strings null.
                        jo = jo.optJSONObject("data");
                        activeString = jo.optString("active");
                        recommendString = jo.optString("recommend");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FollowItemData activeData = this$0.parseActiveData(activeString);
            FollowItemData recommendData = this$0.parseRecommendData(recommendString);
            // Parsing runs on the calling thread; only the hand-off to the UI is posted.
            this$0.mainHandler.post(new TaskRunnable(this, recommendData, refresh, pending, activeData, 0));
        }

        /**
         * Cancel is treated as result code 5, which fails the result == 1 check and so runs the
         * null-data path.
         */
        @Override
        public void onCancel(JSONObject responseHeaders) {
            onResult(5, null);
        }
    }

    /**
     * Sends the talent request and the recommend request one after the other; both callbacks feed
     * one aggregator wrapping an UpdateTask, which receives the combined reply. The recommend
     * request carries the current gender code.
     */
    public final void requestFollowData(final boolean refresh, final FollowItemData pending) {
        final ResultAggregator aggregator = new ResultAggregator(new UpdateTask(this, refresh, pending));
        TalentListRequest talentRequest = new TalentListRequest(new ActiveCallback(aggregator));
        FollowRecommendRequest recommendRequest = new FollowRecommendRequest(GenderHelper.getGenderCode(), new RecommendCallback(aggregator));
        HttpManager.getInstance().sendMessage(talentRequest);
        HttpManager.getInstance().sendMessage(recommendRequest);
    }

    /**
     * Wraps the whole Gson-parsed reply as the payload of one rank 1031 row in a type "0" item;
     * returns null when status is not 200, Gson yields null, or anything throws.
     */
    private FollowItemData parseActiveData(String activeString) {
        FollowItemData data = null;
        try {
            JSONObject jo = new JSONObject(activeString);
            if (jo.optInt("status") == 200) {
                FollowActiveBean result = new Gson().fromJson(activeString, FollowActiveBean.class);
                if (result != null) {
                    data = new FollowItemData();
                    data.type = "0";
                    VideoEntry video = new VideoEntry();
                    video.rank = 1031;
                    video.payload = result;
                    data.items.add(video);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds a type "8" item with one rank 1 row per video_info entry that VideoDataInfo.fromJson
     * accepts, each tagged with the reply's rid and flagP set. Status other than 200 or any
     * exception gives null, while a 200 reply without videos gives an empty item.
     */
    private FollowItemData parseRecommendData(String recommendString) {
        FollowItemData data = null;
        try {
            JSONObject jo = new JSONObject(recommendString);
            if (jo.optInt("status") == 200) {
                jo = jo.getJSONObject("data");
                data = new FollowItemData();
                data.type = "8";
                String rid = jo.optString("rid");
                String nextPage = jo.optString("next_page");
                // hasMore is false only when next_page reads exactly "0"; e.g. "3", or a missing
                // key, which optString turns into "", counts as more.
                if (nextPage != null) {
                    data.hasMore = !TextUtils.equals("0", jo.optString("next_page"));
                } else {
                    data.hasMore = false;
                }
                JSONArray videoArray = jo.optJSONArray("video_info");
                if (videoArray != null && videoArray.length() > 0) {
                    for (int i = 0; i < videoArray.length(); i++) {
                        VideoDataInfo info = VideoDataInfo.fromJson(videoArray.optJSONObject(i));
                        if (info != null) {
                            info.remark = rid;
                            info.flagP = true;
                            VideoEntry video = new VideoEntry();
                            video.rank = 1;
                            video.count = 1;
                            video.videos.add(info);
                            data.items.add(video);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Null or empty data gives an empty list; otherwise a rank 1049 title row with a type "9"
     * marker payload comes first, then every recommend row, e.g. 3 rows give 4 entries.
     */
    public final List<VideoEntry> buildRecommendSection(FollowItemData data) {
        List<VideoEntry> result = new ArrayList<>();
        if (data != null) {
            List<VideoEntry> list = data.items;
            if (list.size() > 0) {
                VideoEntry title = new VideoEntry();
                title.rank = 1049;

                FollowItemData fakeData = new FollowItemData();
                fakeData.type = "9";
                title.payload = fakeData;
                result.add(title);
                result.addAll(list);
            }
        }
        return result;
    }

    /**
     * Same shape as the recommend section with marker type "6". Only null data, not empty data,
     * falls to the else branch, which adds a lone rank 1063 row with marker type "10" when the
     * account follows anyone.
     */
    public final List<VideoEntry> buildActiveSection(FollowItemData data) {
        List<VideoEntry> result = new ArrayList<>();
        if (data != null) {
            List<VideoEntry> list = data.items;
            if (list.size() > 0) {
                VideoEntry title = new VideoEntry();
                title.rank = 1049;

                FollowItemData fakeData = new FollowItemData();
                fakeData.type = "6";
                title.payload = fakeData;
                result.add(title);
                result.addAll(list);
            }
        } else {
            if (AccountManager2.INSTANCE.getCurrentAccount().followingCount > 0) {
                VideoEntry title = new VideoEntry();
                title.rank = 1063;

                FollowItemData fakeData = new FollowItemData();
                fakeData.type = "10";
                title.payload = fakeData;
                result.add(title);
            }
        }
        return result;
    }
}
