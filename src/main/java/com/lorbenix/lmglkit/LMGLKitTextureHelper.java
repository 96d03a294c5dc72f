/*
 * Exposes a set of native texture operations tied to the native context of an LMGLKitRuntime. The
 * constructor copies the runtime's mNativeContext and refuses to build a helper when the runtime
 * is null or that context is zero. As a result, the native methods are reachable only on an
 * instance holding a non-zero context. Textures are addressed by string name. The integer format
 * constants below also set the range that LMGLKitTextureInfo.invalid accepts.
 */
package com.lorbenix.lmglkit;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

public final class LMGLKitTextureHelper {

    /**
     * Zero means no format; LMGLKitTextureInfo.invalid rejects it, along with any negative value.
     */
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_NONE = 0x0;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_ALPHA_ONLY = 0x1;

    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_ARGB_8888 = 0x2;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_BGRA_8888 = 0x3;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_RGBA_8888 = 0x4;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_ABGR_8888 = 0x5;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_RGB_888 = 0x6;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_BGR_888 = 0x7;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_RGB_565 = 0x8;

    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_I420 = 0x9;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_I420A = 0xA;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_NV12 = 0xB;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_NV12A = 0xC;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_NV21 = 0xD;
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_NV21A = 0xE;

    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_GLOES = 0xF;

    /**
     * Exclusive upper bound: formats from 0x1 to 0xF pass LMGLKitTextureInfo.invalid, and 0x10 or
     * above fails it.
     */
    public static final int LMGL_KIT_TEXTURE_FORMAT_TYPE_MAX = 0x10;

    /**
     * Copied from the runtime once, at construction, so a later change to the runtime's own field
     * is not seen here. Being volatile, the copied value is visible to other threads.
     */
    private volatile long mNativeContext;
    /**
     * Held as a strong reference, so the runtime stays reachable for as long as this helper does.
     */
    private volatile LMGLKitRuntime mRuntime;

    public LMGLKitTextureHelper(LMGLKitRuntime runtime) {
        mRuntime = runtime;
        if (null == mRuntime) {
            // Both exceptions have empty messages, so only the stack trace tells the null-runtime
            // failure apart from the zero-context failure.
            throw new RuntimeException("");
        }

        mNativeContext = mRuntime.mNativeContext;
        if (0 == mNativeContext) {
            throw new RuntimeException("");
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Declared native with no Java body, so no argument is checked on the Java side before the
     * call.
     */
    public native int createTexture(String textureName, int textureFormat, int textureWidth, int textureHeight
            , long uProcessContext, boolean blendMode);

    public native int createTonecurveTexture(String textureName, String data);

    public native int getTextureID(String textureName, int textureFormat);

    public native int getTextureFormat(String textureName);

    public native int updateTextureWithBitmap(String textureName, Bitmap bmp, long uProcessContext);

    public native int updateSurfaceTexture(boolean softwareMode, SurfaceTexture st, String textureName);

    public native int updateTextureWithSingleByteBuffer(String textureName, int textureWidth, int textureHeight
            , int offsetX, int offsetY, int textureFormat, int cropWidth, int cropHeight, ByteBuffer pbuffer
            , long uProcessContext);

    public native int updateTextureWithSingleByteArray(String textureName, int textureWidth, int textureHeight
            , int offsetX, int offsetY, int textureFormat, int cropWidth, int cropHeight, byte[] pbuffer
            , long uProcessContext);

    public native int updateTextureWithMultiByteBuffer(String textureName, int textureWidth, int textureHeight
            , int textureType, int textureAlignUpWidth
            , ByteBuffer pbufferY, int pbufferSizeY, ByteBuffer pbufferU, int pbufferSizeU
            , ByteBuffer pbufferV, int pbufferSizeV, ByteBuffer pbufferA, long uProcessContext);

    public native int deleteTexture(String textureName);

    public native int deleteAllTextures();

    public native int isHaveTexture(String textureName);

    public native int resizeTexture(String textureName, int rwidth, int rheight, boolean blendMode);
}
