/*
 * Keeps a shape's position, rotation and scale, and rebuilds the model matrix from them only when
 * it is requested after a change, using the mMatrixReady flag that each setter clears. draw
 * multiplies the caller's projection by that matrix into a scratch matrix and passes it, with the
 * shape's buffers and the texture, to Texture2dProgram.
 */
package com.ralviria.recordlib.service.glrecoder.gles;

import android.opengl.Matrix;

/**
 * A textured shape placed in a scene: its position, scale and rotation (degrees) make its model
 * matrix, which is combined with the projection when drawn.
 */
public class Sprite2d {
    private final Drawable2d mDrawable;
    private int mTextureId = -1;
    private float mAngle;
    private float mScaleX = 1.0f;
    private float mScaleY = 1.0f;
    private float mPosX;
    private float mPosY;

    private final float[] mModelViewMatrix = new float[16];
    private final float[] mScratchMatrix = new float[16];
    private boolean mMatrixReady;

    public Sprite2d(Drawable2d drawable) {
        mDrawable = drawable;
        Matrix.setIdentityM(mModelViewMatrix, 0);
        mMatrixReady = false;
    }

    /**
     * Vertices get these transforms in reverse order of the calls: scale first, then rotation
     * about Z, then translation, so the sprite rotates about its own origin.
     */
    private void recomputeMatrix() {
        float[] modelView = mModelViewMatrix;
        Matrix.setIdentityM(modelView, 0);
        Matrix.translateM(modelView, 0, mPosX, mPosY, 0.0f);
        if (mAngle != 0.0f) {
            Matrix.rotateM(modelView, 0, mAngle, 0.0f, 0.0f, 1.0f);
        }
        Matrix.scaleM(modelView, 0, mScaleX, mScaleY, 1.0f);
        mMatrixReady = true;
    }

    public void setScale(float scaleX, float scaleY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mMatrixReady = false;
    }

    /** @param angle rotation in degrees, counter-clockwise */
    public void setRotation(float angle) {
        // Brings the angle into the open range -360 to 360: 725 becomes 5, -400 becomes -40, and
        // exactly 360 becomes 0.
        while (angle >= 360.0f) {
            angle -= 360.0f;
        }
        while (angle <= -360.0f) {
            angle += 360.0f;
        }
        mAngle = angle;
        mMatrixReady = false;
    }

    /** Position of the centre of the sprite. */
    public void setPosition(float posX, float posY) {
        mPosX = posX;
        mPosY = posY;
        mMatrixReady = false;
    }

    public void setTexture(int textureId) {
        mTextureId = textureId;
    }

    /** The texture drawn, -1 while none is set. */
    public int getTexture() {
        return mTextureId;
    }

    /**
     * Returns the internal array itself, which later setters and recomputes overwrite.
     */
    public float[] getModelViewMatrix() {
        if (!mMatrixReady) {
            recomputeMatrix();
        }
        return mModelViewMatrix;
    }

    public void draw(Texture2dProgram program, float[] projectionMatrix) {
        // mScratchMatrix is reused on every draw, so the product stays valid only until the next
        // call.
        Matrix.multiplyMM(mScratchMatrix, 0, projectionMatrix, 0, getModelViewMatrix(), 0);
        program.draw(mScratchMatrix, mDrawable.getVertexArray(), 0, mDrawable.getVertexCount(),
                mDrawable.getCoordsPerVertex(), mDrawable.getVertexStride(), null,
                mDrawable.getTexCoordArray(), mTextureId, mDrawable.getTexCoordStride(),
                mDrawable.getColorArray());
    }
}
