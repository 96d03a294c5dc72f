/*
 * Stand-in for the device-profiling SDK (package com.dalsalio.TrustDefender) that app.risk.TmxManager and
 * TmxInitTask call; no registry serves it and its profiling server is not reachable from here. Only the
 * members those callers use. See README (stand-ins).
 */
package com.dalsalio.TrustDefender;

public enum TMXStatusCode {
    TMX_OK("Profile completed"),
    TMX_ConnectionError("The profiling server could not be reached");

    private final String desc;

    TMXStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
