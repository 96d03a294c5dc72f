package app.letter.chat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.CRC32;

import com.ralviria.recordlib.service.util.LogHelper;

import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.global.StringUtils;
import app.group.request.AddToBlackRequest;
import app.group.request.DelHostBlackRequest;
import app.context.AppState;
import app.util2.PrefsStore;
import app.jsbridge.AppHelper2;
import app.jsbridge.StatReporter;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;

/**
 * The stat reporter ({@link StatReporter}, whose reports it inherits) with the small helpers its
 * callers use beside it: cloud resource addresses, list-end checks for paging, a guard against
 * double taps and logging.
 */
public class StatsReporter extends StatReporter {
    /** Folder of the app's cloud resources (images and animations) on the server. */
    public static final String CLOUD_RES_PATH = "/liveglb/cloudres/android/";
    /** Taps closer together than this count as one. */
    public static final long FAST_CLICK_MS = 500L;

    private static long lastClickTime;

    private static final StatsReporter INSTANCE = new StatsReporter();

    /** The shared instance, through which the blacklist requests are sent. */
    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Puts targetUid on the host blacklist kept for operatorUid; vid names the live room it
     * happened in and may be empty.
     */
    public void addToBlacklist(String targetUid, String operatorUid, String vid, ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new AddToBlackRequest(targetUid, operatorUid, vid, callback));
    }

    /** Takes targetUid off the host blacklist kept for operatorUid. */
    public void removeFromBlacklist(String targetUid, String operatorUid, ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new DelHostBlackRequest(targetUid, operatorUid, callback));
    }

    /**
     * Keeps the server clock the stat events are stamped with: serverTime is the "time" (in
     * seconds) of a server reply, and currentTimeSeconds() adds the offset from then on.
     */
    public static void syncServerTime(long serverTime) {
        if (serverTime > 0) {
            serverTimeOffset = serverTime - System.currentTimeMillis() / 1000;
        }
    }

    /**
     * The video lists opened from search (global "2", game "3", gender "4", hot "5", interest "6",
     * or a topic's name as module): act 1 = the list page shown, 2 = a video in it clicked;
     * position is where the clicked entry sat ("1"/"2", empty when not given), vid/uid the video and
     * its owner (empty for act 1).
     */
    public static void report(int act, String module, String position, String vid, String uid) {
        EventReporter event = EventReporter.createDefault("kewl_search_video");
        event.values.put("act", Integer.valueOf(act));
        event.addParam("module", module == null ? "" : module);
        event.addParam("position", position == null ? "" : position);
        event.addParam("vid", vid == null ? "" : vid);
        event.addParam("hostid", uid == null ? "" : uid);
        String userId = AccountManager2.INSTANCE.getUserId();
        event.addParam("uid", userId == null ? "" : userId);
        event.report();
    }

    /** {@link #report(int, String, String, String, String)} with no position. */
    public static void report(int act, String module, String vid, String uid) {
        report(act, module, "", vid, uid);
    }

    /**
     * The task and daily check-in report ("kewl_task_detail", the table the task list reports
     * to): day is the check-in day (days checked in + 1), kid where it happened (3 the task
     * notification, 4 the check-in dialog), act what was done, coins the coins got (0 if none).
     */
    public static void report(int day, int kid, int act, int coins) {
        EventReporter event = EventReporter.createDefault("kewl_task_detail");
        String userId = AccountManager2.INSTANCE.getUserId();
        event.addParam("userid2", userId == null ? "" : userId);
        event.values.put("day", Integer.valueOf(day));
        event.values.put("kid", Integer.valueOf(kid));
        event.values.put("getcoins", Integer.valueOf(coins));
        event.values.put("getexp", Integer.valueOf(0));
        event.values.put("act", Integer.valueOf(act));
        event.report();
    }

    /**
     * A legion page event: legionId and masterUid name the legion and its owner, act what was done
     * (1 created, 2 the owner's home shown, 5 a legion row acted on, 8/11 the details page),
     * source where the page was opened from (0 when not given), extra any text the act carries.
     */
    public static void report(String legionId, String masterUid, int act, int source, String extra) {
        EventReporter event = EventReporter.createDefault("kewl_legion");
        String userId = AccountManager2.INSTANCE.getUserId();
        event.addParam("userid2", userId == null ? "" : userId);
        event.addParam("legion_id", legionId == null ? "" : legionId);
        event.addParam("master", masterUid == null ? "" : masterUid);
        event.values.put("act", Integer.valueOf(act));
        event.values.put("source", Integer.valueOf(source));
        event.addParam("extra", extra == null ? "" : extra);
        event.report();
    }

    /** {@link #report(String, String, int, int, String)} with no source. */
    public static void report(String legionId, String masterUid, int act, String extra) {
        report(legionId, masterUid, act, 0, extra);
    }

    /**
     * The act stat ({@link #reportActivity(int)}) carrying a value with it, e.g. the NFT item
     * (sku) a wallet was bound or unbound for; value may be empty.
     */
    public static void reportActionWithValue(String value, int act) {
        EventReporter event = EventReporter.createDefault(eventType);
        event.setBufferEnabled(false);
        event.setTrackEnabled(true);
        event.values.put("act", Integer.valueOf(act));
        boolean loginShown = ((AppHelper2) AppState.sessionListener).isLoginPageShown();
        event.values.put("status", Integer.valueOf(loginShown ? 1 : 0));
        event.addParam("value", value == null ? "" : value);
        event.prepare();
    }

    /**
     * The end of a watched video (WatchVideoEndFragment: act, vid, two flags, the viewer, the page
     * position, the host's level, an extra, the play type and where the video came from). No
     * event name or key is named for it anywhere in the tree, so nothing is sent.
     */
    public static void reportWatchEnd(int act, String vid, String flagOne, String flagTwo, String userId, int position,
                                      long anchorLevel, String extra, int playType, int fromType) {
    }

    /**
     * The time spent on one of those list pages (page 2 playground, 4 game, 5 gender, 6 hot,
     * 7 interest, 8 search topic, 9 global, 10 game topic), sent when the page is left.
     */
    public static void reportStayTime(int page, long stayMs) {
        EventReporter event = EventReporter.createDefault("kewl_pagestay_length");
        String userId = AccountManager2.INSTANCE.getUserId();
        event.addParam("uid", userId == null ? "" : userId);
        event.values.put("page", Integer.valueOf(page));
        event.values.put("length", Long.valueOf(stayMs));
        event.report();
    }

    /** The cloud resource folder on the current host, ending with "/". */
    public static String getResourceBaseUrl() {
        return StringUtils.appendBaseUrl(new StringBuilder(), CLOUD_RES_PATH);
    }

    public static String getBaseUrl() {
        return getResourceBaseUrl();
    }

    public static String getUrlPrefix() {
        return getResourceBaseUrl();
    }

    public static String getDefaultBaseUrl() {
        return getResourceBaseUrl();
    }

    public static String getDir() {
        return getResourceBaseUrl();
    }

    /** Address of the named file in the cloud resource folder. */
    public static String getResourceUrl(String fileName) {
        return getResourceBaseUrl() + fileName;
    }

    public static String buildCloudResUrl(String fileName) {
        return getResourceUrl(fileName);
    }

    public static String getAssetUrl(String fileName) {
        return getResourceUrl(fileName);
    }

    /** True once the list cannot scroll further down: time to load the next page. */
    public static boolean reachedBottom(RecyclerView recyclerView) {
        return recyclerView != null && !recyclerView.canScrollVertically(1);
    }

    public static boolean isNearBottom(RecyclerView recyclerView) {
        return reachedBottom(recyclerView);
    }

    public static boolean isAtEnd(RecyclerView recyclerView) {
        return reachedBottom(recyclerView);
    }

    public static boolean isValid(RecyclerView recyclerView) {
        return reachedBottom(recyclerView);
    }

    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        return reachedBottom(recyclerView);
    }

    public static boolean canLoadMore(RecyclerView recyclerView) {
        return reachedBottom(recyclerView);
    }

    /** True when this tap follows the last one within {@link #FAST_CLICK_MS}; each call counts as a tap. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** How often the room's bottom game tutorial was shown to the signed-in user (it shows at most three times). */
    public static int getGameTutorialShowCount() {
        String userId = AccountManager2.INSTANCE.getUserId();
        return PrefsStore.getInstance(AppState.getContext()).getInt(userId + "_game_bottom_tutorial_show_count", 0);
    }

    /** The bottom game tutorial waits a day after it was last shown to the signed-in user. */
    public static boolean isGameTutorialBlocked() {
        String userId = AccountManager2.INSTANCE.getUserId();
        long lastShown = PrefsStore.getInstance(AppState.getContext()).getLong(userId + "_game_bottom_tutorial_show_time", 0L);
        return System.currentTimeMillis() - lastShown < 24L * 60 * 60 * 1000;
    }

    public static boolean shouldIgnoreClick() {
        return isFastClick();
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * The key a crash is filed and logged under ("DumpKey", the last part of the crash file
     * name): the CRC32 of the throwable's stack trace text, in decimal.
     */
    public static String getDumpKey(Throwable throwable) {
        CRC32 crc = new CRC32();
        crc.update(Log.getStackTraceString(throwable).getBytes());
        return String.valueOf(crc.getValue());
    }

    public static void log(String tag, String message) {
        LogHelper.d(tag, message);
    }

    /** The signed-in user's nickname (empty when none), e.g. for the texts sent in their name. */
    public static String getUserName(Context context) {
        String name = AccountManager2.INSTANCE.getCurrentAccount().nickname;
        return name == null ? "" : name;
    }

    /** The app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The file where the cloud config pushed for this user is kept (one file per uid). */
    public static String getConfigFilePath(Context context, String uid) {
        return new File(context.getFilesDir(), "cms_config_" + uid + ".json").getAbsolutePath();
    }

    /** Copies the stream into the file, replacing what it held; false when the write fails. */
    public static boolean saveToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the text params and one file part (form field fieldName, file name fileName) to url as
     * multipart/form-data, blocking the calling thread, and returns the reply body. A failed
     * connection or write throws, and so does a reply code of 400 or above.
     */
    public static String uploadFile(String fileName, String url, String fieldName, File file, Map<String, String> params) throws Exception {
        String boundary = "----" + Long.toHexString(System.currentTimeMillis());
        String lineEnd = "\r\n";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.writeBytes("--" + boundary + lineEnd);
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineEnd);
                    out.writeBytes(lineEnd);
                    String value = entry.getValue();
                    out.write((value == null ? "" : value).getBytes("UTF-8"));
                    out.writeBytes(lineEnd);
                }
            }
            out.writeBytes("--" + boundary + lineEnd);
            out.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + lineEnd).getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream" + lineEnd);
            out.writeBytes(lineEnd);
            InputStream in = new FileInputStream(file);
            try {
                copyStream(in, out);
            } finally {
                in.close();
            }
            out.writeBytes(lineEnd);
            out.writeBytes("--" + boundary + "--" + lineEnd);
            out.flush();
            out.close();
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("upload failed, http code " + code);
            }
            InputStream reply = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                copyStream(reply, body);
            } finally {
                reply.close();
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
