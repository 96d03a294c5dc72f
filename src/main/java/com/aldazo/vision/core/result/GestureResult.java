package com.aldazo.vision.core.result;

/**
 * One detected hand gesture: its class label and box. Labels 100 and 200 are drawn as boxes only;
 * other labels index labels for the text drawn beside the box.
 */
public class GestureResult {
    public static final int[] labels = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};

    public int label;
    public float left;
    public float top;
    public float right;
    public float bottom;
}
