package com.aldazo.vision.core;

/**
 * One face found by the native detector: the rectangle, 106 landmarks as x,y pairs and the three
 * head angles. The overlay scales the box edges and the landmarks to screen size.
 */
public class FaceResult {
    public float x;
    public float y;
    public float width;
    public float height;

    public float left;
    public float top;
    public float right;
    public float bottom;

    /** 106 landmarks, x,y pairs; landmarks is the same array under the name the overlays use. */
    public float[] keypoints = new float[212];
    public float[] landmarks = keypoints;

    public float[] angles = new float[3];
}
