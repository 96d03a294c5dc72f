/*
 * Picks an EGL config for OpenGL ES 2 from six requested sizes: red, green, blue, alpha, depth and
 * stencil. chooseConfig tries three attribute lists in order through doChooseConfig and returns
 * the first match, or null when none matches.
 */
package cc.midevia;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class OFEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {

    public final int EGL_OPENGL_ES2_BIT = 4;
    public final int EGL_OPENGL_ES3_BIT = 64;

    /**
     * chooseConfig reads indices 0 to 5, so an array passed to the second constructor needs at
     * least six entries.
     */
    public int[] mConfigAttributes;

    public OFEGLConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
        mConfigAttributes = new int[] { r, g, b, a, depth, stencil };
    }

    public OFEGLConfigChooser(int[] configAttributes) {
        mConfigAttributes = configAttributes;
    }

    /**
     * Asks EGL for a single config and returns null when the call fails or nothing matches.
     */
    private EGLConfig doChooseConfig(EGL10 egl, EGLDisplay display, int[] configAttributes) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (egl.eglChooseConfig(display, configAttributes, configs, 1, numConfigs) && (numConfigs[0] > 0)) {
            return configs[0];
        }
        return null;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // Requested config, then with a 16-bit depth fallback, then any GLES2 config
        int[][] attrList = new int[][] {
            new int[] { EGL10.EGL_RED_SIZE, mConfigAttributes[0],
                EGL10.EGL_GREEN_SIZE, mConfigAttributes[1], EGL10.EGL_BLUE_SIZE, mConfigAttributes[2], EGL10.EGL_ALPHA_SIZE, mConfigAttributes[3],
                EGL10.EGL_DEPTH_SIZE, mConfigAttributes[4], EGL10.EGL_STENCIL_SIZE, mConfigAttributes[5], EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE },
            new int[] { EGL10.EGL_RED_SIZE, mConfigAttributes[0],
                EGL10.EGL_GREEN_SIZE, mConfigAttributes[1], EGL10.EGL_BLUE_SIZE, mConfigAttributes[2], EGL10.EGL_ALPHA_SIZE, mConfigAttributes[3],
                EGL10.EGL_DEPTH_SIZE, mConfigAttributes[4] >= 24 ? 16 : mConfigAttributes[4],
                EGL10.EGL_STENCIL_SIZE, mConfigAttributes[5], EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE },
            new int[] { EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE }
        };

        // For example, a request of 8,8,8,8,24,8 tries depth 24, then depth 16 with the same
        // colour and stencil sizes, then any ES2 config.
        EGLConfig config = null;
        for (int[] configAttributes : attrList) {
            config = doChooseConfig(egl, display, configAttributes);
            if (config != null)
                return config;
        }
        return null;
    }
}
