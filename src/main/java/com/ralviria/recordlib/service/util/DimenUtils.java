/*
 * Reads the display metrics of the context's resources to give screen width and height in pixels,
 * and to turn dp into px.
 */
package com.ralviria.recordlib.service.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp conversion from a context's display metrics.
 */
public class DimenUtils {

    public static float dp2px(Context context, float dp) {
        // The added 0.5 rounds when the caller casts to int: 10.3 dp at density 2.0 gives 21.1,
        // which casts to 21.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
