package common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * What the device's graphics support.
 */
public class GlInfo {

    /** The OpenGL ES version the device supports, e.g. "3.2"; "" when unknown. */
    public static String getGlVersion(Context context) {
        if (context == null) {
            return "";
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        ConfigurationInfo info = manager.getDeviceConfigurationInfo();
        return info != null ? info.getGlEsVersion() : "";
    }
}
