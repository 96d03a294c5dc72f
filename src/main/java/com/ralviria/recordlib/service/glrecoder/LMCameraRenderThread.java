/*
 * Renders camera preview frames on its own Looper thread, which owns one EGL context.
 * onPreviewFrame runs on the camera's callback thread, copies each NV21 buffer into a pending
 * array under mFrameLock and posts the timestamp through sendDoFrame. doFrame converts that frame
 * to RGBA, uploads it to one texture, and draws it with the overlay bitmaps into up to three
 * window surfaces. The preview is drawn on every frame; the output and record surfaces are
 * throttled to the output frame rate and then report to their SurfaceProcessor. getHandler waits
 * for run to publish the handler, and releaseGl runs once the looper quits.
 */
package com.ralviria.recordlib.service.glrecoder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Looper;
import android.os.Process;
import android.view.Surface;

import com.app.show.pages.photo.camera.face.StickerBean;
import com.ralviria.recordlib.service.data.SelfRenderBackgroundData;
import com.ralviria.recordlib.service.glrecoder.filter.Rotation;
import com.ralviria.recordlib.service.glrecoder.gles.Drawable2d;
import com.ralviria.recordlib.service.glrecoder.gles.EglCore;
import com.ralviria.recordlib.service.glrecoder.gles.FullFrameRect;
import com.ralviria.recordlib.service.glrecoder.gles.GlUtil;
import com.ralviria.recordlib.service.glrecoder.gles.Texture2dProgram;
import com.ralviria.recordlib.service.glrecoder.gles.WindowSurface;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.processor.SurfaceProcessor;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.layout.LayoutConfig;
import app.sticker2.CameraEffect;
import app.sticker2.FaceLayer;
import zalmerio.ZalmeRioState;

/**
 * The camera render thread of CameraEncoder2: takes the camera's NV21 preview frames, turns them
 * into an RGBA texture and draws it, with the overlay bitmaps, into the preview surface, the
 * encoder's output surface and the record surface. Its LMCameraRenderHandler carries the calls
 * from other threads; the setters called directly only store values the next frame reads.
 */
public class LMCameraRenderThread extends Thread implements Camera.PreviewCallback {

    private static final String TAG = "LMCameraRenderThread";

    /** A bitmap drawn at a rectangle of the output (the audio wave of a beam seat). */
    public static class BitmapAndRect {
        public final Bitmap bitmap;
        /**
         * Pixel rectangle with its origin at the top left of the surface; drawBitmap turns it into
         * a GL viewport counted from the bottom.
         */
        public final Rect rect;

        public BitmapAndRect(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }

    /** Position (dp) and height (dp) of the small window, and the corner it is anchored to. */
    public static class SmallViewPositionAndSize {
        public float x_dp;
        public float y_dp;
        public float h_dp;
        public boolean left;
        public boolean top;
    }

    private final CameraEncoder2 mEncoder;
    private final int mHandlerPriority;
    private final boolean mIsLabMode;
    /**
     * mStartLock guards mHandler and mReady: run sets both and notifies, and getHandler waits on
     * it.
     */
    private final Object mStartLock = new Object();
    private volatile boolean mReady = false;
    private LMCameraRenderHandler mHandler;

    private volatile int mOutputFps;
    /**
     * Timestamp of the last frame drawn into the output and record surfaces; it is read and
     * written only inside doFrame, where the throttle compares against it.
     */
    private long mLastOutputNanos = 0;
    /**
     * Set by cameraSurfaceChanged; volatile so other threads see the newest size.
     */
    public volatile int mOutputWidth;
    public volatile int mOutputHeight;

    private EglCore mEglCore;
    /**
     * Captured by the first makeCurrent and handed to other threads through getEGLContext;
     * mEglVersion stays -1 until then.
     */
    private volatile EGLContext mEglContext;
    private volatile int mEglVersion = -1;
    private WindowSurface mPreviewWindow;
    private WindowSurface mOutputWindow;
    private WindowSurface mRecordWindow;
    private SurfaceProcessor mOutputProcessor;
    private SurfaceProcessor mRecordProcessor;
    private Processor mPreviewProxy;
    private FullFrameRect mFullFrame;
    /**
     * -1 means no texture yet. ensureGl creates both textures on demand, and deleteTextures sets
     * them back to -1.
     */
    private int mCameraTexture = -1;
    private int mOverlayTexture = -1;

    // Latest camera frame (NV21) and its size, handed from the camera thread.
    private final Object mFrameLock = new Object();
    /**
     * Guarded by mFrameLock. mPendingFrame holds only the newest camera frame, so a frame not yet
     * converted is overwritten by the next one, and mFrameDirty tells uploadCameraFrame there is
     * something new. The RGBA buffer is reused until the frame size changes.
     */
    private byte[] mPendingFrame;
    private int mFrameWidth;
    private int mFrameHeight;
    private boolean mFrameDirty;
    private ByteBuffer mRgbaBuffer;
    private int mRgbaWidth;
    private int mRgbaHeight;

    /**
     * Read by drawInto to rotate the camera texture, and handed to the camera effect with every
     * frame.
     */
    private volatile Rotation mRotation = Rotation.ROTATION_270;
    /**
     * While true, onPreviewFrame drops frames; cameraSurfaceChanged clears it.
     */
    private volatile boolean mSwitching;
    private volatile boolean mNoCamera;
    private volatile boolean mIsFrontCamera = true;
    private volatile boolean mCloseOutput;
    private volatile boolean mOutputMirror;
    private volatile boolean mPreviewMode;
    private volatile boolean mGameView;
    private volatile CameraEffect mCameraDisplay;
    private volatile FaceLayer.FaceLayerCallback mFaceShowListener;
    private BaseCameraRender.FaceDetectListener mFaceDetectListener;
    private BaseCameraRender.HeartGestureDetectListener mHeartGestureListener;
    private boolean mHeartGestureEnabled;

    // Values of the filter, beauty and face stages.
    private int mWhiteFaceValue;
    private int mSlimFaceValue;
    private String mFilterName;
    private int mFilterValue;
    /**
     * Concurrent maps because the setters may run on threads other than this one; a repeated key
     * overwrites the earlier value.
     */
    private final Map<Integer, Integer> mBeautyParams = new ConcurrentHashMap<>();
    private StickerBean mSticker;
    private float mInputScale = 1f;

    // Overlays and beam layout.
    private volatile Bitmap mPkBmp;
    private volatile Bitmap mHeadImg;
    private volatile Rect mHeadRect;
    private volatile Bitmap[] mSoundAnimation;
    private volatile long mSoundDuration;
    private BitmapAndRect mVolumeImg;
    private SmallViewPositionAndSize mSmallView;
    private int mBeamType;
    private int mLocalIndex;
    private volatile int mHostIndex;
    private volatile String mHostId;
    private volatile boolean mIsHost;
    private final Map<Integer, Integer> mMicVolumes = new ConcurrentHashMap<>();
    private ZalmeRioState mZalmeRioState;
    private boolean mQuitUser;
    private int mQuitIndex;
    private SelfRenderBackgroundData mSelfBackground;
    private LayoutConfig mLayoutConfig;

    /**
     * A handlerPriority of 0 or less selects display priority. A positive value is negated into a
     * nice value, so 4 runs the thread at -4.
     */
    public LMCameraRenderThread(CameraEncoder2 encoder, int videoFps, int handlerPriority, boolean isLabMode) {
        super(TAG);
        mEncoder = encoder;
        mOutputFps = videoFps;
        mHandlerPriority = handlerPriority;
        mIsLabMode = isLabMode;
    }

    @Override
    public void run() {
        Process.setThreadPriority(mHandlerPriority <= 0 ? Process.THREAD_PRIORITY_DISPLAY : -mHandlerPriority);
        Looper.prepare();
        try {
            // When EGL setup throws, mEglCore stays null and the error is passed to the encoder.
            // The thread still publishes its handler and loops, but doFrame and the surface
            // setters then do nothing.
            mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE | EglCore.FLAG_TRY_GLES3);
        } catch (RuntimeException e) {
            KewlLiveLogger.log(TAG, "EGL setup failed: " + e);
            mEncoder.setInitError(1);
        }
        synchronized (mStartLock) {
            // The handler is created and mReady is set inside the lock, so a waiter woken by
            // notifyAll always finds a non-null handler.
            mHandler = new LMCameraRenderHandler(this, Looper.myLooper());
            mReady = true;
            mStartLock.notifyAll();
        }
        // Blocks until the looper quits; GL resources are then released on this thread, where the
        // context was current.
        Looper.loop();
        releaseGl();
        synchronized (mStartLock) {
            mReady = false;
        }
    }

    /** The handler of this thread, waiting for the thread to start when it has not yet. */
    public LMCameraRenderHandler getHandler() {
        synchronized (mStartLock) {
            // Waits in 100 ms steps and rechecks isAlive, so it never blocks on a thread that has
            // ended or was never started. Before start it returns null at once.
            while (!mReady && isAlive()) {
                try {
                    mStartLock.wait(100);
                } catch (InterruptedException e) {
                    // On interrupt it returns whatever handler exists, which may still be null.
                    return mHandler;
                }
            }
            return mHandler;
        }
    }

    public void shutdown() {
        // Quits the looper of the calling thread, so it ends this render loop only when called on
        // this thread, for example through the handler.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    // ---- camera frames ----

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that arrives during a camera switch is skipped, but its buffer is still returned
        // to the camera below.
        if (data != null && camera != null && !mSwitching) {
            CameraEffect display = mCameraDisplay;
            if (display != null) {
                // The camera effect sees every frame, even with mNoCamera set, before any copy is
                // made.
                display.getPreviewFrameData(data, mIsFrontCamera, mRotation);
            }
            if (!mNoCamera) {
                Camera.Size size = null;
                synchronized (mFrameLock) {
                    // The preview size is queried only when the buffer length changes, the first
                    // frame included. If getParameters throws, as it can on a released camera, the
                    // frame is dropped. A 640x480 NV21 frame is 640 * 480 * 3 / 2 = 460800 bytes.
                    if (mPendingFrame == null || mPendingFrame.length != data.length) {
                        try {
                            size = camera.getParameters().getPreviewSize();
                        } catch (RuntimeException e) {
                            size = null;
                        }
                        if (size != null) {
                            mPendingFrame = new byte[data.length];
                            mFrameWidth = size.width;
                            mFrameHeight = size.height;
                        }
                    }
                    if (mPendingFrame != null && mPendingFrame.length == data.length) {
                        // The bytes are copied because data goes back to the camera at the end of
                        // this method and will be overwritten by a later frame.
                        System.arraycopy(data, 0, mPendingFrame, 0, data.length);
                        mFrameDirty = true;
                    }
                }
                // Read once into a local. Until run has published the handler, the frame is kept
                // but no draw is requested.
                LMCameraRenderHandler handler = mHandler;
                if (handler != null) {
                    handler.sendDoFrame(System.nanoTime());
                }
            }
        }
        if (camera != null && data != null) {
            // The buffer is returned on every path, switching and no-camera included, so the
            // camera's callback-buffer queue keeps being refilled.
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * Like the other surface setters, it makes the EGL context current on the calling thread, so
     * it belongs on this render thread.
     */
    public void cameraSurfaceCreated(Surface surface) {
        setPreviewSurface(surface);
    }

    /** A null surface keeps the current preview surface and only takes the new output size. */
    public void cameraSurfaceChanged(Surface surface, int width, int height) {
        if (surface != null) {
            setPreviewSurface(surface);
        }
        mOutputWidth = width;
        mOutputHeight = height;
        // A new surface size ends a camera switch, so frames are accepted again.
        mSwitching = false;
    }

    public void cameraSurfaceDestroyed(Surface surface) {
        // Only the preview window is released; doFrame then makes the context current through the
        // output or record window.
        if (mPreviewWindow != null) {
            mPreviewWindow.release();
            mPreviewWindow = null;
        }
    }

    public void setPreviewSurface(Surface surface) {
        if (mPreviewWindow != null) {
            mPreviewWindow.release();
            mPreviewWindow = null;
        }
        // The old window is released first. An invalid surface or a missing EGL core leaves no
        // preview window, and doFrame then skips the preview.
        if (surface != null && surface.isValid() && mEglCore != null) {
            mPreviewWindow = new WindowSurface(mEglCore, surface, false);
            makeCurrent(mPreviewWindow);
        }
    }

    public void setOutputSurface(SurfaceProcessor processor) {
        if (mOutputWindow != null) {
            mOutputWindow.release();
            mOutputWindow = null;
        }
        // The processor is kept even when no window can be made, but doFrame notifies it only
        // while its window exists.
        mOutputProcessor = processor;
        if (processor != null && processor.getSurface() != null && mEglCore != null) {
            try {
                mOutputWindow = new WindowSurface(mEglCore, processor.getSurface(), false);
                makeCurrent(mOutputWindow);
            } catch (RuntimeException e) {
                // When window creation throws, the processor is told through onSurfaceFailed and
                // nothing is drawn for it.
                processor.onSurfaceFailed();
                mOutputWindow = null;
            }
        }
    }

    public void setRecordSurface(SurfaceProcessor processor) {
        if (mRecordWindow != null) {
            mRecordWindow.release();
            mRecordWindow = null;
        }
        // Follows the same rules as setOutputSurface, for the record surface.
        mRecordProcessor = processor;
        if (processor != null && processor.getSurface() != null && mEglCore != null) {
            try {
                mRecordWindow = new WindowSurface(mEglCore, processor.getSurface(), false);
                makeCurrent(mRecordWindow);
            } catch (RuntimeException e) {
                processor.onSurfaceFailed();
                mRecordWindow = null;
            }
        }
    }

    public void setPreviewProxy(Processor processor) {
        mPreviewProxy = processor;
    }

    // ---- drawing ----

    /**
     * Draws the newest camera frame (mode 1), or redraws the last one for the super screen (mode
     * 2), into each surface. Output and record frames keep to the output frame rate.
     */
    public void doFrame(long timestampNanos, int mode) {
        if (mEglCore == null) {
            return;
        }
        // All windows share one context, so any of them can make it current for the texture work.
        WindowSurface anySurface = mPreviewWindow != null ? mPreviewWindow
                : mOutputWindow != null ? mOutputWindow : mRecordWindow;
        if (anySurface == null) {
            return;
        }
        makeCurrent(anySurface);
        ensureGl();
        // uploadCameraFrame returns true whenever an RGBA frame exists, new or old, so this return
        // happens only before the first frame. Mode 2 goes on anyway and draws black with the
        // overlays.
        boolean hasFrame = uploadCameraFrame();
        if (!hasFrame && mode != 2) {
            return;
        }
        if (mPreviewWindow != null) {
            drawInto(mPreviewWindow, mIsFrontCamera, false);
            mPreviewWindow.swapBuffers();
        }
        int fps = mOutputFps;
        // At 15 fps the interval is 1000000000 / 15 = 66666666 ns, so a mode 1 frame arriving 40
        // ms after the last output updates only the preview. Mode 2 and an fps of 0 or less skip
        // the throttle.
        if (fps > 0 && mode == 1 && timestampNanos - mLastOutputNanos < 1000000000L / fps) {
            return;
        }
        // Recorded only when the output and record surfaces are drawn, so skipped frames don't
        // push the next output back.
        mLastOutputNanos = timestampNanos;
        if (mOutputWindow != null) {
            drawInto(mOutputWindow, mOutputMirror, mCloseOutput);
            // The surface gets the timestamp in nanoseconds before the swap, while the processor
            // is told it in microseconds.
            mOutputWindow.setPresentationTime(timestampNanos);
            mOutputWindow.swapBuffers();
            if (mOutputProcessor != null) {
                mOutputProcessor.onSurfaceUpdated(timestampNanos / 1000);
            }
        }
        if (mRecordWindow != null) {
            // The record surface uses the same mirror and closed flags as the output surface.
            drawInto(mRecordWindow, mOutputMirror, mCloseOutput);
            mRecordWindow.setPresentationTime(timestampNanos);
            mRecordWindow.swapBuffers();
            if (mRecordProcessor != null) {
                mRecordProcessor.onSurfaceUpdated(timestampNanos / 1000);
            }
        }
    }

    private void makeCurrent(WindowSurface surface) {
        surface.makeCurrent();
        // The context and its client version are read once; with FLAG_TRY_GLES3 the version may be
        // 2 or 3.
        if (mEglContext == null) {
            mEglContext = EGL14.eglGetCurrentContext();
            int[] version = new int[1];
            EGL14.eglQueryContext(EGL14.eglGetCurrentDisplay(), mEglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, version, 0);
            mEglVersion = version[0];
        }
    }

    private void ensureGl() {
        // Created lazily because these GL objects need a current context, which doFrame has just
        // made.
        if (mFullFrame == null) {
            mFullFrame = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        }
        if (mCameraTexture < 0) {
            mCameraTexture = GlUtil.createTexture(false, 0, 0);
        }
        if (mOverlayTexture < 0) {
            mOverlayTexture = GlUtil.createTexture(false, 0, 0);
        }
    }

    /** Converts a new camera frame to RGBA and loads it into the camera texture. */
    private boolean uploadCameraFrame() {
        // Conversion runs under mFrameLock, so onPreviewFrame cannot overwrite mPendingFrame
        // mid-frame and getBitmap cannot read a half-filled buffer.
        synchronized (mFrameLock) {
            if (!mFrameDirty || mPendingFrame == null) {
                return mRgbaBuffer != null;
            }
            int width = mFrameWidth;
            int height = mFrameHeight;
            if (mRgbaBuffer == null || mRgbaWidth != width || mRgbaHeight != height) {
                // Four bytes per pixel in a direct buffer for glTexImage2D, so 640x480 needs
                // 1228800 bytes.
                mRgbaBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
                mRgbaWidth = width;
                mRgbaHeight = height;
            }
            nv21ToRgba(mPendingFrame, width, height, mRgbaBuffer);
            mFrameDirty = false;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mCameraTexture);
        // The texture is respecified with the whole frame each time, so its size follows the
        // camera size.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mRgbaWidth, mRgbaHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRgbaBuffer);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return true;
    }

    /**
     * NV21 holds width * height luma bytes, then rows of interleaved V and U bytes at half
     * resolution, with each pair shared by a 2x2 pixel block. The >> 10 divides by 1024, making
     * the coefficients fixed-point. Example: luma 235 with both chroma bytes at 128 gives y = 219,
     * 1192 * 219 = 261048, and >> 10 gives 254, so r = g = b = 254.
     */
    private static void nv21ToRgba(byte[] nv21, int width, int height, ByteBuffer out) {
        out.clear();
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            // Each chroma row spans width bytes and covers two pixel rows, hence j >> 1.
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                int y = (nv21[j * width + i] & 0xff) - 16;
                if (y < 0) {
                    y = 0;
                }
                // i & ~1 rounds down to even, so pixels 4 and 5 both read the pair at offset 4.
                int uvIndex = uvRow + (i & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                out.put((byte) r).put((byte) g).put((byte) b).put((byte) 0xff);
            }
        }
        // flip sets the position to 0 and the limit to the bytes written, ready for upload.
        out.flip();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /** Draws the camera frame (black when closed or without a camera) and the overlays. */
    private void drawInto(WindowSurface surface, boolean mirror, boolean closed) {
        // Calls the surface directly rather than this class's makeCurrent, since the context is
        // already captured.
        surface.makeCurrent();
        int width = surface.getWidth();
        int height = surface.getHeight();
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The camera image is drawn only when the output is open, a camera is in use and a frame
        // has been converted; otherwise the cleared black stays.
        if (!closed && !mNoCamera && mRgbaBuffer != null) {
            float[] mvp = new float[16];
            Matrix.setIdentityM(mvp, 0);
            // Rotates about the z axis by the negated mRotation value, then scales evenly by
            // mInputScale; a scale of 0, below 0 or exactly 1 is skipped.
            Matrix.rotateM(mvp, 0, -mRotation.asInt(), 0f, 0f, 1f);
            if (mInputScale > 0f && mInputScale != 1f) {
                Matrix.scaleM(mvp, 0, mInputScale, mInputScale, 1f);
            }
            Drawable2d shape = Drawable2d.createByRect(new RectF(-1f, 1f, 1f, -1f),
                    new RectF(0f, 0f, 1f, 1f), false, mirror, null);
            mFullFrame.drawFrame(mCameraTexture, null, shape, mvp, null);
        }
        // Blending lets the overlays' alpha show the frame beneath them.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Volatile fields are read once into locals, so a setter on another thread can't swap them
        // between the check and the draw.
        Bitmap pk = mPkBmp;
        if (pk != null && !pk.isRecycled()) {
            drawBitmap(pk, new Rect(0, 0, width, height), height);
        }
        Bitmap head = mHeadImg;
        Rect headRect = mHeadRect;
        // The head image takes the place of the camera image, so it shows only without a camera or
        // with the output closed. The preview passes closed as false, so there it depends on
        // mNoCamera alone.
        if ((mNoCamera || closed) && head != null && headRect != null && !head.isRecycled()) {
            drawBitmap(head, headRect, height);
        }
        BitmapAndRect volume = mVolumeImg;
        if (volume != null && volume.bitmap != null && volume.rect != null && !volume.bitmap.isRecycled()) {
            drawBitmap(volume.bitmap, volume.rect, height);
        }
        GLES20.glDisable(GLES20.GL_BLEND);
        // drawBitmap narrows the viewport, so the full surface is restored here.
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Each call uploads the bitmap into the one shared overlay texture, so every overlay is
     * uploaded again on every frame. Example: a surface 1280 high and rect (0, 100, 200, 300) give
     * glViewport(0, 980, 200, 200).
     */
    private void drawBitmap(Bitmap bitmap, Rect rect, int surfaceHeight) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOverlayTexture);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Rect is in top-left pixel coordinates; GL's viewport counts from the bottom.
        GLES20.glViewport(rect.left, surfaceHeight - rect.bottom, rect.width(), rect.height());
        Drawable2d shape = Drawable2d.createByRect(new RectF(-1f, 1f, 1f, -1f),
                new RectF(0f, 0f, 1f, 1f), false, false, null);
        mFullFrame.drawFrame(mOverlayTexture, null, shape, null, null);
    }

    /**
     * Needs the EGL context to be current on the calling thread.
     */
    public void deleteTextures() {
        if (mCameraTexture >= 0) {
            GlUtil.deleteTexture(mCameraTexture);
            mCameraTexture = -1;
        }
        if (mOverlayTexture >= 0) {
            GlUtil.deleteTexture(mOverlayTexture);
            mOverlayTexture = -1;
        }
    }

    private void releaseGl() {
        // A window is made current first because deleting textures needs a current context.
        if (mPreviewWindow != null) {
            mPreviewWindow.makeCurrent();
        } else if (mOutputWindow != null) {
            mOutputWindow.makeCurrent();
        }
        deleteTextures();
        if (mPreviewWindow != null) {
            mPreviewWindow.release();
            mPreviewWindow = null;
        }
        if (mOutputWindow != null) {
            mOutputWindow.release();
            mOutputWindow = null;
        }
        if (mRecordWindow != null) {
            mRecordWindow.release();
            mRecordWindow = null;
        }
        mFullFrame = null;
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
        // Cleared so getEGLContext returns null once the thread has shut down.
        mEglContext = null;
    }

    /** Restores the surfaces after the app returns: redraws the last frame into them. */
    public void restore() {
        // Mode 2 gets past both the no-frame return and the frame-rate throttle, so every surface
        // is drawn at once.
        doFrame(System.nanoTime(), 2);
    }

    // ---- values read from other threads ----

    public EGLContext getEGLContext() {
        // Null before the first surface was made current and after release.
        return mEglContext;
    }

    public int getEGLVersion() {
        return mEglVersion;
    }

    /** The last camera frame as a bitmap, or null before the first frame. */
    public Bitmap getBitmap() {
        // Holds mFrameLock so the buffer can't be refilled while it is copied. The buffer is
        // rewound before and after the copy, so its position is back at 0 for the next upload. The
        // bitmap keeps the camera's size and orientation, for example 640x480, without rotation or
        // mirroring.
        synchronized (mFrameLock) {
            ByteBuffer rgba = mRgbaBuffer;
            if (rgba == null || mRgbaWidth <= 0 || mRgbaHeight <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(mRgbaWidth, mRgbaHeight, Bitmap.Config.ARGB_8888);
            rgba.rewind();
            bitmap.copyPixelsFromBuffer(rgba);
            rgba.rewind();
            return bitmap;
        }
    }

    public void setOutputFps(int fps) {
        // The next doFrame uses it; a value of 0 or less disables the throttle.
        mOutputFps = fps;
    }

    public void closeCameraOutput(boolean close) {
        // Affects only the output and record surfaces; the preview keeps showing the camera.
        mCloseOutput = close;
    }

    public void setOutputMirror(boolean mirror) {
        mOutputMirror = mirror;
    }

    public void setPreviewMode(boolean previewMode) {
        mPreviewMode = previewMode;
    }

    public void switchGameView(boolean gameView) {
        mGameView = gameView;
    }

    public void setmRotation(Rotation rotation) {
        // A null rotation is ignored and the old one is kept.
        if (rotation != null) {
            mRotation = rotation;
        }
    }

    public void setmSwitching(boolean switching) {
        mSwitching = switching;
    }

    public void setNoCamera(boolean noCamera) {
        // With no camera, onPreviewFrame stops copying frames and requesting draws, and drawInto
        // shows black with the head image.
        mNoCamera = noCamera;
    }

    public void setmIsFrontCamera(boolean isFront) {
        mIsFrontCamera = isFront;
    }

    public void setCameraDisplay(CameraEffect cameraEffect) {
        mCameraDisplay = cameraEffect;
    }

    public void setFaceShowListener(FaceLayer.FaceLayerCallback listener) {
        mFaceShowListener = listener;
    }

    public void setFaceDetectListener(BaseCameraRender.FaceDetectListener listener) {
        mFaceDetectListener = listener;
    }

    public void setHeartGestureDetectListener(BaseCameraRender.HeartGestureDetectListener listener) {
        mHeartGestureListener = listener;
    }

    public void setHeartGestureDetectEnable(boolean enable) {
        mHeartGestureEnabled = enable;
    }

    public void setFilter(int whiteFaceValue, int slimFaceValue) {
        mWhiteFaceValue = whiteFaceValue;
        mSlimFaceValue = slimFaceValue;
    }

    public void setFilter(String filterName, int value) {
        mFilterName = filterName;
        mFilterValue = value;
    }

    public void setBeautyParam(int type, int value) {
        mBeautyParams.put(type, value);
    }

    public void selectFace(StickerBean sticker) {
        mSticker = sticker;
    }

    public void setInputScale(float scale) {
        // drawInto skips scaling for 1, for 0 and for negative values.
        mInputScale = scale;
    }

    public void setSmallViewPositionAndSize(SmallViewPositionAndSize position) {
        mSmallView = position;
    }

    public void setLocalIndex(int index) {
        mLocalIndex = index;
    }

    public void setHostIndex(int index) {
        mHostIndex = index;
    }

    public void setHostId(String hostId) {
        mHostId = hostId;
    }

    public void setIsHost(boolean isHost) {
        mIsHost = isHost;
    }

    public void setBeamType(int beamType) {
        mBeamType = beamType;
    }

    public void setMicVolume(int who, int volume) {
        // Keeps one volume per key; a new value for the same key replaces the old one.
        mMicVolumes.put(who, volume);
    }

    public void setVolumeImg(BitmapAndRect bitmapAndRect) {
        // Drawn by drawInto at its rect on every surface until it is replaced with null.
        mVolumeImg = bitmapAndRect;
    }

    public void setHeadImg(Bitmap headImg, Rect position) {
        // drawInto needs both the image and the rect to be non-null.
        mHeadImg = headImg;
        mHeadRect = position;
    }

    public void setSoundAnimation(Bitmap[] frames, Long duration) {
        mSoundAnimation = frames;
        // A null duration is stored as 0.
        mSoundDuration = duration != null ? duration : 0L;
    }

    public void setPkBmp(Bitmap pkBmp) {
        // Drawn over the whole surface; a recycled bitmap is skipped.
        mPkBmp = pkBmp;
    }

    public void onZalmeRioStart(ZalmeRioState state) {
        mZalmeRioState = state;
    }

    public void onZalmeRioTick(ZalmeRioState state) {
        mZalmeRioState = state;
    }

    public void onZalmeRioEnd(ZalmeRioState state) {
        // Clears the state whatever the argument is.
        mZalmeRioState = null;
    }

    public void setBrabeZaOneUserQuit(boolean quit, int index) {
        mQuitUser = quit;
        mQuitIndex = index;
    }

    public void setSelfRenderBackgroundData(SelfRenderBackgroundData data) {
        mSelfBackground = data;
    }

    public void setDynamicLayoutData(LayoutConfig config) {
        mLayoutConfig = config;
    }
}
