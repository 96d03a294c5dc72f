/*
 * Brightens or darkens each frame by a fixed exposure set at construction. The uniform's location
 * is looked up after the program is built, and the value is then queued with setFloat, so it
 * reaches the shader at the first draw, once the program is in use. For example, an exposure of
 * 0.5 multiplies each colour by about 1.41, while alpha is left unchanged.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.opengl.GLES20;

/**
 * Exposure in stops: each colour is multiplied by 2^exposure, so 0 leaves the image as it is, 1
 * doubles and -1 halves it.
 */
public class GPUImageExposureFilter extends GPUImageFilter {
    public static final String EXPOSURE_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float exposure;\n"
            + "void main()\n"
            + "{\n"
            + "    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(textureColor.rgb * pow(2.0, exposure), textureColor.w);\n"
            + "}";

    /**
     * Location of the exposure uniform; it is valid only after onInit has built the program.
     */
    private int mExposureLocation;
    /**
     * Kept only for the first upload in onInitialized; this class has no setter, so a later change
     * means a new filter.
     */
    private float mExposure;

    public GPUImageExposureFilter(float exposure) {
        super(NO_FILTER_VERTEX_SHADER, EXPOSURE_FRAGMENT_SHADER);
        mExposure = exposure;
    }

    @Override
    public void onInit() {
        super.onInit();
        mExposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // This call is queued rather than run at once, because a glUniform call needs the program
        // current, and that is only true inside onDraw.
        setFloat(mExposureLocation, mExposure);
    }
}
