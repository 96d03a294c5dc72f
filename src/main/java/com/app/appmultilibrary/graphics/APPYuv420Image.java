/*
 * Validates a 4:2:0 frame (format 1 or 2, even non-negative width and height, exactly
 * width*height*3/2 bytes) and copies it into one static buffer that every instance then points at.
 * Static native helpers scale, crop, rotate, swap chroma and build a pixel array on raw byte
 * arrays.
 */
package com.app.appmultilibrary.graphics;

import jni.loader.NativeLibraryLoader;

public class APPYuv420Image {

    /**
     * Every instance's data refers to this same array, so building a new image overwrites the
     * pixels of all earlier ones.
     */
    public static byte[] sharedData = null;

    public byte[] data;
    public int width;
    public int height;

    static {
        NativeLibraryLoader.loadGraphicsLibrary();
    }

    public APPYuv420Image(byte[] data, int width, int height, int format) {
        if (format != 1 && format != 2) {
            throw new IllegalArgumentException("Invalid format.");
        }

        // Both dimensions must be even because 4:2:0 keeps one chroma sample per 2x2 block; a
        // 640x480 frame then needs 640*480*3/2 = 460800 bytes.
        if (width < 0 || height < 0 || ((width & 0x1) != 0) || ((height & 0x1) != 0)) {
            throw new IllegalArgumentException("Invalid width and/or height.");
        }

        if (data == null || data.length != width * height * 3 / 2) {
            throw new IllegalArgumentException("Invalid data.");
        }

        // All instances share one reusable copy buffer
        if (sharedData == null || sharedData.length != data.length) {
            sharedData = new byte[data.length];
        }
        System.arraycopy(data, 0, sharedData, 0, data.length);

        this.data = sharedData;
        this.width = width;
        this.height = height;
    }


    /**
     * 缩放
     * @param src   需要缩放的原始数据
     * @param w     原始数据的宽高
     * @param h     原始数据的宽高
     * @param dst   缩放后的数据，接收的对象
     * @param dstW  指定新的宽高
     * @param dstH  指定新的宽高
     */
    public static native void scale(byte[] src, int w, int h, byte[] dst, int dstW, int dstH);

    public static native void crop(byte[] src, int srcW, int srcH, byte[] dst, int x, int y, int dstW, int dstH);

    public static native void rotate(byte[] dst, int w, int h, int deg);

    public static native void swapUV(byte[] data, int w, int h);


    public static native int[] genBitmap(byte[] data, int width, int height);
}
