package app.report;

/**
 * The report bridge the live SDK config holds for the app (LiveSdkConfig.reportBridge).
 */
public interface ReportBridge {
}
