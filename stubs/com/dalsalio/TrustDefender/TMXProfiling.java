/*
 * Stand-in for the device-profiling SDK (package com.dalsalio.TrustDefender) that app.risk.TmxManager and
 * TmxInitTask call; no registry serves it and its profiling server is not reachable from here. Only the
 * members those callers use. See README (stand-ins).
 */
package com.dalsalio.TrustDefender;

import java.util.UUID;

public class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();
    private TMXConfig config;

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    /**
     * Starts a profile under a new session id. This stand-in has no profiling server to send the device's
     * attributes to, so the notifier hears, on its own thread, that the server could not be reached.
     */
    public TMXProfilingHandle profile(TMXProfilingOptions options, final TMXEndNotifier notifier) {
        final TMXProfilingHandle handle = new TMXProfilingHandle(UUID.randomUUID().toString().replace("-", ""));
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifier.complete(new TMXProfilingHandle.Result(handle.getSessionID(), TMXStatusCode.TMX_ConnectionError));
            }
        }, "TMXProfiling").start();
        return handle;
    }
}
