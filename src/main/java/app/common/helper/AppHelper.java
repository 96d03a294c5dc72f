package app.common.helper;

import android.view.ViewParent;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.fans.tag.FansListRequest;
import app.config4.AppConfig;
import app.context.AppState;
import app.report.InstallPrefs;
import app.storage.MmkvStore;
import app.util2.PrefsStore;
import app.layout.FoldItemInfo;

import com.android.billingclient.api.BillingClient;
import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.live.activity.VideoDataInfo;

import com.ralviria.recordlib.service.util.LogHelper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small helpers shared by the app: the main-thread handler, settings kept in PrefsStore, logs,
 * files, string resources looked up by name, view focus and sizes in pixels.
 */
public class AppHelper {

    /** Debug builds log more and read the debug configuration. */
    public static boolean sDebugEnabled = false;

    /** Ids of outgoing requests, so that two requests can be told apart. */
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    public static Handler mainHandler;

    /** The handler of the main thread; the context is not needed for it. */
    public static synchronized Handler getHandler(Context context) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static int nextId() {
        return idCounter.incrementAndGet();
    }

    // ---- settings, kept in PrefsStore like the getters of AppConfig read them

    public static void saveBoolSetting(String key, boolean value) {
        PrefsStore pref = PrefsStore.getInstance(AppState.application);
        pref.editor.putBoolean(key, value);
        pref.putValue(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        saveBoolSetting(key, value);
    }

    public static void saveIntSetting(String key, int value) {
        PrefsStore pref = PrefsStore.getInstance(AppState.application);
        pref.editor.putInt(key, value);
        pref.putValue(key, value);
    }

    /**
     * PrefsStore first; a key found only in the older MMKV store is read from there. A null store
     * gives the default.
     */
    public static int getIntSetting(MmkvStore cache, String key, int def) {
        if (cache == null) {
            return def;
        }
        PrefsStore pref = PrefsStore.getInstance(AppState.application);
        if (pref.containsKey(key)) {
            return pref.getInt(key, def);
        }
        return cache.getInt(key, def);
    }

    /**
     * The beam scene stored under this name in a scene map (the maps are keyed by the scene's id,
     * as CreateVideoRequest builds them); null when the map is missing or holds no such scene.
     */
    public static FoldItemInfo findByName(String name, HashMap<String, FoldItemInfo> scenes) {
        if (scenes == null || name == null) {
            return null;
        }
        return scenes.get(name);
    }

    /**
     * The stored CMS check-in push texts ("CHECK_IN_MSG_CMS") as one entry per day. The keys of
     * that JSON are named nowhere in the tree (and nothing stores it), so no entry is read.
     */
    public static java.util.List<checkin.cms.CheckInCmsInfo> parseCheckInList(String json) {
        return new java.util.ArrayList<>();
    }

    /** The stored check-in push for a day of the week (1 Monday ... 7 Sunday), or null. */
    public static checkin.cms.CheckInCmsInfo findTodayCheckIn(int day) {
        java.util.List<checkin.cms.CheckInCmsInfo> list =
                parseCheckInList(PrefsStore.getInstance(AppState.application).getString("CHECK_IN_MSG_CMS", ""));
        for (checkin.cms.CheckInCmsInfo info : list) {
            if (info != null && info.day > 0 && info.day == day) {
                return info;
            }
        }
        return null;
    }

    /**
     * The wallets the NFT page offers (LMWalletListFra), from the app's wallet_list.json: each
     * one's type (1 the official wallet, 2 a web wallet, else an app), name, and for an app its
     * package and the link that gets it (kept in NftMeta's count, title, imageUrl and tag). The
     * wallet dialog hands no context, so the app's assets are read as the country list's are.
     */
    public static java.util.List loadWalletConfig(Context context) {
        java.util.List<app.nft.NftMeta> wallets = new java.util.ArrayList<>();
        try (InputStream in = app.resources.ResourceProvider.getInstance().getAssets().open("wallet_list.json")) {
            org.json.JSONArray list = new org.json.JSONArray(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                app.nft.NftMeta wallet = new app.nft.NftMeta();
                wallet.count = item.optInt("type");
                wallet.title = item.optString("name");
                wallet.imageUrl = item.optString("package");
                wallet.tag = item.optString("link");
                wallets.add(wallet);
            }
        } catch (IOException | org.json.JSONException e) {
            e.printStackTrace();
        }
        return wallets;
    }

    /**
     * The broadcast end report of the end page (type 1 summary shown, 2 save error; the live
     * type, the birthday flag and the pager's fraction). No event name is named for it anywhere
     * in the tree, so nothing is sent.
     */
    public static void reportBroadcastEnd(short type, int code, int liveType, boolean birthday, String fraction,
                                          Activity activity) {
    }

    /** Whether the CMS check-in push texts ("CHECK_IN_MSG_CMS") are stored. */
    public static boolean hasCheckInMsg() {
        return !TextUtils.isEmpty(PrefsStore.getInstance(AppState.application).getString("CHECK_IN_MSG_CMS", ""));
    }

    /**
     * Whether this install came in through an ad campaign (AppsFlyer's conversion data stored a
     * campaign id): such users get the campaign coin-games entry on the me page.
     */
    public static boolean isCampaignEligible() {
        return !TextUtils.isEmpty(InstallPrefs.getInstance(AppState.application).getCampaignId());
    }

    // ---- short video recording settings

    public static int getShortRecLevel() {
        return AppConfig.getInstance().getInt("short_rec_level", 1);
    }

    public static int getShortRecVbrBitrate() {
        return AppConfig.getInstance().getInt("short_rec_vbr_bitrate", 800000);
    }

    public static int getShortRecVfrRate() {
        return AppConfig.getInstance().getInt("short_rec_vfr_rate", 15);
    }

    public static int getShortRecVkiFlag() {
        return AppConfig.getInstance().getInt("short_rec_vki_flag", 2);
    }

    public static int getShortRecAbrBitrate() {
        return AppConfig.getInstance().getInt("short_rec_abr_bitrate", 32000);
    }

    public static int getRecBeautyType() {
        return AppConfig.getInstance().getInt("rec_beauty_type", 0);
    }

    // ---- logs

    public static void logCms(String message) {
        LogHelper.d("cms", message);
    }

    public static void logException(String tag, Throwable e) {
        LogHelper.d(tag, Log.getStackTraceString(e));
    }

    /** Logs the message; with withStack the caller's stack goes along. */
    public static void logWithStack(String tag, String message, boolean withStack) {
        LogHelper.d(tag, withStack ? message + "\n" + Log.getStackTraceString(new Throwable()) : message);
    }

    public static void debugLog(String tag, String message, boolean toFile) {
        if (toFile) {
            LogHelper.d(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void logDebug(String tag, String message, boolean toFile) {
        debugLog(tag, message, toFile);
    }

    public static void infoLog(String tag, String message, boolean toFile) {
        if (toFile) {
            LogHelper.d(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static StringBuilder buildStringBuilder(String start) {
        return new StringBuilder(start);
    }

    // ---- reports

    /** One step of the cover check of a live: which step, its result and the cover's type. */
    public static void reportKewlCheck(String liveId, int step, int result, int source, int coverType) {
        EventReporter reporter = EventReporter.createDefault("kewl_check");
        reporter.putString("liveid", liveId == null ? "" : liveId);
        reporter.putInt("step", step);
        reporter.putInt("result", result);
        reporter.putInt("source", source);
        reporter.putInt("covertype", coverType);
        reporter.report();
    }

    /** A rating dialog shown or answered after a live: its action, its choice and the live's share of it. */
    public static void reportRatingDialog(byte action, byte choice, String fraction) {
        EventReporter reporter = EventReporter.createDefault("rating_dialog");
        reporter.putInt("action", action);
        reporter.putInt("choice", choice);
        reporter.putString("fraction", fraction == null ? "" : fraction);
        reporter.report();
    }

    /** One step of a team PK match: the session, battle and seats, and the three other players. */
    public static void reportPkMatch(int step, String sessionId, String battleId, int seatCount, int startTime,
                                     int duration, String uid1, String uid2, String uid3, String vid1, String vid2,
                                     String vid3, boolean matched) {
        EventReporter reporter = EventReporter.createDefault("pk_match");
        reporter.putInt("step", step);
        reporter.putString("sessionid", sessionId == null ? "" : sessionId);
        reporter.putString("battleid", battleId == null ? "" : battleId);
        reporter.putInt("seats", seatCount);
        reporter.putInt("starttime", startTime);
        reporter.putInt("duration", duration);
        reporter.putString("uid1", uid1 == null ? "" : uid1);
        reporter.putString("uid2", uid2 == null ? "" : uid2);
        reporter.putString("uid3", uid3 == null ? "" : uid3);
        reporter.putString("vid1", vid1 == null ? "" : vid1);
        reporter.putString("vid2", vid2 == null ? "" : vid2);
        reporter.putString("vid3", vid3 == null ? "" : vid3);
        reporter.putInt("matched", matched ? 1 : 0);
        reporter.report();
    }

    /**
     * One step of a one-to-one PK match (0 asked, 1 waiting, 2 matched, 3 cancelled, 4 ended): the
     * match type, where it was started, the live, the host's tab and diamonds, the time waited
     * or allowed for the match in seconds, and the game, opponent and values as the playing report
     * carries them (empty or 0 until known).
     */
    public static void reportPkMatchDetail(int step, int type, int source, String liveId, String gameId, int tab,
                                           int diamonds, int waitTime, String opponentUid, int value1, int value2,
                                           int value3) {
        EventReporter reporter = EventReporter.createDefault("pk_match_detail");
        reporter.putInt("step", step);
        reporter.putInt("type", type);
        reporter.putInt("source", source);
        reporter.putString("liveid", liveId == null ? "" : liveId);
        reporter.putString("gameid", gameId == null ? "" : gameId);
        reporter.putInt("tab", tab);
        reporter.putInt("diamonds", diamonds);
        reporter.putInt("waittime", waitTime);
        reporter.putString("opponentuid", opponentUid == null ? "" : opponentUid);
        reporter.putInt("value1", value1);
        reporter.putInt("value2", value2);
        reporter.putInt("value3", value3);
        reporter.report();
    }

    /** One step of a team PK being played: battle and punish times, and the players taking part. */
    public static void reportPkPlaying(int step, String sessionId, String battleId, int seatCount, int startTime,
                                       int duration, String opponentUid, int battleTime, int punishTime, String uid1,
                                       String uid3, String opponentVid, String vid1, String vid3, boolean invite) {
        EventReporter reporter = EventReporter.createDefault("pk_playing");
        reporter.putInt("step", step);
        reporter.putString("sessionid", sessionId == null ? "" : sessionId);
        reporter.putString("battleid", battleId == null ? "" : battleId);
        reporter.putInt("seats", seatCount);
        reporter.putInt("starttime", startTime);
        reporter.putInt("duration", duration);
        reporter.putString("opponentuid", opponentUid == null ? "" : opponentUid);
        reporter.putInt("battletime", battleTime);
        reporter.putInt("punishtime", punishTime);
        reporter.putString("uid1", uid1 == null ? "" : uid1);
        reporter.putString("uid3", uid3 == null ? "" : uid3);
        reporter.putString("opponentvid", opponentVid == null ? "" : opponentVid);
        reporter.putString("vid1", vid1 == null ? "" : vid1);
        reporter.putString("vid3", vid3 == null ? "" : vid3);
        reporter.putInt("invite", invite ? 1 : 0);
        reporter.report();
    }

    /** The end of a one-to-one PK: mode, live, game, the host's tab and diamonds, the opponent and the PK's terms. */
    public static void reportPkPlayingDetail(int status, int pkMode, String liveId, String gameId, int tab, int diamonds,
                                             int elapsed, String opponentUid, int value1, int value2, int value3,
                                             String pkTitle, String punishInfo, int pkTime, int punishTime,
                                             boolean playAgain) {
        EventReporter reporter = EventReporter.createDefault("pk_playing_detail");
        reporter.putInt("status", status);
        reporter.putInt("pkmode", pkMode);
        reporter.putString("liveid", liveId == null ? "" : liveId);
        reporter.putString("gameid", gameId == null ? "" : gameId);
        reporter.putInt("tab", tab);
        reporter.putInt("diamonds", diamonds);
        reporter.putInt("elapsed", elapsed);
        reporter.putString("opponentuid", opponentUid == null ? "" : opponentUid);
        reporter.putInt("value1", value1);
        reporter.putInt("value2", value2);
        reporter.putInt("value3", value3);
        reporter.putString("pktitle", pkTitle == null ? "" : pkTitle);
        reporter.putString("punishinfo", punishInfo == null ? "" : punishInfo);
        reporter.putInt("pktime", pkTime);
        reporter.putInt("punishtime", punishTime);
        reporter.putInt("playagain", playAgain ? 1 : 0);
        reporter.report();
    }

    /** A pet dressed up: its dress and backdrop, and where (1 shown, 2 changed). */
    public static void reportPetDressup(String dressUpId, String backdropId, int action) {
        EventReporter reporter = EventReporter.createDefault("pet_dressup");
        reporter.putString("dressupid", dressUpId == null ? "" : dressUpId);
        reporter.putString("backdropid", backdropId == null ? "" : backdropId);
        reporter.putInt("action", action);
        reporter.report();
    }

    /** A pet fed: the anchor, who fed it (1 viewer, 2 anchor), the extra info and the result. */
    public static void reportPetFeeding(String uid, int role, String extraInfo, int result) {
        EventReporter reporter = EventReporter.createDefault("pet_feeding");
        reporter.putString("uid", uid == null ? "" : uid);
        reporter.putInt("role", role);
        reporter.putString("extra", extraInfo == null ? "" : extraInfo);
        reporter.putInt("result", result);
        reporter.report();
    }

    /** An invite to a live shown or sent from one of the invite pages. */
    public static void reportLiveInvite(VideoDataInfo videoInfo, int page, int action) {
        EventReporter reporter = EventReporter.createDefault("live_invite");
        reporter.putString("liveid", videoInfo == null || videoInfo.getVideoId() == null ? "" : videoInfo.getVideoId());
        reporter.putString("hostid", videoInfo == null || videoInfo.getUserId() == null ? "" : videoInfo.getUserId());
        reporter.putInt("page", page);
        reporter.putInt("action", action);
        reporter.report();
    }

    /** An action on a video shared in a chat: the chat, the video, its owner and the action's source. */
    public static void reportVideoAction(String sid, String vid, String ownerId, int value1, int value2, int value3,
                                         int value4, int action, int result, int source) {
        EventReporter reporter = EventReporter.createDefault("video_action");
        reporter.putString("sid", sid == null ? "" : sid);
        reporter.putString("vid", vid == null ? "" : vid);
        reporter.putString("ownerid", ownerId == null ? "" : ownerId);
        reporter.putInt("value1", value1);
        reporter.putInt("value2", value2);
        reporter.putInt("value3", value3);
        reporter.putInt("value4", value4);
        reporter.putInt("action", action);
        reporter.putInt("result", result);
        reporter.putInt("source", source);
        reporter.report();
    }

    /** An action in a live, by key and value, with the user, their account type and the action's type. */
    public static void logAction(String key, String value, String uid, int value1, int accountType, int value2,
                                 int value3, int action, int type, int source) {
        EventReporter reporter = EventReporter.createDefault("live_action");
        reporter.putString("key", key == null ? "" : key);
        reporter.putString("value", value == null ? "" : value);
        reporter.putString("uid", uid == null ? "" : uid);
        reporter.putInt("value1", value1);
        reporter.putInt("account_type", accountType);
        reporter.putInt("value2", value2);
        reporter.putInt("value3", value3);
        reporter.putInt("action", action);
        reporter.putInt("type", type);
        reporter.putInt("source", source);
        reporter.report();
    }

    /** A share: where from, to which platform, the content and the user sharing it. */
    public static void reportShareEvent(int source, int type, int platform, String vid, String uid, int action,
                                        int value1, int value2, String extra) {
        EventReporter reporter = EventReporter.createDefault("share_event");
        reporter.putInt("source", source);
        reporter.putInt("type", type);
        reporter.putInt("platform", platform);
        reporter.putString("vid", vid == null ? "" : vid);
        reporter.putString("uid", uid == null ? "" : uid);
        reporter.putInt("action", action);
        reporter.putInt("value1", value1);
        reporter.putInt("value2", value2);
        reporter.putString("extra", extra == null ? "" : extra);
        reporter.report();
    }

    /** Invites sent from a live: who sent them, to how many recent contacts and fans, and the result. */
    public static void reportInviteSend(String uid, String vid, String extra, int role, int medalLevel, int recentCount,
                                        int fansCount, int source, int action, int result) {
        EventReporter reporter = EventReporter.createDefault("invite_send");
        reporter.putString("uid", uid == null ? "" : uid);
        reporter.putString("vid", vid == null ? "" : vid);
        reporter.putString("extra", extra == null ? "" : extra);
        reporter.putInt("role", role);
        reporter.putInt("medallevel", medalLevel);
        reporter.putInt("recent", recentCount);
        reporter.putInt("fans", fansCount);
        reporter.putInt("source", source);
        reporter.putInt("action", action);
        reporter.putInt("result", result);
        reporter.report();
    }

    /** A request that failed or ended: its url, whether it succeeded, its times, sizes and error. */
    public static void reportFailure(String url, boolean success, long startTime, long endTime, long dnsTime,
                                     long connectTime, long firstByteTime, long sendBytes, long receiveBytes,
                                     Exception error, String extra, int source) {
        EventReporter reporter = EventReporter.createDefault("request_failure");
        reporter.putString("url", url == null ? "" : url);
        reporter.putInt("success", success ? 1 : 0);
        reporter.putLong("starttime", startTime);
        reporter.putLong("costtime", endTime - startTime);
        reporter.putLong("dnstime", dnsTime);
        reporter.putLong("connecttime", connectTime);
        reporter.putLong("firstbytetime", firstByteTime);
        reporter.putLong("sendbytes", sendBytes);
        reporter.putLong("receivebytes", receiveBytes);
        reporter.putString("error", error == null ? "" : error.getClass().getSimpleName());
        reporter.putString("extra", extra == null ? "" : extra);
        reporter.putInt("source", source);
        reporter.report();
    }

    /** Asks for one page of the fans of a user; the result (a FansListResult) goes to the callback. */
    public static void requestUserPage(String uid, int page, int pageSize, ResultCallback callback) {
        FansListRequest request = new FansListRequest(callback);
        request.params.put("uid", uid == null ? "" : uid);
        request.params.put("page", String.valueOf(page));
        request.params.put("pagesize", String.valueOf(pageSize));
        request.setCallback(callback);
        request.build();
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Decrypts a Base64 cipher text of a server answer with the given algorithm, transformation,
     * key and IV; null when it cannot be decrypted.
     */
    public static byte[] decrypt(String cipherText, String algorithm, String transformation, String key, String iv) {
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        try {
            byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encrypts a request field with the given algorithm, transformation, key and IV, as Base64
     * without line breaks; null when it cannot be encrypted.
     */
    public static String encrypt(String plainText, String algorithm, String transformation, String key, String iv) {
        if (plainText == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The user's badge page (the badge wall's /Badge/getList answer) as the wall reads it: the page's total, its
     * badges ("list") and the further badges ("extra"), each badge as BadgeInfo.parse reads one.
     */
    public static badge2.BadgeList parseUserHonor(JSONObject response) {
        badge2.BadgeList list = new badge2.BadgeList();
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return list;
        }
        list.total = data.optInt("total");
        list.items = parseBadges(data.optJSONArray("list"));
        list.extras = parseBadges(data.optJSONArray("extra"));
        return list;
    }

    public static java.util.ArrayList<badge2.BadgeItem> parseBadges(org.json.JSONArray array) {
        java.util.ArrayList<badge2.BadgeItem> items = new java.util.ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject badge = array.optJSONObject(i);
                if (badge != null) {
                    items.add(badge2.BadgeInfo.parse(badge));
                }
            }
        }
        return items;
    }

    // ---- resources

    /** The message shown for a failed Play billing request, by its billing response code. */
    public static int getErrorMessage(int billingResponseCode) {
        switch (billingResponseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return R.string.gp_subscribe_error_connect_failed;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return R.string.gp_subscribe_error_not_support;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return R.string.gp_subscribe_error_link_other_account;
            default:
                return R.string.gp_subscribe_error_failed;
        }
    }

    /** A nickname cut to the list display length, with "..." when longer. */
    public static String ellipsize(String name) {
        if (name == null) {
            return "";
        }
        return name.length() > 12 ? name.substring(0, 12) + "..." : name;
    }

    public static int getStringResourceId(String name) {
        Context context = AppState.application;
        if (context == null || TextUtils.isEmpty(name)) {
            return -1;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? -1 : id;
    }

    /** The text of the string resource of that name, or "" when there is none. */
    public static String getStringResourceByName(String name) {
        int id = getStringResourceId(name);
        return id == -1 ? "" : AppState.application.getString(id);
    }

    public static String getString(String name) {
        return getStringResourceByName(name);
    }

    // ---- files

    public static String ensureTrailingSeparator(String path) {
        if (path == null) {
            return File.separator;
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    /** The bytes of all files under the folder. */
    public static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /** Writes the text as UTF-8, replacing the file; false when the path is empty or writing fails. */
    public static boolean writeStringToFile(String content, String path) {
        if (content == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The file's text as UTF-8, or null when it cannot be read. */
    public static String readFileToString(String path) {
        if (!isFileExists(path)) {
            return null;
        }
        InputStream in = null;
        try {
            File file = new File(path);
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ---- apps

    public static boolean isPackageInstalled(String packageName) {
        Context context = AppState.application;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return isPackageInstalled(packageName);
    }

    // ---- views and text

    /** The key of the dialog windows of an activity; -1000 when there is no activity. */
    public static int getDialogWatcherState(Activity activity) {
        return activity == null ? -1000 : System.identityHashCode(activity);
    }

    /** dp to pixels. */
    public static int getLevelBadge(int dp) {
        Context context = AppState.application;
        if (context == null) {
            return dp;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int getDp27Px() {
        return getLevelBadge(27);
    }

    public static void requestFocusView(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /** Moves the focus off the view onto its parent. */
    public static void focusParent(View view) {
        if (view == null) {
            return;
        }
        view.clearFocus();
        if (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            parent.setFocusable(true);
            parent.setFocusableInTouchMode(true);
            parent.requestFocus();
        }
    }

    /** Sets the visibility on the group and on every view under it. */
    public static void applyVisibilityRecursive(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyVisibilityRecursive(group.getChildAt(i), visibility);
            }
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static int measureTextWidth(Paint paint, String text) {
        if (paint == null || text == null) {
            return 0;
        }
        return (int) Math.ceil(paint.measureText(text));
    }

    public static boolean isInRange1To2(int value) {
        return value >= 1 && value <= 2;
    }

    /** True when the text holds Arabic letters. */
    public static boolean isArabicText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 0x0600 && c <= 0x06FF) || (c >= 0x0750 && c <= 0x077F)
                    || (c >= 0x08A0 && c <= 0x08FF) || (c >= 0xFB50 && c <= 0xFDFF)
                    || (c >= 0xFE70 && c <= 0xFEFF)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the ideographic spaces (U+3000) at both ends. */
    public static String trimIdeographicSpaces(String text) {
        if (text == null) {
            return null;
        }
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) == '\u3000') {
            start++;
        }
        while (end > start && text.charAt(end - 1) == '\u3000') {
            end--;
        }
        return text.substring(start, end);
    }

    /** Drops the direction marks and the white space at both ends of a right-to-left text. */
    public static String trimRtl(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\u200F", "").replace("\u200E", "").trim();
    }

    public static String formatWithPrefix(String countryCode, String number) {
        if (TextUtils.isEmpty(countryCode)) {
            return number == null ? "" : number;
        }
        String prefix = countryCode.startsWith("+") ? countryCode : "+" + countryCode;
        return prefix + " " + (number == null ? "" : number);
    }

    /** Seconds as hh:mm:ss. */
    public static String formatGuardTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }

    public static String formatCountdown(long seconds) {
        return formatGuardTime(seconds);
    }

    /** Seconds as days and hh:mm:ss, the days only when there are any. */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long day = seconds / 86400;
        String time = formatGuardTime(seconds % 86400);
        if (day > 0) {
            return day + getStringResourceByName("guard_days") + " " + time;
        }
        return time;
    }

    /** Runs of spaces become one space. */
    public static String normalizeSpaces(String text) {
        return text == null ? null : text.replaceAll("[ \\u3000]{2,}", " ");
    }

    /** Whether the text is the number given. */
    public static boolean equalsInt(String text, int value) {
        return String.valueOf(value).equals(text);
    }

    public static void putInt(String key, int value) {
        saveIntSetting(key, value);
    }
}
