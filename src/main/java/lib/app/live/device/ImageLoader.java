package lib.app.live.device;

import android.os.Build;

/**
 * The device facts a feedback mail lists: system version and SDK level (read by refresh()), and
 * the VM's memory limit.
 */
public class ImageLoader {
    public static String systemVersion = "";
    public static int sdkVersion;

    /** Reads the device's system version and SDK level into the fields. */
    public static void refresh() {
        systemVersion = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK_INT;
    }

    /** The most memory the VM will use, in bytes. */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }
}
