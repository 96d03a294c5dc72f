/*
 * Hands one preview frame to the handler set by CameraManager2.requestPreviewFrame: what is
 * message, arg1/arg2 are the camera resolution, and obj is the frame.
 */
package app.qrcamera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Sends one preview frame to the handler that asked for it, then forgets the handler.
 */
public final class PreviewCallbackManager implements Camera.PreviewCallback {
    public final CameraManager2 cameraManager;
    public Handler handler;
    public int message;

    public PreviewCallbackManager(CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point resolution = cameraManager.cameraResolution;
        // With a repeating callback, clearing it here limits each request to one frame.
        if (!cameraManager.useOneShotPreviewCallback) {
            camera.setPreviewCallback(null);
        }
        if (handler != null && resolution != null) {
            handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget();
            // Later frames are dropped until a new request sets a handler.
            handler = null;
        }
    }
}
