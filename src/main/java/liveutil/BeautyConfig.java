package liveutil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import app.context.AppState;
import app.util4.ConfigHelper;

/**
 * The broadcaster's beauty settings from the cloud config ("st_beauty", beside the face and eye
 * levels) and whether the camera picture can go through the GL renderer.
 */
public final class BeautyConfig {

    private BeautyConfig() {
    }

    /** True when the device runs OpenGL ES 2.0 or later, which the GL renderer needs. */
    public static boolean isGlRenderEnabled() {
        Context context = AppState.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        ConfigurationInfo info = manager.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x20000;
    }

    public static int getDefaultWhite() {
        return ConfigHelper.getInt("st_beauty", "white", 10);
    }

    public static int getDefaultBuff() {
        return ConfigHelper.getInt("st_beauty", "buff", 10);
    }
}
