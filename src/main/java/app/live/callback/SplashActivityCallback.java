package app.live.callback;

import com.app.live.activity.SplashActivity;

import app.hostcheck.HostCheckCallback;

/**
 * Host-check callback holding the splash activity; no callback method is overridden here.
 */
public class SplashActivityCallback implements HostCheckCallback {
    public final SplashActivity activity;

    public SplashActivityCallback(final SplashActivity activity) {
        this.activity = activity;
    }
}
