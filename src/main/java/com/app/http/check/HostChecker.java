/*
 * Static entry points for host checking, switched on by assigning hostDelegate: while it is null,
 * every method except checkHost returns at once, and checkHost still probes but logs nothing.
 * checkUrl hands a check-list fetch to HttpManager's queue and returns. checkHost runs its probe
 * synchronously and blocks the caller for up to the 7 s connect, write and read timeouts. Check
 * times go to EventReporter and the last-check timestamp to PrefsStore; the delegate supplies the
 * threshold, failure reporting and the list url.
 */
package com.app.http.check;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.analytics.EventReporter;
import app.api.JsonRequest;
import app.api.ResultCallback;
import app.context.AppState;
import app.hostcheck.CheckListFetcher;
import app.hostcheck.CheckListParser;
import app.util2.PrefsStore;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.ralviria.recordlib.service.util.LogHelper;

import kotlin.Pair;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HostChecker {
    /**
     * Null by default, and the single switch that every other method here checks before acting.
     */
    public static HostCheckHost hostDelegate;
    /** The app's package name and version code, set by the application at start. */
    public static String sPackageName;
    public static int sVersionCode;
    /** The thread ("DNS-RPT") and handler that host reports are posted to. */
    public static HandlerThread sReportThread;
    public static Handler sReportHandler;

    /**
     * Both branches use 7 s connect and read timeouts and only queue the message on HttpManager.
     * With isRequestJson the response is parsed by CheckListParser and the extra pair all=0 is
     * sent. Otherwise the text is fetched with a GET, and CheckListFetcher gets both the message
     * and the callback.
     */
    public static void checkUrl(String url, ResultCallback callback, boolean isRequestJson) {
        if (hostDelegate == null) return;
        logDebug("host-check", "check url: " + url + " common:" + isRequestJson);
        if (isRequestJson) {
            CheckListParser parser = CheckListParser.INSTANCE;
            JsonRequest request = new JsonRequest<>(url, parser, new Pair<>("all", "0"));
            request.callback = null;
            request.pendingTask = callback;
            request.setConnectTimeout(7000);
            request.setReadTimeout(7000);
            HttpManager.getInstance().sendMessage(request);
        } else {
            HttpMsg http = new HttpMsg(url);
            http.setMethod(HttpMsg.Method.GET);
            http.setType(HttpMsg.ResponseType.TEXT);
            http.setConnectTimeout(7000);
            http.setReadTimeout(7000);
            http.setListener(new CheckListFetcher(http, callback));
            HttpManager.getInstance().sendMessage(http);
        }
    }

    public static Context getContext() {
        if (HostChecker.hostDelegate == null) {
            return null;
        }
        return AppState.application;
    }

    public static void logDebug(String tag, String msg) {
        if (HostChecker.hostDelegate == null) {
            return;
        }
        LogHelper.d(tag, msg);
    }

    /**
     * Example: a start 1500 ms before now with toastTime -1 reports time=1500 and toast_time=0,
     * since zero and negative toast times are clamped to 0.
     */
    public static void reportCheckTime(long startTime, long toastTime) {
        if (HostChecker.hostDelegate == null) {
            return;
        }
        EventReporter reporter = EventReporter.createDefault("kewl_check_domain_time");
        long timeSpent = System.currentTimeMillis() - startTime;
        reporter.params.put("time", Long.valueOf(timeSpent));
        long toast = toastTime <= 0L ? 0L : toastTime;
        reporter.params.put("toast_time", Long.valueOf(toast));
        reporter.report();
    }

    // 保存的是当前时间, 参数未使用
    public static void saveLastCheckTime(long time) {
        if (HostChecker.hostDelegate == null) {
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        long now = System.currentTimeMillis();
        prefs.editor.putLong("check_lastHostCheckTime", now);
        prefs.setLongValue("check_lastHostCheckTime", now);
    }

    /** Runs before every network check: lets the installed host get ready (no-op without one). */
    public static void prepare() {
        if (hostDelegate == null) {
            return;
        }
        hostDelegate.prepareCheck();
    }

    /**
     * Probes one candidate host for origin: GET (or POST with an empty text/plain body) of
     * host + "/ping" with 7 s timeouts; a 2xx answer counts as alive.
     */
    public static boolean checkHost(String origin, String host, boolean post) {
        logDebug("host-check", "checkHost " + host + " origin: " + origin + " post: " + post);
        String url = host + (host.endsWith("/") ? "ping" : "/ping");
        // A fresh client is built for each probe, so no connections are reused between candidates.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .writeTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .build();
        Request request;
        if (post) {
            // OkHttp needs a body for POST, so an empty text/plain one is sent.
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "");
            request = new Request.Builder().url(url).post(body).build();
        } else {
            request = new Request.Builder().url(url).get().build();
        }
        // Try-with-resources closes the response. isSuccessful is true only for codes 200 to 299.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            logDebug("host-check", "checkHost " + host + " failed: " + e);
            return false;
        }
    }

    public interface HostCheckHost {
        /** Percent of the fail limit's requests needed before a host is judged. */
        int threshold();

        void reportFail(String host, int failCount, int requestCount, int type, String msg);

        void prepareCheck();

        /** The url of the host check list. */
        String checkHostUrl();
    }
}
