/*
 * Keeps the first texture's colour and takes its alpha from the second texture's brightness,
 * through the two-input base filter.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

public class GPUSelfMaskCameraBlendFilter extends GPUSelfTwoInputBaseFilter {
    /**
     * Output alpha is the second texture's weighted luminance times its own alpha. Opaque white
     * gives 0.299 + 0.587 + 0.114 = 1.0, which is fully visible; opaque black gives 0, which is
     * fully transparent.
     */
    public static final String FRAGMENT_SHADER_MASK_FILTER = "" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "varying vec2 vTexCoord2;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform sampler2D sTexture2;\n" +
            "void main() {\n" +
            "    vec4 color1 = texture2D(sTexture, vTexCoord);\n" +
            "    vec4 color2 = texture2D(sTexture2, vTexCoord2);\n" +
            "    float newAlpha = dot(color2.rgb, vec3(0.299, 0.587, 0.114)) * color2.a;\n" +
            "    gl_FragColor = vec4(color1.rgb, newAlpha);\n" +
            "}\n";
    public GPUSelfMaskCameraBlendFilter() {
        super(FRAGMENT_SHADER_MASK_FILTER);
    }
}
