/*
 * Declares static JNI entry points for bitmap copying and blending, NV21 creation from bitmaps and
 * back, conversions from planar and semi-planar YUV 4:4:4, 4:2:2 and 4:2:0 layouts to NV21 or
 * 4:2:0 semi-planar, RGBA and I420 conversion, and native-memory handles and byte copying. No Java
 * logic runs here: every method goes straight to the graphics library, which the static block
 * loads when the class is first initialised. JNI passes arguments by position, so the Java
 * parameter names bind nothing; the order in each declaration is what the native side reads.
 */
package com.app.appmultilibrary.graphics;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import jni.loader.NativeLibraryLoader;

public class APPGraphics {
    static {
        // Runs once on class initialisation, before any native method here can be invoked through
        // this class.
        NativeLibraryLoader.loadGraphicsLibrary();
    }

    /**
     * Typed Object, so the compiler does not check what is passed; which types are accepted is
     * decided on the native side.
     */
    public static native int copyBitmap(Object src, Object dest);

    public static native int createNV21DataFromBitmap(byte[] data, int stride, Bitmap bitmap);

    /**
     * Unlike createNV21DataFromBitmap, which fills one byte array with one stride, this fills two
     * ByteBuffers, each with its own stride.
     */
    public static native int createSplitNV21DataFromBitmapBuffer(Bitmap bitmap, ByteBuffer yData, int yStride, ByteBuffer vuData, int vuStride);

    public static native int blendBitmap(Object src, Object dest, int imageClip);

    public static native int createBitmapFromNV21Data(Bitmap bitmap, byte[] data, int stride, int format, int height);


    /**
     * Three variants of one copy follow, differing in the source containers: byte arrays,
     * ByteBuffers, or ByteBuffers with separate u and v planes plus an extra offset into the
     * result.
     */
    public static native int yuv420SemiPlanarCopyArray(int width, int height, int yStride, int yuvStride, int yStride2, int yuvStrideRes, byte[] y, int yOff, byte[] yuv, int yuvOff, ByteBuffer result);

    public static native int yuv420SemiPlanarCopyBuffer(int width, int height, int yStride, int yuvStride, int yStride2, int yuvStrideRes, ByteBuffer y, int yOff, ByteBuffer yuv, int yuvOff, ByteBuffer result);

    public static native int yuv420SemiPlanarCopySplitBuffer(int width, int height, int yStride, int vuStride, int yStride2, int vuStrideRes, ByteBuffer y, int yOff, ByteBuffer u, int uOff, ByteBuffer v, int vOff, ByteBuffer result, int vuOff);


    /**
     * A long carries no reference the garbage collector tracks, so whatever it stands for on the
     * native side is released only through freeNativeBuffer.
     */
    public static native long allocNativeBuffer(int size);

    public static native int freeNativeBuffer(long buffer);

    /**
     * Returns a ByteBuffer built from the long handle, a size and an offset, so it depends on that
     * handle not yet having been passed to freeNativeBuffer.
     */
    public static native ByteBuffer createDirectBufferWrapper(long buffer, int size, int offset);

    public static native long getPlaneBufferAddressDiff(ByteBuffer src, ByteBuffer dest);

    public static native int copyByteBufferToByteBuffer(ByteBuffer src, int srcOff, ByteBuffer dest, int destOff, int length);

    public static native int copyByteArrayToByteBuffer(byte[] srcData, int src, ByteBuffer mutableData, int yOffset, int stride);

    public static native int copyByteBufferToByteArray(ByteBuffer src, int srcOff, byte[] dest, int destOff, int length);

    public static native int copyByteArrayToMemory(byte[] data, int offset, long det, int size, int width);




    /**
     * All three Auto conversions take the same sixteen-parameter shape: six ints, then four
     * ByteBuffers with two ints between each pair of buffers, so a caller can switch among them by
     * source chroma layout without reordering arguments.
     */
    public static native int yuv444ToNV21BufferAuto(int srcFormat, int yStride, int uvStride, int width, int height, int vStride, ByteBuffer in, int yOffset, int ySize, ByteBuffer uv, int uStride, int vuSize, ByteBuffer uOffset, int i, int vSize, ByteBuffer vOffset);

    public static native int yuv422ToNV21BufferAuto(int startY, int yStride, int width, int uvStride, int height, int uvBufferSize, ByteBuffer in, int yOffset, int ySize, ByteBuffer uv, int uStride, int vStride, ByteBuffer uOffset, int dest, int vSize, ByteBuffer vOffset);

    public static native int yuv420ToNV21BufferAuto(int startY, int yStride, int width, int uvStride, int height, int uvBufferSize, ByteBuffer in, int yOffset, int ySize, ByteBuffer uv, int uStride, int vStride, ByteBuffer uOffset, int dest, int vSize, ByteBuffer vOffset);

    /**
     * The array variants take byte array planes but still write into a ByteBuffer passed as the
     * last parameter.
     */
    public static native int i422ToNV21Array(int vStride, int vrWidth, int i422yStride, int vrHeight, int i422uStride, int i422vStride, byte[] y, int yOffset, byte[] uv, int uvOffset, byte[] u, int vOffset, ByteBuffer v);

    public static native int i420ToNV21Buffer(int width, int height, int srcYStride, int srcVuStride, int destYStride, int destVuStride, ByteBuffer srcY, int srcYOff, ByteBuffer srcVu, int srcVuOff, ByteBuffer dest, int destOff, ByteBuffer out);


    public static native int i420ToNV21Array(int width, int height,
                                              int srcYStride,
                                              int srcVStride,
                                              int srcUStride, int destYStride, byte[] srcY, int srcYOff, byte[] srcVu, int srcVuOff, byte[] destVuOff, int v, ByteBuffer dest);


    public static native int i444ToNV21Array(int width, int height,
                                             int srcYStride,
                                             int srcVStride,
                                             int srcUStride, int destYStride, byte[] srcY, int srcYOff, byte[] srcVu, int srcVuOff, byte[] destVuOff, int v, ByteBuffer dest);


    public static native int i420To420sp(int vStride, int bufferSize, byte[] i420ToNV21Array);


    public static native int i422ToNV21Buffer(int width, int height, int srcYSrcStride, int srcUStride, int srcVSrcStride, int destYStride, ByteBuffer srcY, int destVuStride, ByteBuffer s, int s1, ByteBuffer d, int dOff, ByteBuffer out);

    public static native int i444ToNV21Buffer(int width, int height, int srcYStride, int srcUStride, int srcVStride, int destStride, ByteBuffer srcY, int srcYOff, ByteBuffer srcU, int srcUOff, ByteBuffer srcV, int srcVOff, ByteBuffer dest);



    /**
     * Takes java.nio.Buffer rather than ByteBuffer, so any NIO buffer type compiles here.
     */
    public static native int rgbaToI420(Buffer inputData, int stride, int h, int width, byte[] swapData, boolean isBgr);
    public static native int i420ToRgba(Buffer inputData, int stride, int h, byte[] swapData, int width, int h2, int stride2, int radius, int h3);

    /**
     * The 4:2:2 and 4:4:4 semi-planar reductions to 4:2:0 each come as an array and a buffer
     * version, and all four write to a ByteBuffer passed last.
     */
    public static native int yuv422spToYUV420spArray(int width, int height, int yStride, int yuvStride, int sp, int yuvStrideRes, byte[] y, int yOff, byte[] yuv, int yuvOff, ByteBuffer result);

    public static native int yuv422spToYUV420spBuffer(int width, int height, int sp, int yStride, int sp1, int yStride1, ByteBuffer y, int yStrideRes, ByteBuffer yuv, int s, ByteBuffer v);


    public static native int yuv444spToYUV420spBuffer(int width, int height, int ySize, int sp, int i444uSize, int ySize1, ByteBuffer y, int uSize, ByteBuffer yuv, int i444UvSize, ByteBuffer v);

    public static native int yuv444spToYUV420spArray(int width, int height, int ySize, int uSize, int i444uSize, int ySize1, byte[] y, int yim, byte[] yuv, int uSize1, ByteBuffer v);

}
