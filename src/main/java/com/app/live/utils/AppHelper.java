/*
 * Groups static helpers for privacy consent, feedback mail, request-failure reporting and URL
 * building around shared app state. Consent is a preference value of 1 under privacy_authorized.
 * showPrivacyDialog asks the user, authorizePrivacy stores the value and then broadcasts and
 * notifies listeners, and isPrivacyAuthorized reads it back. Feedback goes through
 * sendFeedbackSafely to sendFeedbackEmail, which adds buildDeviceInfo text and a zipped log.
 * Network outcomes flow from reportFailure through getErrorCode and mapExceptionToCode into
 * reportNetworkStatus, which posts its work delayed and, on failure, consults
 * isNetworkChangedDuring and queues a ping to the Google host whose callback receives the event
 * parameters. URL builders append uid, token and device id from the account and session
 * singletons.
 */
package com.app.live.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.EventReporter;
import app.callback.MediaUtils;
import app.api.ResultCallback;
import app.config2.FileUriUtil;
import app.config2.GooglePingCallback;
import app.config2.UrlConfig;
import app.config3.AppConfig;
import app.context.AppState;
import app.jsbridge.ActivityTracker;
import com.lorbenix.lmglkit.BuildConfig;
import app.data.params.NetworkUtils;
import app.data.params.ParamsBuilder;
import app.data.params.SimpleParamsBuilder;
import app.global.CountryCodes;
import app.global.LocaleHelper;
import log.collect.LogCollector;
import app.pay.CommonUtils2;
import app.util4.ConfigHelper;
import app.report.ChannelUtil;
import app.resources.ResourceProvider;
import app.ui.toast.ThreadUtils;
import app.util2.LauncherUtil;
import app.util2.PrefsStore;
import app.web.WebUrlUtil;

import com.app.LiveMeCommonFlavor;
import com.app.common.util.NetworkUtil;
import com.app.live.activity.dialog.UsageAgreeDialog;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.util.UserUtils;
import com.ralviria.recordlib.service.report.GoolgePingConfig;
import com.ralviria.recordlib.service.report.NetTestManager;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.NetworkMonitor;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

public class AppHelper {
    /** Log tag of the app helpers. */
    public static final String TAG = "AppHelper";

    /** Language of the device, e.g. "en". */
    public static String language = java.util.Locale.getDefault().getLanguage();

    public static String deviceKey = null;
    public static String channelName = null;
    public static String serverHost = null;

    /**
     * Callbacks that authorizePrivacy notifies once consent is first recorded. It reads them by
     * index, so null entries are skipped and entries added during the walk are reached too.
     */
    public static List<PrivacyCallback> listeners = new ArrayList<>();
    /** The device's supported ABIs joined with commas; filled once per process by the first screen that shows them. */
    public static String cpuAbis;
    /** The package name of the app's installer; cached once a lookup has found one. */
    public static String installer;

    /**
     * Records consent only when it is not already recorded, so repeat calls do nothing. Being
     * synchronized on the class, two threads cannot both run the store, broadcast and notify steps
     * at once.
     */
    public static synchronized void authorizePrivacy() {
        if (!isPrivacyAuthorized()) {
            int privacy_authorized = 1;
            PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
            // The flag is written both through the store's editor and through putValue, under the
            // same key and value 1 that isPrivacyAuthorized checks. Any other stored value reads
            // as not authorized.
            prefsStore.editor.putInt("privacy_authorized", privacy_authorized);
            prefsStore.putValue("privacy_authorized", privacy_authorized);
            // The app-wide broadcast with action live.user.authorize goes out before the
            // in-process listeners are called.
            AppState.application.sendBroadcast(new Intent("live.user.authorize"));
            for (int i = 0; i < listeners.size(); i++) {
                PrivacyCallback privacyCallback = listeners.get(i);
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAgreed();
                }
            }
        }
    }


    /**
     * Does nothing once consent is stored. Otherwise it shows the agreement dialog, where only a
     * result of 1 counts as agreement and any other result leaves the state unchanged.
     */
    public static void showPrivacyDialog(Activity activity, final PrivacyCallback callback) {
        if (isPrivacyAuthorized()) {
            return;
        }
        new UsageAgreeDialog(activity, new ResultCallback() {
            @Override
            public void onResult(int result, Object data) {
                if (result == 1) {
                    LogHelper.d("TAG", "onClick argee");
                    // authorizePrivacy notifies the registered listeners first, and then the given
                    // callback is called on its own. A callback that is also registered in
                    // listeners therefore hears onPrivacyAgreed twice.
                    authorizePrivacy();
                    if (callback != null) {
                        callback.onPrivacyAgreed();
                    }
                }
            }
        }).show();
    }


    /**
     * Builds a mail intent to the support address with a feedback subject, a tips text followed by
     * device details, and the collected log zip when one exists. The user then picks a mail app
     * through a chooser.
     */
    public static void sendFeedbackEmail(Activity currentActivity, int type, String title) {
        String[] recipients = {getSupportEmail()};
        String toTitle = ResourceProvider.getInstance().getString(R.string.FeedBack_title);


        String content = ResourceProvider.getInstance().getString(R.string.FeedBack_tips_content)
                + "\n\n\n\n\n\n" + buildDeviceInfo() + "\n\n\n";
        String typeName = "";
        // An empty or null title falls back to the localized feedback title.
        if (TextUtils.isEmpty(title)) {
            typeName = toTitle;
        } else {
            typeName = title;
        }

        // For example, type 3 with title Crash gives the subject #feedback [Android]:3:Crash once
        // the prefix is added below.
        String subject = String.format("[Android]:%d:%s", type, typeName);
        // Logs are collected first and only then is the zip path read. An empty path leaves the
        // mail without an attachment.
        LogCollector.collectLogs(true, true);
        String zipFile = LogCollector.getLogZipPath();
        File attachFile = null;
        if (!TextUtils.isEmpty(zipFile)) {
            attachFile = new File(zipFile);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, "#feedback " + subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // With a log zip the MIME type switches from plain/text to application/octet-stream, and
        // the file goes in as a stream URI from FileUriUtil.
        if (attachFile != null) {
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_STREAM, FileUriUtil.fileToUri(attachFile));
        }
        currentActivity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Produces one label and value per line, with labels padded so the values line up. The
     * CMVersion and prodid lines are fixed values, not read from the device.
     */
    public static String buildDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        // Any exception inside, such as a null current account at the nickname line, is swallowed
        // and the text built so far is returned. The result may therefore be cut short, but it is
        // never null.
        try {
            Context context = AppState.application.getApplicationContext();

            builder.append("DeviceModel:   ").append(Build.MODEL).append("\n");
            builder.append("fingerprint:   ").append(Build.FINGERPRINT).append("\n");
            builder.append("SystemVersion: ").append(systemVersion).append("\n");
            builder.append("Launcher:      ").append(LauncherUtil.getLauncherPackage(context)).append("\n");
            builder.append("CMVersion:     ").append("45252901").append("\n");
            builder.append("pkg:           ").append(MediaUtils.getAppPackageName()).append("\n");

            String androidId = "";
            // The Android ID lookup has its own catch, so a failure there leaves aid empty instead
            // of ending the whole block.
            try {
                androidId = (String) android.provider.Settings.System.getString(
                        context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception ignore) {

            }
            builder.append("aid:           ").append(androidId).append("\n");
            builder.append("prodid:        ").append(2).append("\n");
            builder.append("cn:            ").append(ChannelUtil.getChannel()).append("\n");
            builder.append("sdk:           ").append(sdkInt).append("\n");
            builder.append("mcc:           ").append(NetworkUtils.mccNeedReport(context)).append("\n");
            builder.append("firstInstTime: ").append(PrefsStore.getInstance(context).getLong("cm_first_install_time", 0L)).append("\n");
            builder.append("uid:           ").append(AccountManager2.INSTANCE.getUserId()).append("\n");
            builder.append("nickName:      ").append(AccountManager2.INSTANCE.getCurrentAccount().nickname).append("\n");
            builder.append("country:       ").append(ResourceProvider.getInstance().getLocale().getCountry()).append("\n");
            builder.append("VerifyType:    ").append(AccountManager2.INSTANCE.getCurrentAccount().verifiedState).append("\n");
            builder.append("max mem:       ").append(getMemoryInfo()).append("\n");
        } catch (Exception ignore) {
        }
        return builder.toString();
    }

    /**
     * Runs sendFeedbackEmail directly when AppConfig reports the UI thread. Otherwise it posts the
     * call to the main looper so it runs later on the main thread. The arguments are final so the
     * posted Runnable can capture them.
     */
    public static void sendFeedbackSafely(final Activity currentActivity
            , final int type, final String title) {
        if (AppConfig.isUiThread()) {
            sendFeedbackEmail(currentActivity, type, title);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendFeedbackEmail(currentActivity, type, title);
                }
            });
        }
    }

    public static String getChannelId(Context context) {
        return CommonsSDK.getDeviceId(context);
    }

    public static String getSupportEmail() {
        return LiveMeCommonFlavor.api.getSupportEmail();
    }

    /**
     * Looks one level into the cause when the outer exception maps to 0 (unrecognized) or -1. For
     * example, a RuntimeException wrapping an UnknownHostException yields 0 first, then 6 from the
     * cause. A null ex returns -1, and deeper causes are not searched.
     */
    public static int getErrorCode(Throwable ex) {
        int errorCode = mapExceptionToCode(ex);
        if (errorCode <= 0 && ex != null) {
            Throwable cause = ex.getCause();
            if (cause != null) {
                errorCode = mapExceptionToCode(cause);
            }
        }
        return errorCode;
    }

    /**
     * 由exception映射得到的errorCode
     */
    public static int mapExceptionToCode(Throwable ex) {
        int errCode;

        // The instanceof checks run from subclass to superclass. SSLHandshakeException is tested
        // before SSLException, and every specific I/O type before the IOException catch-all;
        // otherwise they would all map to 5 or 7. Codes are not in check order, so 8 and 10 are
        // tested before 7. Null gives -1 and an unlisted type gives 0.
        if (ex == null) {
            errCode = -1;
        } else if (ex instanceof SocketTimeoutException) {
            errCode = 1;
        } else if (ex instanceof ConnectTimeoutException) {
            errCode = 2;
        } else if (ex instanceof ConnectException) {
            errCode = 3;
        } else if (ex instanceof SSLHandshakeException) {
            errCode = 4;
        } else if (ex instanceof SSLException) {
            errCode = 5;
        } else if (ex instanceof UnknownHostException) {
            errCode = 6;
        } else if (ex instanceof ProtocolException) {
            errCode = 8;
        } else if (ex instanceof MalformedURLException) {
            errCode = 10;
        } else if (ex instanceof IOException) {
            errCode = 7;
        } else if (ex instanceof URISyntaxException) {
            // URISyntaxException is not an IOException, so it can follow the catch-all and still
            // be reached.
            errCode = 9;
        } else {
            errCode = 0;
        }

        return errCode;
    }

    /**
     * Zero means not yet read. getMemoryInfo fills it with the JVM heap limit on its first call
     * and skips that work afterwards.
     */
    public static long maxMemory = 0;
    /**
     * Read once from Build.VERSION when the class loads, and reused by buildDeviceInfo and
     * getMemoryInfo.
     */
    public static final String systemVersion = Build.VERSION.RELEASE;
    public static final int sdkInt = Build.VERSION.SDK_INT;

    /**
     * The returned number comes from CommonsSDK.getMaxMemory, not from the cached maxMemory field.
     */
    public static long getMemoryInfo() {
        if (maxMemory == 0) {
            maxMemory = Runtime.getRuntime().maxMemory();

            try {
                ContentValues cv = new ContentValues();
                // Converts bytes to whole megabytes by integer division, e.g. 268435456 / 1024 /
                // 1024 = 256, dropping any remainder.
                long maxMemMB = maxMemory / 1024 / 1024;
                cv.put("max_mem", maxMemMB);
                cv.put("api_level", sdkInt);
                String ver = systemVersion;
                // A null version becomes an empty string, and any ampersand in a non-empty version
                // becomes an underscore.
                ver = (null != ver) ? ver : "";
                if (!TextUtils.isEmpty(ver)) {
                    ver = ver.replace("&", "_");
                }
                cv.put("sys_version", ver);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return CommonsSDK.getMaxMemory();
    }

    /**
     * Concatenates the host-prefixed page path with uid, token and deviceid, then the
     * area-language query from UserUtils.
     */
    public static String buildWebUrl(boolean onlyWeb3) {
        boolean enabled = UserUtils.enabled;
        StringBuilder param = new StringBuilder();
        WebUrlUtil.appendWithHost(param, "/app/neww/dist/index.html?");

        // String.format writes a null uid, token or device id as the text null.
        String user = String.format("uid=%s&token=%s&deviceid=%s",
                AccountManager2.INSTANCE.getUserId(),
                SessionManager.instance.getToken(),
                CommonsSDK.getDeviceId(AppState.application));

        String buildUrl = param.append(user).
                append("&").append(UserUtils.getAreaLanguageQuery()).
                toString();
        return buildUrl;
    }

    /**
     * Uses the same query as buildWebUrl, but the base is UrlConfig.hostUrl followed by the invite
     * list page path.
     */
    public static String buildInviteListUrl() {

        StringBuilder param = new StringBuilder();
        param.append(UrlConfig.hostUrl());

        if (BuildConfig.DEBUG) {
            param.append("/media/play/invitelist.html?");
        } else {
            param.append("/media/play/invitelist.html?");
        }

        String user = String.format("uid=%s&token=%s&deviceid=%s",
                AccountManager2.INSTANCE.getUserId(),
                SessionManager.instance.getToken(),
                CommonsSDK.getDeviceId(AppState.application));

        String buildUrl = param.append(user).
                append("&").append(UserUtils.getAreaLanguageQuery()).
                toString();
        return buildUrl;
    }


    /**
     * Returns an empty string for a null or empty url. Otherwise it adds country_code from the
     * current account together with the given uid and liveId.
     */
    public static String appendCountryParams(String url, String uid, String liveId) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder param = CommonUtils2.newBuilderWith(url);
        String queryString = String.format("country_code=%s&uid=%s&liveID=%s",
                AccountManager2.INSTANCE.getCurrentAccount().countryCode, uid, liveId);

        // A url that already has a query gets the new pairs after &, and any other url gets them
        // after ?. For example, uid 5, liveId 9 and code US append country_code=US&uid=5&liveID=9.
        if (url.contains("?")) {
            param.append("&").append(queryString);
        } else {
            param.append("?").append(queryString);
        }
        return param.toString();
    }

    /**
     * An empty url gives an empty string. Unlike appendCountryParams, the suffix always begins
     * with ?, whatever url already holds, and it adds area from CountryCodes and lan from
     * LocaleHelper.
     */
    public static String appendUserParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String suffix = String.format("?uid=%s&token=%s&deviceid=%s&area=%s&lan=%s",
                AccountManager2.INSTANCE.getUserId(),
                SessionManager.instance.getToken(),
                CommonsSDK.getDeviceId(AppState.application),
                CountryCodes.getIsoCode(),
                LocaleHelper.getLocale().getLanguage());
        return url + suffix;
    }

    /**
     * A missing key reads as 0, so consent counts as given only after authorizePrivacy has stored
     * 1.
     */
    public static boolean isPrivacyAuthorized() {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        int authorized = prefs.getInt("privacy_authorized", 0);
        return authorized == 1;
    }

    /**
     * Returns false only when the last network change lies clearly outside the request's
     * time window, widened on both sides by the configured detect time.
     */
    public static boolean isNetworkChangedDuring(String cgiFunction, final long requestStartTime, final long requestEndTime) {
        // Window padding in milliseconds, read from the network config section and 2000 when
        // unset.
        final int DETECT_TIME = ConfigHelper.getIntValue("network", "detect_time", 2000);
        long lastNetworkChangedTimestamp = NetworkMonitor.getLastNetworkChangeTs();
        boolean isInSafeZone = true;
        // If the start time is not positive, the end precedes the start, or no change has been
        // seen, the result stays true.
        if (requestStartTime > 0 && requestEndTime >= requestStartTime && lastNetworkChangedTimestamp > 0) {
            // With a 2000 ms pad and a change at 10000, a request over 12500 to 13000 starts after
            // 12000 and returns false. One over 11000 to 11500 overlaps 8000 to 12000 and returns
            // true.
            if (requestStartTime > (lastNetworkChangedTimestamp + DETECT_TIME) || requestEndTime < (lastNetworkChangedTimestamp - DETECT_TIME)) {
                isInSafeZone = false;
            }
        }

        // Only the true case is logged, with the url and the three timestamps.
        if (isInSafeZone) {
            StringBuilder builder = new StringBuilder();
            builder.append("url=").append(cgiFunction)
                    .append(", requestStartMs=").append(requestStartTime)
                    .append(", requestEndMs=").append(requestEndTime)
                    .append(", lastNetworkChangeTs=").append(lastNetworkChangedTimestamp);
            LogHelper.d("NETWORK_CHANGE", builder.toString());
        }
        return isInSafeZone;
    }

    /**
     * @param dateStr time range
     * @return array of date
     */
    public static Date[] parseTimeRange(String dateStr) {
        // Expects two times joined by one comma, each written as year/month/day/hour/minute with
        // slashes and read in the GMT+08 zone. Returns null for an empty string, for any number of
        // parts other than two (a trailing comma also leaves one part), or for a part that does
        // not parse.
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }

        String str[] = dateStr.split(",");
        if (str.length != 2) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd/HH/mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        try {
            Date dateRange[] = new Date[2];
            Date start = format.parse(str[0]);
            Date end = format.parse(str[1]);
            dateRange[0] = start;
            dateRange[1] = end;
            return dateRange;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Composes a reason text for a failed request and passes it to reportNetworkStatus. The
     * per-attempt details (request id, retry, IP origin, protocol, step, DNS and TLS times) are
     * set to zero or empty, and the interface value to 1. An empty url reports nothing.
     */
    public static void reportFailure(
            String url, boolean success, long requestStartMs,
            long requestEndMs, long downtime, long downsize,
            long alltime, long centime, long gdelay, Throwable error,
            String path, int use_http) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder info = new StringBuilder();
        // A successful request reports an empty reason, and path is added as extra only on
        // failure.
        if (!success) {
            if (error != null) {
                info.append("exception=").append(error.getClass().getSimpleName())
                        .append(", error_code=").append(AppHelper.getErrorCode(error))
                        .append(", url=").append(url)
                        .append(", detail_msg=").append(error.toString());

                Throwable cause = error.getCause();
                if (cause != null) {
                    info.append(", cause=").append(cause.toString());
                }
            } else {
                // Without an exception, the stack trace of this call is recorded, so the report
                // shows where the failure was reported from.
                info.append("stack_trace=").append(Log.getStackTraceString(new Throwable()));
            }

            if (!TextUtils.isEmpty(path)) {
                info.append(", extra=").append(path);
            }
        }

        // The error code is computed again here for the err field. With a null error it is -1,
        // which reportNetworkStatus leaves out.
        reportNetworkStatus(url, success, requestStartMs, requestEndMs,
                downtime, downsize, alltime, centime, info.toString(),
                0, 0, "", "", 0, 0, 0, gdelay, 1, AppHelper.getErrorCode(error), use_http);
    }

    /**
     * Builds the kewl_130001 event on a task given to ThreadUtils.postCpuDelayed, with delay 0
     * after success and 500 after failure. All inputs are final so the task can capture them. An
     * empty url ends the task without any event.
     */
    public static void reportNetworkStatus(
            final String url, final boolean success, final long requestStartMs,
            final long requestEndMs, final long downtime, final long downsize,
            final long alltime, final long centime, final String reason,
            final int reqId, final int retry, final String iporigin,
            final String protocol, final int step, final long dnstime,
            final long tlstime, final long gdelay, final int internets, final int errCode, final int use_http) {
        //\u5ef6\u8fdf\u5904\u7406
        ThreadUtils.postCpuDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                Uri uri = Uri.parse(url);
                StringBuilder path = new StringBuilder();
                // Only scheme, host and path are kept, so the query string and fragment are left
                // out of the path field.
                path.append(uri.getScheme()).append("://").append(uri.getHost()).append(uri.getPath());

                // Set to 1 when ActivityTracker counts any activity in state 2, else 0. The ping
                // config also takes this value as a boolean.
                int isForeground = ActivityTracker.getInstance().countActivitiesWithState(2) > 0 ? 1 : 0;


                ParamsBuilder paramsBuilder = new SimpleParamsBuilder("kewl_130001");

                String pathString = path.toString();
                paramsBuilder.putString("path", pathString == null ? "" : pathString);
                // Status is 1 for success and 2 for failure.
                paramsBuilder.putString("status", success ? "1" : "2");
                paramsBuilder.putString("reason", reason == null ? "" : reason);
                paramsBuilder.values.put("downtime", downtime);
                paramsBuilder.values.put("downsize", downsize);
                paramsBuilder.values.put("alltime", alltime);
                paramsBuilder.values.put("contime", centime);
                paramsBuilder.values.put("isforeground", isForeground);
                String userId = AccountManager2.INSTANCE.getUserId();
                paramsBuilder.putString("userid2", userId == null ? "" : userId);
                paramsBuilder.values.put("gdelay", gdelay);
                paramsBuilder.values.put("interface", internets);


                String err = "";
                // err stays empty on success and for codes 0 and -1, so only exceptions that
                // mapExceptionToCode recognizes fill it.
                if (!success && errCode > 0) {
                    err = ((CommonUtils2) null).appendIntAndString(new StringBuilder(), errCode, "");
                }
                paramsBuilder.putString("err", err == null ? "" : err);
                paramsBuilder.values.put("is_http", use_http);


                // On failure, the request window is checked against the last network change and a
                // ping to the Google host on port 80 with timeout 10000 is configured. The builder
                // goes to GooglePingCallback together with the DNS servers, the ping start time
                // from System.nanoTime and the request details, and the task is then queued on
                // NetTestManager.
                if (!success) {
                    // ping Google
                    boolean isNetworkChanged = isNetworkChangedDuring(url, requestStartMs, requestEndMs);
                    GoolgePingConfig config = new GoolgePingConfig(null, "www.google.com", 80, 10000, isForeground > 0);
                    String ip = NetworkUtil.getDnsServers();
                    long pingtime = System.nanoTime();
                    config.setTestCb(new GooglePingCallback(config, isNetworkChanged, paramsBuilder, ip, pingtime, reqId,
                            retry, iporigin, protocol, step, dnstime, tlstime, 1));
                    NetTestManager.getInstance().addNetTask(config);
                } else {
                    paramsBuilder.putString("dnsip", "-1");
                    paramsBuilder.values.put("pinggoogle", 0);
                    paramsBuilder.values.put("pingtime", 0);
                    paramsBuilder.values.put("networkchange", 0);
                    paramsBuilder.values.put("reqid", reqId);
                    paramsBuilder.values.put("retry", retry);
                    paramsBuilder.putString("ipfrom", iporigin == null ? "" : iporigin);
                    paramsBuilder.putString("protocol", protocol == null ? "" : protocol);
                    paramsBuilder.values.put("step", step);
                    paramsBuilder.values.put("dnstime", dnstime);
                    paramsBuilder.values.put("tlstime", tlstime);
                }
            }
        }, success ? 0 : 500);
    }

    /**
     * Follows reportNetworkStatus step for step, with four differences. It collects into an
     * EventReporter, writes the protocol under protocol_new, passes 0 instead of 1 as the last
     * GooglePingCallback argument, and on success sends the event itself.
     */
    public static void reportNetworkStatusV2(
            final String url, final boolean success, final long requestStartMs,
            final long requestEndMs, final long downtime, final long downsize,
            final long alltime, final long centime, final String reason,
            final int reqId, final int retry, final String iporigin,
            final String protocol, final int step, final long dnstime,
            final long tlstime, final long gdelay, final int internets, final int errCode, final int use_http) {
        //\u5ef6\u8fdf\u5904\u7406
        ThreadUtils.postCpuDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                Uri uri = Uri.parse(url);
                StringBuilder path = new StringBuilder();
                path.append(uri.getScheme()).append("://").append(uri.getHost()).append(uri.getPath());

                int isForeground = ActivityTracker.getInstance().countActivitiesWithState(2) > 0 ? 1 : 0;


                EventReporter reporter = EventReporter.createDefault("kewl_130001");
                String pathString = path.toString();
                reporter.putString("path", pathString == null ? "" : pathString);
                reporter.putString("status", success ? "1" : "2");
                reporter.putString("reason", reason == null ? "" : reason);
                reporter.params.put("downtime", downtime);
                reporter.params.put("downsize", downsize);
                reporter.params.put("alltime", alltime);
                reporter.params.put("contime", centime);
                reporter.params.put("isforeground", isForeground);
                String userId = AccountManager2.INSTANCE.getUserId();
                reporter.putString("userid2", userId == null ? "" : userId);
                reporter.params.put("gdelay", gdelay);
                reporter.params.put("interface", internets);


                String err = "";
                if (!success && errCode > 0) {
                    err = ((CommonUtils2) null).appendIntAndString(new StringBuilder(), errCode, "");
                }
                reporter.putString("err", err == null ? "" : err);
                reporter.params.put("is_http", use_http);


                if (!success) {
                    // ping Google
                    boolean isNetworkChanged = isNetworkChangedDuring(url, requestStartMs, requestEndMs);
                    GoolgePingConfig config = new GoolgePingConfig(null, "www.google.com", 80, 10000, isForeground > 0);
                    String ip = NetworkUtil.getDnsServers();
                    long pingtime = System.nanoTime();
                    config.setTestCb(new GooglePingCallback(config, isNetworkChanged, reporter, ip, pingtime, reqId,
                            retry, iporigin, protocol, step, dnstime, tlstime, 0));
                    NetTestManager.getInstance().addNetTask(config);
                } else {
                    reporter.putString("dnsip", "-1");
                    reporter.params.put("pinggoogle", 0);
                    reporter.params.put("pingtime", 0);
                    reporter.params.put("networkchange", 0);
                    reporter.params.put("reqid", reqId);
                    reporter.params.put("retry", retry);
                    reporter.putString("ipfrom", iporigin == null ? "" : iporigin);
                    reporter.putString("protocol_new", protocol == null ? "" : protocol);
                    reporter.params.put("step", step);
                    reporter.params.put("dnstime", dnstime);
                    reporter.params.put("tlstime", tlstime);
                    // Sending happens here only on the success path. On failure, the reporter is
                    // handed to GooglePingCallback instead.
                    reporter.send();
                }
            }
        }, success ? 0 : 500);
    }

    /**
     * True only when the virtual_currency us_switch config equals 1 (off when unset) and
     * CommonsSDK accepts the current account's material.
     */
    public static boolean isVirtualCurrencyEnabled() {
        boolean enabled = UserUtils.enabled;
        return ConfigHelper.getIntValue("virtual_currency", "us_switch", 0) == 1
                && CommonsSDK.isCurrencyAllowed(AccountManager2.INSTANCE.getCurrentAccount().accountMaterial);
    }

    /** Whether the account takes the full verify page (with its title bar); no build names one. */
    public static boolean isMega() {
        return false;
    }

    /** The verify page a logged-in account without a valid account opens; no address for it stands in the tree. */
    public static String getVerifyUrl(boolean mega) {
        // Returns an empty string for either value of mega.
        return "";
    }

    /**
     * authorizePrivacy calls this on each registered listener, and showPrivacyDialog calls it on
     * the callback passed in after the user agrees.
     */
    public interface PrivacyCallback {
        void onPrivacyAgreed();
    }
}
