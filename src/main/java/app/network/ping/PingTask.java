/*
 * Base for heartbeat tasks: holds the checked target, an optional scheduler and stats, and an
 * active flag that starts true; each construction increments the static instanceCount.
 */
package app.network.ping;

import app.heartbeat.ConnectionCheck;
import pingschedule.PingScheduler;
import pingstats.PingStats;

public abstract class PingTask<T extends ConnectionCheck> {
    public static int instanceCount;

    public PingScheduler scheduler;

    public PingStats stats;

    public T target;

    public boolean active;

    public PingTask(T target) {
        this.target = target;
        this.active = true;
        instanceCount++;

    }

    public abstract void ping();

}
