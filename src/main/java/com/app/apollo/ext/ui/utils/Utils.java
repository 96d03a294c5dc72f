/*
 * Converts density-independent values to pixels through DensityUtil, with an int variant that
 * rounds to the nearest pixel.
 */
package com.app.apollo.ext.ui.utils;

import android.content.Context;

import app.callback.DensityUtil;

public class Utils {

    public static int dp2pxForInt(Context context, float dpValue) {
        return (int) (dp2px(context, dpValue) + 0.5f);
    }

    public static float dp2px(Context context, float dpValue) {
        return DensityUtil.dp2px(dpValue);
    }
}
