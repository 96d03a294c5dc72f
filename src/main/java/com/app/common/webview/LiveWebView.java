/*
 * A WebView subclass that sends URL loads through host rewriting, per-page settings and timing
 * statistics, and installs its own WebViewClient and WebChromeClient. Both clients pass their
 * callbacks to forwardingListener, which records statistics and then relays each callback to the
 * optional external listener. Each URL load creates a CMWebViewStat keyed by the sanitized URL.
 * Stages 0 to 2 are stamped around the load call, 3 on navigation overrides, 4 on resource
 * interception, 5 on errors and 6 when the page finishes, and destroy() reports every entry that
 * remains. An SSL error lets the load continue only when the server certificate's SHA-256 digest
 * equals a pinned value. Constructors call WebCacheUtils.checkMainThread before installing the
 * clients.
 */
package com.app.common.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.MediaUtils;
import app.context.AppState;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper2;
import app.jsbridge.WebViewBridge;
import app.pay.CommonUtils2;
import app.ui.toast.FeatureFlags;
import app.web.BaseDialogTask;
import app.web.LocalH5Resolver;
import app.web.WebCacheConfig;
import app.web.WebCacheUtils;

import com.ralviria.recordlib.service.report.GoolgePingConfig;
import com.ralviria.recordlib.service.report.NetTestManager;
import com.ralviria.recordlib.service.report.PingConfig;
import com.ralviria.recordlib.service.util.LogHelper;

import intercept.InterceptorHub;
import intercept.ResourceInterceptor;

import app.storage2.StorageHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Statistics, settings profile and file-chooser state live on the instance, so each LiveWebView
 * tracks only its own loads; the static helper takes the view as an explicit argument.
 */
public class LiveWebView extends WebView {

    /**
     * Hex SHA-256 digests of whole encoded certificates, not of public keys; the SSL error handler
     * hashes the failing certificate and compares it against each entry. Each string has 64 hex
     * characters, which the decoder turns into 32 bytes, the length of a SHA-256 digest.
     */
    public static final String[] PINNED_HASHES = new String[]{
            "DF51593E2879EF6BA929E7EA8754C02112D9333151B0B1C741ED58064710BF91",
            "26EECD738F81237A94C026B978DD9544ABBF0FF71FF309F9C113E5FBDA26D72A",
            "596DA21AD08E6EC1B54CC91A0A2F57B95FFE8D42C05DB5D29388720D8DA6BA30",
            "91F4253489B291063B9651DC771E9487735F8873E2A494E38ABAE222A49669B9"
    };
    /**
     * Becomes true at the start of destroy(), before any statistic is reported, and nothing here
     * sets it back to false.
     */
    public boolean destroyed = false;
    /**
     * Per-load statistics keyed by WebCacheUtils.sanitizeUrl of the page URL. startStat,
     * recordStage and recordNetworkStat all sanitize the same way, so URLs that differ only in
     * what sanitizeUrl removes share one entry. The map is concurrent because
     * shouldInterceptRequest callbacks can arrive off the main thread while loads are stamped on
     * it.
     */
    public Map<String, CMWebViewStat> stats = new ConcurrentHashMap<>();
    /**
     * Optional external receiver; forwardingListener null-checks it before every relay, so a null
     * listener only drops the notifications, not the statistics or logging.
     */
    public BaseDialogTask listener = null;

    /**
     * Starts as the watcher's profile at construction and is replaced on every applyWebSettings
     * call; onPageStarted requires it to be non-null, and the SSL handler cancels every error
     * while it is null.
     */
    public GroupAtMemberSearchWatcher.WebSettingsProfile settingsProfile = GroupAtMemberSearchWatcher.getInstance().profile;
    public String sourceType;
    /**
     * File URI of the empty image file created in onShowFileChooser, also passed to camera apps as
     * their output target.
     */
    public Uri pendingImageUri;
    /**
     * Callback handed over by the latest onShowFileChooser call; it is stored before any check, so
     * it is set even when that call returns false.
     */
    public ValueCallback<Uri[]> uploadCallback;

    /**
     * Marks the stat for the sanitized URL as failed, and ignores URLs that have no entry. The
     * first error on a stat fills netChange and foreground and, when a stat listener is
     * registered, queues a ping task. Later errors only overwrite errorCode and errorMsg, so the
     * stat ends up holding the last error seen.
     */
    public static void recordNetworkStat(final LiveWebView liveWebView, final String url, final int errorCode,
                                         final String description) {
        // Fails with a NullPointerException at once for a null view, before the map is touched.
        Objects.requireNonNull(liveWebView);
        final String fixUrl = WebCacheUtils.sanitizeUrl(url);
        final CMWebViewStat webViewStat = liveWebView.stats.get(fixUrl);
        if (webViewStat != null) {
            // hasError is set before the work below, so the network-change check and the ping run
            // at most once per stat, however many callbacks report errors.
            if (!webViewStat.hasError) {
                webViewStat.hasError = true;
                final String statUrl = webViewStat.url;
                final long startTime = webViewStat.step0Time;
                final long stageTime = webViewStat.totalTime;
                if (AppState.statListener != null) {
                    // The window checked runs from step0Time to step0Time plus totalTime, the
                    // elapsed time of the furthest stage. For example, a start of 5000 ms with
                    // totalTime 300 checks 5000 to 5300; with no stat listener the value is 0.
                    webViewStat.netChange = com.app.live.utils.AppHelper.isNetworkChangedDuring(statUrl, startTime, startTime + stageTime) ? 1 : 0;
                } else {
                    webViewStat.netChange = 0;
                }
                // The inner expression is 1 only when a stat listener exists and the activity
                // count is above zero, and 0 otherwise; the outer test then maps 1 to 1 and 0 to
                // 2, so foreground ends up as 1 or 2, never 0.
                webViewStat.foreground = ((AppState.statListener == null || (((AppHelper2) AppState.sessionListener).getActivityCount(2) <= 0)) ? 0 : 1) == 0 ? 2
                        : 1;
                if (AppState.statListener != null) {
                    // Queues a ping to a fixed public host on port 80. The callback dispatcher is
                    // built with both the ping config and this stat.
                    PingConfig pingConfig = new GoolgePingConfig(null, "www.google.com", 80, 10000,
                            true);
                    pingConfig.setTestCb(new com.app.apollo.ext.CallbackDispatcher(pingConfig, webViewStat, 9));
                    NetTestManager.getInstance().addNetTask(pingConfig);
                }
            }
            // These two are written on every error, not just the first, so the stat keeps the
            // latest code and message.
            webViewStat.errorCode = errorCode;
            webViewStat.errorMsg = description;
        }
    }

    /**
     * Construction failures are logged and turned into null, so callers must null-check the
     * result. The logged stack trace comes from a new Throwable, that is, from this call site,
     * while ex carries the failure's own trace.
     */
    public static LiveWebView createWebView(Context context) {
        try {
            return new LiveWebView(context);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogHelper.d("LiveWebView", "getWebView Exception = " + ex + "\n, stack = " + Log.getStackTraceString(new Throwable()));
        }
        return null;
    }

    /**
     * An empty URL comes back unchanged. Otherwise, when the region flag is on, the first match of
     * the main web host is swapped for its sync host. Note that replaceFirst reads its first
     * argument as a regex, so each dot matches any character. Then, with doIntercept, a URL that
     * mentions neither HostConfig.apiHost nor the main host passes through as it is, and any other
     * URL goes through HostConfig.rewriteUrl. With doIntercept false, only the region swap
     * applies.
     */
    public final String processUrl(String url, boolean doIntercept) {
        if (!TextUtils.isEmpty(url)) {
            final FeatureFlags config = AppState.config;
            // A missing AppState.config counts as the flag being off.
            final boolean syncDomainEnabled = config != null ? config.isChinaRegion() : false;
            if (syncDomainEnabled) {
                url = url.replaceFirst("www.streamhub.example", "sync.streamhub.example");
            }
            if (doIntercept && !TextUtils.isEmpty(url)) {
                if (!url.contains(HostConfig.apiHost) && !url.contains("www.streamhub.example")) {
                    return url;
                } else {
                    return HostConfig.rewriteUrl(url);
                }
            }
        }
        return url;
    }

    /**
     * Order matters: the stat entry must exist before stage 0, or recordStage finds nothing to
     * stamp. Stage 1 comes after the settings are applied and stage 2 after the platform load call
     * returns, so step1Time measures settings work and step2Time the load call, both in
     * milliseconds since stage 0.
     */
    public void loadUrlWithStats(final String url, final boolean doIntercept) {
        String pUrl = processUrl(url, doIntercept);
        startStat(pUrl);
        recordStage(pUrl, 0, "");
        applyWebSettings(pUrl);
        recordStage(pUrl, 1, "");

        // super.loadUrl is used so that the overridden loadUrl is not re-entered, which would
        // create and stamp the stat a second time; the URL loaded is whatever LocalH5Resolver
        // returns for the processed URL.
        super.loadUrl(LocalH5Resolver.resolveLocalUrl(AppState.getContext(), pUrl));
        recordStage(pUrl, 2, "");
    }

    @Override
    public void destroy() {
        // Each remaining stat is classified and reported before super.destroy. A stat is CANCEL
        // unless its page reached stage 6, and then it is FAILURE if any error was recorded and
        // SUCCESS otherwise. For example, a page that finished after an HTTP error on its own URL
        // reports FAILURE, while one torn down mid-load reports CANCEL.
        destroyed = true;
        if (stats.size() > 0) {
            Set<Entry<String, CMWebViewStat>> entrySet = stats.entrySet();
            for (Entry<String, CMWebViewStat> entry : entrySet) {
                if (entry == null) {
                    continue;
                }
                entry.getKey();
                CMWebViewStat value = entry.getValue();
                if (value == null) {
                    continue;
                }
                value.result = CMWebViewStat.Result.CANCEL;
                // endStep 6 is only reached through onPageFinished, so this tells finished loads
                // apart from abandoned ones.
                if (value.endStep == 6) {
                    value.result = value.hasError ? CMWebViewStat.Result.FAILURE : CMWebViewStat.Result.SUCCESS;
                }
                int flag = WebCacheConfig.FLAG_NONE;
                Objects.requireNonNull(WebCacheConfig.SingletonHolder.INSTANCE);
                AppState.reportWebTrace(value);
            }
            // Clearing the map means a repeated destroy call reports nothing a second time.
            stats.clear();
        }
        super.destroy();
    }

    /**
     * Creates a fresh stat for the URL and replaces any earlier entry with the same sanitized key,
     * so reloading a URL restarts its timings and drops the old entry without reporting it. An
     * empty key is skipped, which leaves recordStage nothing to stamp for that load.
     */
    public final void startStat(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        AppState.logLive("LiveWebView__loadUrl, url=" + key);
        final CMWebViewStat value = new CMWebViewStat();
        // The stat keeps the URL as given, while the map key is the sanitized form.
        value.url = key;
        final String fixUrl = WebCacheUtils.sanitizeUrl(key);
        stats.put(fixUrl, value);
    }

    /**
     * Stamps a stage on the stat for url, or does nothing if the URL is empty or untracked. Stage
     * 0 stores the absolute start time; every other stage stores milliseconds since that start.
     * Each step time is written only while it is still zero, so repeats of a stage are ignored,
     * except that stage 3 appends every redirect target.
     */
    public void recordStage(final String url, final int stage, final String targetUrl) {
        if (TextUtils.isEmpty(url)) return;
        final String fixUrl = WebCacheUtils.sanitizeUrl(url);
        final CMWebViewStat webViewStat = stats.get(fixUrl);
        if (webViewStat == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final long startTime = webViewStat.step0Time;
        final long elapsed = currentTimeMillis - startTime;
        switch (stage) {
            case 0: {
                if (startTime == 0L) {
                    webViewStat.step0Time = currentTimeMillis;
                    break;
                }
                break;
            }
            case 1: {
                if (webViewStat.step1Time == 0L) {
                    webViewStat.step1Time = elapsed;
                    break;
                }
                break;
            }
            case 2: {
                if (webViewStat.step2Time == 0L) {
                    webViewStat.step2Time = elapsed;
                    break;
                }
                break;
            }
            case 3: {
                if (webViewStat.step3Time == 0L) {
                    webViewStat.step3Time = elapsed;
                }
                // Every stage-3 call updates the redirect fields. For example, redirects to A and
                // then B append "A;B;" to the path and leave endRedirectUrl as B.
                webViewStat.endRedirectUrl = targetUrl;
                webViewStat.redirectUrlPath += targetUrl + ';';
                break;
            }
            case 4: {
                if (webViewStat.step4Time == 0L) {
                    webViewStat.step4Time = elapsed;
                    break;
                }
                break;
            }
            case 5: {
                if (webViewStat.step5Time == 0L) {
                    webViewStat.step5Time = elapsed;
                    break;
                }
                break;
            }
            case 6: {
                if (webViewStat.step6Time == 0L) {
                    webViewStat.step6Time = elapsed;
                    // Only the first finish records the page URL as the final redirect entry; a
                    // second onPageFinished for the same key adds nothing.
                    webViewStat.endRedirectUrl = url;
                    webViewStat.redirectUrlPath += url + ';';
                    break;
                }
                break;
            }
        }
        // endStep and totalTime only move forward. For example, stages 0 at 1000 ms, 2 at 1250 ms
        // and 6 at 1900 ms give endStep 6 and totalTime 900; a later stage 4 or 5 leaves both as
        // they are.
        if (stage > webViewStat.endStep) {
            webViewStat.endStep = stage;
            webViewStat.totalTime = elapsed;
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        applyWebSettings(null);
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        applyWebSettings(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        loadUrlWithStats(url, true);
    }

    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        // Follows the same stamping sequence as loadUrlWithStats, but the processed URL goes to
        // the platform with the headers as it is, without LocalH5Resolver.
        url = processUrl(url, true);
        startStat(url);
        recordStage(url, 0, "");
        applyWebSettings(url);
        recordStage(url, 1, "");
        super.loadUrl(url, extraHeaders);
        recordStage(url, 2, "");
    }

    /**
     * Stores the watcher's current profile in settingsProfile and switches off WebContents
     * debugging when a profile exists. For a non-empty URL with a profile, it then applies the
     * full WebSettings set. An empty or null URL stops after the profile update. The baseline is
     * written on every call, so switches changed for one page are reset for the next.
     */
    public final void applyWebSettings(String url) {
        final GroupAtMemberSearchWatcher watcher = GroupAtMemberSearchWatcher.getInstance();
        Objects.requireNonNull(watcher);
        GroupAtMemberSearchWatcher.WebSettingsProfile profile;
        // Whichever branch runs, the profile is the watcher's profile field as read at this
        // moment.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(GroupAtMemberSearchWatcher.convertFileToJbridge(url))) {
            profile = watcher.profile;
        } else {
            profile = watcher.profile;
            if (profile == null) {
                profile = watcher.profile;
            }
        }
        settingsProfile = profile;
        if (profile != null) {
            Objects.requireNonNull(profile);
            // This is a static, process-wide switch, so it affects every WebView in the app, not
            // just this one.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        final WebSettings androidSettings = super.getSettings();
        if (androidSettings != null) {
            final GroupAtMemberSearchWatcher settingsWatcher = GroupAtMemberSearchWatcher.getInstance();
            Objects.requireNonNull(settingsWatcher);
            if (!TextUtils.isEmpty(url)) {
                if (androidSettings != null) {
                    final String convertFileToJbridge = GroupAtMemberSearchWatcher.convertFileToJbridge(url);
                    String urlScheme = null;
                    if (!TextUtils.isEmpty(url)) {
                        URI uri = null;
                        try {
                            // URI.create throws on malformed input; catching it leaves urlScheme
                            // null, which skips the file-scheme branch below.
                            uri = URI.create(url);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (uri != null) {
                            final String scheme = uri.getScheme();
                            if (!TextUtils.isEmpty(scheme)) {
                                urlScheme = scheme;
                            }
                        }
                    }
                    GroupAtMemberSearchWatcher.WebSettingsProfile profile2;
                    if (TextUtils.isEmpty(convertFileToJbridge)) {
                        profile2 = settingsWatcher.profile;
                    } else {
                        profile2 = settingsWatcher.profile;
                        if (profile2 == null) {
                            profile2 = settingsWatcher.profile;
                        }
                    }
                    final GroupAtMemberSearchWatcher.WebSettingsProfile profile3 = profile2;
                    if (profile3 != null) {
                        // These baseline values are set on every call, so a file-scheme override
                        // from the previous page does not carry over to a page with another
                        // scheme.
                        androidSettings.setJavaScriptEnabled(true);
                        androidSettings.setAllowFileAccess(true);
                        androidSettings.setAllowFileAccessFromFileURLs(true);
                        androidSettings.setAllowUniversalAccessFromFileURLs(false);
                        androidSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        androidSettings.setAppCacheEnabled(true);
                        androidSettings.setAppCachePath(profile3.appCachePath);
                        androidSettings.setCacheMode(profile3.cacheMode);
                        androidSettings.setDomStorageEnabled(true);
                        androidSettings.setSupportZoom(profile3.supportZoom);
                        androidSettings.setBuiltInZoomControls(profile3.builtInZoomControls);
                        androidSettings.setDisplayZoomControls(false);
                        androidSettings.setUseWideViewPort(profile3.useWideViewPort);
                        androidSettings.setTextSize(WebSettings.TextSize.NORMAL);
                        // The layout algorithm and overview mode are only set when overviewMode is
                        // true; otherwise the values from earlier calls stay in place.
                        if (profile3.overviewMode) {
                            androidSettings.setLayoutAlgorithm(profile3.layoutAlgorithm);
                            androidSettings.setLoadWithOverviewMode(true);
                        }
                        androidSettings.setMixedContentMode(0);
                        // For file URLs, file-URL access is turned off after the baseline, so the
                        // baseline value never holds for a file page.
                        if (!TextUtils.isEmpty(urlScheme) && "file".equalsIgnoreCase(urlScheme)) {
                            androidSettings.setJavaScriptEnabled(true);
                            androidSettings.setAllowFileAccessFromFileURLs(false);
                            androidSettings.setAllowUniversalAccessFromFileURLs(false);
                        }
                        // The token is added only when the app's package name equals a fixed
                        // value, and only if it is missing, so calling this on every page start
                        // does not keep growing the user agent.
                        if (TextUtils.equals(MediaUtils.getAppPackageName(), "com.athena.live")) {
                            final String userAgentString = androidSettings.getUserAgentString();
                            if (!userAgentString.contains("app/athena")) {
                                androidSettings.setUserAgentString(userAgentString + "; app/athena");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public WebSettings getSettings() {
        return super.getSettings();
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // Exceptions here are logged and swallowed, so a failure while setting over-scroll mode
        // does not reach the caller.
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogHelper.d("LiveWebView", "setOverScrollMode Exception = " + ex);
        }
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setListener(BaseDialogTask listener) {
        this.listener = listener;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The central relay used by both clients below: each callback first does its statistics and
     * logging work, then passes the event to listener when one is set.
     */
    public BaseDialogTask forwardingListener = new BaseDialogTask() {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (listener != null) {
                listener.onConsoleMessage(consoleMessage);
            }
            // It returns false whether or not a listener exists, so the chrome client always goes
            // on to super.onConsoleMessage as well.
            return false;
        }

        @Override
        public void onFinish() {
            AppState.logLive("LiveWebView__onFinish");
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onHideCustomView() {
            if (listener != null) {
                listener.onHideCustomView();
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (listener != null) {
                listener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (listener != null) {
                listener.onPageFinished(webView, url);
            }
            // Stage 6 is stamped after the listener has been notified; it is the stage destroy()
            // uses to tell finished loads from cancelled ones.
            recordStage(url, 6, "");
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            if (listener != null) {
                listener.onPageStarted(webView, url, bitmap);
            }
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onProgress(WebView webView, int progress) {
            if (listener != null) {
                listener.onProgress(webView, progress);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            final StringBuilder sb = new StringBuilder();
            sb.append("url=");
            sb.append(failingUrl);
            sb.append(", errorCode=");
            sb.append(errorCode);
            sb.append(", errorMsg=");
            sb.append(description);
            // The stat receives the composed "url=..., errorCode=..., errorMsg=..." text as its
            // message, not the bare description.
            recordNetworkStat(LiveWebView.this, failingUrl, errorCode, sb.toString());
            LiveWebView.this.recordStage(failingUrl, 5, "");
            AppState.logLive("LiveWebView__onReceivedError2, " + sb.toString());
            if (listener != null) {
                listener.onReceivedError(webView, errorCode, description, failingUrl);
                // The listener gets onReceivedError and then onErrorHandled, in that order.
                listener.onErrorHandled();
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            final StringBuilder sb = new StringBuilder();
            final String empty = "";
            String requestUrl;
            Uri url;
            // A missing request or URL leaves requestUrl empty, and recordStage then does nothing
            // for it.
            if (request != null) {
                url = request.getUrl();
                if (url != null) {
                    requestUrl = url.toString();
                    sb.append("url=");
                    sb.append(requestUrl);
                } else {
                    requestUrl = empty;
                }
            } else {
                requestUrl = empty;
            }
            // Below API 23 nothing is recorded and the log line holds only the URL part.
            if (error != null && Build.VERSION.SDK_INT >= 23) {
                final int errorCode = error.getErrorCode();
                final CharSequence description = error.getDescription();
                String errorMsg = empty;
                if (description != null) {
                    errorMsg = description.toString();
                }
                sb.append(", errorCode=");
                sb.append(errorCode);
                sb.append(", errorMsg=");
                sb.append(errorMsg);
                recordNetworkStat(LiveWebView.this, requestUrl, errorCode, sb.toString());
                LiveWebView.this.recordStage(requestUrl, 5, "");
            }
            AppState.logLive("LiveWebView__onReceivedError1, " + sb.toString());
            if (listener != null) {
                // onErrorHandled reaches the listener on every API level, but onReceivedError only
                // from API 23.
                if (Build.VERSION.SDK_INT >= 23) {
                    listener.onReceivedError(webView, request, error);
                }
                listener.onErrorHandled();
            }
            super.onReceivedError(webView, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
            final StringBuilder sb = new StringBuilder();
            final String empty = "";
            String requestUrl;
            Uri url;
            if (request != null) {
                url = request.getUrl();
                if (url != null) {
                    requestUrl = url.toString();
                    sb.append("url=");
                    sb.append(requestUrl);
                } else {
                    requestUrl = empty;
                }
            } else {
                requestUrl = empty;
            }
            // The HTTP status becomes the stat's errorCode. For example, a 404 on the page URL
            // marks that stat as failed, so destroy reports FAILURE even if the page later
            // finishes.
            if (errorResponse != null && Build.VERSION.SDK_INT >= 23) {
                final int statusCode = errorResponse.getStatusCode();
                final String reasonPhrase = errorResponse.getReasonPhrase();
                sb.append(", errorCode=");
                sb.append(statusCode);
                sb.append(", errorMsg=");
                sb.append(reasonPhrase);
                recordNetworkStat(LiveWebView.this, requestUrl, statusCode, sb.toString());
                LiveWebView.this.recordStage(requestUrl, 5, "");
            }
            AppState.logLive("LiveWebView__oonReceivedHttpError, " + sb.toString());
            // Both listener calls are skipped below API 23, unlike the generic error callback.
            if (listener != null && Build.VERSION.SDK_INT >= 23) {
                listener.onReceivedHttpError(webView, request, errorResponse);
                listener.onErrorHandled();
            }
            super.onReceivedHttpError(webView, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            if (error != null) {
                final String url = error.getUrl();
                // This only records the error; whether the load goes on is decided by the
                // WebViewClient installed in initClients.
                recordNetworkStat(LiveWebView.this, url, error.getPrimaryError(), error.toString());
                LiveWebView.this.recordStage(url, 5, "");
                AppState.logLive("LiveWebView__onReceivedSslError, error=" + error.toString());
            }
            super.onReceivedSslError(webView, handler, error);
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Stage 4 is keyed by the resource URL, so it only lands on a stat when that URL
            // equals a tracked page URL, such as the main document. The super fallback is used
            // only when the request is null.
            if (request != null) {
                final Uri url = request.getUrl();
                if (url != null) {
                    final String requestUrl = url.toString();
                    LiveWebView.this.recordStage(requestUrl, 4, "");
                }
                final WebViewListeners webViewCallback = AppState.webViewCallback;
                final WebViewListeners.Listener interceptConfig = LiveWebView.this.interceptConfig;
                // Requires AppState.webViewCallback to be a non-null WebViewBridge; a null value
                // throws NullPointerException and any other type throws ClassCastException.
                Objects.requireNonNull((WebViewBridge) webViewCallback);
                final ResourceInterceptor interceptor = InterceptorHub.getInstance().interceptor;
                // With no interceptor installed, null is returned, and the WebView then loads the
                // resource itself.
                return (interceptor == null) ? null : interceptor.interceptRequest(request, interceptConfig);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LiveWebView.this.recordStage(url, 4, "");
            final WebViewListeners webViewCallback = AppState.webViewCallback;
            final WebViewListeners.Listener interceptConfig = LiveWebView.this.interceptConfig;
            Objects.requireNonNull((WebViewBridge) webViewCallback);
            final ResourceInterceptor interceptor = InterceptorHub.getInstance().interceptor;
            if (interceptor == null) {
                return null;
            }
            return interceptor.interceptUrl(url, interceptConfig);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null) {
                final Uri url = request.getUrl();
                if (url != null) {
                    final String originalUrl = view.getOriginalUrl();
                    final String requestUrl = url.toString();
                    // Stage 3 is stamped against view.getOriginalUrl(), the URL that started this
                    // navigation, with the new target recorded as a redirect.
                    LiveWebView.this.recordStage(originalUrl, 3, requestUrl);
                    final WebViewListeners webViewCallback = AppState.webViewCallback;
                    Objects.requireNonNull((WebViewBridge) webViewCallback);
                    final ResourceInterceptor interceptor = InterceptorHub.getInstance().interceptor;
                    if (interceptor != null) {
                        // The interceptor is only told about the URL; it does not decide whether
                        // the navigation is overridden.
                        interceptor.onOverrideUrl(view, requestUrl);
                    }
                }
            }
            // From API 24 the listener decides; otherwise the base class answers.
            if (listener != null && Build.VERSION.SDK_INT >= 24) {
                return listener.shouldOverrideUrlLoading(view, request);
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final String originalUrl = view.getOriginalUrl();
            LiveWebView.this.recordStage(originalUrl, 3, url);
            final WebViewListeners webViewCallback = AppState.webViewCallback;
            Objects.requireNonNull((WebViewBridge) webViewCallback);
            final ResourceInterceptor interceptor = InterceptorHub.getInstance().interceptor;
            if (interceptor != null) {
                interceptor.onOverrideUrl(view, url);
            }
            if (listener != null) {
                // The string overload asks the listener on every API level.
                return listener.shouldOverrideUrlLoading(view, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };


    public boolean host = false;

    /**
     * An empty listener passed as the config to every interceptor call this view makes.
     */
    public WebViewListeners.Listener interceptConfig = new WebViewListeners.Listener() {
    };

    /**
     * Each of the three constructors checks the main thread before installing the clients.
     */
    public LiveWebView(Context context) {
        super(context);
        WebCacheUtils.checkMainThread();
        initClients();
    }

    public LiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebCacheUtils.checkMainThread();
        initClients();
    }

    public LiveWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebCacheUtils.checkMainThread();
        initClients();
    }

    /**
     * Installs both clients. A later setWebViewClient or setWebChromeClient call replaces them,
     * and with them the statistics, certificate pinning and file chooser handling.
     */
    public final void initClients() {
        setWebViewClient(new WebViewClient() {
            // Decides in a fixed order: intent URLs, then market and mailto URLs, then the
            // hit-test check, then forwardingListener, and finally the base class. Returning true
            // means the URL was consumed and the WebView will not load it.
            public final boolean handleUrl(final WebView webView, final String url, final WebResourceRequest webResourceRequest) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.startsWith("intent")) {
                    try {
                        // Component and selector are cleared and BROWSABLE is added, so the page
                        // cannot name a specific component and only activities that accept
                        // browsable intents can match.
                        final Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        parsedIntent.setComponent(null);
                        parsedIntent.setSelector(null);
                        // Starting an activity from a non-Activity context needs the extra flag
                        // added here.
                        if (!(webView.getContext() instanceof Activity)) {
                            parsedIntent.addFlags(268435456);
                        }
                        if (parsedIntent != null) {
                            // A non-empty query result means at least one activity can take the
                            // intent.
                            final boolean canResolve = webView.getContext().getPackageManager().queryIntentActivities(parsedIntent, 65536).size() > 0;
                            final String stringExtra = parsedIntent.getStringExtra("browser_fallback_url");
                            // A non-empty fallback URL wins even when an app could handle the
                            // intent; it is loaded in this view.
                            if (!TextUtils.isEmpty((CharSequence) stringExtra)) {
                                webView.loadUrl(stringExtra);
                                return true;
                            }
                            if (canResolve) {
                                webView.getContext().startActivity(parsedIntent);
                                // After an external app is launched, onFinish is relayed to the
                                // listener.
                                LiveWebView.this.forwardingListener.onFinish();
                                return true;
                            }
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        // Parse or launch failures are only logged, and the URL falls through to
                        // the hit-test check below.
                        AppState.logLive("LiveWebView__shouldOverrideUrlLoadingWrapper2, exception=" + ex.getMessage());
                    }
                }
                else if (url.startsWith("market") || url.startsWith("mailto")) {
                    try {
                        final Intent intent = new Intent();
                        if (!(webView.getContext() instanceof Activity)) {
                            intent.addFlags(268435456);
                        }
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        // If nothing resolves, or launching throws, the URL also falls through to
                        // the hit-test check.
                        if (webView.getContext().getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
                            webView.getContext().startActivity(intent);
                            return true;
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                        AppState.logLive("LiveWebView__shouldOverrideUrlLoadingWrapper3, exception=" + ex2.getMessage());
                    }
                }
                // A null hit-test result makes the view load the URL itself and consume the
                // navigation, without asking the listener.
                if (webView.getHitTestResult() == null) {
                    AppState.logLive("LiveWebView__shouldOverrideUrlLoadingWrapper2, HitTestResult null, url=" + url);
                    webView.loadUrl(url);
                    return true;
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    if (LiveWebView.this.forwardingListener.shouldOverrideUrlLoading(webView, webResourceRequest)) {
                        return true;
                    }
                }
                else if (LiveWebView.this.forwardingListener.shouldOverrideUrlLoading(webView, url)) {
                    return true;
                }
                // The base implementation returns false, so the WebView goes on and loads the URL
                // itself.
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(final WebView webView, final String url) {
                LiveWebView.this.forwardingListener.onPageFinished(webView, url);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(final WebView webView, final String url, final Bitmap bitmap) {
                // Throws NullPointerException if no profile was ever set.
                final GroupAtMemberSearchWatcher.WebSettingsProfile profile = LiveWebView.this.settingsProfile;
                Objects.requireNonNull(profile);
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(null) && !TextUtils.isEmpty(GroupAtMemberSearchWatcher.convertFileToJbridge(url))) {
                    throw null;
                }
                // Settings are reapplied for the URL now loading before the listener hears of it,
                // so the scheme-dependent switches also follow redirects and navigations that did
                // not go through loadUrl.
                LiveWebView.this.applyWebSettings(url);
                LiveWebView.this.forwardingListener.onPageStarted(webView, url, bitmap);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedClientCertRequest(final WebView webView, final ClientCertRequest clientCertRequest) {
                super.onReceivedClientCertRequest(webView, clientCertRequest);
            }

            @Override
            public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
                LiveWebView.this.forwardingListener.onReceivedError(webView, errorCode, description, failingUrl);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @RequiresApi(23)
            @Override
            public void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
                LiveWebView.this.forwardingListener.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
                // Forwarded first so that the stat records the error whatever the outcome. With no
                // profile, the error is cancelled outright. Otherwise the load continues only if a
                // pinned digest matches, so every path ends in exactly one proceed or cancel call.
                LiveWebView.this.forwardingListener.onReceivedSslError(webView, sslErrorHandler, sslError);
                final GroupAtMemberSearchWatcher.WebSettingsProfile profile = LiveWebView.this.settingsProfile;
                if (profile != null) {
                    Objects.requireNonNull(profile);
                    int i = 0;
                    // The certificate is parsed and hashed again for each pinned entry; the first
                    // match ends the method.
                    while (i < LiveWebView.PINNED_HASHES.length) {
                        if (sslError != null) {
                            final String pinnedHash = LiveWebView.PINNED_HASHES[i];
                            final SslCertificate certificate = sslError.getCertificate();
                            // Decode the pinned hex digest; stays null if it is blank or not valid hex
                            byte[] expectedDigest = null;
                            if (!TextUtils.isEmpty(pinnedHash) && pinnedHash.trim().length() > 0) {
                                // Two hex characters make one byte, so an odd trailing character
                                // is ignored.
                                final int length = pinnedHash.length() / 2;
                                final char[] chars = pinnedHash.toCharArray();
                                final byte[] decoded = new byte[length];
                                boolean valid = true;
                                for (int j = 0; j < length; j++) {
                                    int high = chars[j * 2];
                                    if (high >= 'a' && high <= 'f') {
                                        high = high - 'a' + 10;
                                    } else if (high >= 'A' && high <= 'F') {
                                        high = high - 'A' + 10;
                                    } else if (high >= '0' && high <= '9') {
                                        high = high - '0';
                                    } else {
                                        valid = false;
                                        break;
                                    }
                                    int low = chars[j * 2 + 1];
                                    if (low >= 'a' && low <= 'f') {
                                        low = low - 'a' + 10;
                                    } else if (low >= 'A' && low <= 'F') {
                                        low = low - 'A' + 10;
                                    } else if (low >= '0' && low <= '9') {
                                        low = low - '0';
                                    } else {
                                        valid = false;
                                        break;
                                    }
                                    // For example, the characters 'a' and '3' give high 10 and low
                                    // 3, so the byte is (10 << 4) | 3, which is 163.
                                    decoded[j] = (byte) (low | high << 4);
                                }
                                if (valid) {
                                    expectedDigest = decoded;
                                }
                            }
                            boolean matched = false;
                            // The server certificate's encoded bytes are read back from the bundle
                            // that SslCertificate.saveState produces and parsed as X.509.
                            final Bundle certState = SslCertificate.saveState(certificate);
                            if (certState != null) {
                                final byte[] byteArray = certState.getByteArray("x509-certificate");
                                if (byteArray != null) {
                                    try {
                                        final X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(byteArray));
                                        // Arrays.equals returns false when expectedDigest is null,
                                        // so an entry that did not decode never matches. Because
                                        // the digest covers the whole certificate, any change to
                                        // the served certificate breaks the match.
                                        matched = Arrays.equals(MessageDigest.getInstance("SHA-256").digest(x509Certificate.getEncoded()), expectedDigest);
                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                        matched = false;
                                    }
                                    catch (Throwable t) {
                                        t.printStackTrace();
                                        matched = false;
                                    }
                                }
                            }
                            if (matched) {
                                AppState.logLive("LiveWebView__onReceivedSslError1, check success, error=" + sslError.toString());
                                sslErrorHandler.proceed();
                                return;
                            }
                        }
                        ++i;
                    }
                    // Reached when no entry matched, or when sslError was null; the log uses empty
                    // text for a null error before the load is cancelled.
                    final StringBuilder append = CommonUtils2.newBuilderPair("LiveWebView", "__onReceivedSslError2, handler cancel, error=");
                    Object o;
                    if (sslError != null) {
                        o = sslError.toString();
                    }
                    else {
                        o = "";
                    }
                    AppState.logLive(append.append(o).toString());
                    sslErrorHandler.cancel();
                    return;
                }
                sslErrorHandler.cancel();
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
                return LiveWebView.this.forwardingListener.shouldInterceptRequest(view, request);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                return LiveWebView.this.forwardingListener.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                // The string overload has no request object, so null is passed on.
                return this.handleUrl(webView, url, null);
            }

            @RequiresApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
                // The request overload uses the request's URL as a string.
                return this.handleUrl(webView, webResourceRequest.getUrl().toString(), webResourceRequest);
            }

            @RequiresApi(23)
            @Override
            public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
                LiveWebView.this.forwardingListener.onReceivedError(webView, webResourceRequest, webResourceError);
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        });
        setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
                // Short-circuits: super.onConsoleMessage runs only when the relay returns false,
                // which it always does.
                return LiveWebView.this.forwardingListener.onConsoleMessage(consoleMessage) || super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onHideCustomView() {
                // The base class runs first, then the listener is told.
                super.onHideCustomView();
                LiveWebView.this.forwardingListener.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(final WebView webView, final String url, final String message, final JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public void onProgressChanged(final WebView webView, final int newProgress) {
                // Progress goes to the listener before the base class.
                LiveWebView.this.forwardingListener.onProgress(webView, newProgress);
                super.onProgressChanged(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(final WebView webView, final String title) {
                super.onReceivedTitle(webView, title);
            }

            @Override
            public void onShowCustomView(final View view, final CustomViewCallback customViewCallback) {
                // The base class runs first, then the listener gets the view and callback.
                super.onShowCustomView(view, customViewCallback);
                LiveWebView.this.forwardingListener.onShowCustomView(view, customViewCallback);
            }

            @Override
            public boolean onShowFileChooser(final WebView webView, ValueCallback<Uri[]> uploadCallback, final FileChooserParams fileChooserParams) {
                // Stored before any check, so a later result path can find it even when this call
                // returns false.
                LiveWebView.this.uploadCallback = uploadCallback;
                final Context context = webView.getContext();
                boolean started = false;
                // A context that is not an Activity gets no chooser, and false is returned.
                if (context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    final LiveWebView liveWebView = LiveWebView.this;
                    Objects.requireNonNull(liveWebView);
                    final boolean havePermission =
                            ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                    final boolean havePermission2 =
                            ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
                    // Both storage and camera permission are required. If either is missing, both
                    // are requested and false is returned, so this request from the page ends
                    // without a chooser.
                    if (havePermission && havePermission2) {
                        final File storageDir = StorageHelper.getStorageDir("", true, false);
                        // A missing storage directory, or a webimages folder that cannot be
                        // created, leaves started false.
                        if (storageDir != null && storageDir.exists()) {
                            final File imageDir = new File(storageDir, "webimages");
                            if (imageDir.exists() || imageDir.mkdir()) {
                                // The file is named IMG_<millis>.jpg and created empty ahead of
                                // time; if it cannot be created, the method returns false.
                                final File imageFile = new File(imageDir.getAbsolutePath() + File.separator + "IMG_"
                                        + String.valueOf(System.currentTimeMillis()) + ".jpg");
                                if (!imageFile.exists()) {
                                    try {
                                        if (!imageFile.createNewFile()) {
                                            return false;
                                        }
                                    }
                                    catch (IOException ex2) {
                                        ex2.printStackTrace();
                                        return false;
                                    }
                                    catch (Exception ex3) {
                                        ex3.printStackTrace();
                                        return false;
                                    }
                                }
                                // This file URI becomes the output target for every camera intent
                                // built below.
                                liveWebView.pendingImageUri = Uri.fromFile(imageFile);
                                final ArrayList list = new ArrayList();
                                final PackageManager packageManager = activity.getPackageManager();
                                final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                if (intent.resolveActivity(packageManager) != null) {
                                    // One explicit copy of the capture intent is made for each
                                    // camera activity, each carrying the output URI.
                                    for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
                                        final Intent intent2 = new Intent(intent);
                                        intent2.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                                        intent2.setPackage(resolveInfo.activityInfo.packageName);
                                        intent2.putExtra("output", (Parcelable) liveWebView.pendingImageUri);
                                        list.add(intent2);
                                    }
                                }
                                final Intent intent3 = new Intent("android.intent.action.GET_CONTENT");
                                intent3.addCategory("android.intent.category.OPENABLE");
                                intent3.setType("image/*");
                                // Wraps a GET_CONTENT image picker in a chooser and adds the
                                // camera intents as initial intents, so both sources appear in one
                                // list. The result arrives in the activity's onActivityResult
                                // under this request code, not here.
                                final Intent chooser = Intent.createChooser(intent3, "Image Chooser");
                                if (list.size() > 0) {
                                    chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) list.toArray(new Parcelable[0]));
                                }
                                activity.startActivityForResult(chooser, 11001);
                                started = true;
                            }
                        }
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
                    }
                }
                // This is true only when the chooser was actually started.
                return started;
            }
        });
    }
}
