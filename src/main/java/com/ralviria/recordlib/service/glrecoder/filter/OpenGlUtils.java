/*
 * Helpers for Bitmap textures on the GL thread: loadTexture either creates a texture with linear
 * filtering and edge clamping and fills it, or overwrites an existing one in place, and
 * releaseTexture deletes textures by name. NO_TEXTURE marks "no texture yet" in both this code and
 * the filters.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Texture loading for the filters and layers.
 */
public class OpenGlUtils {
    /**
     * The marker used by onDraw and the tone curve filter for "nothing bound or created".
     */
    public static final int NO_TEXTURE = -1;

    /**
     * Uploads the bitmap into a 2D texture: a new one when usedTexId is NO_TEXTURE, else into
     * usedTexId. Returns the texture.
     */
    public static int loadTexture(Bitmap img, int usedTexId, boolean recycle) {
        int[] textures = new int[1];
        if (usedTexId == NO_TEXTURE) {
            // A new texture gets linear filtering and edge clamping and takes the bitmap's size
            // and format.
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            // Writes at offset 0,0 and keeps the existing parameters and size, so the bitmap must
            // fit inside the texture.
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, img);
            textures[0] = usedTexId;
        }
        if (recycle) {
            // Recycled only after the upload, since GL needs the pixels first.
            img.recycle();
        }
        return textures[0];
    }

    public static void releaseTexture(int[] textures) {
        // Deletes every name in the array, including entries that do not name a texture, which GL
        // ignores.
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
