/*
 * Passes captured texture frames, given as a texture ID, size, transform matrix and timestamp, to
 * a CommonIMLive instance. It also reports a width and height that can be changed. It offers no
 * surface of its own, and its surface callbacks do nothing.
 */
package com.ralviria.recordlib.service.model.processor;

import android.view.Surface;

/**
 *      Texture data transporter
 */
public class TextureTransporter extends BaseProcessor implements SurfaceProcessor {
    private static final String TAG = "TextureTransporter";
    /**
     * Public and possibly null; with null, captured frames are silently dropped.
     */
    public CommonIMLive mLiveSolution;
    private int mWidth;
    private int mHeight;

    public TextureTransporter(CommonIMLive service, int width, int height) {
        super(5);
        mLiveSolution = service;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    /*
     * textureId  纹理ID
     * width surface的宽度
     * height surface的高度
     * matrix surface变化的矩阵
     * ptsUs 时间戳
     */
    public void onTextureFrameCaptured(int textureId, int width, int height, float[] matrix, long ptsUs) {
        // Texture frames are forwarded on each call; nothing is buffered or copied here.
        if (mLiveSolution != null) {
            mLiveSolution.onTextureFrameCaptured(textureId, width, height, matrix, ptsUs);
        }
    }

    /**
     * Changes only the size reported by getWidth and getHeight; forwarded frames carry their own
     * width and height.
     */
    public void setResolution(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public Surface getSurface() {
        // Always null, because frames arrive through onTextureFrameCaptured rather than through a
        // surface.
        return null;
    }

    @Override
    public void onSurfaceFailed() {
    }

    @Override
    public void onSurfaceUpdated(long ptsUs) {

    }

}
