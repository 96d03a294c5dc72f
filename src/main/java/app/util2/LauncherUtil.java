/*
 * Looks up the activity that answers the home intent, through getHomeActivity, and reads either
 * its label or its package name; each public method returns null when the context is null or
 * nothing resolves.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * The device's default home screen app: its label and package name, or null when none is set.
 */
public class LauncherUtil {

    public static String getLauncherName(Context context) {
        ActivityInfo home = getHomeActivity(context);
        if (home == null) {
            return null;
        }
        // Labels are loaded through the package manager, so the text follows the device's current
        // locale.
        CharSequence label = home.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    public static String getLauncherPackage(Context context) {
        ActivityInfo home = getHomeActivity(context);
        return home == null ? null : home.packageName;
    }

    private static ActivityInfo getHomeActivity(Context context) {
        // A null context makes both public methods return null instead of failing on
        // getPackageManager.
        if (context == null) {
            return null;
        }
        // ACTION_MAIN with CATEGORY_HOME is the intent the system starts to show the home screen,
        // so whatever resolves it is the home app.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null ? null : info.activityInfo;
    }
}
