/*
 * Collects per-request timing for HTTP(S) image loads reported through Fresco's RequestListener
 * callbacks, and from time to time turns it into per-host analytics events. onRequestStart puts a
 * RequestStats into pendingStats keyed by request id. When the network fetch producer starts,
 * onProducerStart files that same object under statsByHost[host], and the producer-finish
 * callbacks stamp the end of the network phase. The final success, failure or cancellation
 * callback sets endTime and the result code, logs the outcome and calls flushStale, which hands
 * each host's map to reportHostStats. Every callback captures its timestamp on the calling thread
 * and does its map work in a Runnable given to ThreadUtils.postCpu.
 */
package app.global;

import android.net.Uri;
import android.text.TextUtils;

import app.analytics.EventReporter;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.pay.CommonUtils2;
import app.share2.ActionAdapter;
import app.share2.FrescoConnectStat;
import app.ui.toast.ThreadUtils;

import androidx.browser.trusted.e_2;

import com.app.common.util.NetworkUtil;
import com.app.live.utils.AppHelper;
import com.app.live.utils.ImageUtils;
import com.app.util.BugReportUtil;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ralviria.recordlib.service.report.GoolgePingConfig;
import com.ralviria.recordlib.service.report.NetTestManager;
import com.ralviria.recordlib.service.report.PingConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpUploadRequest implements RequestListener {
    /**
     * Wall-clock time of the last flush that actually ran. It starts at 0, so the first flushStale
     * call with enough entries passes the 5 s gate at once. It is only advanced when the 15-entry
     * threshold is also met.
     */
    public long lastFlushTime;
    /**
     * Host name to (request id to stats). Only onProducerStart adds entries, and only for network
     * fetches, so a request that never reaches the network producer never lands here.
     * reportHostStats removes finished entries, and flushStale removes hosts whose map becomes
     * empty.
     */
    public final Map<String, Map<String, RequestStats>> statsByHost = new HashMap<>();
    /**
     * Request id to stats, from onRequestStart until the request completes or reportHostStats
     * drops it. It holds the same RequestStats objects that statsByHost later references, so
     * fields written through either map are visible through both.
     */
    public final Map<String, RequestStats> pendingStats = new HashMap<>();
    /**
     * Exception class name to the first "uri : ..., throwable : ..." text seen for that class.
     * Later failures of the same class are ignored until reportHostStats drains and clears the
     * map.
     */
    public final Map<String, String> failReasons = new HashMap<>();

    public HttpUploadRequest() {
    }

    /**
     * Returns an empty string when the request or its URI is null. Uri.getHost can itself return
     * null, and callers filter both cases with TextUtils.isEmpty.
     */
    public static String getHost(HttpUploadRequest listener, ImageRequest request) {
        String host = "";
        if (request != null) {
            Uri uri = request.getSourceUri();
            if (uri != null) {
                host = uri.getHost();
            }
        }

        return host;
    }

    /**
     * Builds one diagnostic line, using empty text for a null request or throwable. Only the
     * failure and cancellation cases forward it, tagged FRESCO with a FAILURE_ or CANCEL_ label;
     * for other results the string is built and not used.
     */
    public static void reportResult(HttpUploadRequest listener, ImageRequest request, RequestStats stats, Throwable throwable) {
        String log = "stats : " + stats.toString() + ", request : " + (request != null ? request.toString() : "") + ", throwable : " + (throwable != null ? throwable.toString() : "");
        switch(StringUtils.minusOne(stats.result)) {
            case 2:
                e_2.b("FAILURE_", log, "FRESCO");
                break;
            case 3:
                e_2.b("CANCEL_", log, "FRESCO");
        }

    }

    /**
     * Counts the entries held across all hosts, and proceeds only when at least 5000 ms have
     * passed since the last flush and that count reaches 15. Example: with lastFlushTime 10000 and
     * now 14000, the gap is 4000 ms and nothing happens. At now 16000, with three hosts holding 6,
     * 5 and 4 entries, the total is 15 and the flush runs. Any exception while walking the maps is
     * caught and printed.
     */
    public static void flushStale(HttpUploadRequest listener) {
        try {
            long time = System.currentTimeMillis();
            if (time - listener.lastFlushTime >= 5000L) {
                int total = 0;

                Iterator iterator = listener.statsByHost.entrySet().iterator();
                Map.Entry entry;
                Map stats;
                while (iterator.hasNext()) {
                    entry = (Map.Entry)iterator.next();
                    stats = (Map)entry.getValue();
                    if (stats != null) {
                        total += stats.size();
                    }
                }

                if (total >= 15) {
                    // Set before reporting, so the 5 s throttle still applies if reportHostStats
                    // throws partway through.
                    listener.lastFlushTime = time;
                    iterator = listener.statsByHost.entrySet().iterator();

                    while (iterator.hasNext()) {
                        entry = (Map.Entry)iterator.next();
                        String host = (String)entry.getKey();
                        stats = (Map)entry.getValue();
                        // reportHostStats removes finished and stale entries from the map it is
                        // given, so the size is checked again afterwards. A host whose requests
                        // are all still pending keeps its map.
                        if (!TextUtils.isEmpty(host) && stats != null && stats.size() > 0) {
                            listener.reportHostStats(host, stats);
                            if (stats.size() == 0) {
                                iterator.remove();
                            }
                        } else {
                            // Entries with an empty host, or a null or empty map, have nothing to
                            // report and are dropped.
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Consumes one host's finished entries: it counts them, removes them from both maps, and
     * always emits an Im_image event for the host. It also sends a connection stat when network
     * successes or failures exist, and files a bug report when failure reasons or timeout URLs
     * were gathered. Durations are milliseconds taken from wall-clock stamps and summed into ints.
     */
    public final void reportHostStats(String host, Map<String, RequestStats> stats) {
        // URL to network duration for fetches slower than 2000 ms. It is keyed by URL string, so
        // repeated slow loads of one URL appear once here although each of them adds to timeout.
        Map<String, Long> urls = new HashMap<>();
        Iterator it = stats.entrySet().iterator();
        int total = 0;
        int success = 0;
        int failure = 0;
        int cancel = 0;
        int memoryCount = 0;
        int memoryTime = 0;
        int diskCount = 0;
        int diskTime = 0;
        int networkCount = 0;
        int networkSuccessCount = 0;
        int networkTime = 0;
        int timeout = 0;

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry != null) {
                String id = (String) entry.getKey();
                RequestStats data = (RequestStats) entry.getValue();
                if (data != null) {
                    // every state except the initial pending one is finished
                    boolean flush = true;
                    // The success, failure and cancel counters are bumped here, before the
                    // duration check, so they also include entries whose durations are rejected
                    // below.
                    switch (StringUtils.minusOne(data.result)) {
                        case 0:
                            flush = false;
                            break;
                        case 1:
                            ++success;
                            break;
                        case 2:
                            ++failure;
                            break;
                        case 3:
                            ++cancel;
                    }

                    if (flush) {
                        this.pendingStats.remove(id);
                        it.remove();
                        // Both durations must be non-negative for an entry to be counted. An entry
                        // whose endNetworkTime was never stamped keeps 0, and 0 minus a wall-clock
                        // beginNetworkTime is negative. Such an entry counts toward the result
                        // counters but not toward total or the per-source figures.
                        long time = data.endTime - data.beginTime;
                        long networkGap = data.endNetworkTime - data.beginNetworkTime;
                        if (time >= 0L && networkGap >= 0L) {
                            ++total;
                            // Every entry in statsByHost had loadFrom set to 3 by onProducerStart,
                            // and the producer-finish callbacks set it to 3 again.
                            switch (StringUtils.minusOne(data.loadFrom)) {
                                case 0:
                                    ++memoryCount;
                                    memoryTime = (int) ((long) memoryTime + time);
                                    break;
                                case 1:
                                    ++diskCount;
                                    diskTime = (int) ((long) diskTime + time);
                                    break;
                                case 2:
                                    // networkCount takes successes and failures but not
                                    // cancellations. networkSuccessCount and networkTime take
                                    // successes only, so the average network time covers
                                    // successful fetches alone.
                                    if (2 == data.result || 3 == data.result) {
                                        ++networkCount;
                                    }

                                    if (2 == data.result) {
                                        ++networkSuccessCount;
                                        networkTime = (int) ((long) networkTime + networkGap);
                                    }

                                    // Slow fetches count as timeouts whatever their result,
                                    // cancellations included.
                                    if (networkGap > 2000L) {
                                        ++timeout;
                                        if (data.uri != null) {
                                            urls.put(data.uri.toString(), networkGap);
                                        }
                                    }
                            }
                        } else {
                            data.toString();
                        }
                    } else if (System.currentTimeMillis() - data.beginTime > 180000L) {
                        this.pendingStats.remove(id);
                        it.remove();
                    }
                }
            }
        }

        // Averages use integer division and stay 0 when the count is 0. For example, 3 disk hits
        // totalling 100 ms give 33.
        int avgMemoryTime = 0;
        if (memoryCount != 0) {
            avgMemoryTime = memoryTime / memoryCount;
        }

        int avgDiskTime = 0;
        if (diskCount != 0) {
            avgDiskTime = diskTime / diskCount;
        }

        float timeOutPercent = 0.0F;
        int avgNetworkTime = 0;
        // Timeouts over all counted network fetches. For example, 2 slow fetches out of 20 gives
        // 0.1, which fails the later > 0.1 test, while 3 out of 20 gives 0.15.
        if (networkCount != 0 && networkSuccessCount != 0) {
            timeOutPercent = (float) timeout / networkCount;
            avgNetworkTime = networkTime / networkSuccessCount;
        }

        // The connection stat is built only when at least one network fetch succeeded or failed.
        // failCount is then the number of failed network fetches.
        if (networkCount != 0) {
            FrescoConnectStat stat = new FrescoConnectStat();
            stat.putString("host", host);
            stat.params.put("request_num", networkCount);
            stat.params.put("success_num", networkSuccessCount);
            int failCount = networkCount - networkSuccessCount;
            stat.params.put("fail_num", failCount);
            stat.params.put("length", avgNetworkTime);
            stat.putString("countrycode", CountryCodes.getIsoCode());
            stat.params.put("source", (byte) 0);
            boolean isForeground = ((AppHelper2) AppState.sessionListener).getActivityCount(2) > 0;
            // When there are failures, stat.report is not called in this method; the stat and the
            // nanoTime start go to the ActionAdapter callback of the probe queued on
            // NetTestManager. With no failures, pinggoogle and pingtime are set to 0 and the stat
            // is reported at once.
            if (failCount > 0) {
                // check general connectivity before reporting the failures
                PingConfig pingConfig = new GoolgePingConfig(null, "www.google.com", 80, 10000, isForeground);
                long startNanos = System.nanoTime();
                pingConfig.setTestCb(new ActionAdapter(pingConfig, stat, startNanos));
                NetTestManager.getInstance().addNetTask(pingConfig);
            } else {
                stat.params.put("pinggoogle", 0);
                stat.params.put("pingtime", 0);
                stat.report();
            }
        }

        // failReasons is turned into "class, text" lines and cleared on every call. The reasons
        // gathered since the previous flush therefore go out with whichever host is processed
        // first.
        String reason = "";
        if (this.failReasons.size() > 0) {
            StringBuilder reasons = new StringBuilder();
            Iterator reasonIterator = this.failReasons.entrySet().iterator();

            while (reasonIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry) reasonIterator.next();
                if (entry != null) {
                    reasons.append((String) entry.getKey() + ", " + (String) entry.getValue() + "\n");
                }
            }

            this.failReasons.clear();
            reason = "FailReason : " + reasons.toString();
        }

        // Timeout URLs are appended only when the timeout share exceeds 10% and at least 3
        // distinct slow URLs were kept. For example, 4 slow out of 20 (0.2) with 3 URLs qualifies,
        // but 4 slow out of 50 (0.08) does not.
        if (timeOutPercent > 0.1F && urls.size() >= 3) {
            StringBuilder urlBuilder = new StringBuilder();
            Iterator urlIterator = urls.entrySet().iterator();

            while (urlIterator.hasNext()) {
                Map.Entry<String, Long> entry = (Map.Entry) urlIterator.next();
                if (entry != null) {
                    urlBuilder.append((String) entry.getKey() + ", " + (Long) entry.getValue() + "\n");
                }
            }

            reason = CommonUtils2.newBuilderPair(reason, "TimeOut urls : ").append(urlBuilder.toString()).toString();
        }

        // Sent on every call, even when every counter is 0, as for a host whose entries are all
        // still pending.
        EventReporter reporter = EventReporter.createDefault("Im_image");
        reporter.putString("host", host == null ? "" : host);
        reporter.params.put("total_count", total);
        reporter.params.put("success_count", success);
        reporter.params.put("failure_count", failure);
        reporter.params.put("cancel_count", cancel);
        reporter.params.put("memory_count", memoryCount);
        reporter.params.put("average_memory_time", avgMemoryTime);
        reporter.params.put("disk_count", diskCount);
        reporter.params.put("average_disk_time", avgDiskTime);
        reporter.params.put("network_count", networkCount);
        reporter.params.put("network_success_count", networkSuccessCount);
        reporter.params.put("average_network_time", avgNetworkTime);
        reporter.report();
        // Code 2003 is filed only when failure reasons or timeout URLs produced text.
        if (!TextUtils.isEmpty(reason)) {
            BugReportUtil.reportBug(2003, 0, reason);
        }
    }

    /**
     * The time is captured before posting, so queueing delay isn't counted. Only http and https
     * URIs with a non-empty host get a RequestStats; for any other request, every later callback
     * finds nothing in pendingStats and records nothing.
     */
    @Override
    public void onRequestStart(final ImageRequest imageRequest, Object callerContext, final String requestId, boolean isPrefetch) {
        final long time = System.currentTimeMillis();
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                Uri u = null;
                if (imageRequest != null) {
                    u = imageRequest.getSourceUri();
                }

                if (u != null) {
                    String scheme = u.getScheme();
                    if (ImageUtils.FrescoScheme.HTTP.getScheme().equalsIgnoreCase(scheme) || ImageUtils.FrescoScheme.HTTPS.getScheme().equalsIgnoreCase(scheme)) {
                        String host = HttpUploadRequest.getHost(HttpUploadRequest.this, imageRequest);
                        if (!TextUtils.isEmpty(host)) {
                            RequestStats stats = new RequestStats();
                            stats.imageRequest = imageRequest;
                            stats.beginTime = time;
                            HttpUploadRequest.this.pendingStats.put(requestId, stats);
                        }
                    }
                }

            }
        });
    }

    /**
     * Removes the pending entry, then completes the host entry only if onProducerStart had filed
     * it, so a load that never used the network leaves no record. It sets result 2 (success), logs
     * the outcome and may trigger a flush.
     */
    @Override
    public void onRequestSuccess(final ImageRequest request, final String requestId, boolean isPrefetch) {
        final long time = System.currentTimeMillis();
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                HttpUploadRequest.this.pendingStats.remove(requestId);
                String host = HttpUploadRequest.getHost(HttpUploadRequest.this, request);
                if (!TextUtils.isEmpty(host)) {
                    Map<String, RequestStats> stats = HttpUploadRequest.this.statsByHost.get(host);
                    if (stats != null) {
                        RequestStats data = stats.get(requestId);
                        if (data != null) {
                            data.endTime = time;
                            data.result = 2;
                            HttpUploadRequest.reportResult(HttpUploadRequest.this, request, data, (Throwable)null);
                            HttpUploadRequest.flushStale(HttpUploadRequest.this);
                        }
                    }
                }

            }
        });
    }

    /**
     * The failure text is recorded first, keyed by exception class. This happens even when the
     * request never reached the network or is discarded below.
     */
    @Override
    public void onRequestFailure(final ImageRequest request, final String requestId, final Throwable throwable, boolean isPrefetch) {
        final long time = System.currentTimeMillis();
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                if (throwable != null) {
                    String className = throwable.getClass().getName();
                    if (!TextUtils.isEmpty(className) && !HttpUploadRequest.this.failReasons.containsKey(className)) {
                        HttpUploadRequest.this.failReasons.put(className, CommonUtils2.newBuilderWith("uri : ").append(request != null ? request.getSourceUri().toString() : "").append(", throwable : ").append(throwable.toString()).toString());
                    }
                }

                HttpUploadRequest.this.pendingStats.remove(requestId);
                String host = HttpUploadRequest.getHost(HttpUploadRequest.this, request);
                if (!TextUtils.isEmpty(host)) {
                    Map<String, RequestStats> stats = HttpUploadRequest.this.statsByHost.get(host);
                    if (stats != null) {
                        RequestStats data = stats.get(requestId);
                        if (data != null) {
                            String url = data.uri == null ? "" : data.uri.toString();
                            // When AppHelper.isNetworkChangedDuring is true for the URL and the
                            // network window, the entry is removed without being counted, logged
                            // or probed.
                            if (AppHelper.isNetworkChangedDuring(url, data.beginNetworkTime, data.endNetworkTime)) {
                                stats.remove(requestId);
                                return;
                            }

                            // For a network-sourced failure, a connectivity probe is queued, and
                            // PingResultCallback later reports the failure details together with
                            // the probe outcome. The probe config wraps the throwable in a new
                            // Exception, while the callback gets the raw throwable and the failure
                            // time captured above. Its length therefore doesn't depend on the
                            // endTime written below.
                            if (throwable != null && request != null && data.uri != null) {
                                if (data.loadFrom == 3) {
                                    boolean isForeground = ((AppHelper2) AppState.sessionListener).getActivityCount(2) > 0;
                                    PingConfig pingConfig = new GoolgePingConfig(new Exception(throwable), "www.google.com", 80, 10000, isForeground);
                                    String dnsServers = NetworkUtil.getDnsServers();
                                    long ts = System.nanoTime();
                                    pingConfig.setTestCb(new PingResultCallback(data.uri, time, data, throwable, dnsServers, ts));
                                    NetTestManager.getInstance().addNetTask(pingConfig);
                                }
                            }

                            data.endTime = time;
                            // The entry stays in the host map with this failure code until
                            // reportHostStats consumes it.
                            data.result = 3;
                            HttpUploadRequest.reportResult(HttpUploadRequest.this, request, data, throwable);
                            HttpUploadRequest.flushStale(HttpUploadRequest.this);
                        }
                    }
                }

            }
        });
    }

    /**
     * Only the id arrives here, so the host comes from the pending entry's own ImageRequest. If
     * the request has already left pendingStats, nothing is recorded. A null request is passed to
     * reportResult, so the log line shows an empty request.
     */
    @Override
    public void onRequestCancellation(final String requestId) {
        final long time = System.currentTimeMillis();
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                RequestStats data = HttpUploadRequest.this.pendingStats.remove(requestId);
                if (data != null) {
                    String host = HttpUploadRequest.getHost(HttpUploadRequest.this, data.imageRequest);
                    if (!TextUtils.isEmpty(host)) {
                        Map<String, RequestStats> stats = HttpUploadRequest.this.statsByHost.get(host);
                        if (stats != null) {
                            data = stats.get(requestId);
                            if (data != null) {
                                data.endTime = time;
                                data.result = 4;
                                HttpUploadRequest.reportResult(HttpUploadRequest.this, (ImageRequest)null, data, (Throwable)null);
                                HttpUploadRequest.flushStale(HttpUploadRequest.this);
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {
    }

    /**
     * Handles only the network fetch producer, and only for requests still pending. It creates the
     * host map on first use and files the pending RequestStats object itself there, marked as
     * network-loaded with its URI and the network start time. The scheme is checked again just as
     * in onRequestStart.
     */
    @Override
    public void onProducerStart(final String requestId, final String producerName) {
        if ("NetworkFetchProducer".equalsIgnoreCase(producerName)) {
            final long time = System.currentTimeMillis();
            ThreadUtils.postCpu(new Runnable() {
                @Override
                public void run() {
                    RequestStats data = HttpUploadRequest.this.pendingStats.get(requestId);
                    if (data != null) {
                        ImageRequest request = data.imageRequest;
                        if (request != null) {
                            String host = HttpUploadRequest.getHost(HttpUploadRequest.this, request);
                            if (!TextUtils.isEmpty(host)) {
                                Uri u = request.getSourceUri();
                                if (u != null) {
                                    String scheme = u.getScheme();
                                    if (ImageUtils.FrescoScheme.HTTP.getScheme().equalsIgnoreCase(scheme) || ImageUtils.FrescoScheme.HTTPS.getScheme().equalsIgnoreCase(scheme)) {
                                        if (!HttpUploadRequest.this.statsByHost.containsKey(host)) {
                                            HttpUploadRequest.this.statsByHost.put(host, new HashMap());
                                        }

                                        Map<String, RequestStats> list = HttpUploadRequest.this.statsByHost.get(host);
                                        if (list != null) {
                                            data.loadFrom = 3;
                                            data.uri = u;
                                            data.beginNetworkTime = time;
                                            list.put(requestId, data);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * Stamps endNetworkTime when the network producer finishes, provided the request is still
     * pending and was filed under its host. Any other producer, or any break in that chain,
     * returns without change.
     */
    @Override
    public void onProducerFinishWithSuccess(final String requestId, final String producerName, Map<String, String> extraMap) {
        final long time = System.currentTimeMillis();
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                boolean isNetwork = "NetworkFetchProducer".equalsIgnoreCase(producerName);
                RequestStats data = HttpUploadRequest.this.pendingStats.get(requestId);
                if (data != null) {
                    if (!isNetwork) {
                        return;
                    }

                    ImageRequest request = data.imageRequest;
                    if (request == null) {
                        return;
                    }

                    String host = HttpUploadRequest.getHost(HttpUploadRequest.this, request);
                    if (TextUtils.isEmpty(host)) {
                        return;
                    }

                    Map<String, RequestStats> list = HttpUploadRequest.this.statsByHost.get(host);
                    if (list == null) {
                        return;
                    }

                    data = list.get(requestId);
                    if (data == null) {
                        return;
                    }

                    data.loadFrom = 3;
                    data.endNetworkTime = time;
                }

            }
        });
    }

    /**
     * Stamps endNetworkTime just as the success case does, so a failed network phase still yields
     * a non-negative network duration in reportHostStats.
     */
    @Override
    public void onProducerFinishWithFailure(final String requestId, final String producerName, Throwable throwable, Map<String, String> extraMap) {
        final long time = System.currentTimeMillis();
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                boolean isNetwork = "NetworkFetchProducer".equalsIgnoreCase(producerName);
                RequestStats data = (RequestStats)HttpUploadRequest.this.pendingStats.get(requestId);
                if (data != null) {
                    if (!isNetwork) {
                        return;
                    }

                    ImageRequest request = data.imageRequest;
                    if (request == null) {
                        return;
                    }

                    String host = HttpUploadRequest.getHost(HttpUploadRequest.this, request);
                    if (TextUtils.isEmpty(host)) {
                        return;
                    }

                    Map<String, RequestStats> lists = (Map)HttpUploadRequest.this.statsByHost.get(host);
                    if (lists == null) {
                        return;
                    }

                    data = (RequestStats)lists.get(requestId);
                    if (data == null) {
                        return;
                    }

                    if ("NetworkFetchProducer".equalsIgnoreCase(producerName)) {
                        data.loadFrom = 3;
                        data.endNetworkTime = time;
                    }
                }

            }
        });
    }

    /**
     * Stamps endNetworkTime the same way for a cancelled network phase.
     */
    @Override
    public void onProducerFinishWithCancellation(final String requestId, final String producerName, Map<String, String> extraMap) {
        final long time = System.currentTimeMillis();
        ThreadUtils.postCpu(new Runnable() {
            @Override
            public void run() {
                boolean isNetwork = "NetworkFetchProducer".equalsIgnoreCase(producerName);
                RequestStats data = (RequestStats)HttpUploadRequest.this.pendingStats.get(requestId);
                if (data != null) {
                    if (!isNetwork) {
                        return;
                    }

                    ImageRequest request = data.imageRequest;
                    if (request == null) {
                        return;
                    }

                    String host = HttpUploadRequest.getHost(HttpUploadRequest.this, request);
                    if (TextUtils.isEmpty(host)) {
                        return;
                    }

                    Map<String, RequestStats> lists = (Map)HttpUploadRequest.this.statsByHost.get(host);
                    if (lists == null) {
                        return;
                    }

                    data = (RequestStats)lists.get(requestId);
                    if (data == null) {
                        return;
                    }

                    data.loadFrom = 3;
                    data.endNetworkTime = time;
                }

            }
        });
    }

    @Override
    public void onProducerEvent(String requestId, String producerName, String eventname) {
    }

    /**
     * false asks Fresco not to build extra maps; none of the producer callbacks here read
     * extraMap.
     */
    @Override
    public boolean requiresExtraMap(String requestId) {
        return false;
    }

    /**
     * Mutable per-request record shared by both maps. Times are System.currentTimeMillis values
     * and stay 0 until stamped.
     */
    public static class RequestStats {
        public ImageRequest imageRequest;
        public Uri uri;
        public long beginTime;
        public long endTime;
        public long beginNetworkTime;
        public long endNetworkTime;
        // 1 pending, 2 success, 3 failure, 4 cancelled
        public int result = 1;
        // 1 memory cache, 2 disk cache, 3 network
        public int loadFrom = 1;

        public RequestStats() {
        }

        /**
         * Result and loadFrom are rendered through StringUtils.resultName and sourceName. This is
         * the text reportResult puts in its log line.
         */
        @Override
        public String toString() {
            return CommonUtils2.newBuilderWith("Stats{uri=").append(this.uri).append(", beginTime=").append(this.beginTime).append(", endTime=").append(this.endTime).append(", beginNetworkTime=").append(this.beginNetworkTime).append(", endNetworkTime=").append(this.endNetworkTime).append(", result=").append(StringUtils.resultName(this.result)).append(", loadFrom=").append(StringUtils.sourceName(this.loadFrom)).append('}').toString();
        }
    }
}
