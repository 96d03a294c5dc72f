package device;

import android.app.Activity;

/**
 * Device-side settings of the broadcaster room: the camera mode UpLiveActivity opens the camera
 * with (3 turns on the cloud smoothing level), and the room's exit report. Nothing in the tree
 * sets a camera mode or names the exit report, so the mode stays 0 and the report sends nothing.
 */
public final class DeviceSettings {

    public static int cameraMode;

    private DeviceSettings() {
    }

    public static int getCameraMode() {
        return cameraMode;
    }

    public static void reportExit(short source, int code, int closeReason, boolean isPrivateLive, String extra, Activity activity) {
    }
}
