package app.live.callback;

import com.app.live.activity.SplashActivity;

import app.hostcheck.HostSampleCallback;

/**
 * Host-check callback holding the splash activity; no callback method is overridden here.
 */
public class SplashActivityCallback implements HostSampleCallback {
    public final SplashActivity activity;

    public SplashActivityCallback(final SplashActivity activity) {
        this.activity = activity;
    }
}
