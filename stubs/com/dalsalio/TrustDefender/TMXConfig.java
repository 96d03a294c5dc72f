/*
 * Stand-in for the device-profiling SDK (package com.dalsalio.TrustDefender) that app.risk.TmxManager and
 * TmxInitTask call; no registry serves it and its profiling server is not reachable from here. Only the
 * members those callers use. See README (stand-ins).
 */
package com.dalsalio.TrustDefender;

import android.content.Context;
import com.dalsalio.TrustDefender.TMXProfilingConnections.TMXProfilingConnections;
import java.util.concurrent.TimeUnit;

public class TMXConfig {
    String orgId;
    String fpServer;
    Context context;
    TMXProfilingConnections connections;
    long disabledOptions;
    long profileTimeoutMillis;

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public TMXConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public TMXConfig setProfilingConnections(TMXProfilingConnections connections) {
        this.connections = connections;
        return this;
    }

    public TMXConfig disableOption(long option) {
        this.disabledOptions |= option;
        return this;
    }

    public TMXConfig setProfileTimeout(int timeout, TimeUnit unit) {
        this.profileTimeoutMillis = unit.toMillis(timeout);
        return this;
    }
}
