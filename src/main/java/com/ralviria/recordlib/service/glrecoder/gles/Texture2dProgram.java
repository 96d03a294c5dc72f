/*
 * Compiles one shader program that draws a textured triangle strip from either an ordinary 2D
 * texture or an external OES texture, multiplying the sampled colour per fragment by a vertex
 * colour. The program type fixes both the texture target and the fragment shader at construction.
 * The constructor links the program and caches the locations that draw uses. draw sets every
 * attribute and uniform, issues one glDrawArrays and undoes its bindings. Null matrices fall back
 * to a shared identity, and a missing colour buffer falls back to opaque white.
 */
package com.ralviria.recordlib.service.glrecoder.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * GL program that draws a textured shape, the texture colour multiplied by the vertex colour.
 * Subclasses change the colour computation through {@link #getFragmentShader()}.
 */
public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT
    }

    /**
     * Shared identity used when draw gets a null MVP or texture matrix; nothing writes it after
     * the static block.
     */
    private static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    /**
     * The texture matrix multiplies the full vec4 coordinate and only xy is kept; the two supplied
     * components get z = 0 and w = 1 from GL's attribute defaults.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "attribute vec4 aColor;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec4 v_color;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "    v_color = aColor;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 v_color;\n" +
            "void main() {\n" +
            "    gl_FragColor = v_color * texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * External textures need the OES extension and a samplerExternalOES; otherwise this matches
     * the 2D shader.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "varying vec4 v_color;\n" +
            "void main() {\n" +
            "    gl_FragColor = v_color * texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private final ProgramType mProgramType;
    private final int mTextureTarget;
    private int mProgramHandle;
    private final int muMVPMatrixLoc;
    private final int muTexMatrixLoc;
    private final int maPositionLoc;
    private final int maTextureCoordLoc;
    private final int maColorLoc;

    public Texture2dProgram(ProgramType programType) {
        mProgramType = programType;
        mTextureTarget = programType == ProgramType.TEXTURE_EXT
                ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        // getFragmentShader runs inside this constructor, before any subclass fields are
        // initialised, so an override must not depend on them.
        mProgramHandle = createProgram(VERTEX_SHADER, getFragmentShader());
        // createProgram returns 0 when compiling or linking fails.
        if (mProgramHandle == 0) {
            throw new RuntimeException("Unable to create program");
        }
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        // glGetAttribLocation gives -1 when the shader does not use aColor, and draw checks for
        // this before touching the colour attribute.
        maColorLoc = GLES20.glGetAttribLocation(mProgramHandle, "aColor");
        muMVPMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        muTexMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uTexMatrix");
    }

    /** The fragment shader of this program; it reads vTextureCoord, v_color and sTexture. */
    public String getFragmentShader() {
        return mProgramType == ProgramType.TEXTURE_EXT ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D;
    }

    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        mProgramHandle = -1;
    }

    /**
     * Draws the shape with the texture.
     *
     * @param mvpMatrix position transform, null for none
     * @param texMatrix texture coordinate transform, null for none
     */
    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                     int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer,
                     int textureId, int texStride, FloatBuffer colorBuffer) {
        GlUtil.checkGlError("draw start");
        GLES20.glUseProgram(mProgramHandle);
        GlUtil.checkGlError("glUseProgram");

        // sTexture is never set and keeps the default sampler value 0, so the texture must be
        // bound on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);

        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix != null ? mvpMatrix : IDENTITY_MATRIX, 0);
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix != null ? texMatrix : IDENTITY_MATRIX, 0);

        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);

        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        // Texture coordinates are always two floats per vertex, texStride bytes apart.
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);

        if (maColorLoc >= 0) {
            if (colorBuffer != null) {
                GLES20.glEnableVertexAttribArray(maColorLoc);
                // Four floats per vertex, 16 bytes apart, so four vertices need 16 floats in
                // colorBuffer.
                GLES20.glVertexAttribPointer(maColorLoc, 4, GLES20.GL_FLOAT, false, 4 * 4, colorBuffer);
            } else {
                GLES20.glDisableVertexAttribArray(maColorLoc);
                // With the array disabled, every vertex gets this constant white, so the texture
                // colour passes through unchanged.
                GLES20.glVertexAttrib4f(maColorLoc, 1.0f, 1.0f, 1.0f, 1.0f);
            }
        }

        // Drawn as a triangle strip, four vertices give two triangles covering a quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        if (maColorLoc >= 0) {
            GLES20.glDisableVertexAttribArray(maColorLoc);
        }
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Returns 0 if either shader fails to compile or the link fails, deleting a program that
     * failed to link.
     */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GlUtil.checkGlError("glCreateProgram");
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, pixelShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        return program;
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        GlUtil.checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A shader that fails to compile is deleted and 0 is returned, which createProgram treats
        // as failure.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }
}
