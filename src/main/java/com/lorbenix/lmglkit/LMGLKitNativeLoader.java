/*
 * Loads the lmglkit native library once, when this class is first initialized, and reports through
 * isLoaded whether that worked.
 */
package com.lorbenix.lmglkit;

import java.util.concurrent.atomic.AtomicInteger;

public final class LMGLKitNativeLoader {

    private static final AtomicInteger mLoadState = new AtomicInteger(0);

    private static void load() {
        // State 0 means not tried, 1 loaded and -1 failed; only 0 enters the load, so a failure is
        // never retried.
        if (mLoadState.get() != 0) {
            return;
        }
        synchronized (mLoadState) {
            if (mLoadState.get() == 0) {
                try {
                    System.loadLibrary("lmglkit");
                } catch (Exception | UnsatisfiedLinkError e) {
                    mLoadState.set(-1);
                    e.printStackTrace();
                    return;
                }
                mLoadState.set(1);
            }
        }
    }

    public static boolean isLoaded() {
        return (1 == mLoadState.get());
    }

    static {
        LMGLKitNativeLoader.load();
    }

}
