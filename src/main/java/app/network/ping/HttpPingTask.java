/*
 * Sends one HTTP heartbeat per ping() call and decides from its outcome whether to keep the
 * connection. ping() builds a request to the target host's /ping, times it into the TimeoutPolicy
 * stats and reads success from the target's connected flag. A failure releases the connection and
 * broadcasts com.checker.ping.fail. A success whose average time is too high releases the
 * connection and reports a kewl_network_poor event, and any other success schedules the next ping
 * through HeartbeatScheduler. releaseConnection removes this task from the Http2ConnectionManager
 * map and evicts pooled connections for the host.
 */
package app.network.ping;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.app.common.http.HttpMsg;
import app.device.DeviceInfo;
import com.app.user.account.AccountManager2;

import app.context.AppState;
import app.heartbeat.PingChecker;
import app.bootstrap.DnsExpireConfig;
import http2.heartbeat.HeartbeatScheduler;
import http2.heartbeat.Http2ConnectionManager;
import app.net.tls.HttpEngine;
import app.network.NetworkHttp2Config;
import pingschedule.PingScheduler;
import app.net.timing.TimeoutPolicy;
import pingstats.PingStats;
import app.analytics.EventReporter;
import app.pay.CommonUtils2;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpPingTask extends PingTask<PingChecker> {

    public HttpPingTask(PingChecker target) {
        super(target);
    }

    @Override
    public void ping() {
        final PingChecker checker = this.target;
        final PingScheduler sdl = this.scheduler;
        final PingStats stat = this.stats;
        // An inactive task or a missing target sends nothing and schedules nothing, so the ping
        // chain stops here.
        if (!active || checker == null) {
            return;
        }
        if (stat != null) {
            // stats must be a TimeoutPolicy; any other PingStats type makes this cast throw
            // ClassCastException.
            TimeoutPolicy pingStats = (TimeoutPolicy) stat;
            pingStats.pingCount++;
            pingStats.startNanos = System.nanoTime();
        }
        final HttpMsg request = new HttpMsg(
                CommonUtils2.appendTwoStrings(new StringBuilder().append(checker.scheme).append("://")
                ,checker.host,"/ping"));
        request.disabledHeartbeat();
        // Set to true before sending; success is read from this field right after send returns, so
        // a failure counts only if PingCallback has changed it by then.
        checker.connected = true;
        request.setListener(new PingChecker.PingCallback(checker));

        long start = System.nanoTime();
        HttpEngine.getInstance().send(request, true);
        // Logs how many milliseconds the send call itself took.
        NetworkHttp2Config.refresh("NETWORK_KEY_POINT HTTP 心跳执行. Host :" + checker.host + ", Cost time :" + TimeUnit.NANOSECONDS.toMillis((System.nanoTime() - start)));

        boolean connected = checker.connected;

        if (stat != null) {
            TimeoutPolicy pingStats = (TimeoutPolicy) stat;
            // Time elapsed since startNanos is added to the running total, so totalNanos covers
            // every ping counted in pingCount.
            pingStats.totalNanos = System.nanoTime() - pingStats.startNanos + pingStats.totalNanos;
            if (!connected) {
                pingStats.failCount++;
            }
        }
        if (connected) {

            if (sdl != null) {
                // Successes are tallied on the scheduler, failures on the stats.
                sdl.successCount++;
            }
            if (stat != null) {
                TimeoutPolicy pingStats = (TimeoutPolicy) stat;
                // Integer average: three pings totalling 900 ms average 300 ms, which exceeds a
                // 250 ms timeoutNanos and releases the connection.
                int pingCount = pingStats.pingCount;
                // After at least three pings, an average time above the limit counts as a poor network
                if (pingCount >= 3 && pingStats.totalNanos / pingCount > pingStats.timeoutNanos) {
                    releaseConnection();
                    String errorCode = checker.host;

                    // The poor-network event is only built when a config source exists; the
                    // release above happens either way.
                    if (NetworkHttp2Config.configSource != null) {
                        boolean http2Enabled = NetworkHttp2Config.isHttp2Enabled(),
                                localDNSEnabled = NetworkHttp2Config.isLocalDnsEnabled(),
                                systemDNSEnabled = NetworkHttp2Config.isSystemDnsEnabled(),
                                isGA = NetworkHttp2Config.isGaEnabled(),
                                isGoogleDNS = NetworkHttp2Config.isGoogleDnsEnabled();
                        int maxFailPerIp = NetworkHttp2Config.getMaxFailPerIp();

                        NetworkHttp2Config.ConfigSource source = NetworkHttp2Config.configSource;
                        long ttl = source == null ? 7200L : ((DnsExpireConfig) source).getExpireSeconds();
                        String osVersion = DeviceInfo.systemVersion;
                        ContentValues contents = new ContentValues();
                        String userId = AccountManager2.INSTANCE.getUserId();
                        if (userId == null) {
                            userId = "";
                        }
                        if (!TextUtils.isEmpty(userId)) {
                            userId = userId.replace("&", "_");
                        }
                        contents.put("userid2", userId);

                        String hostValue;
                        if (TextUtils.isEmpty(errorCode)) {
                            hostValue = "";
                        } else {
                            hostValue = errorCode;
                        }

                        if (hostValue == null) {
                            hostValue = "";
                        }
                        if (!TextUtils.isEmpty(hostValue)) {
                            hostValue = hostValue.replace("&", "_");
                        }
                        contents.put("hostname", hostValue);

                        contents.put("http2", http2Enabled ? 1 : 0);
                        contents.put("localdns", localDNSEnabled ? 1 : 0);
                        contents.put("systemdns", systemDNSEnabled ? 1 : 0);
                        contents.put("ga", isGA ? 1 : 0);
                        contents.put("googledns", isGoogleDNS ? 1 : 0);
                        contents.put("maxfail", maxFailPerIp);
                        contents.put("dnsexpire", ttl);
                        // Each flag is sent as 1 or 0, together with maxfail and dnsexpire.
                        EventReporter reporter = EventReporter.createDefault("kewl_network_poor");
                        String reportUserId = AccountManager2.INSTANCE.getUserId();
                        reporter.putParam("userid2", reportUserId == null ? "" : reportUserId);
                        if (TextUtils.isEmpty(errorCode)) {
                            errorCode = "";
                        }
                        reporter.putParam("hostname", errorCode == null ? "" : errorCode);
                        reporter.params.put("http2", http2Enabled ? 1 : 0);
                        reporter.params.put("localdns", localDNSEnabled ? 1 : 0);
                        reporter.params.put("systemdns", systemDNSEnabled ? 1 : 0);
                        reporter.params.put("ga", isGA ? 1 : 0);
                        reporter.params.put("googledns", isGoogleDNS ? 1 : 0);
                        reporter.params.put("maxfail", maxFailPerIp);
                        reporter.params.put("dnsexpire", ttl);
                        reporter.report();
                    }
                    NetworkHttp2Config.refresh("心跳成功, 但心跳平均时间超时, 停掉 http 连接, 下次请求重连 . ");
                    // Returning here skips the rescheduling below, so this task sends no further
                    // pings.
                    return;
                }
            }
            // A scheduler delay of zero or less also ends the chain.
            if (sdl != null && active) {
                long delay = sdl.nextDelay();
                if (delay > 0) {
                    HeartbeatScheduler.getInstance().schedulePing(delay, this);
                }
            }
        } else {
            NetworkHttp2Config.refresh("心跳失败, 并发送本地广播 ACTION_PING_FAIL.");
            // The connection is dropped before the broadcast, which carries the host under
            // extra.key.hostname.
            releaseConnection();

            Intent intent = new Intent("com.checker.ping.fail");
            intent.putExtra("extra.key.hostname", checker.host);
            AppState.getContext().sendBroadcast(intent);
        }
    }

    public final void releaseConnection() {
        PingChecker checker = this.target;
        Map<String, PingTask> map = Http2ConnectionManager.getInstance().connections;
        String key = null;
        // The loop does not stop at the first match, so when several keys map to this task only
        // the last one seen is removed.
        for (Map.Entry<String, PingTask> entry : map.entrySet()) {
            // Entries are matched by identity, not by equals.
            if (entry.getValue() == this) {
                key = entry.getKey();
            }
        }
        if (key != null) {
            map.remove(key);
        }
        HttpEngine engine = HttpEngine.getInstance();
        // Evicts the pool of the client chosen by the host's network type, not only this task's
        // connection.
        engine.getClient(NetworkHttp2Config.getNetworkType(checker.host)).connectionPool().evictAll();
    }
}
