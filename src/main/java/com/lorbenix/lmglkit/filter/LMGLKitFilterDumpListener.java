package com.lorbenix.lmglkit.filter;

import java.nio.ByteBuffer;

/**
 * Receives the image a filter of an effect outputs, as a buffer.
 */
public interface LMGLKitFilterDumpListener {

    /**
     * @param name        the filter
     * @param buffer      image data
     * @param pixelFormat format of the data (RGBA, NV21, ...)
     * @param stride      bytes of one row
     * @param timestamp   time of the frame
     * @return 0 on success
     */
    int onLMGLKitFilterBufferDumped(String name, ByteBuffer buffer, int pixelFormat, int width, int height, int stride, long timestamp);

    /**
     * The same output, as a byte array.
     */
    int onLMGLKitFilterBufferDumped(String name, byte[] data, int pixelFormat, int width, int height, int stride, long timestamp);

    /**
     * The filter's output as a GL texture.
     *
     * @param textureId the texture
     * @param target    its GL target (GL_TEXTURE_2D, ...)
     */
    int onLMGLKitFilterTextureDumped(String name, int textureId, int target, int pixelFormat, int width, int height, int stride, long timestamp);
}
