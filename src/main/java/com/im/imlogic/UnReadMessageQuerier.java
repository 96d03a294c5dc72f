package com.im.imlogic;

/**
 * Paces the SDK work thread: the loop sleeps while the core has nothing to do, and every request
 * (reset before a chat room or group operation, prepareSend before a send) wakes it so the core
 * handles the request at once.
 */
public class UnReadMessageQuerier {
    private final Object mLock = new Object();
    private boolean mPending;

    public void reset() {
        synchronized (mLock) {
            mPending = true;
            mLock.notifyAll();
        }
    }

    public void prepareSend() {
        reset();
    }

    /**
     * Returns 1 for a null, empty or too long (over 64 characters) id, 0 otherwise.
     */
    public int validateContentLength(String content) {
        if (null == content || content.isEmpty()) {
            return 1;
        }
        if (content.length() > 64) {
            return 1;
        }
        return 0;
    }

    /**
     * Waits up to timeout milliseconds unless a request came in since the last wait.
     */
    void waitForRequest(long timeout) {
        synchronized (mLock) {
            if (!mPending && timeout > 0) {
                try {
                    mLock.wait(timeout);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mPending = false;
        }
    }
}
