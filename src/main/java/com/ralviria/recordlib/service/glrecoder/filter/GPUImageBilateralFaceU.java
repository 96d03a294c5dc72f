/*
 * Applies four beauty adjustments in one fragment pass. Each pixel is averaged with eight
 * neighbours on a cross, each weighted by a fixed kernel value scaled down by its colour distance.
 * The result is then brightened, tinted and reddened by the remaining uniform levels in that
 * order. Levels set before the program is initialized are kept in fields and pushed into the
 * uniforms by onInitialized, so setBeautyLevel may be called at any time.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

import android.opengl.GLES20;

/**
 * Beauty stage with four levels from 0 to 1: smooth blends in an edge-keeping blur of the skin,
 * fair brightens the image, pink tints it towards pink and rosy lifts the reds.
 */
public class GPUImageBilateralFaceU extends GPUImageFilter {
    /**
     * A neighbour's weight falls to 0 once its colour distance reaches 1/6, which keeps edges
     * sharp; at distance 0.1 a 0.12 tap weighs 0.12 * 0.4 = 0.048. The centre always weighs 0.2,
     * so total never reaches 0. Offsets are fixed fractions of the texture: 2/240 and 4/240
     * across, 2/320 and 4/320 down. Fair maps 0.25 to log(1.5) / log(3), about 0.37. Full pink
     * scales green by 0.97 and blue by 0.98, and rosy raises red by up to 10 percent, capped at 1.
     */
    public static final String FACEU_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float pinkLevel;\n"
            + "uniform float fairLevel;\n"
            + "uniform float rosyLevel;\n"
            + "uniform float smoothLevel;\n"
            + "vec3 sampleWeighted(vec3 c, vec2 offset, float weight, inout float total)\n"
            + "{\n"
            + "    vec3 s = texture2D(inputImageTexture, textureCoordinate + offset).rgb;\n"
            + "    float w = weight * (1.0 - min(distance(s, c) * 6.0, 1.0));\n"
            + "    total += w;\n"
            + "    return s * w;\n"
            + "}\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    float total = 0.2;\n"
            + "    vec3 sum = c * 0.2;\n"
            + "    sum += sampleWeighted(c, vec2(-4.0 / 240.0, 0.0), 0.09, total);\n"
            + "    sum += sampleWeighted(c, vec2(-2.0 / 240.0, 0.0), 0.12, total);\n"
            + "    sum += sampleWeighted(c, vec2(2.0 / 240.0, 0.0), 0.12, total);\n"
            + "    sum += sampleWeighted(c, vec2(4.0 / 240.0, 0.0), 0.09, total);\n"
            + "    sum += sampleWeighted(c, vec2(0.0, -4.0 / 320.0), 0.09, total);\n"
            + "    sum += sampleWeighted(c, vec2(0.0, -2.0 / 320.0), 0.12, total);\n"
            + "    sum += sampleWeighted(c, vec2(0.0, 2.0 / 320.0), 0.12, total);\n"
            + "    sum += sampleWeighted(c, vec2(0.0, 4.0 / 320.0), 0.09, total);\n"
            + "    vec3 result = mix(c, sum / total, smoothLevel);\n"
            + "    vec3 bright = log(result * 2.0 + 1.0) / log(3.0);\n"
            + "    result = mix(result, bright, fairLevel);\n"
            + "    result = mix(result, result * vec3(1.0, 0.94, 0.96), pinkLevel * 0.5);\n"
            + "    result.r = mix(result.r, min(result.r * 1.1, 1.0), rosyLevel);\n"
            + "    gl_FragColor = vec4(result, color.a);\n"
            + "}";

    /**
     * Uniform locations, valid only after onInit has run.
     */
    private int mPinkLocation;
    private int mFairLocation;
    private int mRosyLocation;
    private int mSmoothLocation;
    /**
     * The last levels given, all 0 until set; at 0 every mix returns its input, so the image
     * passes unchanged.
     */
    private float mPink;
    private float mFair;
    private float mRosy;
    private float mSmooth;

    public GPUImageBilateralFaceU() {
        super(NO_FILTER_VERTEX_SHADER, FACEU_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        mPinkLocation = GLES20.glGetUniformLocation(getProgram(), "pinkLevel");
        mFairLocation = GLES20.glGetUniformLocation(getProgram(), "fairLevel");
        mRosyLocation = GLES20.glGetUniformLocation(getProgram(), "rosyLevel");
        mSmoothLocation = GLES20.glGetUniformLocation(getProgram(), "smoothLevel");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Reapplies the stored levels now that the uniform locations exist.
        setBeautyLevel(mPink, mFair, mRosy, mSmooth);
    }

    public void setBeautyLevel(float pink, float fair, float rosy, float smooth) {
        mPink = pink;
        mFair = fair;
        mRosy = rosy;
        mSmooth = smooth;
        // Before init the uniforms have no locations yet; onInitialized applies the stored levels.
        if (!mIsInitialized) {
            return;
        }
        setFloat(mPinkLocation, pink);
        setFloat(mFairLocation, fair);
        setFloat(mRosyLocation, rosy);
        setFloat(mSmoothLocation, smooth);
    }
}
