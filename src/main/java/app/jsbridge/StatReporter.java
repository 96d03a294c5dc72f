/*
 * Turns user actions and video impressions into statistics events and gets them off the device.
 * Most helpers build a small map (c, d, act, et, v) on the CPU thread and either add it to the
 * shared static eventQueue or upload it alone at once. Uploads become JSON text, are gzipped and
 * POSTed to the stats host's /v1 path. The outcome of each request goes to the session listener.
 * Static key sets stop repeat events, and a self-rescheduling runnable drains the queue on a
 * timer. Stream impressions go through EventReporter and AnalyticsReporter instead of this HTTP
 * path.
 */
package app.jsbridge;

import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventReporter;
import app.callback.DensityUtil;
import app.config2.UrlConfig;
import app.context.AppState;
import app.counter.VideoEntry;
import app.hostcheck.HostConfig;
import app.live.ui.AnalyticsReporter;
import app.pay.CommonUtils2;
import app.ui.toast.ThreadUtils;
import app.util2.PrefsStore;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.RecyclerVisibleUtil;
import com.app.user.account.AccountManager2;
import com.app.util.AppActionDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mixes static helpers with instance methods, but instances hold no state of their own, so every
 * instance shares the static queue and key sets below.
 */
public class StatReporter {

    /**
     * Dedupe keys for queued c/d events, shared by reportDeduplicated, reportEventWithPrefix,
     * reportConditionalEvent, reportEnter and reportEventByCode. Nothing in this class removes a
     * key, so a key keeps suppressing its event after it has been added.
     */
    public static Set<String> sentKeys = Collections.synchronizedSet(new HashSet<>());
    /**
     * Dedupe keys for stream impressions in reportStreamInternal, kept apart from sentKeys so the
     * two key spaces cannot block each other.
     */
    public static Set<String> streamKeys = Collections.synchronizedSet(new HashSet<>());
    /**
     * Pending event maps waiting to be sent; only flushQueue and flushWithTag drain it, by
     * uploading the whole queue as one JSON array and then clearing it.
     */
    public static LinkedBlockingQueue<Map<String, Object>> eventQueue = new LinkedBlockingQueue<>();
    /**
     * Event name given to EventReporter.createDefault in reportActivity.
     */
    public static String eventType = "lm_fuction";
    public static int defaultCode = 23;
    public static int taskCodeA = 6001;
    public static int taskCodeB = 6002;
    public static int taskCodeC = 6003;
    /**
     * Each run posts a flush of the whole queue and then reposts itself, so once started it
     * repeats every 30 s on the test network or every 300 s otherwise.
     */
    public static Runnable periodicReporter = new Runnable() {
        @Override
        public void run() {
            new StatReporter().flushWithTag("每隔十分钟上报全部");
            ThreadUtils.postCpuDelayed(StatReporter.periodicReporter, UrlConfig.useTestNetwork ? 30000L : 300000L);
        }

    };

    /**
     * Sends nothing over HTTP here; it fills an EventReporter with act and a status of 1 when the
     * login page is shown, otherwise 0. With buffering turned off, prepare is the last call made
     * on it.
     */
    public static void reportActivity(int i) {
        EventReporter eventReporter = EventReporter.createDefault(eventType);
        eventReporter.setBufferEnabled(false);
        eventReporter.setTrackEnabled(true);
        eventReporter.values.put("act", Integer.valueOf(i));
        boolean z = ((AppHelper2) AppState.sessionListener).isLoginPageShown();
        eventReporter.values.put("status", Integer.valueOf(z ? 1 : 0));
        eventReporter.prepare();
    }

    /**
     * Same as reportActivity, kept as an overload beside the four-argument report.
     */
    public static void report(int i) {
        reportActivity(i);
    }

    /**
     * The audience icon tap that opens a user card (the audience list and head icons: the tapped
     * uid, the tapper's role 1 viewer / 2 host, then 1, 2). No event is named for it; its source
     * values are assembled as Intrinsics.buildSourceValues does for the same four values, and not
     * sent.
     */
    public static void report(String uid, int role, int source2, int source3) {
        app.recharge3.Intrinsics.buildSourceValues(uid, role, source2, source3);
    }

    public static void reportEvent(int i) {
        reportActivity(i);
    }

    /**
     * Forwards to reportEventSimple, which adds an empty prefix to the dedupe key.
     */
    public static void reportEvent(String str, String str2, String str3, String str4, int i, boolean z) {
        reportEventSimple(str, str2, str3, str4, i, z);
    }

    public static void reportWithPrefix(String str, String str2, String str3, String str4, String str5, int i, boolean z) {
        reportEventWithPrefix(str, str2, str3, str4, str5, i, z);
    }

    /**
     * Hands the four values to a StickerStatTask run on the IO thread; nothing else in this class
     * touches it.
     */
    public static void submitTask(String str, String str2, int i, int i2) {
        ThreadUtils.postIo(new StickerStatTask(str, str2, i, i2));
    }

    /**
     * Runs on the CPU thread. The event is queued only when str, str2, str3 and str4 are all
     * non-empty and the key is new. The queue is flushed with tag str5 whenever str2, str3 and
     * str4 are non-empty, even if the event itself was skipped.
     */
    public static void reportDeduplicated(final String str, final String str2, final String str3, final String str4, final String str5, final int i) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
                    if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4) && !TextUtils.isEmpty(str)) {
                        // Dedupe key is plain concatenation: str "abc", str2 "v1", i 3 give
                        // "abcv13".
                        String sb = str + str2 + i;
                        if (StatReporter.sentKeys == null) {
                            StatReporter.sentKeys = Collections.synchronizedSet(new HashSet<>());
                        }
                        if (!StatReporter.sentKeys.contains(sb)) {
                            StatReporter.sentKeys.add(sb);
                            HashMap hashMap = new HashMap();
                            hashMap.put("c", str3);
                            hashMap.put("et", StatReporter.currentTimeSeconds());
                            hashMap.put("v", Integer.valueOf(1));
                            hashMap.put("act", Integer.valueOf(i));
                            hashMap.put("d", str4);
                            StatReporter.enqueueEvent(1, hashMap);
                        }
                    }
                    // Sits outside the dedupe branch, so a repeated event still drains whatever
                    // else is queued.
                    StatReporter.flushQueue(str5);
                }
            }
        });
    }

    /**
     * Adds a "pkg" entry with the channel to the caller's map, which changes that map. It returns
     * the single JSON object wrapped in brackets as a one-element array when i is 1, otherwise "".
     */
    public static String buildPayload(Map map, int i) {
        map.put("pkg", LiveMeCommonFlavor.api.getChannel());
        JSONObject jSONObject = new JSONObject(map);
        String payload;
        // Any i other than 1 yields "", which uploadGzip treats as nothing to send.
        if (i != 1) {
            payload = "";
        } else {
            payload = CommonUtils2.newBuilderWith("[").append(jSONObject.toString()).append("]").toString();
        }
        return payload;
    }

    /**
     * Equivalent to reportEventWithPrefix with an empty prefix, so the key is str + str3-less form
     * str + i, for example "v1" and 2 give "v12".
     */
    public static void reportEventSimple(String str, String str2, String str3, String str4, int i, boolean z) {
        reportEventWithPrefix("", str, str2, str3, str4, i, z);
    }

    /**
     * Requires non-empty c (str3) and d (str4). It queues the event and flushes the queue right
     * away with tag str5. z turns dedupe on; with z false a repeat is queued again, yet its key is
     * still recorded.
     */
    public static void reportEventWithPrefix(final String str, final String str2, final String str3, final String str4, final String str5, final int i, final boolean z) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4)) {
                    String sb = str + str2 + i;
                    if (StatReporter.sentKeys == null) {
                        StatReporter.sentKeys = Collections.synchronizedSet(new HashSet<>());
                    }
                    // A seen key blocks the event only when z is true.
                    if (StatReporter.sentKeys.contains(sb) && z) {
                        return;
                    }
                    StatReporter.sentKeys.add(sb);
                    HashMap hashMap = new HashMap();
                    hashMap.put("c", str3);
                    hashMap.put("act", Integer.valueOf(i));
                    hashMap.put("et", StatReporter.currentTimeSeconds());
                    hashMap.put("v", Integer.valueOf(1));
                    hashMap.put("d", str4);
                    StatReporter.enqueueEvent(1, hashMap);
                    StatReporter.flushQueue(str5);
                }
            }
        });
    }

    /**
     * Event type 0 throws NullPointerException, type 1 appends to eventQueue, and any other type
     * is silently ignored.
     */
    public static void enqueueEvent(int i, Map map) {
        if (i == 0) {
            throw new NullPointerException();
        }
        if (i == 1) {
            if (eventQueue == null) {
                eventQueue = new LinkedBlockingQueue<>();
            }
            // LinkedBlockingQueue is unbounded here, so add does not block or fail for capacity.
            eventQueue.add(map);
        }
    }

    /**
     * The key order is str2 + str + i, the reverse of the other helpers, and str2 must be
     * non-empty. z2 turns dedupe on. z forces an immediate flush; without z the queue is flushed
     * only once it holds at least two events.
     */
    public static void reportConditionalEvent(final String str, final String str2, final String str3, final String str4, final String str5, final int i, final boolean z, final boolean z2) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4) && !TextUtils.isEmpty(str2)) {
                    String sb = str2 + str + i;
                    if (StatReporter.sentKeys == null) {
                        StatReporter.sentKeys = Collections.synchronizedSet(new HashSet<>());
                    }
                    if (StatReporter.sentKeys.contains(sb) && z2) {
                        return;
                    }
                    StatReporter.sentKeys.add(sb);
                    HashMap hashMap = new HashMap();
                    hashMap.put("c", str3);
                    hashMap.put("et", StatReporter.currentTimeSeconds());
                    hashMap.put("act", Integer.valueOf(i));
                    hashMap.put("v", Integer.valueOf(1));
                    hashMap.put("d", str4);
                    StatReporter.enqueueEvent(1, hashMap);
                    // Traced with z false: an empty queue grows to 1 and waits, the next event
                    // makes it 2 and both are sent together. With z true the queue is flushed even
                    // if it holds only this event.
                    if (StatReporter.eventQueue.size() >= 2 && !z) {
                        StatReporter.flushQueue(str5);
                    } else if (z) {
                        StatReporter.flushQueue(str5);
                    }
                }
            }
        });
    }

    /**
     * Wraps each map of the collection into a JSON object inside one JSONArray and returns its
     * text when i is 1, otherwise "".
     */
    public static String toJsonArray(Collection<Map<String, Object>> collection, int i, String str) {
        JSONArray jSONArray = new JSONArray(collection);
        String json;
        if (i != 1) {
            json = "";
        } else {
            json = jSONArray.toString();
            jSONArray.toString();
        }
        return json;
    }

    /**
     * Returns the hot label's lid as a short. A missing label gives 0, and so does a lid that
     * Short.parseShort rejects, such as null, "abc" or "40000", which is above the short range.
     */
    public static short parseLabelId(VideoDataInfo videoDataInfo) {
        if (videoDataInfo.getHotLabel() != null) {
            try {
                return Short.parseShort(videoDataInfo.getHotLabel().lid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return (short) 0;
    }

    /**
     * Returns the hot label text, with a missing label, null text or empty text all mapped to "".
     */
    public static String getLabelName(VideoDataInfo videoDataInfo) {
        String str = "";
        if (videoDataInfo.getHotLabel() != null) {
            str = videoDataInfo.getHotLabel().text;
        }
        return !TextUtils.isEmpty(str) ? str : "";
    }

    /** Seconds the server clock runs ahead of this device (0 until a server time has been seen). */
    public static volatile long serverTimeOffset = 0L;

    /**
     * Unix time in whole seconds (on the server clock once it is known) as a decimal string, for example 1700000000123 ms becomes
     * "1700000000".
     */
    public static String currentTimeSeconds() {
        return new StringBuilder().append((System.currentTimeMillis() / 1000 + serverTimeOffset)).toString();
    }

    /**
     * Only i equal to 1 yields a URL; any other value gives "", and uploadGzip then returns
     * without sending.
     */
    public static String buildUploadUrl(int i) {
        if (i != 1) {
            return "";
        }
        StringBuilder builder;
        String host;
        // The test host is used when the test network flag is set, otherwise the release host;
        // either is passed through HostConfig.resolveHost.
        if (UrlConfig.useTestNetwork) {
            builder = new StringBuilder();
            host = HostConfig.resolveHost(HostConfig.testHost);
        } else {
            builder = new StringBuilder();
            host = HostConfig.resolveHost(HostConfig.releaseHost);
        }
        // The resolved host is joined with "/v1" to form the upload endpoint.
        return CommonUtils2.appendTwoStrings(builder, host, "/v1");
    }

    /**
     * The share event (act 6) skips the queue and dedupe and is uploaded alone at once. It needs a
     * non-empty c, adds d only when non-empty, and sends fuid as given.
     */
    public void reportShareAction(final String str, final String str2, final String str3) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                HashMap hashMap = new HashMap();
                if (!TextUtils.isEmpty(str2)) {
                    hashMap.put("d", str2);
                }
                hashMap.put("c", str);
                hashMap.put("et", StatReporter.currentTimeSeconds());
                hashMap.put("v", Integer.valueOf(1));
                hashMap.put("act", Integer.valueOf(6));
                hashMap.put("fuid", str3);
                // Builds the one-element JSON array, which also stamps the "pkg" channel, then
                // gzips and posts it.
                StatReporter.uploadGzip(StatReporter.buildPayload(hashMap, 1), 1);
            }
        });
    }

    /**
     * The enter event is always act 1 and needs non-empty str, str3 and str4. It is deduplicated,
     * queued, and flushed only when the queue reaches two events; a lone event waits for a later
     * flush such as the periodic one.
     */
    public void reportEnter(final String str, final String str2, final String str3, final String str4, final String str5) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4) && !TextUtils.isEmpty(str)) {
                    // The literal "1" makes this key equal to reportEventByCode's key for act 1,
                    // for example "ab" + "v9" + "1" = "abv91". Since both use sentKeys, either
                    // call suppresses the other for the same pair.
                    String sb = str + str2 + "1";
                    if (StatReporter.sentKeys == null) {
                        StatReporter.sentKeys = Collections.synchronizedSet(new HashSet<>());
                    }
                    if (StatReporter.sentKeys.contains(sb)) {
                        return;
                    }
                    StatReporter.sentKeys.add(sb);
                    HashMap hashMap = new HashMap();
                    hashMap.put("c", str3);
                    hashMap.put("et", StatReporter.currentTimeSeconds());
                    hashMap.put("v", Integer.valueOf(1));
                    hashMap.put("act", Integer.valueOf(1));
                    hashMap.put("d", str4);
                    StatReporter.enqueueEvent(1, hashMap);
                    if (StatReporter.eventQueue.size() >= 2) {
                        StatReporter.flushQueue(str5);
                    }
                }
            }
        });
    }

    /**
     * The message event (act 4) is uploaded alone at once with the msg value; it needs a non-empty
     * c.
     */
    public void reportMessageAction(final String str, final String str2, final int i) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // A msg value of 0 is dropped before any map is built.
                if (i == 0) {
                    return;
                }
                HashMap hashMap = new HashMap();
                if (!TextUtils.isEmpty(str2)) {
                    hashMap.put("d", str2);
                }
                hashMap.put("c", str);
                hashMap.put("et", StatReporter.currentTimeSeconds());
                hashMap.put("v", Integer.valueOf(1));
                hashMap.put("act", Integer.valueOf(4));
                hashMap.put("msg", Integer.valueOf(i));
                StatReporter.uploadGzip(StatReporter.buildPayload(hashMap, 1), 1);
            }
        });
    }

    /**
     * The follow event uses act 7 on the same direct-upload path as the unfollow.
     */
    public void reportFollowAction(final String str, final String str2, final String str3) {
        reportFollowEvent(str, str2, str3, 7);
    }

    /** The unfollow: the follow event with act 20, the act the queued path (FollowStatsTask) sends for it. */
    public void reportUnfollow(final String str, final String str2, final String str3) {
        reportFollowEvent(str, str2, str3, 20);
    }

    /**
     * Shared body for follow and unfollow: it needs a non-empty c, adds d only when non-empty, and
     * uploads at once without queueing or dedupe.
     */
    private void reportFollowEvent(final String str, final String str2, final String str3, final int act) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("c", str);
                hashMap.put("et", StatReporter.currentTimeSeconds());
                hashMap.put("v", Integer.valueOf(1));
                if (!TextUtils.isEmpty(str2)) {
                    hashMap.put("d", str2);
                }
                hashMap.put("act", Integer.valueOf(act));
                hashMap.put("fuid", str3);
                StatReporter.uploadGzip(StatReporter.buildPayload(hashMap, 1), 1);
            }
        });
    }


    /**
     * Converts a raw list index into a 1-based position counted from the first home-page entry
     * whose rank is 1, 3 or 1026.
     */
    public static short calcPagePosition(String str, int i) {
        // A null item list leaves the offset at 0, so the result is simply i + 1.
        ArrayList<VideoEntry> itemList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, str);
        int i3 = 0;
        if (itemList != null) {
            // index of the first entry whose rank is 1, 3 or 1026
            for (int i4 = 0; i4 < itemList.size(); i4++) {
                VideoEntry videoEntry = itemList.get(i4);
                if (videoEntry != null) {
                    int rank = videoEntry.rank;
                    if (rank == 1 || rank == 3 || rank == 1026) {
                        i3 = i4;
                        break;
                    }
                }
            }
        }
        // Worked example: the first matching entry at index 2 and i 5 give 5 - 2 + 1 = 4. An i of
        // 1 would give 0, which the next line raises to 1.
        int i2 = i - i3 + 1;
        // The result is at least 1 and is truncated to a short.
        return (short) (i2 > 0 ? i2 : 1);
    }

    /**
     * Passes -1 for levelvb and verifyvb when the caller has no such values.
     */
    public void reportStream(String str, int page, String str2, String str3, int position, byte showtype, short labelid, String labelname, byte livetype, byte act) {
        reportStreamWithTime(str, page, str2, str3, position, showtype, labelid, labelname, livetype, act, -1L, -1);
    }

    /**
     * Adds userType false, so impressions sent through this overload never carry a user tag.
     */
    public void reportStreamWithTime(String str, int page, String str2, String str3, int position, byte showtype, short labelid, String labelname, byte livetype, byte act, long j, int i) {
        reportStreamInternal(str, page, str2, str3, position, showtype, labelid, labelname, livetype, act, j, i, false);
    }

    /**
     * Posts the impression to the CPU thread. It is deduplicated by uidb, vid and page, then
     * handed both to an EventReporter named "kewl_lm_stream" and to
     * AnalyticsReporter.reportLiveStream.
     */
    public void reportStreamInternal(final String tag, final int page, final String vid, final String uidb, final int position, final byte showtype, final short labelid, final String labelname, final byte livetype, final byte act, final long levelvb, final int verifyvb, final boolean userType) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                tag.toString();
                if (StatReporter.streamKeys == null) {
                    StatReporter.streamKeys = Collections.synchronizedSet(new HashSet<>());
                }
                // Key example: uidb "u7", vid "v3" and page 2 give "im_streamu7v32"; the same
                // video on another page is a new key.
                String sb = CommonUtils2.newBuilderWith("im_stream").append(uidb).append(vid).append(page).toString();
                // act 2 is reported every time, others only once per key
                if (act != 2) {
                    if (StatReporter.streamKeys.contains(sb)) {
                        return;
                    }
                    StatReporter.streamKeys.add(sb);
                }
                HashMap hashMap = new HashMap();
                hashMap.put("page", Integer.valueOf(page));
                hashMap.put("vid", vid);
                hashMap.put("uidb", uidb);
                hashMap.put("sn", Integer.valueOf(position));
                hashMap.put("showtype", Byte.valueOf(showtype));
                hashMap.put("labelid", Short.valueOf(labelid));
                hashMap.put("labelname", labelname);
                hashMap.put("livetype", Byte.valueOf(livetype));
                hashMap.put("act", Byte.valueOf(act));
                hashMap.put("data_type", "lm_stream");
                // Null vid, uidb or labelname are sent as "" so every string field has a value.
                // The numeric fields go in as their boxed types.
                EventReporter createDefault = EventReporter.createDefault("kewl_lm_stream");
                createDefault.values.put("page", Integer.valueOf(page));
                createDefault.putString("vid", vid != null ? vid : "");
                createDefault.putString("uidb", uidb != null ? uidb : "");
                createDefault.values.put("sn", Integer.valueOf(position));
                createDefault.values.put("showtype", Byte.valueOf(showtype));
                createDefault.values.put("labelid", Short.valueOf(labelid));
                createDefault.putString("labelname", labelname != null ? labelname : "");
                createDefault.values.put("livetype", Byte.valueOf(livetype));
                createDefault.values.put("levelvb", Long.valueOf(levelvb));
                createDefault.values.put("verifyvb", Integer.valueOf(verifyvb));
                createDefault.values.put("act", Byte.valueOf(act));
                createDefault.putString("vidtag", "");
                String userId = AccountManager2.INSTANCE.getUserId();
                createDefault.putString("uid", userId != null ? userId : "");
                // Status is 1 when the login page is shown, otherwise 0, and goes to
                // CommonUtils2.putIntAndRun together with the filled reporter.
                CommonUtils2.putIntAndRun(((AppHelper2) AppState.sessionListener).isLoginPageShown() ? 1 : 0, createDefault.values, "status", createDefault);
                Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
                // Receives the raw values rather than the reporter, including userType, which the
                // EventReporter never gets.
                AnalyticsReporter.reportLiveStream(page, vid, uidb, position, showtype, labelid, labelname, livetype, act, userType);
                hashMap.toString();
            }
        });
    }

    /**
     * Only fills in a type when b is 0 and there is a video; otherwise b comes back unchanged.
     * Status 3 gives 3, or 101 for category "2" with subtype 162. A live video gives 1, or 5 if it
     * is a special live. Anything else gives 4.
     */
    public byte resolveType(VideoDataInfo videoDataInfo, byte b) {
        if (videoDataInfo != null && b == 0) {
            if (videoDataInfo.status == 3) {
                // The numeric subtype is turned into text and parsed back before it is compared
                // with 162.
                String str = String.valueOf(videoDataInfo.subtype);
                if (TextUtils.equals("2", videoDataInfo.category) && !TextUtils.isEmpty(str)) {
                    try {
                        if (Integer.parseInt(str) == 162) {
                            return (byte) 101;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // A subtype other than 162 falls through to type 3.
                b = (byte) 3;
            } else if (videoDataInfo.isStatusZero()) {
                b = videoDataInfo.isSpecialLive() ? (byte) 5 : (byte) 1;
            } else if (!videoDataInfo.isStatusZero()) {
                b = (byte) 4;
            }
        }
        return b;
    }

    /**
     * Only state 0 with a non-null RecyclerView and list does anything. Each visible video is sent
     * to reportEnter, using remark as the key prefix, subtitleA as c, subtitleB as d and str as
     * the flush tag. It returns this so calls can be chained.
     */
    public StatReporter reportViewList(int i, RecyclerView recyclerView, List<VideoEntry> list, String str) {
        if (i == 0) {
            if (recyclerView != null) {
                if (list != null) {
                    DensityUtil.init();
                    // DensityUtil.init runs first, before the visible videos are collected from
                    // the list.
                    List collectVisibleVideos = RecyclerVisibleUtil.collectVisibleVideos(recyclerView, list, 1);
                    if (collectVisibleVideos != null) {
                        for (int i2 = 0; i2 < collectVisibleVideos.size(); i2++) {
                            if (collectVisibleVideos.get(i2) != null) {
                                // Each call posts its own task, so the events are queued and
                                // deduplicated one by one on the CPU thread, in list order.
                                reportEnter(((VideoDataInfo) collectVisibleVideos.get(i2)).remark, ((VideoDataInfo) collectVisibleVideos.get(i2)).vid, ((VideoDataInfo) collectVisibleVideos.get(i2)).subtitleA, ((VideoDataInfo) collectVisibleVideos.get(i2)).subtitleB, str);
                            }
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * Deduplicates and queues like the others, with non-empty str, str3 and str4 required, but
     * never flushes. The event leaves only with a later flushQueue, flushWithTag or periodic run.
     */
    public void reportEventByCode(final String str, final String str2, final String str3, final String str4, final String str5, final int i) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(str3) && !TextUtils.isEmpty(str4) && !TextUtils.isEmpty(str)) {
                    String sb = str + str2 + i;
                    if (StatReporter.sentKeys == null) {
                        StatReporter.sentKeys = Collections.synchronizedSet(new HashSet<>());
                    }
                    if (StatReporter.sentKeys.contains(sb)) {
                        return;
                    }
                    StatReporter.sentKeys.add(sb);
                    HashMap hashMap = new HashMap();
                    hashMap.put("c", str3);
                    hashMap.put("et", StatReporter.currentTimeSeconds());
                    hashMap.put("v", Integer.valueOf(1));
                    hashMap.put("act", Integer.valueOf(i));
                    hashMap.put("d", str4);
                    StatReporter.enqueueEvent(1, hashMap);
                }
            }
        });
    }

    /**
     * Reports an impression for each visible video when i2 is 0. For each one it works out the
     * show type, live type, position and page, then calls reportStreamInternal with b1 as the act
     * and str2 as the tag.
     */
    public StatReporter reportVideoList(byte b1, HomePageDataMgr.DataType dataType, String str, int i2, RecyclerView recyclerView, List list, int i3, byte b, String str2) {
        if (i2 == 0) {
            if (recyclerView != null) {
                if (list != null) {
                    DensityUtil.init();
                    List collectVisibleVideos = RecyclerVisibleUtil.collectVisibleVideos(recyclerView, list, 2);
                    if (collectVisibleVideos != null) {
                        int size = collectVisibleVideos.size();
                        for (int i4 = 0; i4 < size; i4++) {
                            VideoDataInfo videoDataInfo = (VideoDataInfo) collectVisibleVideos.get(i4);
                            if (videoDataInfo != null) {
                                HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
                                short indexOfInfo = (short) homePageDataMgr.indexOfInfo(dataType, str, videoDataInfo);
                                byte b2;
                                // Show type by tab id: "1", "25", "26", "108" and "27" map to 2,
                                // "31" to 3, "10" to 4, and any other id to 1.
                                if (TextUtils.equals(str, "1")) {
                                    b2 = (byte) 2;
                                } else if (TextUtils.equals(str, "31")) {
                                    b2 = (byte) 3;
                                } else if (TextUtils.equals(str, "25") || TextUtils.equals(str, "26") || TextUtils.equals(str, "108") || TextUtils.equals(str, "27")) {
                                    b2 = (byte) 2;
                                } else if (TextUtils.equals(str, "10")) {
                                    b2 = (byte) 4;
                                } else {
                                    b2 = (byte) 1;
                                }
                                // The live type starts from resolveType with the caller's b. Tab
                                // "10" (show type 4) overrides it to 7 whenever the video has a
                                // non-empty extraTag.
                                byte liveType = resolveType(videoDataInfo, b);
                                if (b2 == (byte) 4 && !TextUtils.isEmpty(videoDataInfo.extraTag)) {
                                    liveType = (byte) 7;
                                }
                                // Position source by tab: "106" uses the video's rankIndex, "69"
                                // uses its 0-based index in liveRoomData plus 1, and every other
                                // tab uses calcPagePosition on its index in the data manager.
                                int i5 = TextUtils.equals(String.valueOf(106), str) ? videoDataInfo.rankIndex : TextUtils.equals(str, String.valueOf(69)) ? homePageDataMgr.liveRoomData.get(str).getIndex(videoDataInfo.vid) + 1 : (int) calcPagePosition(str, indexOfInfo);
                                // The video's own pageIndex wins when positive; otherwise the
                                // caller's page i3 is used, for example pageIndex 0 and i3 3 give
                                // page 3.
                                int page = videoDataInfo.pageIndex > 0 ? videoDataInfo.pageIndex : i3;
                                VideoDataInfo.LabelInfo labelInfo = videoDataInfo.getHotLabel();
                                // The user-type flag is true only when a hot label exists and
                                // carries a non-empty userTag.
                                boolean z = labelInfo != null && !TextUtils.isEmpty(labelInfo.userTag);
                                reportStreamInternal(str2, page, videoDataInfo.vid, videoDataInfo.userId, i5, b2, parseLabelId(videoDataInfo), getLabelName(videoDataInfo), liveType, b1, videoDataInfo.levelVb, videoDataInfo.verifyVb, z);
                            }
                        }
                    }
                }
            }
        }
        return this;
    }

    /**
     * Like reportVideoList but without visibility filtering or a state check, so every non-null
     * entry in the list is reported. It always looks items up as HOME_PAGE data and always uses
     * calcPagePosition. It sends through reportStreamWithTime, so userType is false.
     */
    public StatReporter reportVideoListSimple(byte b, String str, List<VideoDataInfo> list, int i, byte b2, String str2) {
        if (list != null) {
            int size = list.size();
            for (int i2 = 0; i2 < size; i2++) {
                VideoDataInfo videoDataInfo = list.get(i2);
                if (videoDataInfo != null) {
                    // A video from another data type may not be found here, and the index returned
                    // is passed to calcPagePosition unchanged.
                    int indexOfInfo = HomePageDataMgr.Holder.INSTANCE.indexOfInfo(HomePageDataMgr.DataType.HOME_PAGE, str, videoDataInfo);
                    byte b3;
                    if (TextUtils.equals(str, "1")) {
                        b3 = (byte) 2;
                    } else if (TextUtils.equals(str, "31")) {
                        b3 = (byte) 3;
                    } else if (TextUtils.equals(str, "25") || TextUtils.equals(str, "26") || TextUtils.equals(str, "108") || TextUtils.equals(str, "27")) {
                        b3 = (byte) 2;
                    } else if (TextUtils.equals(str, "10")) {
                        b3 = (byte) 4;
                    } else {
                        b3 = (byte) 1;
                    }
                    byte liveType = resolveType(videoDataInfo, b2);
                    if (b3 == (byte) 4 && !TextUtils.isEmpty(videoDataInfo.extraTag)) {
                        liveType = (byte) 7;
                    }
                    int page = videoDataInfo.pageIndex;
                    if (page <= 0) {
                        page = i;
                    }
                    // b becomes the act, b3 the show type and str2 the tag. The video's levelVb
                    // and verifyVb replace the -1 defaults of reportStream.
                    reportStreamWithTime(str2, page, videoDataInfo.vid, videoDataInfo.userId, calcPagePosition(str, indexOfInfo), b3, parseLabelId(videoDataInfo), getLabelName(videoDataInfo), liveType, b, videoDataInfo.levelVb, videoDataInfo.verifyVb);
                }
            }
        }
        return this;
    }

    /**
     * Fills an EventReporter named "lm_active" with act, scene, length, time and two country
     * codes, then calls prepare; nothing is queued or deduplicated.
     */
    public void reportActive(int act, int scene, int length) {
        EventReporter eventReporter = new EventReporter("lm_active");
        eventReporter.values.put("act", Integer.valueOf(act));
        eventReporter.values.put("scene", Integer.valueOf(scene));
        eventReporter.values.put("length", Integer.valueOf(length));
        // This is device time in seconds, without the serverTimeOffset that currentTimeSeconds
        // adds.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        eventReporter.values.put("acttime", Long.valueOf(currentTimeMillis));
        String str = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
        if (str == null) {
            str = "";
        }
        eventReporter.putString("country0", str);
        // country0 comes from the current account and country1 from the server country stored in
        // prefs; either one is sent as "" when null.
        str = PrefsStore.getInstance(AppState.application).getServerCountryCode();
        if (str == null) {
            str = "";
        }
        eventReporter.putString("country1", str);
        eventReporter.prepare();
    }

    /**
     * A null tag throws at once on the caller's thread. Otherwise the flush of the whole queue
     * runs later on the CPU thread.
     */
    public void flushWithTag(final String tag) {
        if (tag == null) {
            throw new AndroidRuntimeException("taginfo can not be null");
        }
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                // An empty queue sends nothing; otherwise the whole queue goes out as one gzipped
                // array and is then cleared.
                if (StatReporter.eventQueue.size() > 0) {
                    StatReporter.uploadGzip(StatReporter.toJsonArray(StatReporter.eventQueue, 1, tag), 1);
                    if (StatReporter.eventQueue != null) {
                        StatReporter.eventQueue.clear();
                    }
                }
            }
        });
    }

    /**
     * The bad-code event (act 9) carries the code as badc and is uploaded alone at once; it needs
     * a non-empty c.
     */
    public void reportBadCode(final String str, final String str2, final int i) {
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("c", str);
                if (!TextUtils.isEmpty(str2)) {
                    hashMap.put("d", str2);
                }
                hashMap.put("et", StatReporter.currentTimeSeconds());
                hashMap.put("v", Integer.valueOf(1));
                hashMap.put("act", Integer.valueOf(9));
                hashMap.put("badc", Integer.valueOf(i));
                StatReporter.uploadGzip(StatReporter.buildPayload(hashMap, 1), 1);
            }
        });
    }

    /**
     * Gzips the JSON text and POSTs it to buildUploadUrl(i) through HttpManager, returning early
     * on empty text or an empty URL. Every exception is caught and printed, so callers never see a
     * failure.
     */
    public static void uploadGzip(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        byte[] bArr = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            // The text is encoded with the platform default charset. Closing the gzip stream
            // before toByteArray writes the gzip trailer into the buffer.
            gZIPOutputStream.write(str.getBytes());
            gZIPOutputStream.close();
            byte[] compressed = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            bArr = compressed;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            // The URL is resolved only after compression, so i other than 1 wastes the gzip work
            // and then returns.
            String buildUploadUrl = buildUploadUrl(i);
            if (TextUtils.isEmpty(buildUploadUrl)) {
                return;
            }
            final HttpMsg httpMsg = new HttpMsg(buildUploadUrl);
            HashMap<String, String> hashMap = new HashMap<>();
            // These headers tell the server the body is gzip-compressed JSON, matching the bytes
            // built above.
            hashMap.put("Content-Encoding", "gzip");
            hashMap.put("Content-Type", "application/json");
            httpMsg.addHeaders(hashMap);
            httpMsg.setType(HttpMsg.ResponseType.STREAM);
            httpMsg.setListener(new HttpMsg.HttpListener() {
                // Set in onStart so that each outcome callback can pass the start and end time of
                // the request.
                public long startTime = 0L;

                // Failure callbacks (exception, failure, error) report success false, the
                // exception and a final value of 1.
                @Override
                public void onException(Exception exception) {
                    ((AppActionDispatcher) AppState.sessionListener).reportThrowable(httpMsg.getUrl(), false, this.startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, exception, null, 1);
                }

                // Response callbacks (stream, text, binary) report success true, no exception and
                // the last value the callback received.
                @Override
                public void onStreamResponse(int i, HashMap<String, String> hashMap, int i2, InputStream inputStream, int i3) {
                    ((AppActionDispatcher) AppState.sessionListener).reportThrowable(httpMsg.getUrl(), true, this.startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, null, null, i3);
                }

                @Override
                public void onStart() {
                    this.startTime = System.currentTimeMillis();
                }

                @Override
                public void onTextResponse(int i, HashMap<String, String> hashMap, int i2, String str, int i3) {
                    ((AppActionDispatcher) AppState.sessionListener).reportThrowable(httpMsg.getUrl(), true, this.startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, null, null, i3);
                }

                @Override
                public void onFailure(Exception exception) {
                    ((AppActionDispatcher) AppState.sessionListener).reportThrowable(httpMsg.getUrl(), false, this.startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, exception, null, 1);
                }

                @Override
                public void onError(Exception exception) {
                    ((AppActionDispatcher) AppState.sessionListener).reportThrowable(httpMsg.getUrl(), false, this.startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, exception, null, 1);
                }

                @Override
                public void onBinaryResponse(int i, HashMap<String, String> hashMap, int i2, byte[] bArr, int i3) {
                    ((AppActionDispatcher) AppState.sessionListener).reportThrowable(httpMsg.getUrl(), true, this.startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, null, null, i3);
                }

                @Override
                public void onPrepare() {
                }

                @Override
                public void onWait() {
                }

                @Override
                public void onRetry() {
                }

                @Override
                public void onHeaderStart() {
                }

                @Override
                public void onHeaderEnd() {
                }

                @Override
                public void onStreamEnd() {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onCancel2() {
                }

                @Override
                public void onProgress(int i, int i2) {
                }

                @Override
                public void onFinally() {
                }
            });
            httpMsg.setMethod(HttpMsg.Method.POST);
            httpMsg.setReqBinaryData(bArr);
            // The send is handed to the shared HttpManager, and the listener above receives the
            // result.
            HttpManager.getInstance().sendMessage(httpMsg);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Does the upload synchronously on the calling thread, so callers here invoke it from posted
     * tasks. A null tag becomes "". An empty or null queue sends nothing; otherwise the queue is
     * cleared after the upload call returns.
     */
    public static void flushQueue(String str) {
        if (eventQueue != null && eventQueue.size() != 0) {
            uploadGzip(toJsonArray(eventQueue, 1, str == null ? "" : str), 1);
            if (eventQueue != null) {
                eventQueue.clear();
            }
        }
    }

    /**
     * Hands the five values to a ConfigureTaskReporter run on the IO thread.
     */
    public static void submitBatchTask(String str, int i, int i2, int i3, int i4) {
        ThreadUtils.postIo(new ConfigureTaskReporter(str, i, i2, i3, i4));
    }

    public static class Marker {}
}
