package com.ralviria.recordlib.service.glrecoder;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Util {


    /**
     * Bytes per float, so the stride is COORDS_PER_VERTEX * 4, e.g. 3 coords give a 12-byte
     * stride.
     */
    private static final int LENGTH = 4;
    private final String vertexShaderCode =
            "attribute vec4 vPosition;" +
                    "void main() {" +
                    "  gl_Position = vPosition;" +
                    "}";
    private final String fragmentShaderCode =

            "precision mediump float;" +
                    "uniform vec4 vColor;" +
                    "void main() {" +
                    "  gl_FragColor = vColor;" +
                    "}";


    /**
     * Draws exactly one triangle: the first three vertices in vertexBuffer, filled with the single
     * RGBA color (4 floats).
     */
    public void draw(int COORDS_PER_VERTEX, FloatBuffer vertexBuffer, float[] color) {
        // A new program and two shaders are compiled and linked on every call and are not deleted
        // here.
        int mProgram = getProgram();
        // get handle to vertex shader's vPosition member
        int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");

        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        int vertexStride = COORDS_PER_VERTEX * LENGTH; // 4 bytes per float

        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                vertexStride, vertexBuffer);

        // get handle to fragment shader's vColor member
        int mColorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");

        // Set color for drawing the triangle
        GLES20.glUniform4fv(mColorHandle, 1, color, 0);



        // Draw the triangle
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);

    }

    public int getFragmentShader() {
        return loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
    }

    /**
     * Also makes the program current with glUseProgram, so the following attribute and uniform
     * setup applies to it.
     */
    public int getProgram() {
        int vertexShader = getVertexShader();
        int fragmentShader = getFragmentShader();
        int mProgram = GLES20.glCreateProgram();             // create empty OpenGL Program
        GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        GLES20.glLinkProgram(mProgram);                  // create OpenGL program executables
        GLES20.glUseProgram(mProgram);

        return mProgram;
    }

    public int getVertexShader() {
        return loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
    }

    public int loadShader(int type, String shaderCode){
        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        // Compile and link status are not checked; a failed shader gives a program whose handles
        // come back -1.
        GLES20.glCompileShader(shader);

        return shader;
    }


    /**
     * Indexed variant: drawOrder only supplies the index count, while the indices themselves are
     * read from drawListBuffer, so both must hold the same list.
     */
    public void draw(int COORDS_PER_VERTEX, FloatBuffer vertexBuffer, float[] color, short[] drawOrder, ShortBuffer drawListBuffer) {
        int mProgram = getProgram();
        // get handle to vertex shader's vPosition member
        int mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");

        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        int vertexStride = COORDS_PER_VERTEX * LENGTH; // 4 bytes per float

        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                vertexStride, vertexBuffer);

        // get handle to fragment shader's vColor member
        int mColorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");

        // Set color for drawing the triangle

        GLES20.glUniform4fv(mColorHandle, 1, color, 0);



        // Draw the triangles listed in drawOrder
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, drawOrder.length,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);

    }

}
