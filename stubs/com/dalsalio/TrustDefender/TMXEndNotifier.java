/*
 * Stand-in for the device-profiling SDK (package com.dalsalio.TrustDefender) that app.risk.TmxManager and
 * TmxInitTask call; no registry serves it and its profiling server is not reachable from here. Only the
 * members those callers use. See README (stand-ins).
 */
package com.dalsalio.TrustDefender;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
