package com.aldazo.vision.core.result;

import android.graphics.Color;

/**
 * Body keypoints for the human pattern; jointColors gives the colour each joint is drawn in.
 */
public class PoseResult {
    public static final int[] jointColors = {
            Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA
    };

    public float[] keypoints;
}
