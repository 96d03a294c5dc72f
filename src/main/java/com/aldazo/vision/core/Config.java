package com.aldazo.vision.core;

/**
 * Settings shared by the detection thread and the overlays: the licence key handed to the native
 * check, the camera preview size, the preview-to-screen scale, the sensor orientation and the
 * inference interval the models run at.
 */
public class Config {
    public static String licenseKey;

    /** Preview frame size; the camera screen asks for this size until one is chosen. */
    public static int previewWidth = 640;
    public static int previewHeight = 480;

    /** Preview-to-screen scale, written by the view that knows the canvas size. */
    public static double scale = 1.0;

    public static int degree;
    public static boolean flipHorizontal;
    public static int sensorOrientation;

    /** Frames between two inferences; OrionVision.initModels raises values of 1 or less to 10. */
    public static int inferenceInterval;
}
