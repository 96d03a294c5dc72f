package app.analytics;

import android.content.Context;

/**
 * Holds the Huawei build's tracer, started once at app start on Huawei builds
 * (CommonInitTask.loadExtra). No Huawei tracing SDK is part of this build, so starting it only
 * marks it started.
 */
public final class HuaweiTracerHolder {

    private static volatile boolean initialized;

    private HuaweiTracerHolder() {
    }

    /** Starts the tracer once; later calls do nothing. */
    public static synchronized void tryInit(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
