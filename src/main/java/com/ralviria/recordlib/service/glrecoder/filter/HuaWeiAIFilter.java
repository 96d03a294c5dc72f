/*
 * Builds one composited frame from a camera image stored as separate Y and interleaved UV
 * textures. It converts that image to RGB and uses a third texture's red channel to mix it over a
 * background texture. onInit looks up the locations of every uniform and attribute. onDraw binds
 * the program, sets the matrices and vertex data, and puts the three image textures and the
 * background on units 0 to 3. It then draws a four-vertex triangle strip into whatever framebuffer
 * is currently bound. The rotation value only chooses how the background is sampled.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

public class HuaWeiAIFilter extends GPUImageFilter {
    /**
     * The platform line separator ends each line in the vertex shader. Some lines of the fragment
     * shader use a literal newline instead.
     */
    private static final String SEPARATOR = System.lineSeparator();

    /**
     * Positions go through uMVPMatrix, which onDraw always sets to identity. Texture coordinates
     * go through the caller's matrix.
     */
    private static final String YUV_VERTEX_SHADER =
            new StringBuilder()

                    .append("uniform mat4 uMVPMatrix;").append(SEPARATOR)
                    .append("uniform mat4 uTexMatrix;").append(SEPARATOR)
                    .append("attribute vec4 aPosition;").append(SEPARATOR)
                    .append("attribute vec4 aTextureCoord;").append(SEPARATOR)
                    .append("varying vec2 vTextureCoord;").append(SEPARATOR)
                    .append("void main() {").append(SEPARATOR)
                    .append("    gl_Position = uMVPMatrix * aPosition;").append(SEPARATOR)
                    .append("    vTextureCoord = (uTexMatrix * aTextureCoord).xy;").append(SEPARATOR)
                    .append("}").append(SEPARATOR)

                    .toString();

    /**
     * Y is read from the red channel of uTextureY. U is read from the alpha channel of uTextureUV
     * and V from its red channel. Each chroma value is centred by subtracting 128/255 before the
     * RGB conversion.
     */
    private static final String FRAG_NV21_BG_SHADER = new StringBuilder()

            .append("precision mediump float;").append(SEPARATOR)
            .append("varying vec2 vTextureCoord;").append(SEPARATOR)

            .append("uniform sampler2D uTextureY;").append(SEPARATOR)
            .append("uniform sampler2D uTextureUV;").append(SEPARATOR)
            .append("uniform sampler2D uTextureAlpha;").append(SEPARATOR)
            .append("uniform sampler2D uTextureBG;").append(SEPARATOR)
            .append("uniform int iRotation;").append(SEPARATOR)

            .append("void main() {").append(SEPARATOR)
            .append("    vec2 vTextureCoordBG;").append(SEPARATOR)

            .append("    if (iRotation == 270) {").append(SEPARATOR)
            .append("        vTextureCoordBG = vec2(1.0 - vTextureCoord.y, 1.0 - vTextureCoord.x);").append(SEPARATOR)
            .append("    } else {").append(SEPARATOR)
            .append("        vTextureCoordBG = vec2(1.0 - vTextureCoord.y, vTextureCoord.x);").append(SEPARATOR)
            .append("    }").append(SEPARATOR)

            .append("    float y = texture2D(uTextureY, vTextureCoord).r;").append(SEPARATOR)
            .append("    vec4 yuv = vec4(y);").append(SEPARATOR)
            .append("    float U = texture2D(uTextureUV, vTextureCoord).a - 128./255.;").append(SEPARATOR)
            .append("    float V = texture2D(uTextureUV, vTextureCoord).r - 128./255.;").append(SEPARATOR)
            .append("    yuv.r = y + 1.402 * V;\n")
            .append("    yuv.g = y - 0.344 * U - 0.714 * V;\n")
            .append("    yuv.b = y + 1.772 * U;\n")

            .append("    vec4 backGround = texture2D(uTextureBG, vTextureCoordBG);").append(SEPARATOR)
            .append("    vec4 yuvAlpha = texture2D(uTextureAlpha, vTextureCoord);").append(SEPARATOR)

            .append("    gl_FragColor = vec4(backGround.r * (1.0 - yuvAlpha.r) + yuv.r * yuvAlpha.r,").append(SEPARATOR)
            .append("                        backGround.g * (1.0 - yuvAlpha.r) + yuv.g * yuvAlpha.r,").append(SEPARATOR)
            .append("                        backGround.b * (1.0 - yuvAlpha.r) + yuv.b * yuvAlpha.r,").append(SEPARATOR)
            .append("                        1.0);").append(SEPARATOR)
            .append("}")

            .toString();

    private int muMVPMatrixLocation;
    private int muTexMatrixLocation;
    private int maPositionLocation;
    private int maTextureCoordLocation;
    private int uniformTextureY;
    private int uniformTextureUv;
    private int uniformTextureAlpha;
    private int uniformTextureBackGround;
    /**
     * Holds the iRotation uniform's location, not an angle.
     */
    private int rotation;

    /**
     * Created on the first draw and set to identity, then reused as the MVP matrix for every later
     * draw.
     */
    public float[] MATRIX_IDENTITY;

    public HuaWeiAIFilter() {
        super(YUV_VERTEX_SHADER, FRAG_NV21_BG_SHADER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * textureIds needs at least three entries: Y, UV and alpha, in that order. vertexBuffer and
     * texBuffer each supply tightly packed (x, y) pairs for four triangle-strip vertices.
     */
    public void onDraw(FloatBuffer vertexBuffer, FloatBuffer texBuffer, float[] matrix, int[] textureIds, int backGroundId, int iRotation) {
        // The program is bound before the pending tasks run, so those tasks apply to this program.
        // If the filter is not initialised, the method returns with the program still bound.
        GLES20.glUseProgram(this.mGLProgId);
        this.runPendingOnDrawTasks();
        if (!this.mIsInitialized) {
            return;
        }
        if (this.MATRIX_IDENTITY == null) {
            this.MATRIX_IDENTITY = new float[16];
            Matrix.setIdentityM(this.MATRIX_IDENTITY, 0);
        }

        this.setUniformMatrix4f(this.muMVPMatrixLocation, this.MATRIX_IDENTITY);
        this.setUniformMatrix4f(this.muTexMatrixLocation, matrix);
        GLES20.glEnableVertexAttribArray(this.maPositionLocation);
        GLES20.glVertexAttribPointer(this.maPositionLocation, 2, 5126, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.maTextureCoordLocation);
        GLES20.glVertexAttribPointer(this.maTextureCoordLocation, 2, 5126, false, 0, texBuffer);

        // Each sampler is set to a unit number, and that unit's texture is bound to match: Y on 0,
        // UV on 1, alpha on 2, background on 3.
        GLES20.glUniform1i(this.uniformTextureY, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);

        GLES20.glUniform1i(this.uniformTextureUv, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);

        GLES20.glUniform1i(this.uniformTextureAlpha, 2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);

        GLES20.glUniform1i(this.uniformTextureBackGround, 3);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backGroundId);
        // Only 270 is handled differently by the shader; every other value takes the default
        // background mapping.
        GLES20.glUniform1i(this.rotation, iRotation);

        this.onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(this.maPositionLocation);
        GLES20.glDisableVertexAttribArray(this.maTextureCoordLocation);
        // At this point only unit 3 is active, so only the background binding is cleared. Units 0
        // to 2 keep their textures.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Must run after the base class has built the program, because every location is looked up on
     * mGLProgId. Unlike the two-input base filter, it does not check that the program id is valid.
     */
    @Override
    public void onInit() {
        super.onInit();
        this.maPositionLocation = GLES20.glGetAttribLocation(this.mGLProgId, "aPosition");
        this.muMVPMatrixLocation = GLES20.glGetUniformLocation(this.mGLProgId, "uMVPMatrix");
        this.maTextureCoordLocation = GLES20.glGetAttribLocation(this.mGLProgId, "aTextureCoord");
        this.muTexMatrixLocation = GLES20.glGetUniformLocation(this.mGLProgId, "uTexMatrix");
        this.uniformTextureY = GLES20.glGetUniformLocation(this.mGLProgId, "uTextureY");
        this.uniformTextureUv = GLES20.glGetUniformLocation(this.mGLProgId, "uTextureUV");
        this.uniformTextureAlpha = GLES20.glGetUniformLocation(this.mGLProgId, "uTextureAlpha");
        this.uniformTextureBackGround = GLES20.glGetUniformLocation(this.mGLProgId, "uTextureBG");
        this.rotation = GLES20.glGetUniformLocation(this.mGLProgId, "iRotation");
    }
}
