/*
 * Keeps one PingTask per connection key and starts heartbeats for HTTP/2 connections. The first
 * time a key is seen with HTTP/2, updateConnection creates a task, gives it an interval schedule
 * and a TimeoutPolicy, caches it, and passes it to HeartbeatScheduler. Any other protocol marks an
 * existing task inactive and schedules nothing. The map is concurrent, so updates from several
 * threads don't corrupt it.
 */
package http2.heartbeat;

import app.util4.ConfigHelper;
import app.heartbeat.PingChecker;
import app.net.timing.TimeoutPolicy;
import app.network.NetworkHttp2Config;
import app.network.ping.HttpPingTask;
import app.network.ping.PingTask;
import pingschedule.PingScheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Protocol;

public class Http2ConnectionManager {

    public static Http2ConnectionManager instance;
    public Map<String, PingTask> connections;

    public Http2ConnectionManager() {
        connections = new ConcurrentHashMap<>();
    }

    public static Http2ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (HeartbeatScheduler.class) {
                if (instance == null)
                    instance = new Http2ConnectionManager();
            }
        }
        return instance;
    }

    public void updateConnection(String key, Protocol protocol, HttpUrl url) {
        PingTask checker = connections.get(key);
        if (protocol == Protocol.HTTP_2) {
            if (checker == null) {
                checker = new HttpPingTask(new PingChecker(url.scheme(), url.host()));
                // The interval is in seconds. It is 50 when there is no config source; otherwise
                // it is network_http2/heart_beat_interval, which also defaults to 50.
                long interval = NetworkHttp2Config.configSource == null ? 50L : ConfigHelper.getValue("network_http2", "heart_beat_interval", 50);
                checker.scheduler = new PingScheduler(interval, TimeUnit.SECONDS, 3);
                checker.stats = new TimeoutPolicy();
                connections.put(key, checker);
            }
        } else {
            if (checker != null) {
                checker.active = false;
            }
            // Returning here keeps non-HTTP/2 connections off the scheduler. Their entry stays in
            // the map with active set to false.
            return;
        }
        // This runs for new and cached tasks alike, so every HTTP/2 update reschedules the ping,
        // and the earlier pending ping is dropped. With no PingScheduler the delay is 0, and
        // schedulePing reads the value as nanoseconds.
        HeartbeatScheduler.getInstance().schedulePing(checker.scheduler != null ? checker.scheduler.getDelay() : 0, checker);
    }
}
