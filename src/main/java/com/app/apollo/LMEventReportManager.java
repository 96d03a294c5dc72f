package com.app.apollo;

import androidx.annotation.NonNull;

/**
 * LMEvent event class that provides reporting capabilities to developers
 *
 *
 */
public class LMEventReportManager {

    /**
     * Reports made before LMEventManager.initialize are discarded, not queued.
     */
    private static boolean checkEventManagerInitialize() {
        if (LMEventManager.getInstance().isInitialize()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Report event
     *
     * @param scene
     * @param event
     * @param args
     */
    public static void report(@NonNull String scene, @NonNull String event, ArgsData... args) {
        if (checkEventManagerInitialize()) {
            // Goes through the overload with no whitelist, so every condition for the scene and
            // event is tried.
            LMEventManager.getInstance().receiveReport(scene, event, args);
        }
    }


}
