/*
 * Holds the vertex, texture coordinate and colour arrays for one four-corner shape, ready for
 * glVertexAttribPointer. The shape comes either from a prefab square or from createByRect, which
 * fills the corners from rectangles and can flip the texture. The private init sets the strides
 * and vertex count and fills in white when no colours are given. All arrays are direct
 * native-order buffers rewound to 0.
 */
package com.ralviria.recordlib.service.glrecoder.gles;

import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A shape to draw with a {@link Texture2dProgram}: its vertices (x, y), their texture coordinates
 * and their colours (r, g, b, a; white unless given), drawn as a triangle strip.
 */
public class Drawable2d {
    /**
     * Bytes per float, used for the buffer sizes and strides.
     */
    private static final int SIZEOF_FLOAT = 4;

    public enum Prefab {
        RECTANGLE, FULL_RECTANGLE
    }

    /**
     * A unit square centred on the origin, in strip order.
     */
    private static final float[] RECTANGLE_COORDS = {
            -0.5f, -0.5f,   // 0 bottom left
            0.5f, -0.5f,    // 1 bottom right
            -0.5f, 0.5f,    // 2 top left
            0.5f, 0.5f,     // 3 top right
    };
    /**
     * The texture is sampled upside down compared with FULL_RECTANGLE: the bottom vertices read t
     * = 1.
     */
    private static final float[] RECTANGLE_TEX_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };

    /**
     * Covers the whole viewport, from -1 to 1 on both axes.
     */
    private static final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    /**
     * Unflipped: each corner reads the matching corner of the texture.
     */
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    private FloatBuffer mVertexArray;
    private FloatBuffer mTexCoordArray;
    private FloatBuffer mColorArray;
    /**
     * The number of vertices: coords.length / 2, so 4 for every shape made here.
     */
    private int mVertexCount;
    private int mCoordsPerVertex;
    private int mVertexStride;
    /**
     * 8 bytes: two floats per texture coordinate.
     */
    private int mTexCoordStride;

    public Drawable2d(Prefab shape) {
        switch (shape) {
            case RECTANGLE:
                init(RECTANGLE_COORDS, RECTANGLE_TEX_COORDS, null);
                break;
            case FULL_RECTANGLE:
                init(FULL_RECTANGLE_COORDS, FULL_RECTANGLE_TEX_COORDS, null);
                break;
            default:
                throw new RuntimeException("Unknown shape " + shape);
        }
    }

    /**
     * Reached only from createByRect; other code uses the prefab constructor.
     */
    private Drawable2d(float[] coords, float[] texCoords, float[] colors) {
        init(coords, texCoords, colors);
    }

    private void init(float[] coords, float[] texCoords, float[] colors) {
        mCoordsPerVertex = 2;
        mVertexStride = mCoordsPerVertex * SIZEOF_FLOAT;
        mTexCoordStride = 2 * SIZEOF_FLOAT;
        mVertexCount = coords.length / mCoordsPerVertex;
        mVertexArray = createFloatBuffer(coords);
        mTexCoordArray = createFloatBuffer(texCoords);
        // Without colours, every vertex gets 1.0 for r, g, b and a, which is opaque white: 4 × 4 =
        // 16 floats for a rectangle.
        if (colors == null) {
            colors = new float[mVertexCount * 4];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = 1.0f;
            }
        }
        mColorArray = createFloatBuffer(colors);
    }

    /**
     * A rectangle with its corners at vertexRect (GL normalized coordinates, top above bottom),
     * showing the part texRect of the texture (0..1, top = 1), flipped if asked.
     *
     * @param colors r, g, b, a of each of the four corners (bottom left, bottom right, top left,
     *               top right), or null for white
     */
    public static Drawable2d createByRect(RectF vertexRect, RectF texRect, boolean flippedVertically,
                                          boolean flippedHorizontally, float[] colors) {
        // Corners in strip order, bottom left, bottom right, top left, top right, matching the
        // prefab layout.
        float[] coords = {
                vertexRect.left, vertexRect.bottom,
                vertexRect.right, vertexRect.bottom,
                vertexRect.left, vertexRect.top,
                vertexRect.right, vertexRect.top,
        };
        // Flipping swaps the texture edges. Example: texRect with top = 1 and bottom = 0, flipped
        // vertically, puts t = 1 on the bottom vertices.
        float texLeft = flippedHorizontally ? texRect.right : texRect.left;
        float texRight = flippedHorizontally ? texRect.left : texRect.right;
        float texBottom = flippedVertically ? texRect.top : texRect.bottom;
        float texTop = flippedVertically ? texRect.bottom : texRect.top;
        float[] texCoords = {
                texLeft, texBottom,
                texRight, texBottom,
                texLeft, texTop,
                texRight, texTop,
        };
        return new Drawable2d(coords, texCoords, colors);
    }

    private static FloatBuffer createFloatBuffer(float[] coords) {
        // Direct and in native order, so GL can read the floats; the buffer is rewound so reading
        // starts at the first one.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * SIZEOF_FLOAT);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }

    public FloatBuffer getVertexArray() {
        return mVertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return mTexCoordArray;
    }

    public FloatBuffer getColorArray() {
        return mColorArray;
    }

    public int getVertexCount() {
        return mVertexCount;
    }

    public int getVertexStride() {
        // Bytes between consecutive vertices: 2 × 4 = 8.
        return mVertexStride;
    }

    public int getTexCoordStride() {
        return mTexCoordStride;
    }

    public int getCoordsPerVertex() {
        return mCoordsPerVertex;
    }
}
