package com.dalbebex.dalbebex.runtime;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * Java side of the native video-gift player ("vvgiftplayer"): one player per process that renders
 * a gift video with its logo layers into the surface of a VVPlayerView. The native library is
 * loaded once; a device on which it cannot be loaded is not a valid device and nothing else may
 * be called.
 */
public final class VVGiftPlayerRuntime {

    private static final Object sLock = new Object();
    /** 0 before loading, 1 loaded, -1 failed (not retried). */
    private static int sLoadState = 0;

    /** Told when playing ends: errorCode 0 on success, otherwise the error and the frame details. */
    public interface b {
        void a(int errorCode, int frameIndex, float scale, int frameCount, float offsetX, float offsetY,
               int anchorType, int logoType, boolean mirror, boolean loop);
    }

    private VVGiftPlayerRuntime() {
    }

    private static boolean load() {
        synchronized (sLock) {
            if (sLoadState == 0) {
                try {
                    System.loadLibrary("vvgiftplayer");
                    sLoadState = 1;
                } catch (Exception | UnsatisfiedLinkError e) {
                    e.printStackTrace();
                    sLoadState = -1;
                }
            }
            return sLoadState == 1;
        }
    }

    /** Whether the player can run here, that is its native library loads on this device. */
    public static boolean isValidDevice() {
        return load();
    }

    /**
     * Prepares a gift video.
     *
     * @return 0 on success, a negative error code otherwise (-20000 and below: the high-quality
     * path failed)
     */
    public static native int initializeWrapper(boolean logEnabled, String basePath, boolean autoStart,
                                               String anchorPath, boolean highQuality, String info, b listener);

    public static native int playWrapper();

    public static native int releaseWrapper();

    public static native void setLogPath(String path);

    /** Where and how a logo layer sits in the video. */
    public static native int setLogoMatrix(String key, int videoWidth, int videoHeight, int logoWidth,
                                           int logoHeight, int logoType, float[] matrix);

    /** The image of a logo layer and its mask. */
    public static native int setLogoImage(String key, Bitmap image, Bitmap mask);

    /** Placement of the video on the surface; -1 types keep the defaults. */
    public static native void setRendererLayoutParams(int positionType, float verticalOffsetRatio,
                                                      float horizontalOffsetRatio, int scaleType,
                                                      float scaleToScreenRatio);

    public static native void onDeviceCreatedWrapper(Surface surface);

    public static native void onDeviceChangedWrapper(Surface surface);

    public static native void onDeviceDestroyedWrapper(Surface surface);
}
