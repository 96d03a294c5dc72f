package app.util;

import app.callback.MediaUtils;

/**
 * The app's own package name, as the H5 bridge hands it to pages.
 */
public class PackageUtils {

    public static String getPackageName() {
        return MediaUtils.getAppPackageName();
    }
}
