package app.report.impl;

import app.report.ReportBridge;

/**
 * The app's report bridge, the one LiveSdkConfig hands out.
 */
public class ReportBridgeImpl implements ReportBridge {
}
