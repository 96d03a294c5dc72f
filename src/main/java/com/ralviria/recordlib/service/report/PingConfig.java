package com.ralviria.recordlib.service.report;

/**
 * One connection test run by {@link NetTestManager}: the address and port to connect to, the
 * timeout, when the test started and ended, and the callback told whether it connected.
 */
public abstract class PingConfig {

    public interface GoogleTestCb {
        void onResult(boolean success);
    }

    public String mRemoteAddress;
    public int mPort;
    /** Connect timeout in milliseconds. */
    public int mTimeout;
    public long startTs;
    public long endTs;
    public GoogleTestCb mCb;

    public void setTestCb(GoogleTestCb cb) {
        this.mCb = cb;
    }

    /** Whether the test should be run at all; when not, the callback is told it failed. */
    public abstract boolean isNeedPing();

    public abstract void reset();
}
