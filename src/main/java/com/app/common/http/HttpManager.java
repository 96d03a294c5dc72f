/*
 * Routes HttpMsg requests to a transport. sendMessage first tries to hand a request to the IM
 * connection, gated by privacy consent, a failure-count back-off kept in the rateLimiter object
 * and a URL filter. It falls back to HTTP when any check fails or the IM send does not return 0.
 * The fallback picks HTTP/1.x through HttpDispatcher's queue or HTTP/2 through HttpEngine, using
 * the protocol recorded for the host and the global HTTP/2 switch. cancelMsgInQueue removes queued
 * requests by tag from both transports, and the static send chooses a transport from the global
 * switch alone.
 */
package com.app.common.http;

import android.text.TextUtils;

import app.config2.UrlConfig;
import app.context.AppState;
import app.hostcheck.HostConfig;
import app.http.HttpDispatcher;
import app.net.tls.HttpEngine;
import app.network.NetworkHttp2Config;
import app.task.queue.ProtocolCache;
import app.util.HostSwitch;
import app.util4.ConfigHelper;
import com.im.imlogic.LVIMSDK;
import com.ralviria.recordlib.service.util.LogHelper;

import com.live.imutil.ImChatManager;

import im.messaging.ImHttpConfig;
import im.messaging.MessageSendCallback;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Protocol;

public class HttpManager {

    /**
     * Holds the single instance built by getInstance.
     */
    public static HttpManager instance;
    /**
     * When non-null, it is cast to ImChatManager and holds the IM failure count and block timing;
     * when null, sendMessage skips the IM attempt.
     */
    public static RateLimiter rateLimiter;
    /**
     * Both thresholds stay 0 until a sendMessage call runs with AppState.sessionListener set. From
     * then on they are reread from config on each such call, with -1 passed as the default.
     */
    public int failedCountLimit = 0;
    public int failedRestoreMinutes = 0;

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * second check inside the lock stops two threads from each creating an instance.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike sendMessage, this skips the IM attempt, the host protocol cache and the multipart
     * rule, and passes true rather than false as the engine's second argument. Failures propagate
     * to the caller.
     */
    public static void send(HttpMsg msg) throws Exception {
        switch (NetworkHttp2Config.isHttp2Enabled() ? HttpProtocol.HTTP_20 : HttpProtocol.HTTP_1x) {
            case HTTP_1x:
                HttpDispatcher.getInstance();
                HttpDispatcher.executeRequest(msg);
                break;
            case HTTP_20:
                HttpEngine.getInstance().send(msg, true);
                break;
            default:
                break;
        }
    }

    /**
     * An empty tag changes nothing. HTTP/1.x removal happens under the dispatcher lock, and
     * notifyAll wakes any thread waiting on that lock. HTTP/2 removal runs only once the engine
     * has a worker.
     */
    public void cancelMsgInQueue(String tag) {
        LogHelper.d("HttpManager", "cancelMsgInQueue tag = " + tag);
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        if (!TextUtils.isEmpty(tag) && dispatcher.queue.size() > 0) {
            dispatcher.queue.size();
            synchronized (dispatcher.lock) {
                dispatcher.queue.removeByTag(tag);
                dispatcher.lock.notifyAll();
            }
            dispatcher.queue.size();
        }
        {
            HttpEngine.Http2Worker h2w = HttpEngine.getInstance().worker;
            if (!TextUtils.isEmpty(tag) && h2w != null) {
                h2w.queue.removeByTag(tag);
                h2w.queue.size();
            }
        }
    }

    /**
     * 先尝试经IM通道发送，未成功时按协议走HTTP1.x或HTTP2。
     *
     * @param msg
     * @return
     */
    public int sendMessage(HttpMsg msg) {
        // Returns 0 when msg is null, when the send gate is closed, or when the IM hand-off
        // succeeds; otherwise it returns what sendWithProtocol returns. imSendResult starts at -1
        // and ends as the reason code for a skipped or failed IM attempt, which only decides
        // whether to fall back.
        int sendBehaviorCheckFlag = 0;
        HttpProtocol sendHttpProtocol = HttpProtocol.HTTP_1x;
        Protocol protocol = Protocol.HTTP_1_1;
        int imSendResult = -1;

        if (msg == null) {
            return 0;
        }

        // Sending needs a loaded HTTP/2 config source and privacy authorization. Without both,
        // nothing is sent and 0 is returned.
        sendBehaviorCheckFlag = (NetworkHttp2Config.configSource != null && com.app.live.utils.AppHelper.isPrivacyAuthorized()) ? 1 : 0;
        if (0 == sendBehaviorCheckFlag) {
            return 0;
        }

        // Without a session listener the thresholds keep their last values, starting at 0.
        if (AppState.sessionListener != null) {
            this.failedCountLimit = ConfigHelper.getInt("cmim3_http", "cmim3_http_failed_count_switch", -1);
            this.failedRestoreMinutes = ConfigHelper.getInt("cmim3_http", "cmim3_http_failed_minute_restore", -1);
        }

        // Multipart requests never take the IM path.
        if (rateLimiter != null
        		&& !msg.isMultipartMode()) {
            // 失败次数超过阈值后，在恢复时间内不走IM通道
            ImChatManager limiter = (ImChatManager) rateLimiter;
            int switchCount = limiter.failedCountSwitch;
            // The limiter is re-synced when it was never configured or when the configured count
            // changed. For a count of 5 and 3 minutes it gets failedCountSwitch 5 and
            // restoreInterval 180000 ms. The minutes are multiplied in int arithmetic, so -1
            // becomes -60000.
            if (switchCount == 0 && limiter.restoreInterval == 0L || switchCount != this.failedCountLimit) {
                limiter.failedCountSwitch = this.failedCountLimit;
                limiter.restoreInterval = this.failedRestoreMinutes * 60000;
            }
            long currentTimeMillis = System.currentTimeMillis();
            boolean imAllowed;
            // Blocking applies once failedCount exceeds a non-zero switch. With switch 3 and
            // restoreInterval 180000, a count of 4 blocks IM from the first call that sees it
            // until 180000 ms later; the next call after that clears the counters and allows IM. A
            // restoreInterval of 0 keeps the block in place on this path. With switch -1 and
            // interval -60000, every call enters this branch, and because the elapsed time is
            // never below -60000 the counters are cleared and IM is allowed each time.
            if (limiter.failedCountSwitch != 0 && limiter.failedCount > limiter.failedCountSwitch) {
                if (limiter.blockStartTime == 0L) {
                    limiter.blockStartTime = System.currentTimeMillis();
                }
                long restoreInterval = limiter.restoreInterval;
                if (restoreInterval == 0L || currentTimeMillis - limiter.blockStartTime < restoreInterval) {
                    imAllowed = false;
                } else {
                    limiter.blockStartTime = 0L;
                    limiter.lastFailedTime = 0L;
                    limiter.failedCount = 0;
                    imAllowed = true;
                }
            } else {
                imAllowed = true;
            }

            if (imAllowed) {
                ImChatManager imChatManager = (ImChatManager) rateLimiter;
                // This mode is reread from config on each call, while the path check below uses
                // the mode cached in ImHttpConfig. Any mode other than 1 or 2 leaves imSendResult
                // at -1 and falls back to HTTP.
                int filterMode = ConfigHelper.getInt("cmim3_http", "cmim3_http_message_filter_mode", 0);
                // Every break out of this block leaves a negative imSendResult, and the request is
                // then sent over HTTP.
                imSend:
                {
                    // 1: 白名单路径走IM通道，2: 黑名单以外的路径走IM通道
                    if (1 == filterMode || 2 == filterMode) {
                        // A non-empty getUrl takes precedence over getBaseUrl for matching.
                        String url = msg.getUrl();
                        String baseUrl = msg.getBaseUrl();
                        if (!TextUtils.isEmpty(url)) {
                            baseUrl = url;
                        }
                        if (TextUtils.isEmpty(baseUrl)) {
                            // The codes are -2 for no URL at all, -3 when the SDK reports HTTP
                            // messaging as 0, and -4 when isWrapToImCon returns false.
                            imSendResult = -2;
                        } else if (LVIMSDK.isHttpMessageEnabled() == 0) {
                            imSendResult = -3;
                        } else if (!msg.isWrapToImCon()) {
                            imSendResult = -4;
                        } else {
                            HashMap<String, String> params = null;
                            boolean matched = false;
                            // Leaving this block early means the request is not matched; only a
                            // whitelist hit or the end of the blacklist scan sets matched.
                            check:
                            {
                                if (TextUtils.isEmpty(baseUrl)) {
                                    break check;
                                }
                                if (ImHttpConfig.loaded) {
                                    int mode = ImHttpConfig.filterMode;
                                    if (1 != mode && 2 != mode) {
                                        break check;
                                    }
                                } else {
                                    // The lists are loaded under the class lock with a second
                                    // loaded check, so concurrent callers read the config only
                                    // once. Lists are split on commas without trimming, so "/a,
                                    // /b" yields "/a" and " /b".
                                    synchronized (ImHttpConfig.class) {
                                        if (!ImHttpConfig.loaded) {
                                            ImHttpConfig.filterMode = ConfigHelper.getInt("cmim3_http", "cmim3_http_message_filter_mode", 0);
                                            String blackList = ConfigHelper.getString("cmim3_http", "cmim3_http_message_black_list", null);
                                            if (!TextUtils.isEmpty(blackList)) {
                                                ImHttpConfig.blackList = blackList.split(",");
                                            }
                                            String whiteList = ConfigHelper.getString("cmim3_http", "cmim3_http_message_white_list", null);
                                            if (!TextUtils.isEmpty(whiteList)) {
                                                ImHttpConfig.whiteList = whiteList.split(",");
                                            }
                                            ImHttpConfig.loaded = true;
                                        }
                                    }
                                }
                                URL parsedUrl;
                                // Any parse failure, including a URL without a scheme, leaves
                                // parsedUrl null and the request unmatched.
                                try {
                                    parsedUrl = new URL(baseUrl);
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    parsedUrl = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    parsedUrl = null;
                                } catch (Throwable e) {
                                    e.getStackTrace();
                                    parsedUrl = null;
                                }
                                if (parsedUrl == null) {
                                    break check;
                                }
                                String host = parsedUrl.getProtocol() + "://" + parsedUrl.getHost();
                                if (!TextUtils.equals(host, UrlConfig.serverBase())
                                        && !TextUtils.equals(host, HostSwitch.enabled ? UrlConfig.secondaryHost : HostConfig.getHost())) {
                                    break check;
                                }
                                // Paths are compared by exact text, without the query, so "/v1/x"
                                // does not match a "/v1/x/" entry.
                                String path = parsedUrl.getPath();
                                int mode = ImHttpConfig.filterMode;
                                // In whitelist mode, only an exact path hit matches. An empty
                                // entry facing an empty path stops the scan without a match.
                                if (1 == mode) {
                                    String[] whiteList = ImHttpConfig.whiteList;
                                    if (whiteList != null && whiteList.length > 0) {
                                        for (int index = 0; index < ImHttpConfig.whiteList.length; index++) {
                                            String entry = ImHttpConfig.whiteList[index];
                                            if (entry != null && path != null && entry.contentEquals(path)) {
                                                matched = true;
                                                break check;
                                            }
                                            if (TextUtils.isEmpty(entry) && TextUtils.isEmpty(path)) {
                                                break;
                                            }
                                        }
                                    }
                                    break check;
                                }
                                if (2 != mode) {
                                    break check;
                                }
                                // In blacklist mode, an exact hit, or an empty entry with an empty
                                // path, rejects the request. Otherwise the path matches, including
                                // when no blacklist is configured.
                                String[] blackList = ImHttpConfig.blackList;
                                if (blackList != null && blackList.length > 0) {
                                    for (int index = 0; index < ImHttpConfig.blackList.length; index++) {
                                        String entry = ImHttpConfig.blackList[index];
                                        if (entry != null && path != null && entry.contentEquals(path)) {
                                            break check;
                                        }
                                        if (TextUtils.isEmpty(entry) && TextUtils.isEmpty(path)) {
                                            break check;
                                        }
                                    }
                                }
                                matched = true;
                            }

                            // The codes are -5 when the path is filtered out and -6 when
                            // ImHttpConfig.disabled is set.
                            if (!matched) {
                                imSendResult = -5;
                            } else if (ImHttpConfig.disabled) {
                                imSendResult = -6;
                            } else {
                                // When getUrl was empty, beforeRequestStart runs before getUrl is
                                // read again for the request URL; an exception gives -7.
                                if (TextUtils.isEmpty(url)) {
                                    try {
                                        msg.beforeRequestStart();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        imSendResult = -7;
                                        break imSend;
                                    }
                                }
                                String requestUrl = msg.getUrl();
                                String method;
                                // Only GET and POST can go over IM; any other method gives -10.
                                switch (msg.getMethod()) {
                                    case GET:
                                        method = "GET";
                                        break;
                                    case POST:
                                        method = "POST";
                                        break;
                                    default:
                                        imSendResult = -10;
                                        break imSend;
                                }
                                // Header values are URL-decoded in place through the entries, so
                                // the map returned by getHeaders holds the decoded values
                                // afterwards. For example, "a%20b+c" becomes "a b c"; a bad escape
                                // such as "%zz" throws and gives -31.
                                Map<String, String> headers = msg.getHeaders();
                                if (headers != null && headers.size() > 0) {
                                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                                        String value = entry.getValue();
                                        try {
                                            if (!TextUtils.isEmpty(value)) {
                                                value = URLDecoder.decode(value, "UTF-8");
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                            imSendResult = -30;
                                            break imSend;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            imSendResult = -31;
                                            break imSend;
                                        }
                                        entry.setValue(value);
                                    }
                                }
                                // The body is parsed as form pairs: "a=1&b=&c" gives {a=1, b=,
                                // c=}, because split drops the empty trailing part of "b=". Only
                                // the text up to a second '=' is kept ("a=1=2" gives a=1), a later
                                // duplicate key overwrites an earlier one, and an empty body
                                // leaves params null.
                                String reqTextData = msg.getReqTextData();
                                if (!TextUtils.isEmpty(reqTextData)) {
                                    params = new HashMap<>();
                                    String[] pairs = reqTextData.split("&");
                                    // An all-separator body such as "&&" yields no parts and gives
                                    // -50.
                                    if (pairs == null || pairs.length <= 0) {
                                        imSendResult = -50;
                                        break imSend;
                                    }
                                    for (int index = 0; index < pairs.length; index++) {
                                        // An empty part between separators, as in "a=1&&b=2",
                                        // gives -51; a trailing "&" is dropped by split and
                                        // accepted.
                                        if (TextUtils.isEmpty(pairs[index])) {
                                            imSendResult = -51;
                                            break imSend;
                                        }
                                        String[] pair = pairs[index].split("=");
                                        // A part that starts with '=', such as "=5", has an empty
                                        // key and gives -52.
                                        if (TextUtils.isEmpty(pair[0])) {
                                            imSendResult = -52;
                                            break imSend;
                                        }
                                        String key;
                                        try {
                                            key = URLDecoder.decode(pair[0], "UTF-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                            imSendResult = -60;
                                            break imSend;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            imSendResult = -61;
                                            break imSend;
                                        }
                                        if (1 == pair.length) {
                                            params.put(key, "");
                                        } else {
                                            String value = "";
                                            if (!TextUtils.isEmpty(pair[1])) {
                                                try {
                                                    value = URLDecoder.decode(pair[1], "UTF-8");
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                    imSendResult = -62;
                                                    break imSend;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    imSendResult = -63;
                                                    break imSend;
                                                }
                                            }
                                            params.put(key, value);
                                        }
                                    }
                                }
                                // The callback receives the limiter, the message, the final URL
                                // and an empty map.
                                HashMap callbackParams = new HashMap<>();
                                MessageSendCallback callback = new MessageSendCallback(imChatManager, msg, requestUrl, callbackParams);
                                ImHttpConfig.getInstance();
                                int sendHttpMessage = LVIMSDK.sharedInstance()
                                        .sendHttpMessage(requestUrl, method, params, headers, 10000, 10000, null, callback);
                                // Any non-zero SDK return becomes -100 and falls back to HTTP; 0
                                // means the IM connection took the request.
                                imSendResult = sendHttpMessage != 0 ? -100 : 0;
                            }
                        }
                    }
                }
                if (imSendResult == 0) {
                    return 0;
                }
            }
        }

        // Multipart uploads always go through the HTTP/1.x queue.
        if (msg.isMultipartMode()) {
        	sendHttpProtocol = HttpProtocol.HTTP_1x;
            return sendWithProtocol(msg, sendHttpProtocol);
        }

        // HTTP/2 is the default unless the cache records another protocol for this host name. The
        // cache is keyed by host only, so different ports and schemes share one entry. An
        // unparsable base URL refreshes the HTTP/2 config and keeps the default.
        protocol = Protocol.HTTP_2;
        try {
            // 按host查找已记录的协议
            URL baseURL = new URL(msg.getBaseUrl());
            ProtocolCache protocolCache = ProtocolCache.getInstance();
            String host = baseURL.getHost();
            Map<String, Protocol> protocols = protocolCache.protocols;
            if (protocols.containsKey(host)) {
                protocol = protocols.get(host);
            }
        } catch (MalformedURLException e) {
            NetworkHttp2Config.refresh("HttpManager.send(HttpMsg msg) : MalformedURLException url : " + msg.getUrl());
            e.printStackTrace();
        }
        // The global switch overrides the cache: when HTTP/2 is off, every request uses HTTP/1.1.
        boolean isHttp2Enabled = NetworkHttp2Config.isHttp2Enabled();
        if (!isHttp2Enabled) {
            protocol = Protocol.HTTP_1_1;
        }

        // Only Protocol.HTTP_2 selects the HTTP/2 engine; any other cached protocol, such as
        // HTTP_1_0, goes to the HTTP/1.x queue.
        sendHttpProtocol = protocol == Protocol.HTTP_2 ? HttpProtocol.HTTP_20 : HttpProtocol.HTTP_1x;
        return sendWithProtocol(msg, sendHttpProtocol);
    }

    /**
     * Returns the dispatcher's enqueue result or the engine's send result; the HTTP/2 path passes
     * false as the engine's second argument.
     */
    public final int sendWithProtocol(HttpMsg msg, HttpProtocol httpProtocol) {
        int ret = 0;

        switch (httpProtocol) {
            case HTTP_1x:
                ret = HttpDispatcher.getInstance().enqueue(msg);
                break;
            case HTTP_20:
            	ret = HttpEngine.getInstance().send(msg, false);
                break;
            default:
                break;
        }

        return ret;
    }

    /**
     * The two transports: HTTP_1x uses HttpDispatcher's queue, and HTTP_20 uses HttpEngine.
     */
    public enum HttpProtocol {
        HTTP_1x,
        HTTP_20
    }

    /**
     * Declares no methods; sendMessage treats the object held in rateLimiter as an ImChatManager.
     */
    public interface RateLimiter {
    }

    public interface HttpHook {
    }
}
