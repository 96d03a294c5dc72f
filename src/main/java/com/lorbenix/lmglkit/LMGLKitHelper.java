package com.lorbenix.lmglkit;

import android.app.Application;

/**
 * Paths of the application that the GL kit keeps its runtime files in.
 */
public class LMGLKitHelper {

    /** The application's files directory, or "" before the application is set. */
    public static String getAppFilesPath() {
        Application application = LMGLKitRuntime.getApplication();
        if (application == null || application.getFilesDir() == null) {
            return "";
        }
        return application.getFilesDir().getAbsolutePath();
    }

    /** The application's cache directory, or "" before the application is set. */
    public static String getAppCachePath() {
        Application application = LMGLKitRuntime.getApplication();
        if (application == null || application.getCacheDir() == null) {
            return "";
        }
        return application.getCacheDir().getAbsolutePath();
    }
}
