/*
 * Stand-in for the device-profiling SDK (package com.dalsalio.TrustDefender) that app.risk.TmxManager and
 * TmxInitTask call; no registry serves it and its profiling server is not reachable from here. Only the
 * members those callers use. See README (stand-ins).
 */
package com.dalsalio.TrustDefender;

public class TMXProfilingHandle {
    private final String sessionId;

    TMXProfilingHandle(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionID() {
        return sessionId;
    }

    public static class Result {
        private final String sessionId;
        private final TMXStatusCode status;

        Result(String sessionId, TMXStatusCode status) {
            this.sessionId = sessionId;
            this.status = status;
        }

        public String getSessionID() {
            return sessionId;
        }

        public TMXStatusCode getStatus() {
            return status;
        }
    }
}
