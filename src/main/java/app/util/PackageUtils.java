package app.util;

import app.context.AppState;

/**
 * The app's own package facts.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The application's package name. */
    public static String getPackageName() {
        return AppState.application.getPackageName();
    }
}
