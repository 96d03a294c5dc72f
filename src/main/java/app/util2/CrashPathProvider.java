/*
 * Keeps one lazily created shared instance holding the application context and a crash listener
 * that does nothing. It also builds the crash temp folder path by appending "crash/temp" to the
 * crash directory from FileUtils.
 */
package app.util2;

import android.content.Context;

import app.context.AppState;
import app.crash.CrashHandler2;

import java.util.Objects;

public class CrashPathProvider {
    public static CrashPathProvider instance;
    /**
     * Read from AppState.application when the instance is built, so a later change to that field
     * is not seen by an existing instance.
     */
    public Context context = AppState.application;
    public CrashHandler2.CrashListener listener = new CrashHandler2.CrashListener() {
        @Override
        public void onCrash(Throwable e, String dumpKey) {
        }
    };

    /**
     * Synchronized, so threads that race on first use still get the same instance.
     */
    public static synchronized CrashPathProvider getInstance() {
        if (instance == null) {
            instance = new CrashPathProvider();
        }
        return instance;
    }

    public static String getTempDirectory(CrashPathProvider crashPathProvider) {
        Objects.requireNonNull(crashPathProvider);
        return FileUtils.getCrashDirectory() + "crash/temp";
    }
}
