/*
 * A Texture2dProgram variant whose fragment shader multiplies the texture sample by the vertex
 * colour and then scales RGB by alpha. For example, (0.4, 0.2, 0, 0.5) becomes (0.2, 0.1, 0, 0.5),
 * and alpha is unchanged because 1.0 × a = a.
 */
package com.ralviria.recordlib.service.glrecoder.gles;

public class PreMultiplyAlphaProgram extends Texture2dProgram {

    public PreMultiplyAlphaProgram(ProgramType programType) {
        super(programType);
    }

    //输出预乘alpha的颜色：rgb乘以alpha
    public static final String PREMULTIPLY_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec4 v_color;\n" +
            "void main() {\n" +
            "   vec4 col = vec4(v_color * texture2D(sTexture, vTextureCoord.st));\n" +
            "   gl_FragColor = vec4(col.r, col.g, col.b, 1.0) * col.a;\n" +
            "}";

    @Override
    public String getFragmentShader() {
        return PREMULTIPLY_FRAGMENT_SHADER;
    }
}
