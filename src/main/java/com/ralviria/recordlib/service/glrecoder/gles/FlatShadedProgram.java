/*
 * Builds a GL program that fills a triangle strip with one uniform colour, placed by an MVP
 * matrix. The constructor compiles and links the shaders and caches the attribute and uniform
 * locations. draw binds the program, uploads the matrix and colour, points aPosition at the
 * caller's vertex buffer, draws, and unbinds again. release deletes the program, after which draw
 * must not be called.
 */
package com.ralviria.recordlib.service.glrecoder.gles;

import android.opengl.GLES20;

import com.ralviria.recordlib.service.glrecoder.filter.GPUImageFilter;

import java.nio.FloatBuffer;

/**
 * GL program that fills a shape with one solid colour, the untextured companion of
 * {@link Texture2dProgram}.
 */
public class FlatShadedProgram {

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform vec4 uColor;\n" +
            "void main() {\n" +
            "    gl_FragColor = uColor;\n" +
            "}\n";

    private int mProgramHandle;
    private final int muColorLoc;
    private final int muMVPMatrixLoc;
    private final int maPositionLoc;

    public FlatShadedProgram() {
        mProgramHandle = GPUImageFilter.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // A handle of zero or less is treated as a failure to compile or link.
        if (mProgramHandle <= 0) {
            throw new RuntimeException("Unable to create program");
        }
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        muMVPMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        muColorLoc = GLES20.glGetUniformLocation(mProgramHandle, "uColor");
    }

    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        mProgramHandle = -1;
    }

    /**
     * Draws the shape in the given RGBA colour.
     *
     * @param mvpMatrix position transform
     * @param color     four floats, red, green, blue and alpha
     */
    public void draw(float[] mvpMatrix, float[] color, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                     int coordsPerVertex, int vertexStride) {
        GlUtil.checkGlError("draw start");
        GLES20.glUseProgram(mProgramHandle);
        GlUtil.checkGlError("glUseProgram");

        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix, 0);
        // glUniform4fv reads four floats from color starting at index 0, in red, green, blue,
        // alpha order.
        GLES20.glUniform4fv(muColorLoc, 1, color, 0);

        GLES20.glEnableVertexAttribArray(maPositionLoc);
        // Each vertex takes coordsPerVertex floats, and vertices are vertexStride bytes apart;
        // packed 2D positions use 2 and 8.
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        // Disabling the attribute and unbinding the program leaves none of this draw's state
        // behind for the next program.
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glUseProgram(0);
    }
}
