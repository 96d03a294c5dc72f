/*
 * Chains filters into one pass pipeline that draws like a single filter. onOutputSizeChanged
 * passes the size on to each member and builds one framebuffer with a colour texture for every
 * member but the last, all at the output size. onDraw then walks the list in order: each inner
 * pass draws into its own framebuffer, and the next pass takes that framebuffer's texture as
 * input. Members are initialized and destroyed through the group's init and destroy, and the
 * framebuffers are rebuilt on each size change.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs several filters one after another: every filter but the last draws into a framebuffer of
 * its own, whose texture the next one reads; the last draws into the group's target framebuffer.
 * The first filter gets the caller's vertices and texture coordinates, the later ones a plain
 * full-screen quad, so a rotation or mirroring in the caller's coordinates is applied once.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    /**
     * Full-screen quad in strip order: bottom left, bottom right, top left, top right.
     */
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Texture coordinates matching CUBE corner for corner, with no rotation or flip, so inner
     * passes copy pixel positions as they are.
     */
    private static final float[] TEXTURE = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    /**
     * List order is pass order.
     */
    private final List<GPUImageFilter> mFilters = new ArrayList<GPUImageFilter>();
    /**
     * One entry per inner pass, matching mFrameBufferTextures by index. The array is null before
     * the first size change, or when the group has fewer than two filters.
     */
    private int[] mFrameBuffers;
    private int[] mFrameBufferTextures;
    private final FloatBuffer mCubeBuffer;
    private final FloatBuffer mTextureBuffer;

    public GPUImageFilterGroup() {
        // Direct, native-order buffers so GL can read them; 4 bytes per float.
        mCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mCubeBuffer.put(CUBE).position(0);
        mTextureBuffer = ByteBuffer.allocateDirect(TEXTURE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mTextureBuffer.put(TEXTURE).position(0);
    }

    /**
     * A null filter is ignored. onInit initializes only the members present at that moment, so
     * members should be added before init.
     */
    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            mFilters.add(filter);
        }
    }

    @Override
    public void onInit() {
        // Builds the group's own program first, then initializes each member in list order.
        super.onInit();
        for (GPUImageFilter filter : mFilters) {
            filter.init();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the intermediate framebuffers before the members, and before super.onDestroy.
        destroyFramebuffers();
        for (GPUImageFilter filter : mFilters) {
            filter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The old framebuffers have the old size, so they are deleted before new ones are made.
        destroyFramebuffers();
        for (GPUImageFilter filter : mFilters) {
            filter.onOutputSizeChanged(width, height);
        }
        // Example: three filters need two framebuffers, while one filter needs none and draws
        // straight to the target.
        int count = mFilters.size() - 1;
        if (count <= 0) {
            return;
        }
        mFrameBuffers = new int[count];
        mFrameBufferTextures = new int[count];
        for (int i = 0; i < count; i++) {
            GLES20.glGenFramebuffers(1, mFrameBuffers, i);
            GLES20.glGenTextures(1, mFrameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameBufferTextures[i]);
            // Null data only allocates width × height RGBA storage; each pass fills it when it
            // draws.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mFrameBufferTextures[i], 0);
            // Unbinds both the texture and the framebuffer, so setup leaves no binding behind for
            // later GL code.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Drains the group's own queue. No program of the group is made current here.
        runPendingOnDrawTasks();
        if (!mIsInitialized || mFilters.isEmpty()) {
            return;
        }
        int size = mFilters.size();
        int previousTexture = textureId;
        for (int i = 0; i < size; i++) {
            GPUImageFilter filter = mFilters.get(i);
            boolean last = i == size - 1;
            if (!last && mFrameBuffers == null) {
                // Sizes not known yet: nothing to draw the inner passes into.
                return;
            }
            // Inner passes write into their own framebuffer, and the last pass writes into
            // whatever target the group was given.
            filter.setTargetFrameBuffer(last ? mTargetFramebuffer : mFrameBuffers[i]);
            if (!last) {
                // Each inner framebuffer is cleared to transparent black every frame, so nothing
                // from the previous frame shows through.
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            if (i == 0) {
                // Only the first pass uses the caller's coordinates. Example: if the caller's
                // texture coordinates turn the image by 90°, the first pass turns it, and the
                // later passes copy it through CUBE/TEXTURE unchanged.
                filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
            } else {
                filter.onDraw(previousTexture, mCubeBuffer, mTextureBuffer);
            }
            if (!last) {
                // The texture this pass just drew into becomes the next pass's input.
                previousTexture = mFrameBufferTextures[i];
            }
        }
        // Leaves the group's target bound for whatever the caller draws next.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTargetFramebuffer);
    }

    /**
     * Safe to call repeatedly: the arrays are nulled after deletion, so a second call does
     * nothing.
     */
    private void destroyFramebuffers() {
        if (mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(mFrameBufferTextures.length, mFrameBufferTextures, 0);
            mFrameBufferTextures = null;
        }
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
            mFrameBuffers = null;
        }
    }
}
