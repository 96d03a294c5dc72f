package com.app.apollo.watcher;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Installs the app's watchers once: the ActivityWatcher that feeds ActivityStack from the
 * application's activity lifecycle callbacks.
 */
public final class AppWatcher {

    private static final List<InstallableWatcher> watchers = new ArrayList<>();

    private AppWatcher() {
    }

    /** Installs the activity watcher on application; a second call does nothing. */
    public static synchronized void manualInstall(Application application) {
        if (!watchers.isEmpty()) {
            return;
        }
        InstallableWatcher watcher = new ActivityWatcher(application);
        watcher.install();
        watchers.add(watcher);
    }

    public static synchronized boolean isInstalled() {
        return !watchers.isEmpty();
    }
}
