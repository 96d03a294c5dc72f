/*
 * Removes Service Worker directories from the app data directory, taken from getDataDir on API 24
 * and later or derived by resolveDataDir before that.
 */
package app.web;

import android.content.Context;
import android.os.Build;

import app.context.AppState;
import app.hostcheck.HostConfigProvider;

public class WebDataClearTask implements Runnable {
    public void run() {
        try {
            // Marked 1 before deleting so scheduleClear skips later non-forced runs; any exception
            // resets it to 0 so a later call can try again.
            HostConfigProvider.putManualClearState(1);
            Context context = AppState.application;
            if (context != null) {
                WebCacheUtils.deleteServiceWorkers(
                        Build.VERSION.SDK_INT >= 24 ? context.getDataDir() : WebCacheUtils.resolveDataDir(context));
            }
        } catch (Exception e2) {
            HostConfigProvider.putManualClearState(0);
            AppState.logLive("CMWebView_Clear:exception =" + e2.getMessage());
        }
    }
}
