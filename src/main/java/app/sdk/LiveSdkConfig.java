package app.sdk;

import app.report.ReportBridge;
import app.report.impl.ReportBridgeImpl;

/**
 * Holds what the live SDK is set up with for this app: its report bridge.
 */
public class LiveSdkConfig {

    private static final LiveSdkConfig INSTANCE = new LiveSdkConfig();

    public ReportBridge reportBridge = new ReportBridgeImpl();

    private LiveSdkConfig() {
    }

    public static LiveSdkConfig getInstance() {
        return INSTANCE;
    }
}
