/*
 * A Texture2dProgram variant whose fragment shader multiplies the texture sample by the vertex
 * colour and then divides RGB by alpha, turning premultiplied colour back into straight colour,
 * for example (0.2, 0.1, 0, 0.5) into (0.4, 0.2, 0, 0.5); all other setup is inherited.
 */
package com.ralviria.recordlib.service.glrecoder.gles;

public class DeMultiplyAlphaProgram extends Texture2dProgram {

    public DeMultiplyAlphaProgram(Texture2dProgram.ProgramType programType) {
        super(programType);
    }

    //将预乘过alpha的颜色还原：rgb除以alpha
    public static final String DEMULTIPLY_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 v_color;\n" +
            "void main() {\n" +
            "   vec4 col = vec4(v_color * texture2D(sTexture, vTextureCoord.st));\n" +
            "   gl_FragColor = vec4(col.rgb/col.a, col.a);\n" +
            "}";

    @Override
    public String getFragmentShader() {
        return DEMULTIPLY_FRAGMENT_SHADER;
    }
}
