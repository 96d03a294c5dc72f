/*
 * Holds the context of one host connection attempt that ended with an exception. When a later
 * connectivity test reports its boolean result, it files a host-connect report through
 * AppConfig.SHARED. The constructor stores the ping config, error, origin and host, duration, step
 * record and version. onResult adds to these the test outcome and a change reason worked out from
 * the stored flag and the test's time window.
 */
package app.hostcheck;

import app.config3.AppConfig;

import com.app.http.check.HostCheckConnectReport;
import com.app.live.utils.AppHelper;
import com.ralviria.recordlib.service.report.GoolgePingConfig;
import com.ralviria.recordlib.service.report.PingConfig;

import kotlin.jvm.internal.Intrinsics;

// Callback for handling ping test results
public final class PingResultCallback implements PingConfig.GoogleTestCb {
    // Result callback parameters
    public final GoolgePingConfig pingConfig;
    public final boolean fromLocal;
    public final Exception error;
    public final String origin;
    public final String host;
    public final long duration;
    public final HostCheckConnectReport.StepRecord httpStep;
    public final String hostVersion;

    public PingResultCallback(GoolgePingConfig pingConfig, boolean fromLocal, Exception error, String origin, String host, long duration, HostCheckConnectReport.StepRecord httpStep, String hostVersion) {
        this.pingConfig = pingConfig;
        this.fromLocal = fromLocal;
        this.error = error;
        this.origin = origin;
        this.host = host;
        this.duration = duration;
        this.httpStep = httpStep;
        this.hostVersion = hostVersion;
    }

    @Override
    public final void onResult(boolean result) {
        PingConfig pingConfig = this.pingConfig;
        boolean fromLocal = this.fromLocal;
        Exception error = this.error;
        String origin = this.origin;
        String host = this.host;
        long duration = this.duration;
        HostCheckConnectReport.StepRecord stepRecord = this.httpStep;
        String hostVersion = this.hostVersion;
        // Each stored reference must be non-null, or onResult throws before anything is reported.
        Intrinsics.checkNotNullParameter(pingConfig, "$pingConfig");
        Intrinsics.checkNotNullParameter(error, "$error");
        Intrinsics.checkNotNullParameter(origin, "$origin");
        Intrinsics.checkNotNullParameter(host, "$host");
        Intrinsics.checkNotNullParameter(stepRecord, "$httpStep");
        Intrinsics.checkNotNullParameter(hostVersion, "$hostVersion");

        // Asks whether the network changed between the ping config's startTs and endTs for a fixed
        // probe host.
        boolean isNetworkChangedDuring = AppHelper.isNetworkChangedDuring("s3.amazonaws.com", pingConfig.startTs, pingConfig.endTs);
        // The change reason is 1 when fromLocal is true, otherwise 2 if the network changed during
        // the test, else 0; fromLocal takes priority even when the network also changed.
        int changeReason = fromLocal ? 1 : isNetworkChangedDuring ? 2 : 0;
        int errorCode = AppHelper.getErrorCode(error);
        // The boolean argument before duration is always false here, and result is the test
        // outcome passed to onResult.
        AppConfig.SHARED.reportHostConnect(origin, host, errorCode, error.toString(), false, duration, result, stepRecord, changeReason, hostVersion);
    }
}
