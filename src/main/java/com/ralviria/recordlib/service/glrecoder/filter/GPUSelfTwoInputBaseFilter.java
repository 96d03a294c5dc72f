/*
 * Base for fragment shaders that read two textures over one full-screen quad. onInit looks up the
 * shader locations and builds the shared vertex and texture-coordinate buffers. onDraw binds the
 * two textures to units 0 and 1 and renders into mTargetFramebuffer. The second texture's
 * coordinates can be warped by an android.graphics.Matrix passed to setTransformMatrix, which
 * rewrites texMatrix2. onInit must run before onDraw, and a transform set before onInit is lost,
 * because onInit resets texMatrix2 to identity.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUSelfTwoInputBaseFilter extends GPUImageFilter {
    public static final String VERTEX_SHADER_TWO_INPUTS = "" +
            "uniform mat4 uTexMatrix;\n" +
            "uniform mat4 uTexMatrix2;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "attribute vec4 aTexCoord2;\n" +
            "varying vec2 vTexCoord;\n" +
            "varying vec2 vTexCoord2;\n" +
            "void main() {\n" +
            "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "    vTexCoord2 = (uTexMatrix2 * aTexCoord2).xy;\n" +
            "    gl_Position = aPosition;\n" +
            "}\n";

    /**
     * These shader locations stay -1 until onInit finds them. They also stay -1 if the program id
     * is negative.
     */
    public int aPosition = -1;
    public int aTexCoord = -1;
    public int uTexMatrix = -1;
    public int sTexture = -1;

    /**
     * Identity 4x4 in column-major order, applied to the first texture's coordinates.
     */
    public float[] texMatrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public int aTexCoord2 = -1;
    public int uTexMatrix2 = -1;
    public int sTexture2 = -1;

    /**
     * Keeps its own copy of the last matrix given to setTransformMatrix, so later changes to the
     * caller's Matrix have no effect here.
     */
    private Matrix transformMatrix2 = new Matrix();


    public FloatBuffer vertBuffer = null;
    public FloatBuffer texBuffer = null;


    public float[] texMatrix2 = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public GPUSelfTwoInputBaseFilter(String fragmentShaderSource) {
        super(VERTEX_SHADER_TWO_INPUTS, fragmentShaderSource);
    }

    @Override
    public void onInit() {
        super.onInit();
        // With no valid program, the locations and buffers are left unset. onDraw's own checks
        // have to keep it from using them.
        if (mGLProgId < 0) {
            return;
        }

        aPosition = GLES20.glGetAttribLocation(mGLProgId, "aPosition");
        aTexCoord = GLES20.glGetAttribLocation(mGLProgId, "aTexCoord");
        uTexMatrix = GLES20.glGetUniformLocation(mGLProgId, "uTexMatrix");
        sTexture = GLES20.glGetUniformLocation(mGLProgId, "sTexture");

        aTexCoord2 = GLES20.glGetAttribLocation(mGLProgId, "aTexCoord2");
        uTexMatrix2 = GLES20.glGetUniformLocation(mGLProgId, "uTexMatrix2");
        sTexture2 = GLES20.glGetUniformLocation(mGLProgId, "sTexture2");

        // Eight floats of four bytes each. Native byte order lets GL read the direct buffer as-is.
        // The corners are ordered for a triangle strip: bottom-left, bottom-right, top-left,
        // top-right.
        vertBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] arrayOfFloat = {-1.0F, -1.0F,    1.0F, -1.0F,     -1.0F, 1.0F,     1.0F, 1.0F};
        vertBuffer.put(arrayOfFloat).position(0);

        this.texBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // UV corners in the same order as the vertices, so (0,0) maps to clip-space (-1,-1).
        float[] arrayOfFloat1 = {0.0F, 0.0F,    1.0F, 0.0F,     0.0F, 1.0F,      1.0F, 1.0F};
        this.texBuffer.put(arrayOfFloat1).position(0);

        // Discards any transform set before initialisation.
        android.opengl.Matrix.setIdentityM(texMatrix2, 0);
    }

    /**
     * Draws nothing if either texture id is negative, if there is no program, or if the filter is
     * not yet initialised. On return the default framebuffer is bound and no program is in use.
     */
    public void onDraw(int cameraTextureId, int backgroudTextureId) {
        if (cameraTextureId < 0 || backgroudTextureId < 0) {
            return;
        }

        if (getProgram() < 0) {
            return;
        }
        if (!mIsInitialized) {
            return;
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTargetFramebuffer);

        // Clears to transparent black, so the target holds only this frame.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Blending is off, so the shader output overwrites the target, including its alpha.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glUseProgram(getProgram());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cameraTextureId);
        GLES20.glUniform1i(sTexture, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroudTextureId);
        GLES20.glUniform1i(sTexture2, 1);

        GLES20.glEnableVertexAttribArray(aPosition);
        vertBuffer.position(0);
        // The stride of 8 bytes is two floats per vertex. The position is rewound first because GL
        // reads from the buffer's current position.
        GLES20.glVertexAttribPointer(aPosition, 2, GLES20.GL_FLOAT, false, 8, vertBuffer);

        GLES20.glEnableVertexAttribArray(aTexCoord);
        texBuffer.position(0);
        GLES20.glVertexAttribPointer(aTexCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glUniformMatrix4fv(uTexMatrix, 1, false, texMatrix, 0);

        // The second input reuses the same UV buffer. The two inputs differ only through
        // texMatrix2.
        GLES20.glEnableVertexAttribArray(aTexCoord2);
        texBuffer.position(0);
        GLES20.glVertexAttribPointer(aTexCoord2, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glUniformMatrix4fv(uTexMatrix2, 1, false, texMatrix2, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoord);
        GLES20.glDisableVertexAttribArray(aTexCoord2);
        GLES20.glUseProgram(0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }


    /**
     * A null argument resets the stored matrix to identity. The 3x3 values, read row-major, go
     * into the column-major 4x4 GL matrix; z inputs and outputs are zeroed, and the perspective
     * row becomes the w row.
     */
    public void setTransformMatrix(Matrix matrix) {

        if (matrix != null) {
            transformMatrix2 = new Matrix(matrix);
        } else {
            if (transformMatrix2 != null) {
                transformMatrix2.reset();
            }
        }

        float[] value = new float[9];
        transformMatrix2.getValues(value);

        // For a translation of (0.1, 0.2): value[2] = 0.1 goes to index 12 and value[5] = 0.2 to
        // index 13. Then (u, v, 0, 1) becomes (u+0.1, v+0.2).
        texMatrix2[0] = value[0];
        texMatrix2[4] = value[1];
        texMatrix2[8] = 0;
        texMatrix2[12] = value[2];

        texMatrix2[1] = value[3];
        texMatrix2[5] = value[4];
        texMatrix2[9] = 0;
        texMatrix2[13] = value[5];

        texMatrix2[2] = 0;
        texMatrix2[6] = 0;
        texMatrix2[10] = 0;
        texMatrix2[14] = 0;

        texMatrix2[3] = value[6];
        texMatrix2[7] = value[7];
        texMatrix2[11] = 0;
        texMatrix2[15] = value[8];
    }
}
