package com.ralviria.recordlib.service.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public class CameraUtil {

    /**
     * 获取摄像头硬件角度
     * <p>
     * Gets the current orientation of the camera.
     *
     * @param cameraId cameraId of the camera
     *
     * @return current orientation of the camera
     */
    public static int getCameraOrientation(final int cameraId) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /**
     * 获取 {@link Camera#setDisplayOrientation(int)} 所需的旋转角度
     * <p>
     *
     * @param activity activity
     * @param cameraId cameraId of the camera
     * @param mirror whether to compensate the mirror
     *
     * @return orientation for {@link Camera#setDisplayOrientation(int)}
     */
    public static  int getDisplayOrientation(final Activity activity, final int cameraId, boolean mirror) {
        // Degrees clockwise from the device's natural orientation.
        int rotation = getDisplayRotation(activity);

        // Convert to clockwise.
        int result = getDisplayOrientation(rotation, cameraId);
        getDisplayOrientation(0, cameraId);


        // Compensate the mirror
        if (mirror) {
            // Adds half a turn for mirroring; 90 becomes 270.
            result = (result + 180) % 360;
        }

        return result;
    }


    /**
     * Returns the display rotation in degrees.  This is the clock-wise rotation from the
     * natural orientation of the device (the orientation in which its sold).  E.g. a
     * display which is vertical by default returns 90 when held horizontally.
     * <p>
     * 返回屏幕方向应该旋转的角度
     *
     * @return The rotation of the screen, in degrees.
     */
    private static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 根据屏幕方向偏转计算转正还需要的旋转角度, 该方法返回值可以传入到{@link android.hardware.Camera.Parameters#setRotation(int)}
     * <p>
     *
     * @return rotation directly, see the detail in {@link android.hardware.Camera.Parameters#setRotation(int)}
     */
    public static int getDisplayOrientation(int screenOrientationDegrees, int cameraId) {
        int result;
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Front camera: add screen rotation, then turn the sum into its opposite direction;
        // orientation 270 with screen 90 gives 0, and 270 with screen 0 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + screenOrientationDegrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera: adding 360 keeps the result non-negative; orientation 90 with screen
            // 270 gives 180.
            result = (info.orientation - screenOrientationDegrees + 360) % 360;
        }
        return result;
    }

    /**
     * 根据传感器方向和屏幕方向计算最终录制出来的视频需要旋转的角度
     * <p>
     *
     * @return rotation directly
     */
    public static int getMediaRecordRotation(int sensorOrientation, int screenOrientationDegrees, boolean isMirror) {
        /*
         * FIXME:
         * 1.When you are landscape video, what if you need screen orientation?
         * 2.To worry about the overflow of sensor orientation + screen orientationDegrees? For example: sensor orientation = 270, screen Orientation = 90?
         */
        int result = (sensorOrientation + screenOrientationDegrees + ((isMirror && (screenOrientationDegrees != 0) && (screenOrientationDegrees % 90 == 0)) ? 180 : 0)) % 360;

        return result;
    }
}
