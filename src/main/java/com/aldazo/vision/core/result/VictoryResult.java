package com.aldazo.vision.core.result;

/**
 * One detected hand for the victory pattern: its class label and box. Only the victory label gets
 * its text drawn.
 */
public class VictoryResult {
    public static final int[] labels = {0, 1};
    public static final int victoryLabel = 1;

    public int label;
    public float left;
    public float top;
    public float right;
    public float bottom;
}
