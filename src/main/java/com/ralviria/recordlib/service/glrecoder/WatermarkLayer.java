/*
 * Draws one textured rectangle holding a watermark bitmap into a caller-supplied framebuffer.
 * setWatermarkBmp uploads the bitmap and keeps its rectangle; surfaceChanged converts that
 * rectangle into surface pixels, creates the texture program and builds the orthographic
 * projection; onDraw binds the framebuffer and draws the sprite; surfaceDestroyed releases the
 * program. surfaceChanged must come after setWatermarkBmp, because it returns before computing any
 * position while no rectangle is stored. All GL work needs a current context on the calling
 * thread.
 */
package com.ralviria.recordlib.service.glrecoder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ralviria.recordlib.service.glrecoder.filter.OpenGlUtils;
import com.ralviria.recordlib.service.glrecoder.gles.Drawable2d;
import com.ralviria.recordlib.service.glrecoder.gles.GlUtil;
import com.ralviria.recordlib.service.glrecoder.gles.Sprite2d;
import com.ralviria.recordlib.service.glrecoder.gles.Texture2dProgram;

/**
 * 负责绘制水印
 * @hide
 */
public class WatermarkLayer {
    private float[] displayProjectionMatrix = new float[16];
    private Texture2dProgram texture2dProgram;

    private int surfaceWidth;
    private int surfaceHeight;

    private final Drawable2d rectangleDrawable = new Drawable2d(Drawable2d.Prefab.RECTANGLE);
    private Sprite2d rectangle;// 矩形

    /**
     * -1 means no texture is loaded yet, and onDraw skips drawing while the id is negative.
     */
    private int mWatermarkTextureId = -1;

    public DrawerInfo mWatermarkDrawerInfo;
    private Rect mWatermarkRect;

    public WatermarkLayer() {
        rectangle = new Sprite2d(rectangleDrawable);
        // This initial scale is replaced on every draw by the DrawerInfo scale.
        rectangle.setScale(6.0f, 6.0f);
    }

    /**
     * Reapplies scale, position and rotation before each draw, so changes to the DrawerInfo show
     * on the next frame.
     */
    private void drawSprite(Sprite2d sprite2d, DrawerInfo drawerInfo) {
        if (drawerInfo == null || !drawerInfo.valid) {
            return;
        }
        sprite2d.setScale(drawerInfo.scaleX, drawerInfo.scaleY);
        sprite2d.setPosition(drawerInfo.centerX, drawerInfo.centerY);
        sprite2d.setRotation(drawerInfo.angle);
        sprite2d.draw(texture2dProgram, displayProjectionMatrix);
    }

    private void prepareGL() {
        if (texture2dProgram == null) {
            // Texture 2D
            texture2dProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
        }
    }

    private void releaseGl() {
        if (texture2dProgram != null) {
            texture2dProgram.release();
            texture2dProgram = null;
        }
    }

    public void onDraw(int targetFrameBuffer) {
        GlUtil.checkGlError("draw start");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFrameBuffer);

        if (mWatermarkTextureId >= 0) {
            rectangle.setTexture(mWatermarkTextureId);
            drawSprite(rectangle, mWatermarkDrawerInfo);
        }

        GlUtil.checkGlError("draw done");

    }

    public void setWatermarkBmp(Bitmap bitmap, Rect position) {
        mWatermarkTextureId = OpenGlUtils.loadTexture(bitmap, rectangle.getTexture(), false);
        if (mWatermarkDrawerInfo == null) {
            mWatermarkDrawerInfo = new DrawerInfo();
        }
        mWatermarkDrawerInfo.valid = true;
        mWatermarkDrawerInfo.angle = 0;
        // The Rect is copied, so later changes to the caller's object have no effect; the new
        // position applies only at the next surfaceChanged.
        mWatermarkRect = new Rect(position);
    }


    public void surfaceChanged(int width, int height, boolean isSupportVariableSize) {
        // A zero size is ignored, which keeps the width-to-height ratio and the projection extent
        // nonzero.
        if (width == 0 || height == 0) {
            return;
        }
        this.surfaceWidth = width;
        this.surfaceHeight = height;

        // 水印的surface
        if (mWatermarkDrawerInfo == null) {
            mWatermarkDrawerInfo = new DrawerInfo();
        }

        if (mWatermarkRect == null) {
            return;
        }
        // Integer math throughout: for a 1280x720 surface and a rect from left 100 to right 200,
        // this branch gives (100+200+112)/2 = 206, times 720, over 640 = 231; the else branch
        // gives 150*720/640 = 168.
        if (isSupportVariableSize
                && ((float) surfaceWidth) / surfaceHeight > 0.7) {
            if (((float) surfaceWidth) / surfaceHeight > 0.7) {
                mWatermarkDrawerInfo.centerX =
                        ((mWatermarkRect.left + mWatermarkRect.right + 480 - 368) / 2) * surfaceHeight / 640;
            }
        } else {
            mWatermarkDrawerInfo.centerX = ((mWatermarkRect.left + mWatermarkRect.right) / 2) * surfaceHeight / 640;
        }
        // Flips y because the projection below puts the origin at the bottom: with top 40 and
        // bottom 80 on a 720-high surface, (640-60)*720/640 = 652; a width of 100 scales to 112.
        mWatermarkDrawerInfo.centerY = (640 - ((mWatermarkRect.top + mWatermarkRect.bottom) / 2)) * surfaceHeight / 640;
        mWatermarkDrawerInfo.scaleX = (mWatermarkRect.right - mWatermarkRect.left) * surfaceHeight / 640;
        mWatermarkDrawerInfo.scaleY = (mWatermarkRect.bottom - mWatermarkRect.top) * surfaceHeight / 640;

        prepareGL();
        // Maps pixel units from 0 to width and 0 to height, with y pointing up, onto clip space.
        Matrix.orthoM(displayProjectionMatrix, 0, 0f, width, 0f, height, -1.0f, 1.0f);
    }

    public void surfaceDestroyed() {
        releaseGl();
    }

    /**
     * Per-sprite transform in surface pixels; the enclosing class reads its private fields
     * directly.
     */
    public static class DrawerInfo {
        private boolean valid = true;

        private float centerX;
        private float centerY;
        private float scaleX;
        private float scaleY;
        private float angle;
    }
}
