/*
 * Smooths each frame as a GPU fragment filter, averaging neighbouring texels only where their
 * colour is close to the centre texel, then lifts the result with a logarithmic brightening curve.
 * The Java side gives the base filter a pass-through vertex shader and the fragment shader. It
 * then looks up the blurLevel uniform once the program is built and pushes the stored level after
 * initialisation. The fragment shader samples seven points on a horizontal line and seven on a
 * vertical line through the texel. It weights each sample by a fixed spatial table entry, scaled
 * down by colour difference, and normalises by the summed weight.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.opengl.GLES20;

/**
 * Relies on two base-class hooks: onInit for the uniform lookup and onInitialized for the first
 * upload, after which setBlurLevel can change the level at any time.
 */
public class GPUImageBilateralBlurFilter extends GPUImageFilter {

    /**
     * Location of the blurLevel uniform in the linked program, read in onInit and only meaningful
     * after that call.
     */
    private int mBlurLevelLocation;
    /**
     * Last requested level, kept so a value given before the program exists can still be uploaded
     * in onInitialized.
     */
    private float mBlurLevel;

    public GPUImageBilateralBlurFilter() {
        // Defaults the level to 1.0.
        this(1.0f);
    }

    public GPUImageBilateralBlurFilter(float blurLevel) {
        // The vertex shader copies the position unchanged and passes the xy of the texture
        // coordinate on as textureCoordinate, the point the fragment shader samples around.
        super("attribute vec4 position;\n"
                + "attribute vec4 inputTextureCoordinate;\n"
                + " \n"
                + "varying vec2 textureCoordinate;\n"
                + " \n"
                + "void main()\n"
                + "{\n"
                + "    gl_Position = position;\n"
                + "    textureCoordinate = inputTextureCoordinate.xy;\n"
                + "}", BILATERAL_FRAGMENT_SHADER3);
        // Only stored here because no program exists yet to receive the uniform; onInitialized
        // sends it.
        mBlurLevel = blurLevel;
    }

    @Override
    public void onInit() {
        // Base initialisation runs first so that getProgram returns the program the uniform is
        // looked up in.
        super.onInit();
        // Queried by name once; a uniform location stays valid for the life of its program, so it
        // is cached rather than looked up every frame.
        mBlurLevelLocation = GLES20.glGetUniformLocation(getProgram(), "blurLevel");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the stored level now that mBlurLevelLocation is known, so a level chosen at
        // construction reaches the shader.
        setBlurLevel(mBlurLevel);
    }

    public void setBlurLevel(final float blurLevel) {
        // Recorded as well as sent, so the field always holds the last level requested.
        mBlurLevel = blurLevel;
        // Uses the location found in onInit, so this targets the right uniform only once onInit
        // has run.
        setFloat(mBlurLevelLocation, blurLevel);
    }

    /**
     * Samples at offsets of ±6, ±4, ±2 and 0 steps, divided by 240 horizontally and 320 vertically
     * in texture coordinates, so -6/240 gives -0.025. Each weight is gaussian[|offset|] (0.10,
     * 0.12, 0.05, 0.008 for 0, 2, 4, 6) times one minus six times the sample's RGB distance from
     * the centre, capped at 1.04. For example, offset 2 with distance 0.1 gives 0.12 × 0.4 =
     * 0.048. The centre is sampled in both passes, adding 0.10 to Z twice. brighter maps x to
     * log(0.5x+1)/log(1.5), keeping 0 and 1 fixed and raising 0.5 to about 0.55.
     */
    public static final String BILATERAL_FRAGMENT_SHADER3 = ""
            + "#ifdef GL_ES\n"
            + "precision mediump float;\n"
            + "#endif\n"
            + "\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float blurLevel;\n"
            + "\n"
            + "#define MSIZE 13\n"
            + "\n"
            + "float gaussian[9];\n"
            + "\n"
            + " vec3 brighter(vec3 c) {\n"
            + "   float beta = 1.5;\n"
            + "   float log_beta = log(beta);\n"
            + "   float beta_1 = beta - 1.0;\n"
            + "   return vec3( log(c.r * beta_1 + 1.0), log(c.g * beta_1 + 1.0), log(c.b * beta_1 + 1.0) ) / log_beta;\n"
            + "}\n"
            + "\n"
            + "void main()\n"
            + "{\n"
            + "   vec3 c = texture2D(inputImageTexture, textureCoordinate.xy).rgb;\n"
            + "   const int kSize = (MSIZE-1)/2;\n"
            + "   vec3 final_colour = vec3(0.0);\n"
            + "\tfloat Z = 0.0;\n"
            + "   vec3 cc;\n"
            + "   float distanceFromCentralColor;\n"
            + "   int distanceFromCentralCoord;\n"
            + "   float factor;\n"
            + "   gaussian[0] = 0.10;\n"
            + "   gaussian[1] = 0.15;\n"
            + "   gaussian[2] = 0.12;\n"
            + "   gaussian[3] = 0.09;\n"
            + "   gaussian[4] = 0.05;\n"
            + "   gaussian[5] = 0.02;\n"
            + "   gaussian[6] = 0.008;\n"
            + "   gaussian[7] = 0.002;\n"
            + "   gaussian[8] = 0.0005;\n"
            + "\n"
            + "\t//for (int i = -kSize; i <= kSize; i += 2)\n"
            + "\t//{\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(float(-6.0/240.0), 0.0) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(-6.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(float(-4.0/240.0), 0.0) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(-4.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(float(-2.0/240.0), 0.0) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(-2.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(0.0, 0.0) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(0.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(float(2.0/240.0), 0.0) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(2.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(float(4.0/240.0), 0.0) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(4.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(float(6.0/240.0), 0.0) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(6.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t//}\n"
            + "\t//for (int i = -kSize; i <= kSize; i += 2)\n"
            + "\t//{\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(0.0, float(-6.0/320.0)) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(-6.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(0.0, float(-4.0/320.0)) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(-4.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(0.0, float(-2.0/320.0)) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(-2.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(0.0, 0.0) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(0.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(0.0, float(2.0/320.0)) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(2.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(0.0, float(4.0/320.0)) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(4.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t    cc = texture2D(inputImageTexture, textureCoordinate.xy + vec2(0.0, float(6.0/320.0)) ).rgb;\n"
            + "       distanceFromCentralCoord = int(abs(float(6.0)));\n"
            + "       distanceFromCentralColor = min(distance(cc, c) * 6.0, 1.04);\n"
            + "       factor = gaussian[distanceFromCentralCoord] * (1.0 - distanceFromCentralColor);\n"
            + "       Z += factor;\n"
            + "       final_colour += cc * factor;\n"
            + "\t//}\n"
            + "   gl_FragColor = vec4(brighter(final_colour/Z), 1.0);\n"
            + "}";

}
