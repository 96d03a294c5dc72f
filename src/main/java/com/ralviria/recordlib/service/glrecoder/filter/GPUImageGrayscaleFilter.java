/*
 * Grey filter built from the base filter with only the fragment shader replaced. The weights add
 * up to 1.0, so white stays white; pure red, for example, becomes grey 0.2125.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

/**
 * Turns the image into shades of grey by its luminance (Rec. 709 weights), keeping alpha.
 */
public class GPUImageGrayscaleFilter extends GPUImageFilter {
    public static final String GRAYSCALE_FRAGMENT_SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float luminance = dot(textureColor.rgb, W);\n"
            + "    gl_FragColor = vec4(vec3(luminance), textureColor.a);\n"
            + "}";

    public GPUImageGrayscaleFilter() {
        super(NO_FILTER_VERTEX_SHADER, GRAYSCALE_FRAGMENT_SHADER);
    }
}
