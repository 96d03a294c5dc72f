/*
 * Draws a texture as a four-vertex triangle strip through one shader program. The program is set
 * up by init() and freed by destroy(), and both need the GL context current. init runs onInit to
 * build the program and look up locations, then sets mIsInitialized, then calls onInitialized, so
 * subclasses can queue uniform values there. Values set through setFloat and setUniformMatrix4f go
 * into a locked queue that onDraw drains after glUseProgram. The hooks onInit, onInitialized,
 * onDestroy and onDrawArraysPre let subclasses add uniforms and extra textures.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * A GL image filter: draws a texture through its vertex and fragment shaders into the target
 * framebuffer. Uniform values set from any thread are queued and applied at the next draw, with
 * the filter's program in use. Without shaders given it passes the image through unchanged.
 */
public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Shared between the thread that sets values and the GL thread; each access holds its monitor.
     * Tasks run first in, first out.
     */
    private final LinkedList<Runnable> mRunOnDraw;
    private final String mVertexShader;
    private final String mFragmentShader;
    /** The linked program, -1 before init or when it failed to build. */
    public int mGLProgId = -1;
    /**
     * These three locations are set only when the program links; after a failed link they keep
     * their earlier values.
     */
    public int mGLAttribPosition;
    public int mGLUniformTexture;
    public int mGLAttribTextureCoordinate;
    /**
     * The base class only stores the output size; subclasses such as the group use it to size
     * their framebuffers.
     */
    public int mOutputWidth;
    public int mOutputHeight;
    /**
     * Set by init between onInit and onInitialized and cleared by destroy. While it is false,
     * onDraw still drains the queue but draws nothing.
     */
    public boolean mIsInitialized;
    /** Framebuffer drawn into; 0 is the current window surface. */
    public int mTargetFramebuffer = 0;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(final String vertexShader, final String fragmentShader) {
        mRunOnDraw = new LinkedList<Runnable>();
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    /**
     * The order matters: onInitialized runs after the flag is set, so a value it queues is applied
     * at the first draw.
     */
    public final void init() {
        onInit();
        mIsInitialized = true;
        onInitialized();
    }

    public void onInit() {
        // Returns early on failure, so a filter whose shaders do not build still counts as
        // initialized but draws with program -1.
        mGLProgId = loadProgram(mVertexShader, mFragmentShader);
        if (mGLProgId < 0) {
            return;
        }
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
    }

    public void onInitialized() {
    }

    public final void destroy() {
        // The flag is cleared before the program is deleted, so a later onDraw skips the draw
        // call.
        mIsInitialized = false;
        if (mGLProgId >= 0) {
            GLES20.glDeleteProgram(mGLProgId);
            mGLProgId = -1;
        }
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(final int width, final int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void setTargetFrameBuffer(int frameBuffer) {
        mTargetFramebuffer = frameBuffer;
    }

    /** Draws the texture over the given vertices into the target framebuffer. */
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        // The framebuffer is bound and the program used before the queue is drained, because the
        // queued glUniform calls apply to whichever program is current.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTargetFramebuffer);
        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return;
        }

        // glVertexAttribPointer reads from the buffer's current position, so it is rewound to 0 in
        // case the caller moved it.
        cubeBuffer.position(0);
        // Two floats per vertex, tightly packed (stride 0), matching the eight-float quads used by
        // the group and Drawable2d.
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        // With NO_TEXTURE nothing is bound, and the sampler reads whatever texture unit 0 already
        // holds.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // The sampler is told unit 0, which is the unit just activated.
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        // Runs with the program in use and the input bound, so a subclass can bind more textures
        // on other units here.
        onDrawArraysPre();
        // Four vertices as a strip make two triangles, which form one rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Called right before the draw call, for subclasses to set more state. */
    public void onDrawArraysPre() {
    }

    /**
     * Holds the lock while each task runs. A task queued by another thread meanwhile waits, and
     * then runs at the next draw.
     */
    public void runPendingOnDrawTasks() {
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    public int getProgram() {
        return mGLProgId;
    }

    public void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // A location of -1, which is what the lookup returns for a missing uniform, makes
                // GL ignore the call.
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    public void setUniformMatrix4f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The array is captured by reference, so changes made to it before the draw are
                // what get uploaded.
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }

    /** Builds the program; -1 when a shader does not compile or the program does not link. */
    public static int loadProgram(final String vertexSource, final String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            return -1;
        }
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            // Frees the vertex shader that already compiled, so a failed fragment shader leaks
            // nothing.
            GLES20.glDeleteShader(vertexShader);
            return -1;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] link = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link, 0);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // On a failed link the program is deleted and -1 returned, which matches the value onInit
        // and destroy test for.
        if (link[0] <= 0) {
            GLES20.glDeleteProgram(program);
            return -1;
        }
        return program;
    }

    /**
     * Returns 0 on a compile failure, a value GL never uses as a shader name, and loadProgram
     * tests for it.
     */
    private static int loadShader(final String source, final int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
