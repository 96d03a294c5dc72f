package com.ralviria.recordlib.service.glrecoder.gles;

/**
 * Draws a texture over a shape of the viewport with a {@link Texture2dProgram}; by default the
 * whole viewport.
 */
public class FullFrameRect {
    private final Drawable2d mRectDrawable = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    private final Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    /**
     * Draws the texture.
     *
     * @param texMatrix  texture coordinate transform, null for none
     * @param drawable   the shape to draw, null for the whole viewport
     * @param mvpMatrix  position transform, null for none
     * @param colorArray vertex colours to use instead of the shape's, null to keep them
     */
    public void drawFrame(int textureId, float[] texMatrix, Drawable2d drawable, float[] mvpMatrix,
                          java.nio.FloatBuffer colorArray) {
        Drawable2d shape = drawable != null ? drawable : mRectDrawable;
        mProgram.draw(mvpMatrix, shape.getVertexArray(), 0, shape.getVertexCount(),
                shape.getCoordsPerVertex(), shape.getVertexStride(), texMatrix,
                shape.getTexCoordArray(), textureId, shape.getTexCoordStride(),
                colorArray != null ? colorArray : shape.getColorArray());
    }
}
