/*
 * getBitmap ignores resId and returns null on both paths; the resources check only decides which
 * return statement is reached.
 */
package com.ralviria.recordlib.service.glrecoder.util;

import android.graphics.Bitmap;

import app.context.AppState;
public class GLBlendUtils {
    /**
     * 始终返回null
     * @param resId 资源的ID
     */
    public static Bitmap getBitmap(int resId) {
        if (AppState.application.getResources() == null) {
            return null;
        }
        return null;
    }
}
