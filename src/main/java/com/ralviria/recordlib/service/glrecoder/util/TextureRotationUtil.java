package com.ralviria.recordlib.service.glrecoder.util;

/**
 * Texture coordinates for a full-screen quad.
 */
public class TextureRotationUtil {

    /**
     * Unrotated texture coordinates in GL orientation (origin at the bottom left), in the order of
     * the quad's vertices (-1,-1), (1,-1), (-1,1), (1,1).
     */
    public static final float[] TEXTURE_NO_ROTATION_NEW = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private TextureRotationUtil() {
    }
}
