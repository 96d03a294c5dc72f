package app.analytics;

import android.content.Context;

/**
 * The Huawei flavor's tracing SDK start (CommonInitTask.loadExtra, Huawei builds only). The vendor
 * SDK is not part of this tree, so there is nothing to start: a stand-in that initialises nothing.
 */
public class HuaweiTracerHolder {
    /** Whether a start was asked for; no tracer runs. */
    public static volatile boolean initRequested;

    public static void tryInit(Context context) {
        initRequested = true;
    }
}
