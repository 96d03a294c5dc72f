package com.dalsalio.TrustDefender;

/**
 * The profiling SDK's network interface: holds the response code type its HTTP client reports.
 * Negative codes stand for failures before a server answer (-1 general, -2 not yet run, -3 unknown
 * host, -4 timeout, -5 peer unverified, -6 pin mismatch, -7..-15 certificate problems).
 */
public interface TMXProfilingConnectionsInterface {

    /** A mutable HTTP response code, starting at the value given. */
    class TMXHttpResponseCode {
        private int httpResponseCode;

        public TMXHttpResponseCode(int httpResponseCode) {
            this.httpResponseCode = httpResponseCode;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

        public void setHttpResponseCode(int httpResponseCode) {
            this.httpResponseCode = httpResponseCode;
        }
    }
}
