package pingschedule;

import java.util.concurrent.TimeUnit;

/**
 * The timing of a connection's heartbeat pings: the delay between pings, in nanoseconds as
 * HeartbeatScheduler reads it, and the count of successful pings.
 */
public class PingScheduler {
    public final long delayNanos;
    /** The third setting of the heartbeat config (3 for HTTP/2 connections). */
    public final int maxFailures;
    public int successCount;

    public PingScheduler(long interval, TimeUnit unit, int maxFailures) {
        this.delayNanos = unit.toNanos(interval);
        this.maxFailures = maxFailures;
    }

    /** The delay before the first ping. */
    public long getDelay() {
        return delayNanos;
    }

    /** The delay before the next ping after a successful one. */
    public long nextDelay() {
        return delayNanos;
    }
}
