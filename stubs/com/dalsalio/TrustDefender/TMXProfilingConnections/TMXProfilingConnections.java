/*
 * Stand-in for the device-profiling SDK (package com.dalsalio.TrustDefender) that app.risk.TmxManager and
 * TmxInitTask call; no registry serves it and its profiling server is not reachable from here. Only the
 * members those callers use. See README (stand-ins).
 */
package com.dalsalio.TrustDefender.TMXProfilingConnections;

import java.util.concurrent.TimeUnit;

public class TMXProfilingConnections {
    long connectionTimeoutMillis;
    int retryTimes;

    public TMXProfilingConnections setConnectionTimeout(int timeout, TimeUnit unit) {
        this.connectionTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public TMXProfilingConnections setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }
}
