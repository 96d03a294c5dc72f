/*
 * Turns the flash of the scanner's open camera (CameraManager2.instance) to torch or off, and does
 * nothing while no camera is open.
 */
package app.qrcamera;

import android.hardware.Camera;

import java.util.List;

/**
 * Torch of the scanner's open camera.
 */
public final class CameraUtil2 {
    public static void setTorch(boolean on) {
        CameraManager2 manager = CameraManager2.instance;
        if (manager == null || manager.camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = manager.camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // A mode the camera does not list is never set, and camera runtime errors are printed
            // and dropped.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                manager.camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
