/*
 * Samples how reachable a set of URLs is and how long each request takes, then reports each sample
 * as an analytics event. run() waits five seconds, then builds a deduplicated URL set from the
 * built-in ping list, the extra hosts or both, depending on hostType. For each URL it waits until
 * the network is usable and POSTs an empty body through a fresh OkHttpClient, whose
 * TimingEventListener fills a RequestTiming. It turns that record into a map of hsd_* strings that
 * is sent at once. After the loop it stores a timestamp if any URL was collected; run() sleeps and
 * blocks throughout, so running it on the main thread would stall the UI.
 */
package app.hostcheck;

import android.os.SystemClock;
import android.text.TextUtils;

import app.analytics.EventReporter;
import app.live.callback.SplashActivityCallback;
import app.storage.MmkvStore;

import com.app.http.check.LMNetworkHelper;
import com.app.http.check.PingUrls;
import com.app.http.check.RequestTiming;
import com.app.http.check.TimingEventListener;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HostSampleTask implements Runnable {
    /**
     * Chooses the URL sources: 1 uses only PingUrls.pingUrls, 2 only extraHosts, and 3 both; any
     * other value collects nothing, so no request runs and no timestamp is stored.
     */
    public final int hostType;
    /**
     * Used only when hostType is 2 or 3; null or empty adds nothing.
     */
    public final String[] extraHosts;
    /**
     * Must be a non-null SplashActivityCallback, because the cast and requireNonNull before each
     * report and before the timestamp write throw otherwise; none of its methods is called here.
     */
    public final HostSampleCallback callback;

    public HostSampleTask(int hostType, String[] extraHosts, HostSampleCallback callback) {
        this.hostType = hostType;
        this.extraHosts = extraHosts;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An interrupt only cuts the initial delay short: the stack trace is printed and sampling
        // goes on.
        try {
            // Wait before starting host sampling
            Thread.sleep(5000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // Collect URLs to test based on host type
        HashSet<String> urls = new HashSet<>();
        // The HashSet keeps one copy of a URL found in both sources, and the URLs are visited in
        // no set order.
        if (1 == hostType || 3 == hostType) {
            String[] ping = PingUrls.pingUrls;
            // Add the built-in ping URLs
            if (ping.length > 0) {
                urls.addAll(Arrays.asList(ping));
            }
        }
        if (2 == hostType || 3 == hostType) {
            // Add the hosts passed in
            if (null != extraHosts && extraHosts.length > 0) {
                urls.addAll(Arrays.asList(extraHosts));
            }
        }
        // Test each URL for connectivity and gather timing data
        for (final String url : urls) {
            // Null or empty entries, which extraHosts may contain, are skipped without a report.
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            // Polls once a second with no upper limit, so this thread stays here until a usable
            // network appears; an interrupt just starts the next poll.
            while (true) {
                LMNetworkHelper.NetworkStatus networkStatus = LMNetworkHelper.getInstance().getNetworkStatus(false);
                if (null != networkStatus && networkStatus.isUsable()) {
                    break;
                }
                try {
                    // Wait for network to become available
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            // The listener fills this record during the call, and the finally block below fills
            // any end stamps it left unset.
            RequestTiming requestTiming = new RequestTiming(url);

            // Build HTTP client with timing event listener
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Each of the three timeouts is 30000 / 3 = 10000 ms.
            clientBuilder.connectTimeout(30000 / 3, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(30000 / 3, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(30000 / 3, TimeUnit.MILLISECONDS);
            // With no cache, every sample goes to the network; the connection pool is the one
            // shared object across these per-URL clients.
            clientBuilder.cache(null);
            clientBuilder.connectionPool(PingUrls.connectionPool);
            clientBuilder.eventListener(new TimingEventListener(requestTiming));

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            // The empty text/plain POST body carries nothing, and only the response code is read
            // afterwards.
            requestBuilder.post(RequestBody.create(MediaType.parse("text/plain"), ""));
            Request request = requestBuilder.build();
            Call call = clientBuilder.build().newCall(request);

            // Execute HTTP request and collect response timing
            try {
                try {
                    Response response = call.execute();
                    if (null != response) {
                        // A status code of any value, including 4xx or 5xx, arrives here without
                        // an exception.
                        requestTiming.errorCode = response.code();
                    }
                } catch (Exception ex) {
                    // The exception text is stored in remoteAddress, which then marks the sample
                    // as failed and is reported as hsd_exception_message.
                    requestTiming.remoteAddress = "Exception: " + ex.toString();
                }
            } finally {
                // Check if response was successful (HTTP 200-206)
                boolean isSuccess = TextUtils.isEmpty(requestTiming.remoteAddress) && ((requestTiming.errorCode >= HttpURLConnection.HTTP_OK) && (requestTiming.errorCode <= HttpURLConnection.HTTP_PARTIAL));
                // Success needs no stored exception text and a status from 200 to 206, so 204
                // counts while 301 and 404 do not; the network state is then captured again for
                // the end snapshot.
                requestTiming.networkAtEnd = LMNetworkHelper.getInstance().getNetworkStatus(false);
                long currTime = SystemClock.elapsedRealtime();
                // Mark response body end time if successful
                if (0 == requestTiming.responseBodyEndTime && isSuccess) {
                    // End stamps the listener left at 0 are set to the current elapsed time:
                    // responseBodyEndTime only on success, and callEndTime or callFailedTime, one
                    // of the two, only when neither was set.
                    requestTiming.responseBodyEndTime = currTime;
                }
                // Mark call end or failure time
                if (0 == requestTiming.callEndTime && 0 == requestTiming.callFailedTime) {
                    if (isSuccess) {
                        requestTiming.callEndTime = currTime;
                    } else {
                        requestTiming.callFailedTime = currTime;
                    }
                }
            }

            // Build the sample report
            Objects.requireNonNull((SplashActivityCallback) this.callback);
            // logData stays null when the URL yields no host, so such a URL sends no event.
            HashMap<String, String> logData = null;
            if (!TextUtils.isEmpty(requestTiming.urlHost)) {
                // Collect timing metrics for analysis
                logData = new HashMap<>();
                // Every value is a string, with numbers turned into text by appending an empty
                // suffix.
                logData.put("hsd_ver", "1");
                StringBuilder builder = new StringBuilder();
                builder.append(requestTiming.startWallTime).append("");
                logData.put("hsd_time", builder.toString());
                StringBuilder builder2 = new StringBuilder();
                builder2.append(requestTiming.urlHost).append("");
                logData.put("hsd_host", builder2.toString());
                StringBuilder builder3 = new StringBuilder();
                builder3.append(requestTiming.urlPath).append("");
                logData.put("hsd_path", builder3.toString());
                logData.put("hsd_address", TextUtils.isEmpty(requestTiming.connectAddress) ? "" : requestTiming.connectAddress);
                logData.put("hsd_proxy", TextUtils.isEmpty(requestTiming.proxyInfo) ? "" : requestTiming.proxyInfo);
                // A missing network snapshot at the start or end is reported as four "0" values,
                // so the keys are always present.
                if (null != requestTiming.networkAtStart) {
                    StringBuilder builder4 = new StringBuilder();
                    builder4.append(requestTiming.networkAtStart.type.getType()).append("");
                    logData.put("hsd_begin_network_type", builder4.toString());
                    StringBuilder builder5 = new StringBuilder();
                    builder5.append(requestTiming.networkAtStart.typeCode).append("");
                    logData.put("hsd_begin_network_internal_type", builder5.toString());
                    logData.put("hsd_begin_network_available", requestTiming.networkAtStart.isUsable() ? "1" : "0");
                    StringBuilder builder6 = new StringBuilder();
                    builder6.append(requestTiming.networkAtStart.changeCount).append("");
                    logData.put("hsd_begin_network_changecount", builder6.toString());
                } else {
                    logData.put("hsd_begin_network_type", "0");
                    logData.put("hsd_begin_network_internal_type", "0");
                    logData.put("hsd_begin_network_available", "0");
                    logData.put("hsd_begin_network_changecount", "0");
                }
                if (null != requestTiming.networkAtEnd) {
                    logData.put("hsd_end_network_type", requestTiming.networkAtEnd.type.getType() + "");
                    logData.put("hsd_end_network_internal_type", requestTiming.networkAtEnd.typeCode + "");
                    logData.put("hsd_end_network_available", requestTiming.networkAtEnd.isUsable() ? "1" : "0");
                    logData.put("hsd_end_network_changecount", requestTiming.networkAtEnd.changeCount + "");
                } else {
                    logData.put("hsd_end_network_type", "0");
                    logData.put("hsd_end_network_internal_type", "0");
                    logData.put("hsd_end_network_available", "0");
                    logData.put("hsd_end_network_changecount", "0");
                }
                StringBuilder builder7 = new StringBuilder();
                builder7.append(requestTiming.errorCode).append("");
                logData.put("hsd_response_code", builder7.toString());
                logData.put("hsd_error_message", TextUtils.isEmpty(requestTiming.errorMessage) ? "" : requestTiming.errorMessage);
                String errorMessage;
                if (!TextUtils.isEmpty(requestTiming.remoteAddress)) {
                    errorMessage = requestTiming.remoteAddress;
                } else {
                    errorMessage = "";
                }
                logData.put("hsd_exception_message", errorMessage);
                // The full duration runs from DNS start, or from call start when DNS was not
                // stamped, to the call's end or failure; for example dnsStart 1000 and callFailed
                // 1450 give 450. It stays 0 when neither end stamp is set.
                long callEndTime = requestTiming.callEndTime;
                if (0 == callEndTime) {
                    callEndTime = requestTiming.callFailedTime;
                }
                long fullDuration = 0L;
                if (callEndTime > 0) {
                    long dnsStartTime = requestTiming.dnsStartTime;
                    if (0 == requestTiming.dnsStartTime) {
                        dnsStartTime = requestTiming.startElapsedTime;
                    }
                    fullDuration = callEndTime - dnsStartTime;
                }
                StringBuilder builder8 = new StringBuilder();
                builder8.append(fullDuration).append("");
                logData.put("hsd_full_duration", builder8.toString());
                long dnsDuration = 0L;
                // Each phase duration stays 0 unless both of its stamps are non-zero; for example
                // dnsStart 1000 and dnsEnd 1040 give 40.
                if (0 != requestTiming.dnsStartTime && 0 != requestTiming.dnsEndTime) {
                    dnsDuration = requestTiming.dnsEndTime - requestTiming.dnsStartTime;
                }
                StringBuilder builder9 = new StringBuilder();
                builder9.append(dnsDuration).append("");
                logData.put("hsd_dns_duration", builder9.toString());
                long connectDuration = 0L;
                // The connect phase counts when it has a start stamp and either an end or a
                // failure stamp, and it always subtracts from connectEndTime.
                if (0 != requestTiming.connectStartTime && (0 != requestTiming.connectEndTime || 0 != requestTiming.connectFailedTime)) {
                    connectDuration = requestTiming.connectEndTime - requestTiming.connectStartTime;
                }
                StringBuilder builder10 = new StringBuilder();
                builder10.append(connectDuration).append("");
                logData.put("hsd_connect_duraiton", builder10.toString());
                long requestDuration = 0L;
                if (0 != requestTiming.requestHeadersStartTime && 0 != requestTiming.requestBodyEndTime) {
                    requestDuration = requestTiming.requestBodyEndTime - requestTiming.requestHeadersStartTime;
                }
                StringBuilder builder11 = new StringBuilder();
                builder11.append(requestDuration).append("");
                logData.put("hsd_request_duration", builder11.toString());
                long responseDuration = 0L;
                if (0 != requestTiming.responseHeadersStartTime && 0 != requestTiming.responseBodyEndTime) {
                    responseDuration = requestTiming.responseBodyEndTime - requestTiming.responseHeadersStartTime;
                }
                StringBuilder builder12 = new StringBuilder();
                builder12.append(responseDuration).append("");
                logData.put("hsd_response_duration", builder12.toString());
            }
            // A map that was built is never empty, so this test matches the urlHost check above.
            if (null != logData && !logData.isEmpty()) {
                // Send analytics data
                EventReporter report = EventReporter.createDefault("kewl_host_sample_data");
                for (Map.Entry<String, String> entry : logData.entrySet()) {
                    report.put(entry.getKey(), entry.getValue());
                }
                report.setBufferEnabled(false);
                report.setTrackEnabled(true);
                report.flushImmediately = true;
                report.send();
            }
        }
        // Update sampling timestamp if any URLs were processed
        if (!urls.isEmpty()) {
            // The wall-clock millisecond timestamp is written even when every sample failed or was
            // skipped, as long as some URL was collected.
            Objects.requireNonNull((SplashActivityCallback) this.callback);
            MmkvStore instance = MmkvStore.getDefaultStore();
            long currTime = System.currentTimeMillis();
            instance.mmkv.putLong("host_sample_timestamp", currTime);
        }
    }
}
