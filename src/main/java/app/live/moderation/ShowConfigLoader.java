/*
 * Fetches per-entry show/hide settings for a live room and keeps the merged results. The
 * constructor fixes the allowed keys and types and registers for EventBus refresh events. reload,
 * filterAndLoad and those events build entry lists that pass through loadItems and requestItems
 * into an HTTP request. Each response is posted to handler, which runs on the ThreadUtils CPU
 * looper: it merges the data into jsonByKey and jsonById and hands copies to the listener, or it
 * schedules a retry. isTypeShown and isKeyShown answer from the merged maps, and release must be
 * called to drop pending messages and the EventBus registration.
 */
package app.live.moderation;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.context.AppState;
import app.api.ResultCallback;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.UserRefreshSwitchMsgContent;
import de.greenrobot.event.EventBus;
import app.util2.PrefsStore;
import app.chat.media.ChatReportStats;
import app.ui.toast.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowConfigLoader {
    /**
     * A failed retrying request waits RETRY_DELAYS[tryCount] ms before it tries again. That gives
     * at most five attempts: the first, then retries after 1, 2, 4 and 8 seconds.
     */
    public static final int[] RETRY_DELAYS = {1000, 2000, 4000, 8000}; //重试时间
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_FINISH = 2;
    private static final int MSG_LOAD_DATA_DELAY = 3;

    /**
     * Built up across responses: a later value replaces an earlier one for the same key, and
     * entries are never removed.
     */
    public ConcurrentHashMap<String, JSONObject> jsonByKey = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Integer, JSONObject> jsonById = new ConcurrentHashMap<>();

    /**
     * Static, so every loader shares it. isTypeShown fills it and falls back on it while jsonByKey
     * is still empty.
     */
    public static ConcurrentHashMap<Integer, Boolean> showCacheByType = new ConcurrentHashMap<>();
    /**
     * Filled lazily from preferences by isPrepareKeyShown.
     */
    public static ConcurrentHashMap<String, Boolean> showCacheByKey = new ConcurrentHashMap<>();

    public List<String> allowedKeys;
    public List<Integer> allowedTypes;
    public int sourceType = 1;
    public String videoId = "";
    public DataListener listener;
    public boolean isLiver = false;
    public String hostId = "";


    public Handler handler = new Handler(ThreadUtils.getCpuHandler().getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_LOAD_DATA_DELAY: {
                    if (msg.obj instanceof List) {
                        // arg1 is the try count of the attempt that just failed, so the next
                        // attempt gets one more; arg2 carries the scene, and retry stays on.
                        requestItems((List<Object>) msg.obj, true, msg.arg2, msg.arg1 + 1);
                    }
                }
                break;

                case MSG_LOAD_DATA: {
                    if (msg.obj instanceof ShowDataHolder) {
                        int scene = msg.arg1;
                        ShowDataHolder data = (ShowDataHolder) msg.obj;

                        Set<Map.Entry<String, JSONObject>> jsonEntrySet = data.jsonByName.entrySet();
                        for (Map.Entry<String, JSONObject> entry : jsonEntrySet) {
                            // Null keys and values are dropped because ConcurrentHashMap rejects
                            // them with NullPointerException.
                            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                                jsonByKey.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // The listener gets a copy, so later merges leave the map it was handed
                        // unchanged.
                        HashMap<String, JSONObject> showJsonByKey = new HashMap<>(jsonByKey);
                        if (listener != null) {
                            listener.onStringDataLoaded(showJsonByKey, scene);
                        }

                        Set<Map.Entry<Integer, JSONObject>> jsonEntryById = data.jsonById.entrySet();
                        for (Map.Entry<Integer, JSONObject> entry : jsonEntryById) {
                            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                                jsonById.put(entry.getKey(), entry.getValue());
                            }
                        }
                        HashMap<Integer, JSONObject> showJsonById = new HashMap<>(jsonById);
                        if (listener != null) {
                            listener.onIntDataLoaded(showJsonById, scene);
                        }
                    }
                }
                break;
                case MSG_LOAD_FINISH:
                    if (listener != null) {
                        // Only failures reach this point. true means a retrying request used up
                        // all its attempts, and false means a non-retrying request failed once.
                        listener.onRequestFinished(msg.arg1 == 1);
                    }
                    break;
            }
        }
    };

    public ShowConfigLoader(String vid, boolean isLiver, String hostId, DataListener listener) {
        this.videoId = vid;
        this.isLiver = isLiver;
        this.hostId = hostId;
        this.listener = listener;

        // Computed only once, here. filterAndLoad checks against these lists, while reload
        // recomputes both lists on each call.
        this.allowedKeys = EntryConfig.getEntryNames(isLiver, videoId);
        this.allowedTypes = EntryConfig.getEntryTypes(vid, isLiver, hostId);
        EventBus.getDefault().register(this);
    }

    /**
     * When the static cache is empty, this loads the two prepare keys from the preference stored
     * under map_cache_prepare plus the current user id, and malformed JSON clears that preference.
     * An empty stored value leaves the cache empty, so the next call reads the preference again.
     * Keys not in the cache return false.
     */
    public static boolean isPrepareKeyShown(String key) {
        if (showCacheByKey.isEmpty()) {
            PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
            String userId = AccountManager2.INSTANCE.getUserId();
            String json = prefsStore.getString("map_cache_prepare" + userId, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    showCacheByKey.put("prepare_beam", jsonObject.optBoolean("prepare_beam"));
                    showCacheByKey.put("bottom_beauty", jsonObject.optBoolean("bottom_beauty"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                    String uid = AccountManager2.INSTANCE.getUserId();
                    prefs.putString("map_cache_prepare" + uid, "");
                }
            }
        }
        if (showCacheByKey.containsKey(key)) {
            return showCacheByKey.get(key);
        }
        return false;
    }

    public static boolean isShown(JSONObject jsonObject) {
        if (jsonObject == null) {
            // A missing object counts as shown. Otherwise only show equal to 1 counts, and an
            // absent show field reads as 0, which is hidden.
            return true;
        }
        return jsonObject.optInt("show", 0) == 1;
    }


    /**
     * Only types 1040, 113, 114, 11, 107, 9 and 14 map to a key, and any other type returns true.
     * Before any data has merged, the answer comes from showCacheByType and defaults to false.
     * After that, a key missing from the data returns true and is not cached. Example: with
     * {"bottom_share":{"show":1}} merged, type 1040 returns true and caches 1040 as true.
     */
    public boolean isTypeShown(int type){
        String key="";
        if (type == 1040){
            key = "bottom_share";
        }else if (type == 113
                || type == 114){
            key = "bottom_firstCharge";
        }else if (type == 11){
            key = "bottom_beam";
        }else if (type == 107){
            key = "bottom_private";
        }else if (type == 9){
            key = "bottom_treasurebox";
        }else if (type == 14) {
            key = "bottom_pk";
        }

        if (TextUtils.isEmpty(key)){
            return true;
        }

        if (jsonByKey.isEmpty()) {
            if (showCacheByType.containsKey(type)) {
                return showCacheByType.get(type);
            }
            return false;
        }
        JSONObject jsonObject = jsonByKey.get(key);
        if (jsonObject == null) {
            return true;
        }
        boolean result = isShown(jsonObject);
        showCacheByType.put(type, result);
        return result;
    }
    /**
     * There is no cache fallback here, unlike isTypeShown, so every key counts as shown until data
     * arrives, and after that whenever the key is absent.
     */
    public boolean isKeyShown(String key){
        if (!jsonByKey.containsKey(key)) {
            return true;
        }
        JSONObject jsonObject = jsonByKey.get(key);
        return isShown(jsonObject);
    }


    /**
     * realtime is passed on as the retry flag, so only realtime reloads retry.
     */
    public final void reload(boolean realtime, int scene) {
        List<Object> entries = new ArrayList<>();
        entries.addAll(EntryConfig.getEntryNames(isLiver, videoId));
        entries.addAll(EntryConfig.getEntryTypes(videoId, isLiver, hostId));
        loadItems(entries, scene, realtime);
    }

    /**
     * Keeps strings found in allowedKeys and integers found in allowedTypes, then loads them under
     * scene 0 without retry. Example: a viewer with no active show who passes ["bottom_share", 13,
     * 99] loads only ["bottom_share"].
     */
    public void filterAndLoad(List<Object> entries) {
        List<Object> allowedEntries = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            Object entry = entries.get(i);
            if (entry instanceof String && allowedKeys.contains(entry)) {
                allowedEntries.add(entry);
            } else if (entry instanceof Integer && allowedTypes.contains(entry)) {
                allowedEntries.add(entry);
            }
        }

        loadItems(allowedEntries, 0, false);
    }

    public final void loadItems(List<Object> entries, int scene, boolean retry) {
        // An empty list sends no request, so the listener is never called.
        if (!entries.isEmpty()) {
            requestItems(entries, retry, scene, 0);
        }
    }

    public final void requestItems(List<Object> entries, boolean retry, int scene, int tryCount) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int result, Object data) {
                Message msg = handler.obtainMessage();
                // A result of 1 means success; the handler merges data only when it is a
                // ShowDataHolder.
                if (result == 1) {
                    msg.what = MSG_LOAD_DATA;
                    msg.obj = data;
                    msg.arg1 = scene;
                    handler.sendMessage(msg);
                } else {
                    boolean sholdRetry = retry;
                    if (sholdRetry && tryCount < RETRY_DELAYS.length) {
                        msg.what = MSG_LOAD_DATA_DELAY;
                        msg.arg1 = tryCount;
                        msg.arg2 = scene;
                        // A retry sends the same entries list again.
                        msg.obj = entries;
                        handler.sendMessageDelayed(msg, RETRY_DELAYS[tryCount % RETRY_DELAYS.length]);
                    } else {
                        msg.what = MSG_LOAD_FINISH;
                        msg.arg1 = sholdRetry ? 1 : 0;
                        handler.sendMessage(msg);
                    }
                }
            }
        };
        LiveRoomIconsRequest request = new LiveRoomIconsRequest(sourceType, videoId, isLiver, hostId, scene, entries, callback);

        HttpManager.getInstance().sendMessage(request);
    }

    public void release() {
        // Removing every message cancels scheduled retries as well as results not yet handled. A
        // response still in flight can post later and be merged, but with listener null nothing is
        // reported.
        handler.removeCallbacksAndMessages(null);
        listener = null;
        EventBus.getDefault().unregister(this);
    }

    //刷新开关通知消息
    public void onEventMainThread(UserRefreshSwitchMsgContent content) {
        // EventBus delivers this on the main thread because of the onEventMainThread name. Type
        // "all" reloads every name and type without retry, and "activity" reloads only the types.
        // "liver" and "user" reload the names only when the role matches, and any other type is
        // only reported. All of these use scene 1.
        ChatReportStats.uploadContent(content);
        if (TextUtils.equals(content.getType(), "all")) {
            reload(false, 1);
        } else if (TextUtils.equals(content.getType(), "activity")) {
            List<Object> entries = new ArrayList<>();
            entries.addAll(EntryConfig.getEntryTypes(videoId, isLiver, hostId));
            loadItems(entries, 1, false);
        } else if (TextUtils.equals(content.getType(), "liver")) {
            if (isLiver) {
                List<Object> entries = new ArrayList<>();
                entries.addAll(EntryConfig.getEntryNames(isLiver, videoId));
                loadItems(entries, 1, false);
            }
        } else if (TextUtils.equals(content.getType(), "user")) {
            if (!isLiver) {
                List<Object> entries = new ArrayList<>();
                entries.addAll(EntryConfig.getEntryNames(isLiver, videoId));
                loadItems(entries, 1, false);
            }
        }
    }
}
