package com.ralviria.recordlib.service.glrecoder.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

/**
 * GL helpers: error checks and texture creation.
 */
public class GlUtil {
    public static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /** Throws when a GL error is pending, naming the operation that caused it. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    /** Reads and logs every pending GL error without throwing. */
    public static void clearGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.w(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Makes a texture with linear filtering and edges clamped: an external (OES) texture for a
     * SurfaceTexture, or a 2D RGBA texture of the given size (storage is allocated when the size is
     * positive).
     */
    public static int createTexture(boolean oes, int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        checkGlError("glGenTextures");
        int target = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        int texId = textures[0];
        GLES20.glBindTexture(target, texId);
        checkGlError("glBindTexture " + texId);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("glTexParameter");
        if (!oes && width > 0 && height > 0) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            checkGlError("glTexImage2D");
        }
        GLES20.glBindTexture(target, 0);
        return texId;
    }

    public static void deleteTexture(int texId) {
        int[] textures = new int[]{texId};
        GLES20.glDeleteTextures(1, textures, 0);
        clearGlError("glDeleteTextures");
    }
}
