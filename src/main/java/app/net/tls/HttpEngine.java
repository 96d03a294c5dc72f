/*
 * Sends HttpMsg requests through OkHttp clients cached per host key, in one of three ways:
 * synchronously on the caller's thread, via a queue drained by a worker thread, or asynchronously
 * with enqueue. Asynchronous calls are recorded in pendingCalls, so ResponseCallback and
 * MetricsListener can map each OkHttp Call back to its message through a weakly held CallRegistry.
 * Entries leave the map on a response or a final failure. A retriable failure re-registers a
 * cloned call under the same message. handleResponse turns a response into listener callbacks by
 * response type, while MetricsListener updates shared IP-failure, protocol, DNS and HTTP/2
 * connection caches as connections succeed or fail.
 */
package app.net.tls;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.http.HttpMsg;
import com.app.common.http.RespErrCodeException;
import com.app.network.dns.IPStatusCache;

import app.analytics.EventReporter;
import app.context.AppState;
import app.dns.AppDns;
import app.dns.DnsCache;
import app.logging.NamedThreadFactory;
import app.common.helper.AppHelper;
import app.network.NetworkHttp2Config;
import app.task.queue.HttpMsgQueue;
import app.task.queue.ProtocolCache;
import app.task.queue.UrlParser;
import app.network.ping.PingTask;
import http2.heartbeat.Http2ConnectionManager;
import net.valdelia.SslTrustManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Connection;
import okhttp3.Dispatcher;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpEngine {

    /**
     * Content type for every POST or PUT body built in execute, whether the bytes came from text
     * or binary data.
     */
    public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Created on first use by getInstance and then reused by the worker thread and all callers.
     */
    public static HttpEngine instance = null;
    /**
     * When non-null and a send is asynchronous, send offers the message to this worker's queue
     * instead of executing it at once.
     */
    public Http2Worker worker = null;
    /**
     * Assigned only by initTrustManagers when pack capture is enabled; otherwise getClient pairs a
     * TlsSessionSocketFactory with trustManager instead of using this field.
     */
    public static SSLSocketFactory sslSocketFactory = null;
    /**
     * Either an SslTrustManager wrapping defaultTrustManager (pack capture enabled) or
     * defaultTrustManager itself.
     */
    public static X509TrustManager trustManager = null;
    /**
     * First trust manager of the platform's default TrustManagerFactory, initialized with a null
     * KeyStore and loaded only once.
     */
    public static X509TrustManager defaultTrustManager = null;
    /**
     * Keyed by the string that execute derives from the URL host; each key gets one client, built
     * once by getClient.
     */
    public static final Map<String, OkHttpClient> clientCache = new ConcurrentHashMap<>();
    /**
     * Maps in-flight asynchronous calls to their messages. Callbacks and event listeners reach it
     * only through CallRegistry's weak reference; a retry swaps the old call for its clone.
     */
    public Map<Call, HttpMsg> pendingCalls = new ConcurrentHashMap<>();

    /**
     * Handed to every cached client's Dispatcher, so all clients share the same four threads.
     */
    public static ExecutorService dispatcherExecutor;

    static {
        // Trust managers are prepared at class load, before any client exists; getClient may run
        // this again when pack capture is enabled.
        initTrustManagers();
        // Core and maximum size are both 4, so the pool never exceeds four threads. The unbounded
        // deque makes extra calls wait instead of being rejected, and the 60-second keep-alive
        // only affects threads above core size, of which there are none.
        dispatcherExecutor = new ThreadPoolExecutor(
                4, 4,
                60 ,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                new NamedThreadFactory("OKHttp Dispatcher")
        );
    }

    /**
     * Completion handler for enqueued calls: finds the call's message, removes the call from the
     * shared map, and then delivers the result, reports an error, or retries with a cloned call.
     */
    public static class ResponseCallback implements Callback {
        public CallRegistry callRegistry;
        /**
         * Wraps the given map in a new registry; execute uses this for the first attempt of a
         * call.
         */
        public ResponseCallback(Map<Call, HttpMsg> calls) {
            this.callRegistry = new CallRegistry(calls);
        }

        /**
         * Reuses an existing registry, so retried clones look up the same map as the original
         * call.
         */
        public ResponseCallback(CallRegistry callRegistry) {
            this.callRegistry = callRegistry;
        }

        /**
         * A call whose message is not found (map collected or call unknown) is ignored. A canceled
         * message gets onCancel and is dropped. A retriable failure with retries left is re-sent.
         * Anything else removes the call and goes to notifyError.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            CallRegistry registry = this.callRegistry;
            HttpMsg httpMsg = registry.findMessage(call);
            if (httpMsg != null) {
                HttpMsg.HttpListener httpListener = httpMsg.getListener();
                if (httpMsg.isCanceled()) {
                    httpMsg.onCancel(null);
                    Map<Call, HttpMsg> map = registry.calls.get();
                    if (map != null) {
                        map.remove(call);
                        return;
                    }
                    return;
                }
                if (isRetriableException(e) && httpMsg.canRetry()) {
                    httpMsg.retry();
                    // The clone is registered before it is enqueued, so the event listener and
                    // this callback can already find the message when the clone starts; only
                    // afterwards is the old call removed.
                    Call clone = call.clone();
                    Map<Call, HttpMsg> map2 = registry.calls.get();
                    if (map2 != null) {
                        map2.put(clone, httpMsg);
                    }
                    clone.enqueue(new ResponseCallback(registry));
                    Map<Call, HttpMsg> map3 = registry.calls.get();
                    if (map3 != null) {
                        map3.remove(call);
                    }
                    if (httpListener != null) {
                        // Reports the message's getRealRetryExecuteCount and getRetry values after
                        // each re-send; no error callback is made while retries continue.
                        httpListener.onProgress(httpMsg.getRealRetryExecuteCount(), httpMsg.getRetry());
                        return;
                    }
                    return;
                }
                Map<Call, HttpMsg> map4 = registry.calls.get();
                if (map4 != null) {
                    map4.remove(call);
                }
                notifyError(httpMsg, e);
            }
        }

        /**
         * The call is removed before any other step, so no entry is left behind even if
         * handleResponse throws. Unlike onFailure, a canceled message here gets no callback at
         * all.
         */
        @Override
        public void onResponse(Call call, Response response) {
            CallRegistry registry = this.callRegistry;
            HttpMsg httpMsg = registry.findMessage(call);
            if (httpMsg != null) {
                Map<Call, HttpMsg> map = registry.calls.get();
                if (map != null) {
                    map.remove(call);
                }
                if (httpMsg.isCanceled()) {
                    return;
                }
                try {
                    // A status other than 200, 206 or 304 makes handleResponse throw
                    // RespErrCodeException, which is routed through notifyError like a read
                    // failure.
                    HttpEngine.handleResponse(httpMsg, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyError(httpMsg, e);
                }
                // Logged after both success and error delivery.
                NetworkHttp2Config.refresh("Http2. response.toString : " + response.toString() +
                        ",  thread : " + Thread.currentThread().getId());
            }
        }

        /**
         * Does nothing for canceled messages. A SocketTimeoutException goes to onException and
         * every other exception to onError, the same split the synchronous path in execute uses.
         */
        public final void notifyError(HttpMsg httpMsg,Exception exc) {
            if (httpMsg.isCanceled()) {
                return;
            }
            HttpMsg.HttpListener httpListener = httpMsg.getListener();
            if (httpListener != null) {
                if (exc instanceof SocketTimeoutException) {
                    httpListener.onException(exc);
                } else {
                    httpListener.onError(exc);
                }
            }
        }

        // Timeouts and other I/O errors are retried; protocol errors, other interruptions,
        // certificate failures and unverified peers are not.
        private boolean isRetriableException(IOException exc) {
            if (exc instanceof ProtocolException) {
                return false;
            }
            if (exc instanceof InterruptedIOException) {
                return exc instanceof SocketTimeoutException;
            }
            // An SSLHandshakeException is rejected only when its cause is a CertificateException;
            // a handshake failure with any other cause, or none, is still retried.
            return (!(exc instanceof SSLHandshakeException) || !(exc.getCause() instanceof CertificateException))
                    && !(exc instanceof SSLPeerUnverifiedException);
        }
    }

    /**
     * Accepts only 200, 206 and 304; for example, 404 or 500 throws RespErrCodeException(code,
     * null). Headers are copied into a HashMap, so a repeated header name keeps only its last
     * value.
     */
    public static void handleResponse(HttpMsg httpMsg, Response response) throws Exception {
        HttpMsg.HttpListener httpListener = httpMsg.getListener();
        int code = response.code();
        if (code != 200 && code != 206 && code != 304) {
            throw new RespErrCodeException(code, null);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        Headers headers = response.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            hashMap.put(headers.name(i), headers.value(i));
        }
        // OkHttp reports -1 when the length is unknown; the value is passed to the stream callback
        // as an int.
        long contentLength = response.body().contentLength();
        // The stream branch runs for 304 as well and hands over the live body stream; the body is
        // neither read nor closed here.
        if (httpListener != null && httpMsg.getType() == HttpMsg.ResponseType.STREAM) {
            httpListener.onStreamResponse(code, hashMap, (int) contentLength, response.body().byteStream(), 1);
            return;
        }
        // A 304 with TEXT or BINARY type produces no callback at all, since there is no body to
        // deliver.
        if (code != 304) {
            byte[] bytes = response.body().bytes();
            if (httpMsg.getType() == HttpMsg.ResponseType.TEXT) {
                // Used when the response has no content type or its content type names no charset.
                String str = "UTF-8";
                if (response.body().contentType() != null && response.body().contentType().charset() != null) {
                    str = response.body().contentType().charset().name();
                }
                if (httpListener != null) {
                    httpListener.onTextResponse(code, hashMap, bytes.length, new String(bytes, str), 1);
                }
            } else if (httpMsg.getType() == HttpMsg.ResponseType.BINARY && httpListener != null) {
                httpListener.onBinaryResponse(code, hashMap, bytes.length, bytes, 1);
            }
        }
    }

    /**
     * Relays OkHttp call events to the message's listener under fixed names: onComplete at
     * callStart, onRetry at dnsStart, onStreamEnd at dnsEnd, onFinally and onHeaderEnd around the
     * TLS handshake, onStart at connectEnd, onHeaderStart at connectFailed and onWait at
     * responseBodyStart. getClient gives each client its own instance, so callStartNanos holds the
     * latest callStart among that client's calls.
     */
    public static final class MetricsListener extends EventListener {

        /**
         * Totals are static, shared by every listener, and updated under the class lock only when
         * pack capture is enabled.
         */
        public static long totalCount;
        public static long totalDuration;
        public long callStartNanos;
        public  CallRegistry callRegistry;

        public MetricsListener(Map<Call, HttpMsg> calls) {
            this.callRegistry = new CallRegistry(calls);
        }

        /**
         * Prefixes the message with seconds elapsed since callStartNanos to three decimals; for
         * example, 1,250,000,000 ns prints as 1.250.
         */
        public final void logEvent(@NonNull String msg) {
            NetworkHttp2Config.refresh(
                    String.format(
                            "http2 event : %.3f ,  %s,  thread : %d",
                        (System.nanoTime() - callStartNanos) / 1000000000.0,
                            msg, Thread.currentThread().getId())
                    );
        }

        /**
         * Drops the DNS cache entry for the message's URL host. When an IP is also given, it
         * deactivates that IP's PingTask and removes it from the HTTP/2 connection manager.
         * callFailed passes no IP, so it only drops the DNS entry.
         */
        public final void releaseHost(HttpMsg httpMsg, @Nullable String ipAddress) {
            if (httpMsg != null) {
                String url = httpMsg.getUrl();
                UrlParser urlParser = new UrlParser(url);
                DnsCache.getInstance().removeHostCache((String) urlParser.host);
            }
            if (ipAddress != null) {
                NetworkHttp2Config.refresh("NETWORK_KEY_POINT call removeDnsAndClearHeartbeat : " + ipAddress);
                Http2ConnectionManager manager = Http2ConnectionManager.getInstance();
                PingTask checker = manager.connections.get(ipAddress);
                if (checker != null) {
                    checker.active = false;
                }
                manager.connections.remove(ipAddress);
            }
        }

        @Override
        public void callStart(Call call) {
            HttpMsg httpMsg = this.callRegistry.findMessage(call);
            if (httpMsg != null && httpMsg.getListener() != null) {
                httpMsg.getListener().onComplete();
            }
            // The start time is taken after the listener is notified and is the base for every
            // later logEvent timing.
            callStartNanos = System.nanoTime();
            logEvent("NETWORK_KEY_POINT callStart");
        }

        @Override
        public void callFailed(Call call, IOException iOException) {
            HttpMsg httpMsg = this.callRegistry.findMessage(call);
            releaseHost(httpMsg, null);
            logEvent("NETWORK_KEY_POINT callFailed hostname : " + call.request().url().host() + ", Exception : " + (iOException != null ? iOException.getMessage() : "other"));
        }

        @Override
        public void callEnd(Call call) {
            logEvent("callEnd hostname : " + call.request().url().host());
            // Running average over all calls: three calls totalling 600 ms log an average of 200
            // ms.
            if (NetworkHttp2Config.isHttpsPackCaptureEnabled()) {
                synchronized (MetricsListener.class) {
                    totalCount++;
                    totalDuration += System.nanoTime() - callStartNanos;
                    logEvent("NETWORK_KEY_POINT Count : " + totalCount + ", 请求平均消耗时间 : "
                            + TimeUnit.NANOSECONDS.toMillis(totalDuration / totalCount));
                }
            }
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
        }

        @Override
        public void requestBodyStart(Call call) {
        }

        @Override
        public void requestHeadersEnd(Call call, Request request) {
        }

        @Override
        public void requestHeadersStart(Call call) {
        }

        @Override
        public void responseBodyStart(Call call) {
            HttpMsg httpMsg = this.callRegistry.findMessage(call);
            if (httpMsg != null && httpMsg.getListener() != null) {
                httpMsg.getListener().onWait();
            }
        }

        @Override
        public void responseBodyEnd(Call call, long byteCount) {
        }

        @Override
        public void secureConnectStart(Call call) {
            logEvent("secureConnectStart");
            HttpMsg msg = callRegistry.findMessage(call);
            if (msg != null && msg.getListener() != null) {
                msg.getListener().onFinally();
            }
        }

        @Override
        public void secureConnectEnd(Call call, Handshake handshake) {
            logEvent("secureConnectEnd");
            HttpMsg msg = callRegistry.findMessage(call);
            if (msg != null && msg.getListener() != null) {
                msg.getListener().onHeaderEnd();
            }
        }

        @Override
        public void dnsEnd(Call call, String str, List<InetAddress> list) {
            HttpMsg msg = this.callRegistry.findMessage(call);
            if (msg != null && msg.getListener() != null) {
                msg.getListener().onStreamEnd();
            }
            logEvent("dnsEnd");
        }

        @Override
        public void dnsStart(Call call, String str) {
            HttpMsg httpMsg = this.callRegistry.findMessage(call);
            if (httpMsg != null && httpMsg.getListener() != null) {
                httpMsg.getListener().onRetry();
            }
            logEvent("dnsStart = " + str);
        }

        @Override
        public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            logEvent("NETWORK_KEY_POINT connectStart hostname : " + inetSocketAddress.getHostName() + ",  ipaddress : " + inetSocketAddress.getAddress().getHostAddress() + ", network id : " + NetworkHttp2Config.counter);
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
        }

        @Override
        public void responseHeadersStart(Call call) {
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
            // hostName starts empty so the case-insensitive comparison below works when no socket
            // address is given.
            String hostName = "";
            if (inetSocketAddress == null) {
            } else {
                hostName = inetSocketAddress.getHostName();
            }
            HttpUrl httpUrl = call.request().url();

            // When the socket's host name matches the URL host ignoring case, the URL's spelling
            // is used, so the cache keys below follow the request host.
            boolean equalIgnoreCase = hostName.equalsIgnoreCase(httpUrl.host());
            if (equalIgnoreCase) {
                NetworkHttp2Config.refresh("InetSocketAddress host : " + hostName + ", Call host : " + httpUrl.host());
                hostName = call.request().url().host();
            }
            logEvent("connectEnd : " + hostName + ", protocol : " + protocol);

            // A successful connection resets the recorded failure count of this IP
            IPStatusCache ipStatusCache = IPStatusCache.getInstance();
            String hostAddress = inetSocketAddress.getAddress().getHostAddress();
            Map<String, IPStatusCache.CacheEntry> ipCache = ipStatusCache.ipCache;
            String key = ipStatusCache.buildKey(hostName, hostAddress);
            if (ipCache.containsKey(key)) {
                IPStatusCache.CacheEntry ipStatus = ipCache.get(key);
                if (ipStatus != null) {
                    // The entry's timestamp field is used as the IP's consecutive-failure count,
                    // which connectFailed increments and a successful connect sets back to 0.
                    int failCount = ipStatus.timestamp;
                    if (failCount != 0) {
                        NetworkHttp2Config.refresh("IPStatusCache. Call onConnectedSuccess ip : " + hostAddress + ", hostname : " + hostName + ", fail count : " + failCount);
                        ipStatus.timestamp = 0;
                    }
                }
            }

            // Records the protocol negotiated for this host name, replacing any earlier value.
            ProtocolCache protocolCache = ProtocolCache.getInstance();
            if (hostName != null) {
                protocolCache.protocols.put(hostName, protocol);
            }

            String ipAddress =  null;
            DnsCache dnsCache = DnsCache.getInstance();
            InetAddress inetAddress = inetSocketAddress.getAddress();
            // Stores the address that just connected, keyed by the lowercased host and stamped
            // with System.nanoTime, replacing any previous DNS cache entry for that host.
            if (hostName != null && inetAddress != null && !TextUtils.isEmpty(hostName)) {
                NetworkHttp2Config.refresh("ConnectingIPCache. PUT dns cache. hostname : " + hostName + ", address : " + inetAddress.getHostAddress());
                DnsCache.CacheEntry cacheEntry = new DnsCache.CacheEntry();
                cacheEntry.address = inetAddress;
                cacheEntry.timestamp = System.nanoTime();
                dnsCache.cache.put(hostName.toLowerCase(), cacheEntry);
            }

            HttpMsg msg = callRegistry.findMessage(call);
            if (msg != null) {
                if (msg.isNeedHeartbeat()) { // Cần phải duy trì kết nối http2
                    ipAddress = inetSocketAddress.getAddress().getHostAddress(); // IP của connection
                    NetworkHttp2Config.refresh("After connected. Call ensureMakeFixedHttpChecker. HostName : " + hostName + " , IP Address : " + ipAddress);
                    // At connect time only messages flagged for heartbeat register the connection;
                    // connectionReleased registers it for every call.
                    Http2ConnectionManager.getInstance().updateConnection(ipAddress, protocol, httpUrl);
                }
                if (msg.getListener() != null) {
                    msg.getListener().onStart();
                }
            }
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            HttpMsg msg = this.callRegistry.findMessage(call);
            InetAddress inetAddress = connection.socket().getInetAddress();
            String hostName = inetAddress != null ? inetAddress.getHostName() : "";
            String ipaddress =  inetAddress != null ? inetAddress.getHostAddress() :  "";
            IPStatusCache ipStatusCache = IPStatusCache.getInstance();
            Map<String, IPStatusCache.CacheEntry> ipCache = ipStatusCache.ipCache;
            String key = ipStatusCache.buildKey(hostName, ipaddress);
            IPStatusCache.CacheEntry ipStatus;
            IPStatusCache.IP_TYPE ipType;
            if (ipCache.containsKey(key) && (ipStatus = ipCache.get(key)) != null) {
                ipType = ipStatus.ipType;
            } else {
                ipType = IPStatusCache.IP_TYPE.UNKNOWN;
            }
            String ipFrom = ipType.toString();
            if (msg != null && msg.getListener() != null) {
                // Protocol and IP source are recorded only for messages that have a listener.
                msg.setProtocol(connection.protocol().toString());
                msg.setIpFrom(ipFrom);
            }
            logEvent("connectionAcquired connection : " + connection.toString());
        }

        @Override
        public void connectionReleased(Call call, Connection connection) {
            InetAddress inetAddress = connection.socket().getInetAddress();
            String hostName = inetAddress == null ? "" :inetAddress.getHostName();
            HttpUrl httpUrl = call.request().url();
            if (inetAddress != null) {
                String ipAddress = inetAddress.getHostAddress(); // IP của connection
                NetworkHttp2Config.refresh("After connected. Call ensureMakeFixedHttpChecker. HostName : " + hostName + " , IP Address : " + ipAddress);
                Http2ConnectionManager.getInstance().updateConnection(ipAddress, connection.protocol(), httpUrl);
            }
            logEvent("NETWORK_KEY_POINT connectionReleased ip address: " + connection.route().socketAddress().getAddress().getHostAddress());
        }

        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException iOException) {
            HttpMsg httpMsg = this.callRegistry.findMessage(call);
            releaseHost(httpMsg, inetSocketAddress.getAddress().getHostAddress()); // kết nối không thành công

            // Record one more failed connection for this IP
            IPStatusCache ipStatusCache = IPStatusCache.getInstance();
            String hostName = inetSocketAddress.getHostName();
            String hostAddress = inetSocketAddress.getAddress().getHostAddress();
            Map<String, IPStatusCache.CacheEntry> ipCache = ipStatusCache.ipCache;
            String key = ipStatusCache.buildKey(hostName, hostAddress);
            if (ipCache.containsKey(key)) {
                IPStatusCache.CacheEntry ipStatus = ipCache.get(key);
                if (ipStatus != null) {
                    // Only IPs already present in the cache are counted; an IP without an entry is
                    // not added here.
                    ipStatus.timestamp++;
                    NetworkHttp2Config.refresh("IPStatusCache. Call onConnectedFail ip : " + hostAddress + ", hostname : " + hostName + ", fail count : " + ipStatus.timestamp);
                }
            }

            if (httpMsg != null && httpMsg.getListener()!=null){
                httpMsg.getListener().onHeaderStart();
            }

            // Covers every SSLException subtype, including handshake and peer-verification
            // failures.
            if (iOException instanceof SSLException){
                String host = inetSocketAddress.getHostName();
                String ip = inetSocketAddress.getAddress().getHostAddress();
                String failedReason = iOException.getLocalizedMessage();
                // SSL failures are reported only after the config source has been set.
                if (NetworkHttp2Config.configSource != null) {
                    EventReporter event = EventReporter.create("http2_ssl_failed");
                    event.put("ssl_host", host == null ? "" : host);
                    event.put("ssl_ip", ip == null ? "" : ip);
                    event.put("failed_reason", failedReason == null ? "" : failedReason);
                    event.report();
                }

                logEvent("NETWORK_KEY_POINT sslFailed : host="+inetSocketAddress.getHostName()+" ip="+inetSocketAddress.getAddress().getHostAddress());
            }
            logEvent("NETWORK_KEY_POINT connectFailed : " + call.request().url() + ", Exception : " + (iOException != null ? iOException.getMessage() : "other"));
        }
    }

    /**
     * Drains a message queue on its own thread by passing each polled message back to send with
     * sync false.
     */
    public static class Http2Worker extends Thread {
        public boolean running = true;
        public HttpMsgQueue queue;

        public Http2Worker(@NonNull HttpMsgQueue queue) {
            this.queue = queue;
            setName("Http2InnerWorker");
        }

        @Override
        public void run() {
            NetworkHttp2Config.refresh("Start Http2 Http2InnerWorkerThread!");
            HttpMsgQueue queue = this.queue;
            // Clearing running does not drop queued work: the outer loop keeps going until the
            // queue size reaches zero.
            while (this.running || queue.size() > 0) {
                while (true) {
                    HttpMsg poll = queue.poll();
                    if (poll == null) {
                        break;
                    }
                    HttpEngine.getInstance().send(poll, false);
                }
            }
        }
    }

    /**
     * Holds the call map weakly, so lookups return null once the map is no longer reachable, and
     * then every callback and event for a call does nothing. The engine passes its pendingCalls
     * map, which stays reachable while the engine does.
     */
    public static class CallRegistry {
        public WeakReference<Map<Call, HttpMsg>> calls;

        public CallRegistry(Map<Call, HttpMsg> map) {
            calls = new WeakReference<>(map);
        }

        public HttpMsg findMessage(Call call) {
            Map<Call, HttpMsg> map = calls.get();
            if (map != null) {
                return map.get(call);
            }
            return null;
        }
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers get one instance.
     */
    public static HttpEngine getInstance() {
        if (instance == null) {
            synchronized (HttpEngine.class) {
                if (instance == null) {
                    instance = new HttpEngine();
                }
            }
        }
        return instance;
    }

    /**
     * When pack capture is enabled, builds a TLS context whose only trust manager is an
     * SslTrustManager around the default and keeps its socket factory; otherwise trustManager is
     * the default and sslSocketFactory is left as it was. Any exception is printed and swallowed,
     * which can leave these fields null.
     */
    public static void initTrustManagers() {
        try {
            if (defaultTrustManager == null) {
                TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                instance.init((KeyStore) null);
                defaultTrustManager = (X509TrustManager) instance.getTrustManagers()[0];
            }
            if (NetworkHttp2Config.isHttpsPackCaptureEnabled()) {
                trustManager = new SslTrustManager(defaultTrustManager);
                SSLContext instance2 = SSLContext.getInstance("TLS");
                instance2.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                sslSocketFactory = instance2.getSocketFactory();
            } else {
                trustManager = defaultTrustManager;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Builds at most one client per key, double-checked under the engine's lock. AppDns is created
     * lazily under its own lock. Every client shares the dispatcher pool, the DNS resolver and the
     * pendingCalls map through its MetricsListener, with a 15 s connect timeout and 20 s read and
     * write timeouts.
     */
    public final OkHttpClient getClient(String hostname) {
        // 获取域名对应的okHttp client
        if (!clientCache.containsKey(hostname)) {
            synchronized (this) {
                if (!clientCache.containsKey(hostname)) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .dispatcher(new Dispatcher(dispatcherExecutor));
                    if (AppDns.instance == null) {
                        synchronized (AppDns.class) {
                            if (AppDns.instance == null) {
                                AppDns.instance = new AppDns();
                            }
                        }
                    }
                    builder = builder
                            .dns(AppDns.instance)
                            .eventListener(new MetricsListener(this.pendingCalls))
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS);
                    if (NetworkHttp2Config.isHttpsPackCaptureEnabled()) {
                        // The trust managers are rebuilt first, so the socket factory matches the
                        // current pack-capture setting.
                        initTrustManagers();
                        builder = builder.sslSocketFactory(sslSocketFactory, trustManager);
                    } else {
                        // Pairs a TlsSessionSocketFactory built from the app context with the
                        // current trustManager.
                        builder = builder.sslSocketFactory(new TlsSessionSocketFactory(AppState.getContext()), trustManager);
                    }

                    OkHttpClient build = builder.build();
                    // Allows up to ten concurrent requests per host on this client, above OkHttp's
                    // default of five.
                    build.dispatcher().setMaxRequestsPerHost(10);
                    clientCache.put(hostname, build);
                }
            }
        }

        return clientCache.get(hostname);
    }

    /**
     * Gives the message a fresh id on every call, including each pass through the worker. The
     * message is queued, canceled with onCancel and no request, or executed. Exceptions from
     * beforeRequestStart or from building and starting the request go to onFailure. The new id is
     * returned on every path.
     */
    public int send(HttpMsg httpMsg, boolean sync) {

        httpMsg.setId(AppHelper.nextId());
        Http2Worker worker = this.worker;
        if ( !sync && worker != null && worker.queue.offer(httpMsg.getId(), httpMsg)) {
            String.format("sam add msg to queue. ID : %s", httpMsg.getId());
        } else if (httpMsg.isCanceled()) {
            httpMsg.onCancel(null);
        } else {
            HttpMsg.HttpListener httpListener = httpMsg.getListener();
            try {
                httpMsg.beforeRequestStart();
                execute(httpMsg, sync);

            } catch (Exception exc) {
                if (httpListener != null) {
                    httpListener.onFailure(exc);
                }
            }

        }
        return httpMsg.getId();
    }

    /**
     * Targets the redirect URL when one is set, else the message URL. Both POST and PUT are sent
     * with the POST method; every other method becomes a GET with no body.
     */
    public final void execute(@NonNull final HttpMsg httpMsg, boolean sync) {
        final Request request;
        String redirectUrl = httpMsg.getRedirectUrl();
        if (TextUtils.isEmpty(redirectUrl)) {
            redirectUrl = httpMsg.getUrl();
        }
        Request.Builder url = new Request.Builder().url(redirectUrl);
        Map<String, String> headers = httpMsg.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry<String, String> next = it.next();
                url.addHeader(next.getKey(), next.getValue());
            }
        }
        HttpMsg.Method method = httpMsg.getMethod();
        if (!HttpMsg.Method.POST.equals(method) && !HttpMsg.Method.PUT.equals(method)) {
            request = url.get().build();
        } else {
            byte[] simplePost;
            try {
                // Non-multipart messages with non-empty text send that text as UTF-8. Otherwise
                // non-empty binary data is sent, and failing that an empty body. For example, a
                // multipart message with text "a=1" and no binary data sends zero bytes.
                simplePost = (httpMsg.isMultipartMode() || httpMsg.getReqTextData() == null || httpMsg.getReqTextData().length() <= 0)
                        ? (httpMsg.getReqBinaryData() == null || httpMsg.getReqBinaryData().length <= 0) ? null : httpMsg.getReqBinaryData()
                        : httpMsg.getReqTextData().getBytes("UTF-8");

            }  catch (UnsupportedEncodingException exc) {
                exc.printStackTrace();
                simplePost = null;
            }
            request = url.post(RequestBody.create(FORM_MEDIA_TYPE, simplePost != null ? simplePost : new byte[0])).build();
        }
        // The client is chosen by the value NetworkHttp2Config.getNetworkType returns for the URL
        // host, which is also the clientCache key.
        String host = NetworkHttp2Config.getNetworkType((String) new UrlParser(redirectUrl).host);
        Call newCall = getClient(host).newCall(request);
        // Synchronous calls are never put in pendingCalls, so MetricsListener finds no message for
        // them: no stage events, no retries, and errors are reported directly below.
        if (sync) {
            HttpMsg.HttpListener httpListener = httpMsg.getListener();
            try {
                handleResponse(httpMsg, newCall.execute());
            } catch (Exception exc) {
                if (!httpMsg.isCanceled() && httpListener != null) {
                    if (exc instanceof SocketTimeoutException) {
                        httpListener.onException(exc);
                    } else {
                        httpListener.onError(exc);
                    }
                }
            }

        } else {
            // Registered before enqueue so the event listener and ResponseCallback can find the
            // message from the first event on.
            this.pendingCalls.put(newCall, httpMsg);
            newCall.enqueue(new ResponseCallback(pendingCalls));
        }
    }
}
