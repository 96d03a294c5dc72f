/*
 * Draws two textures into one opaque image through the two-input base filter: the first texture is
 * laid over the second by its own alpha, and the result is fully opaque.
 */
package com.ralviria.recordlib.service.glrecoder.filter;

public class GPUSelfBackBlendFilter extends GPUSelfTwoInputBaseFilter {

    /**
     * The first texture's alpha picks the mix: at alpha 1 the first colour is used, at 0 the
     * second, and at 0.25 the result is 25% first plus 75% second. Output alpha is always 1.0.
     */
    public static final String FRAGMENT_SHADER_SOURCE_OVER_BLEND_FILTER = "" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "varying vec2 vTexCoord2;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform sampler2D sTexture2;\n" +

            "void main() {\n" +
            "    vec4 color1 = texture2D(sTexture, vTexCoord);\n" +
            "    vec4 color2 = texture2D(sTexture2, vTexCoord2);\n" +
            "    vec4 c3 = vec4(mix(color2.rgb, color1.rgb, color1.a), 1.0);" +
            "    gl_FragColor =  c3;\n" +
            "}\n";

    public GPUSelfBackBlendFilter() {
        super(FRAGMENT_SHADER_SOURCE_OVER_BLEND_FILTER);
    }
}
