package com.app.apollo.watcher;

import android.app.Application;

/**
 * Installs the lifecycle watchers that feed the event center, once per process.
 */
public final class AppWatcher {

    private static volatile boolean installed;

    private AppWatcher() {
    }

    /** Installs the activity watcher on the application; later calls do nothing. */
    public static synchronized void manualInstall(Application application) {
        if (installed) {
            return;
        }
        InstallableWatcher watcher = new ActivityWatcher(application);
        watcher.install();
        installed = true;
    }
}
