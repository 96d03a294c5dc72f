/*
 * Takes video frames through an input Surface backed by an external OES texture and copies each
 * one into a pooled 2D texture on a worker thread that owns the EGL context. When the player
 * controller's sync check passes, it runs the frame through a GPUImageFilter into an offscreen
 * framebuffer, blends bitmap overlays on top in z-order, and draws the result onto each registered
 * SurfaceProcessor's window surface. All GL work is serialized through a Handler on that worker
 * thread, and public methods either post messages or block through glExecuteSync. onStart must run
 * first, since it creates the thread and waits for EGL setup, and onStop posts teardown and joins
 * the thread. Copied textures cycle through three queues: copy (ready to draw), temp cache
 * (reverse playback) and recycle (free for reuse), while the mGoonFeedData monitor lets a feeding
 * thread wait until a frame has been handled.
 */
package com.ralviria.recordlib.service.model.processor;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.ui.toast.NamedHandlerThread;


import com.ralviria.recordlib.service.glrecoder.filter.GPUImageFilter;
import com.ralviria.recordlib.service.glrecoder.gles.Drawable2d;
import com.ralviria.recordlib.service.glrecoder.gles.EglCore;
import com.ralviria.recordlib.service.glrecoder.gles.FullFrameRect;
import com.ralviria.recordlib.service.glrecoder.gles.GlUtil;
import com.ralviria.recordlib.service.glrecoder.gles.Texture2dProgram;
import com.ralviria.recordlib.service.glrecoder.gles.WindowSurface;
import com.ralviria.recordlib.service.glrecoder.util.TextureRotationUtil;
import com.ralviria.recordlib.service.model.base.Frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GLRenderer extends BaseProcessor implements
        Handler.Callback, SurfaceProcessor, SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "GLRenderer";

    /**
     * Message codes dispatched by handleMessage on the worker thread; MSG_RUN is public so callers
     * can target it, for example through removeMessages.
     */
    private static final int MSG_INIT_EGL = 0;
    private static final int MSG_UNINIT_EGL = 1;
    private static final int MSG_NEW_FRAME = 2;
    private static final int MSG_ADD_BITMAP = 3;
    private static final int MSG_DEL_BITMAP = 4;
    private static final int MSG_SET_FILTER = 5;
    public static final int MSG_RUN = 6;

    /**
     * Both are null before onStart and after onStop; the public posting methods check mHandler, so
     * requests made outside that window are dropped.
     */
    private HandlerThread mWorkerThread;
    private Handler mHandler;

    //-- EGL (ONLY CAN BE USED ON WORKER THREAD)
    private EglCore mEglCore;
    /**
     * GL calls need a current EGL surface, so these window surfaces wrap SurfaceTextures that are
     * never shown. mDummySurface is made current for the filter and display pass, and
     * mCopyDummySurface for the input copy pass. Both are built on the same EglCore, so the
     * textures can be used across them.
     */
    private WindowSurface mDummySurface;
    private SurfaceTexture mDummySurfaceTexture;
    private WindowSurface mCopyDummySurface;
    private SurfaceTexture mCopyDummySurfaceTexture;
    /**
     * Set on the worker at the end of doInitEGL under mEglInitLock, and read by onStart after its
     * wait returns.
     */
    private boolean mEglInitOK;
    private final Object mEglInitLock = new Object();

    //-- Input Surface and associated textures
    private Surface mInputSurface;
    private SurfaceTexture mInputSurfaceTexture;
    /**
     * The external texture that receives producer frames; it is overwritten by every
     * updateTexImage, which is why doFrame copies each frame out.
     */
    private int mInputTexture;
    /**
     * The pooled 2D texture and FBO that the next input frame is copied into; after each frame it
     * is handed to a queue and createCopyTexture picks a new pair.
     */
    private int mInputTextureCopyFrameBuffer;
    private int mInputTextureCopy;
    /**
     * Filled from the SurfaceTexture each frame, and replaced by a rotation matrix in doFrame when
     * mRotationDegrees is 90 or 270.
     */
    private float[] mInputTextureMatrix = new float[16];

    //-- Offscreen fbo and textures
    private int mOffscreenFrameBuffer;
    private int mOffscreenTexture;
    private int mOffscreenWidth;
    private int mOffscreenHeight;
    private float[] mOffscreenMatrix = new float[16];

    /**
     * When this is not a multiple of 180, doFrame builds its own texture transform instead of
     * using the SurfaceTexture's.
     */
    private int mRotationDegrees;
    //-- Filters
    public static enum FilterType {
        FILTER_NONE, // GPUImageFilter
    }
    private GPUImageFilter mFilter;
    private FilterType mFilterType = FilterType.FILTER_NONE;

    //-- Drawable
    private FullFrameRect mFullScreen; // mFullScreen.drawFrame
    private FullFrameRect mFullScreenExternal;

    //-- Display
    public static class DisplayInfo {
        public SurfaceProcessor processor;
        public WindowSurface windowSurface;
        public Drawable2d drawable2d;
    }

    /**
     * One copied input frame: a 2D texture at offscreen size, the FBO that has it attached, and
     * the producer timestamp it was stamped with.
     */
    public static class TextureInfo {
        public int texture;
        public int frameBuffer;
        public long timestamp;
    }

    /**
     * Set by the producer through onSurfaceUpdated; doFrame stamps the next copied frame with it
     * and doDisplayOnce reuses it.
     */
    private long mFrameTimestamp = 0;

    /**
     * Capacity of each of the three texture queues; offer on a full queue returns false, and add
     * throws IllegalStateException.
     */
    private final int MAX_QUEUE_SIZE = 40;
    private LinkedBlockingQueue<TextureInfo> mCopyTextures = null;
    private LinkedBlockingQueue<TextureInfo> mRecycleTextures = null;
    /**
     * Holds reverse-playback frames ordered by mTextureComparator, so poll returns the largest
     * timestamp first.
     */
    private PriorityBlockingQueue<TextureInfo> mTempCacheTextures;
    private int mCopyDummyTexture = -1;
    public long mLastFrameTime;
    /**
     * Timestamp of the last frame put into the temp cache; addTextureToQueue compares against it
     * to spot a jump back in time.
     */
    private long mLastTextureTime;
    private Mp4InputProcessor mPlayController = null;
    /**
     * Timestamp of the most recent frame passed to drawFrame.
     */
    public long lastStartTime;
    // 按时间戳降序排列
    private Comparator<TextureInfo> mTextureComparator = new Comparator<TextureInfo>() {
        @Override
        public int compare(TextureInfo first, TextureInfo second) {
            if (first != null && second != null) {
                long firstTime = first.timestamp;
                long secondTime = second.timestamp;
                if (firstTime < secondTime) {
                    return 1;
                }
                if (firstTime > secondTime) {
                    return -1;
                }
            }
            return 0;
        }
    };
    private int mFrameCountPerGop = 40;

    //用来等待数据
    public Object mGoonFeedData = new Object();
    private boolean mWaitingGoonFeedData = false;

    //-- Displays' sub surfaces
    private HashMap<SurfaceProcessor, DisplayInfo> mDisplays = new HashMap<SurfaceProcessor, DisplayInfo>();
    private ReentrantReadWriteLock mDisplaysLock = new ReentrantReadWriteLock();

    /**
     * Runs on the worker thread with EGL available. On the first call for a display it wraps the
     * processor's Surface in a WindowSurface. If that fails, the processor gets onSurfaceFailed
     * and the next frame retries, because windowSurface stays null. It then draws the offscreen
     * texture cropped to the surface's aspect ratio.
     */
    private void doDisplay(DisplayInfo display, long timestamp) {
        if (display == null)
            return;

        SurfaceProcessor d = display.processor;

        if (d == null)
            return;

        Surface surface  = d.getSurface();
        int    width     = d.getWidth();
        int    height    = d.getHeight();

        // A processor with no Surface yet, or with a non-positive size, is skipped silently this
        // frame.
        if (surface == null || width <= 0 || height <= 0)
            return;

        //---EGL Display Initialization
        if (display.windowSurface == null) {

            try {
                // Construction can throw when the Surface is invalid or already connected, so
                // failure is caught and turned into a null surface.
                display.windowSurface = new WindowSurface(mEglCore, surface, false);
            }
            catch (Exception e) {
                e.printStackTrace();
                display.windowSurface = null;
            }

            // Cleared so the drawable is rebuilt against the new surface.
            display.drawable2d = null;
        }

        //--- EGL init check
        if (display.windowSurface == null) {
            if (display.processor != null)
                display.processor.onSurfaceFailed();

            return;
        }

        //---2d draw
        if (display.drawable2d == null)
            display.drawable2d = createDrawable2d(width, height, mOffscreenWidth, mOffscreenHeight, false, false, width, height, 0, 0, true, true);

        //---2d rendering
        display.windowSurface.makeCurrent();
        GLES20.glViewport(0, 0, width, height);
        // Framebuffer 0 targets the window surface itself rather than the offscreen FBO that
        // drawFrame left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mFullScreen.drawFrame(mOffscreenTexture, null, display.drawable2d, null, null); // mOffscreenTexture 贴纹理

        //---swap buffer
        display.windowSurface.setPresentationTime(timestamp);
        if (display.processor != null)
            display.processor.onSurfaceUpdated(timestamp);
        display.windowSurface.swapBuffers();
    }

    /**
     * Converts a pixel rect inside a view into GL normalized device coordinates and pairs it with
     * a texture rect from getTexRect. For example, view 720x1280 with rect x 0, y 0, w 720, h 1280
     * gives left 0*2/720-1 = -1, right 720*2/720-1 = 1, top (1280-0)*2/1280-1 = 1 and bottom
     * (1280-1280)*2/1280-1 = -1, which is the full screen.
     */
    private Drawable2d createDrawable2d(int viewWidth, int viewHeight, int displayWidth, int displayHeight, boolean flippedVertically, boolean flippedHorizontally, int rectWidth, int rectHeight, int rectX, int rectY, boolean alignTop, boolean alignLeft) {
        //---用的是 GL normalized coordinate
        RectF displayRelRect = getTexRect(displayWidth, displayHeight, rectWidth, rectHeight); // 显示设备相对坐标系矩形区域

        //---2dSprite rendering
        if (alignTop == false)
            rectY = viewHeight - rectY - rectHeight;

        if (alignLeft == false)
            rectX = viewWidth - rectX - rectWidth;

        RectF displayPixelRect = new RectF(rectX, rectY, rectX + rectWidth, rectY + rectHeight);

        // --normalized
        float displayPixelToNormalizedX = 2.0f / (float) viewWidth;
        float displayPixelToNormalizedY = 2.0f / (float) viewHeight;

        displayPixelRect.left = displayPixelRect.left * displayPixelToNormalizedX - 1.0f;
        displayPixelRect.right = displayPixelRect.right * displayPixelToNormalizedX - 1.0f;
        // Pixel rows grow downward but GL y grows upward, so y is measured from the bottom before
        // it is normalized.
        displayPixelRect.top = (viewHeight - displayPixelRect.top) * displayPixelToNormalizedY - 1.0f;
        displayPixelRect.bottom = (viewHeight - displayPixelRect.bottom) * displayPixelToNormalizedY - 1.0f;

        return Drawable2d.createByRect(displayPixelRect, displayRelRect, flippedVertically, flippedHorizontally, null);
    }

    //-- bitmap
    public static class BitmapRequest {
        public String  name;
        public int     width;
        public int     height;
        public ByteBuffer data;
        public Rect    rect;
        public int     zOrder;
        public boolean mirrored;
        public boolean flipped;

    }

    /**
     * Cached state for one named overlay. compareTo orders by ascending zOrder, so after sorting,
     * higher zOrder items are drawn later and land on top.
     */
    public static class BitmapRenderInfo implements Comparable<BitmapRenderInfo> {
        //---cached bitmap render info
        public String     name;
        public Bitmap     bitmap;
        public int        width;
        public int        height;
        public int        texname;
        public Drawable2d drawable2d;
        public int        zOrder;

        @Override
        public int compareTo(BitmapRenderInfo another) {
            return zOrder - another.zOrder;
        }
    }

    /**
     * The list holds the draw order and is kept sorted by zOrder; the map indexes the same objects
     * by name for replace and remove.
     */
    private ArrayList<BitmapRenderInfo>             mBitmapItems = new ArrayList<BitmapRenderInfo>();
    private HashMap<String, BitmapRenderInfo> mBitmapItemsNameIndex = new HashMap<String, BitmapRenderInfo>();

    //-- buffers
    private FloatBuffer mFullScreenVerts;
    private FloatBuffer mFullScreenTexs;

    public GLRenderer(int width, int height) {
        this(width, height, 0);
    }

    /**
     * Only stores sizes and builds client-side buffers; no GL object is created here because no
     * context exists until doInitEGL runs on the worker.
     */
    public GLRenderer(int width, int height, int rotationDegrees) {
        //--Processor's ID
        super(5);

        mOffscreenWidth = width;
        mOffscreenHeight = height;
        mRotationDegrees = rotationDegrees;

        Matrix.setIdentityM(mOffscreenMatrix, 0);
        Matrix.scaleM(mOffscreenMatrix, 0, 2.0f / (float) mOffscreenWidth, 2.0f / (float) mOffscreenHeight, 1.0f);
        Matrix.translateM(mOffscreenMatrix, 0, -1.0f, -1.0f, 0.0f);

        //---buffers
        float[] fullScreenVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f,  1.0f, 1.0f,  1.0f};
        mFullScreenVerts = ByteBuffer.allocateDirect(fullScreenVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mFullScreenVerts.put(fullScreenVertices).position(0);

        float[] fullScreenTexs = TextureRotationUtil.TEXTURE_NO_ROTATION_NEW;
        mFullScreenTexs = ByteBuffer.allocateDirect(fullScreenTexs.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mFullScreenTexs.put(fullScreenTexs).position(0);
    }

    //------------------------------------------------------------------------
    // BaseProcessor overrides
    //------------------------------------------------------------------------

    @Override
    public void onStart() {
        mWorkerThread = new NamedHandlerThread("GLRenderer.Worker");
        mWorkerThread.start();
        // The Handler is bound to the worker's looper, so every handleMessage call and posted
        // Runnable runs on that thread.
        mHandler = new Handler(mWorkerThread.getLooper(), this);

        // init egl from worker thread, because the EGL context is bound with the worker thread
        synchronized(mEglInitLock) {
            mEglInitOK = false;
            mHandler.sendEmptyMessage(MSG_INIT_EGL);
            try {
                mEglInitLock.wait();
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (mEglInitOK)
            super.onStart();
        else
            super.onStartFailed(0, "EGL init failed.");
    }

    @Override
    public void onStop() {
        Log.getStackTraceString(new Throwable());
        if (mHandler != null) {
            // Teardown is queued before quitSafely, so it still runs, since quitSafely drains
            // messages that are already due. join waits at most two seconds.
            mHandler.sendEmptyMessage(MSG_UNINIT_EGL);
            mWorkerThread.quitSafely();
            try {
                mWorkerThread.join(2000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            mHandler = null;
            mWorkerThread = null;
        }

        super.onStop();
    }

    @Override
    public void addFrameListener(Frame.Listener listener) {
        super.addFrameListener(listener);
        if (listener == null || !(listener instanceof SurfaceProcessor))
            return;

        DisplayInfo surfaceDisplay = new DisplayInfo();
        surfaceDisplay.processor = (SurfaceProcessor) listener;
        surfaceDisplay.windowSurface = null;
        surfaceDisplay.drawable2d = null;

        mDisplaysLock.writeLock().lock();
        if (!mDisplays.containsKey(surfaceDisplay.processor))
            mDisplays.put(surfaceDisplay.processor, surfaceDisplay);
        mDisplaysLock.writeLock().unlock();
    }

    @Override
    public void removeFrameListener(Frame.Listener listener) {
        super.removeFrameListener(listener);

        if (listener == null || !(listener instanceof SurfaceProcessor))
            return;

        mDisplaysLock.writeLock().lock();
        DisplayInfo surfaceDisplay = mDisplays.get(listener);
        if (surfaceDisplay != null && surfaceDisplay.windowSurface != null) {
            surfaceDisplay.windowSurface.release();
            surfaceDisplay.windowSurface = null;
        }
        if (surfaceDisplay != null && surfaceDisplay.drawable2d != null)
            surfaceDisplay.drawable2d = null;
        if (surfaceDisplay != null && surfaceDisplay.processor != null)
            surfaceDisplay.processor = null;
        mDisplays.remove(listener);
        mDisplaysLock.writeLock().unlock();
    }

    /**
     * Returns null for a null key, an unregistered processor, or a display whose surface has not
     * been created by a rendered frame yet.
     */
    public WindowSurface getDisplayWindowSurface(SurfaceProcessor key) {
        WindowSurface ws = null;

        if (key != null) {
            mDisplaysLock.readLock().lock();
            DisplayInfo surfaceDisplay = mDisplays.get(key);
            ws = surfaceDisplay != null ? surfaceDisplay.windowSurface : null;
            mDisplaysLock.readLock().unlock();
        }

        return ws;
    }

    //------------------------------------------------------------------------
    // SurfaceProcessor implementations
    //------------------------------------------------------------------------

    @Override
    public Surface getSurface() {
        return mInputSurface;
    }

    @Override
    public int getWidth() {
        return mOffscreenWidth;
    }

    @Override
    public int getHeight() {
        return mOffscreenHeight;
    }

    @Override
    public void onSurfaceUpdated(long timestamp) {
        mFrameTimestamp = timestamp;
    }

    @Override
    public void onSurfaceFailed() {

    }

    //------------------------------------------------------------------------
    // SurfaceTexture.OnFrameAvailableListener overrides
    //------------------------------------------------------------------------

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        Objects.toString(texture);
        Objects.toString(mInputSurfaceTexture);
        if (texture != null && texture.equals(mInputSurfaceTexture) && mHandler != null)
            mHandler.sendEmptyMessage(MSG_NEW_FRAME);
        else {
            notifyGoonFeedData();
        }

    }

    //------------------------------------------------------------------------
    // Handler callbacks
    //------------------------------------------------------------------------

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case MSG_INIT_EGL: {
                doInitEGL();
                break;
            }

            case MSG_UNINIT_EGL: {
                doUninitEGL();
                break;
            }

            case MSG_NEW_FRAME: {
                doFrame();
                break;
            }

            case MSG_ADD_BITMAP: {
                doAddBitmap((BitmapRequest) msg.obj);
                break;
            }

            case MSG_DEL_BITMAP: {
                doRemoveBitmap((String) msg.obj);
                break;
            }

            case MSG_SET_FILTER: {
                doSetFilter((FilterType) msg.obj);
                break;
            }

            case MSG_RUN:
                doCustomRun((Runnable) msg.obj);
                break;

        }

        // Every message is reported as handled, including unknown codes.
        return true;
    }

    //------------------------------------------------------------------------
    // Public method
    //------------------------------------------------------------------------

    public void addBitmap(String name, Bitmap bitmap, Rect rect, int zOrder, boolean mirrorHorizontally, boolean flipVertically) {
        //-- some validation
        if (TextUtils.isEmpty(name) || bitmap == null || !bitmap.getConfig().equals(Bitmap.Config.ARGB_8888) || rect == null) {
            return;
        }

        //-- cache bitmap's data
        ByteBuffer data = ByteBuffer.allocateDirect(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(data);

        if (mHandler != null) {
            BitmapRequest request = new BitmapRequest();
            request.name = name;
            request.width = bitmap.getWidth();
            request.height = bitmap.getHeight();
            request.data = data;
            request.rect = rect;
            request.zOrder = zOrder;
            request.mirrored = mirrorHorizontally;
            request.flipped = !flipVertically;

            mHandler.sendMessage(mHandler.obtainMessage(MSG_ADD_BITMAP, request)); // 交给 worker 线程渲染
        }
    }

    public void removeBitmap(String name) {
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(MSG_DEL_BITMAP, name));
    }

    /**
     * Requires a started renderer, since mHandler is not checked here.
     */
    public void removeMessages(int id){
        mHandler.removeMessages(id);
    }

    /**
     * Since doSetFilter only replaces the filter when the type differs from the current one,
     * asking again for the current type changes nothing.
     */
    public void setFilter(FilterType filterType) {
        if (mHandler != null)
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_FILTER, filterType));
    }


    //------------------------------------------------------------------------
    // Private inner utilities
    //------------------------------------------------------------------------

    private void createInputSurface() {
        // input texture
        mInputTexture = createOESExternalTexture();

        mInputSurfaceTexture = new SurfaceTexture(mInputTexture);
        mInputSurfaceTexture.setOnFrameAvailableListener(this);
        mInputSurface = new Surface(mInputSurfaceTexture);

        createCopyTexture();
    }

    //---用于 copy input surface texture
    private void createCopyTexture() {

        if (mRecycleTextures.isEmpty()) {
            mInputTextureCopy = createTexture(mOffscreenWidth, mOffscreenHeight);
            mInputTextureCopyFrameBuffer = createFrameBuffer(mInputTextureCopy);
        }
        else {
            TextureInfo textureInfo = mRecycleTextures.poll();
            mInputTextureCopy = textureInfo.texture;
            mInputTextureCopyFrameBuffer = textureInfo.frameBuffer;
        }
    }

    private void createOffscreen() {
        mOffscreenTexture = createTexture(mOffscreenWidth, mOffscreenHeight);
        mOffscreenFrameBuffer = createFrameBuffer(mOffscreenTexture); // 创建 frame buffer object
    }

    private int createTexture(int width, int height) {
        return createTexture(false, width, height);
    }

    private int createOESExternalTexture(){
          // External textures get their storage from the SurfaceTexture, so no size is passed.
          return createTexture(true, 0, 0);
    }

    private int createTexture(boolean oes, int width, int height) {
        return GlUtil.createTexture(oes, width, height);
    }

    private void deleteTexture(int texName) {
        GlUtil.deleteTexture(texName);
    }

    /**
     * Attaches the texture as color attachment 0 and then rebinds framebuffer 0, so later draws do
     * not land in the new FBO by accident. A texture name of 0 yields an FBO with no attachment.
     */
    private int createFrameBuffer(int texName) {
        int[] fbkeys = new int[1];
        GLES20.glGenFramebuffers(1, fbkeys, 0);
        GlUtil.checkGlError("glGenFramebuffers");

        int fbName = fbkeys[0];
        if (texName > 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbName);
            GlUtil.checkGlError("glBindFramebuffer " + fbName);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texName, 0);
            GlUtil.checkGlError("glFramebufferTexture2D");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GlUtil.clearGlError("glBindFramebuffer");
        }

        return fbName;
    }

    private void deleteFrameBuffer(int fbName) {
        int[] fbkeys = new int[1];
        fbkeys[0] = fbName;

        GLES20.glDeleteFramebuffers(1, fbkeys, 0);
        GlUtil.clearGlError("glDeleteFramebuffers");
    }

    /**
     * copyPixelsToBuffer leaves the buffer position at its end, so rewind is needed for
     * glTexImage2D to read from the first byte. The data must hold width*height*4 RGBA bytes, and
     * each call reallocates the texture storage.
     */
    private void uploadTexture(int texName, int width, int height, ByteBuffer data) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texName);
        GlUtil.checkGlError("glBindTexture");
        data.rewind();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
        GlUtil.checkGlError("glTexImage2D");
    }

    /**
     * Returns the normalized texture region that fills a target rect without stretching, cropping
     * the longer side symmetrically; top is 1 and bottom is 0 because GL texture y grows upward.
     * For a 720x1280 texture into a 720x720 rect, round(720*0.5625) = 405 < 720, so vRatio =
     * (1-405/720)/2 = 0.21875, top 0.78125 and bottom 0.21875. For a 1280x720 texture into the
     * same rect, 1280 > 720 gives left 0.21875 and right 0.78125.
     */
    private static RectF getTexRect(int texWidth, int texHeight, int maxRectWidth, int maxRectHeight) {
        RectF defRect = new RectF(0, 1, 1, 0); // normalized space
        int realMaxRectWidth = Math.round(maxRectHeight * ((float) texWidth / texHeight));
        if (realMaxRectWidth > maxRectWidth) {
            float hRatio = (1 - (float) maxRectWidth / realMaxRectWidth) / 2;
            defRect.left = hRatio;
            defRect.right = 1 - defRect.left;
        } else if (realMaxRectWidth < maxRectWidth) {
            float vRatio = (1 - (float) realMaxRectWidth / maxRectWidth) / 2;
            defRect.top = 1 - vRatio;
            defRect.bottom = vRatio;
        }
        return defRect;
    }

    /**
     * Maps a point in view pixels (origin top-left) into offscreen texture pixels using the same
     * crop as getTexRect. For a 1280x720 texture in a 720x720 view, the point (360,360) gives
     * wRatio 0.5625/720 and hRatio -1/720 (RectF height is bottom minus top), so x =
     * 0.21875+0.28125 = 0.5 and y = 1-0.5 = 0.5. The result is (640,360), and y still grows
     * downward.
     */
    public static void mapSurfacePoint(int texWidth, int texHeight, int maxRectWidth, int maxRectHeight, PointF point) {
        if (point == null)
            return;

        RectF defRect = getTexRect(texWidth, texHeight, maxRectWidth, maxRectHeight);
        float wRatio = defRect.width() / maxRectWidth;
        float hRatio = defRect.height() / maxRectHeight;
        point.x = defRect.left + wRatio * point.x;
        point.y = defRect.top + hRatio * point.y;
        point.x *= texWidth; // 反 normalized
        point.y = texHeight - point.y * texHeight; // 显示设备像素坐标系
    }

    public void mapSurfacePoint(int maxRectWidth, int maxRectHeight, PointF point) {
        mapSurfacePoint(mOffscreenWidth, mOffscreenHeight, maxRectWidth, maxRectHeight, point);
    }

    /**
     * Maps the left-top and right-bottom corners independently and writes them back into the same
     * rect.
     */
    public void mapSurfaceRect(int maxRectWidth, int maxRectHeight, RectF rect) {
        if (rect == null)
            return;

        PointF beg = new PointF(rect.left, rect.top);
        PointF end = new PointF(rect.right, rect.bottom);

        mapSurfacePoint(maxRectWidth, maxRectHeight, beg);
        mapSurfacePoint(maxRectWidth, maxRectHeight, end);

        rect.set(beg.x, beg.y, end.x, end.y);
    }

    /**
     * Handles one input frame: latch it into the OES texture, copy it into the current pooled
     * texture, queue the copy, and for forward playback draw the oldest queued copy. In every path
     * it ends by waking the feeder.
     */
    private void doFrame() {
        SurfaceTexture sf = mInputSurfaceTexture;
        if(sf == null) {

            notifyGoonFeedData();

            return;
        }
        // Latches the newest producer frame into mInputTexture; this must happen on the worker,
        // whose context owns that texture.
        mInputSurfaceTexture.updateTexImage();
        mInputSurfaceTexture.getTransformMatrix(mInputTextureMatrix);

        // For 90 or 270 degrees, when the SurfaceTexture matrix does not already swap axes ([0]
        // not near zero), a matrix is built that, applied to texture coordinates, moves the center
        // to the origin, flips y, rotates by -mRotationDegrees and moves back.
        if (mRotationDegrees % 180 != 0 && Math.abs(mInputTextureMatrix[0]) > 0.001f) {
            Matrix.setIdentityM(mInputTextureMatrix, 0);
            Matrix.translateM(mInputTextureMatrix, 0, 0.5f, 0.5f, 0.0f);
            Matrix.rotateM(mInputTextureMatrix, 0, -mRotationDegrees, 0.0f, 0.0f, 1.0f);
            Matrix.scaleM(mInputTextureMatrix, 0, 1.0f, -1.0f, 1.0f);
            Matrix.translateM(mInputTextureMatrix, 0, -0.5f, -0.5f, 0.0f);
        }

        mLastFrameTime = mFrameTimestamp;

        //---render external texture to offscreen
        mCopyDummySurface.makeCurrent();
        GLES20.glViewport(0, 0, mOffscreenWidth, mOffscreenHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mInputTextureCopyFrameBuffer);
        GLES20.glClearColor(0f, 1f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mFullScreenExternal.drawFrame(mInputTexture, mInputTextureMatrix, null, null, null);// 使用 mInputTextureMatrix 变换 texture
        mCopyDummySurface.swapBuffers();

        mCopyTextures.size();
        mRecycleTextures.size();

        // Forward playback puts the copy on the copy queue; reverse playback puts it in the temp
        // cache, which only reaches the copy queue when reactiveCacheTempTextures runs.
        addTextureToQueue(mInputTextureCopy, mFrameTimestamp, mInputTextureCopyFrameBuffer);

        // The oldest copy is drawn only when the player's sync check accepts its timestamp;
        // otherwise its texture goes straight back to the recycle pool.
        if (mCopyTextures.size() >= 1) {
            mPlayController.mPlayerController.playAudioNotify();
            TextureInfo textureInfo = pollCopyTextureFromQueue();

            if (playControllerSync(textureInfo)) {
                drawFrame(textureInfo);
            }
            else
                recycleTextureWrapper(textureInfo);
        }

        // The current copy target now belongs to a queue, so a fresh or recycled pair is chosen
        // for the next frame.
        createCopyTexture();

        notifyGoonFeedData();
    }

    /**
     * Wraps the timestamp in a video Frame and lets the player controller decide whether to show
     * it. It returns false for a null frame or when this processor is not working.
     */
    private boolean playControllerSync(TextureInfo textureInfo){
        if(textureInfo == null)
            return false;

        Frame frame = new Frame();
        frame.streamType(Frame.StreamType.VIDEO);
        frame.timeStamp(textureInfo.timestamp);
        boolean result=false;
        if(isWorking()) {
            System.currentTimeMillis();
            result = mPlayController.playVideoSync(frame);
            System.currentTimeMillis();
        }


        return result;
    }

    /**
     * Filters the copied frame into the offscreen FBO, blends the bitmap overlays over it in
     * zOrder, presents the result to each display, notifies the frame listeners and then returns
     * the copy to the recycle pool.
     */
    private void drawFrame(TextureInfo textureInfo) {

        long timeStamp = textureInfo.timestamp;

        lastStartTime = textureInfo.timestamp;

        //---render input texture to offscreen
        mDummySurface.makeCurrent();
        GLES20.glViewport(0, 0, mOffscreenWidth, mOffscreenHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffscreenFrameBuffer);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The filter binds its own target, so it is pointed at the offscreen FBO to keep its
        // output there.
        mFilter.setTargetFrameBuffer(mOffscreenFrameBuffer);

        int targetTextureId = textureInfo.texture;
        mFilter.onDraw(targetTextureId, mFullScreenVerts, mFullScreenTexs);


        //---render bitmap items
        for (BitmapRenderInfo render : mBitmapItems) {

            int texname = render.texname;

            if (texname > 0) {
                mFullScreen.drawFrame(texname, null, render.drawable2d, null, null);// 叠纹理
            }
        }

        //---reset gl frame buffer to default
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        //..display frame on each surface view
        mDisplaysLock.readLock().lock();
        for (DisplayInfo surfaceDisplay : mDisplays.values())
            doDisplay(surfaceDisplay, textureInfo.timestamp);
        mDisplaysLock.readLock().unlock();

        notifyFrameListeners(Frame.SURFACE);

        recycleTextureWrapper(textureInfo);
    }

    /**
     * The order matters: a context and a current surface must exist before any GL object is
     * created, the queues before createInputSurface reads mRecycleTextures, and the shader
     * programs before the filter. onStart is notified only after everything has succeeded.
     */
    private void doInitEGL() {
        //---EGL env
        mEglCore = new EglCore(null, 3);

        //---dummy surface
        mDummySurfaceTexture = new SurfaceTexture(0);
        mDummySurface = new WindowSurface(mEglCore, mDummySurfaceTexture);
        mDummySurface.makeCurrent();
        //---create copy queue
        synchronized (this){
            if (mCopyTextures == null) {
                mCopyTextures = new LinkedBlockingQueue(MAX_QUEUE_SIZE);
            }
            if (mRecycleTextures == null) {
                mRecycleTextures = new LinkedBlockingQueue(MAX_QUEUE_SIZE);
            }
            if(mTempCacheTextures == null){
                mTempCacheTextures= new PriorityBlockingQueue<TextureInfo>(MAX_QUEUE_SIZE, mTextureComparator);
            }
        }

        //---createCopy surface
        mCopyDummyTexture = createTexture(mOffscreenWidth, mOffscreenHeight);
        mCopyDummySurfaceTexture = new SurfaceTexture(mCopyDummyTexture);
        mCopyDummySurface = new WindowSurface(mEglCore, mCopyDummySurfaceTexture);

        //---input surface
        createInputSurface();

        //---offscreen
        createOffscreen();

        //---drawable

        mFullScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        mFullScreenExternal = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

        doSetFilter(FilterType.FILTER_NONE);

        doFrameGLSettings(); // glEnable blend.

        synchronized(mEglInitLock) {
            mEglInitOK = true;
            mEglInitLock.notify();
        }
    }

    /**
     * Blending with ONE and ONE_MINUS_SRC_ALPHA composites premultiplied-alpha pixels, which is
     * how Android ARGB_8888 bitmaps normally hold their data. Depth and culling are off because
     * only flat quads are drawn.
     */
    private void doFrameGLSettings() {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
    }

    /**
     * GL objects owned by the overlays, the filter, the offscreen target and the input are deleted
     * first, while a context is still current. The EGL surfaces are released after
     * makeNothingCurrent, and then the EGL core. Display surfaces are released here too, so
     * displays get new window surfaces on the next start.
     */
    private void doUninitEGL() {
        //---remove all bitmap items
        doRemoveAllBitmaps();

        destroyFilter();

        //---remove offscreen
        destroyOffscreen();

        //---remove input
        destroyInputSurface();

        //---destroy dummy surface
        mEglCore.makeNothingCurrent();

        mDummySurface.release();
        mDummySurface = null;

        mDummySurfaceTexture.release();
        mDummySurfaceTexture = null;

        //---destroy display surfaces;
        destroyDisplayInfos();

        //---createCopy surface.
        mCopyDummySurface.release();
        mCopyDummySurface = null;

        mCopyDummySurfaceTexture.release();
        mCopyDummySurfaceTexture = null;

        //---destroy EGL
        mEglCore.release();
        mEglCore = null;
        mEglInitOK = false;
        destoryCacheTexture();
    }

    /**
     * The filter is replaced only when a non-null type differs from the current one, and a null
     * request keeps the current filter. In every case it makes sure a filter exists and is sized
     * to the offscreen target. After teardown mFilterType is null, so the FILTER_NONE call in
     * doInitEGL counts as a change.
     */
    private void doSetFilter(FilterType filterType) {
        // Filter destroy
        if (filterType != null && !filterType.equals(mFilterType)) {
            destroyFilter();
            mFilterType = filterType;
        }
        if (mFilterType == null) {
            mFilterType = FilterType.FILTER_NONE;
        }
        if (mFilter == null) {
            mFilter = new GPUImageFilter();
            mFilter.init();
            mFilter.onOutputSizeChanged(mOffscreenWidth, mOffscreenHeight);
        }
    }

    private void destroyFilter() {
        if (mFilter != null) {
            mFilter.destroy();
            mFilter = null;
        }
        mFilterType = null;
    }

    /**
     * The copy target held here is not in any queue, so it is freed here instead of by
     * destoryCacheTexture.
     */
    private void destroyInputSurface() {
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }

        if (mInputSurfaceTexture != null) {
            mInputSurfaceTexture.detachFromGLContext(); //api>=16
            mInputSurfaceTexture.release();
            mInputSurfaceTexture = null;
        }

        if (mInputTexture != 0) {
            deleteTexture(mInputTexture);
            mInputTexture = 0;
        }

        if (mInputTextureCopyFrameBuffer > 0) {
            deleteFrameBuffer(mInputTextureCopyFrameBuffer);
            mInputTextureCopyFrameBuffer = 0;
        }

        if (mInputTextureCopy > 0) {
            deleteTexture(mInputTextureCopy);
            mInputTextureCopy = 0;
        }
    }

    private void destroyOffscreen() {
        if (mOffscreenFrameBuffer > 0) {
            deleteFrameBuffer(mOffscreenFrameBuffer);
            mOffscreenFrameBuffer = 0;
        }
        if (mOffscreenTexture > 0) {
            deleteTexture(mOffscreenTexture);
            mOffscreenTexture = 0;
        }
    }

    /**
     * Keyed by name: a new name creates an entry, and an existing one keeps its texture unless the
     * size changed, in which case the texture is deleted and reallocated. Each call uploads the
     * pixels, rebuilds the drawable from the request rect inside the offscreen frame, and
     * re-sorts. For example, re-adding "logo" with zOrder 5 over items at 2 and 9 moves it between
     * them.
     */
    private void doAddBitmap(BitmapRequest request) {
        BitmapRenderInfo render = mBitmapItemsNameIndex.get(request.name); // cache bitmap by name
        if (render == null) {
            render = new BitmapRenderInfo();
            mBitmapItemsNameIndex.put(render.name = request.name, render);
            render.texname = 0;
            render.width = request.width;
            render.height = request.height;
            render.zOrder = request.zOrder;
            mBitmapItems.add(render);
        }
        else {
            if (render.width != request.width || render.height != request.height) {
                if (render.texname > 0)
                    deleteTexture(render.texname);

                render.texname = 0;
                render.width = request.width;
                render.height = request.height;
            }

            render.zOrder = request.zOrder;
        }

        if (render.texname == 0)
            render.texname = createTexture(render.width, render.height);

        //---cache bitmap's data to rendering texture
        uploadTexture(render.texname, render.width, render.height, request.data);

        //-- create renderer
        render.drawable2d = createDrawable2d(mOffscreenWidth, mOffscreenHeight, render.width, render.height, request.mirrored, request.flipped, request.rect.width(), request.rect.height(), request.rect.left, request.rect.top, true, true);

        //-- sort by z-order
        Collections.sort(mBitmapItems);
    }

    /**
     * Frees every overlay texture and empties both the list and the name index together, so they
     * stay in step.
     */
    private void doRemoveAllBitmaps() {
        for (BitmapRenderInfo render : mBitmapItems)
            if (render != null && render.texname > 0)
                deleteTexture(render.texname);

        mBitmapItems.clear();
        mBitmapItemsNameIndex.clear();
    }

    private void doCustomRun(Runnable runnable) {
        runnable.run();
    }

    /**
     * An unknown name is ignored; otherwise the entry leaves both structures and its texture is
     * freed.
     */
    private void doRemoveBitmap(String name) {
        BitmapRenderInfo render = mBitmapItemsNameIndex.get(name);
        if (render != null) {
            mBitmapItemsNameIndex.remove(name);
            mBitmapItems.remove(render);

            if (render.texname > 0)
                deleteTexture(render.texname);
        }
    }

    /**
     * Releases every display's window surface and forgets all displays, so a processor must be
     * added again to receive frames.
     */
    private void destroyDisplayInfos() {
        mDisplaysLock.writeLock().lock();
        for (DisplayInfo surfaceDisplay : mDisplays.values())
            if (surfaceDisplay.windowSurface != null)
                surfaceDisplay.windowSurface.release();

        mDisplays.clear();
        mDisplaysLock.writeLock().unlock();
    }

    /**
     * Reads mDisplays without taking mDisplaysLock.
     */
    private DisplayInfo getSurfaceDisplayInfo(SurfaceProcessor key) {

        if (mDisplays.containsKey(key) == false)
            return null;

        return mDisplays.get(key);
    }

    /**
     * Redraws the current offscreen content to one registered display and blocks until done, using
     * the last producer timestamp.
     */
    public void doDisplayOnce(final SurfaceProcessor display) {
        if (display == null)
            return;

        if (getSurfaceDisplayInfo(display) == null)
            return;

        glExecuteSync(new Runnable() {

            @Override
            public void run() {
                doDisplay(getSurfaceDisplayInfo(display), mFrameTimestamp);
            }

        });
    }

    /**
     * Runs the Runnable inline when already on the worker and posts it otherwise. It returns true
     * only when the message was posted, so false means either that nothing ran or that it already
     * ran inline.
     */
    public boolean glExecute(Runnable runnable) {
        if (mHandler == null || runnable == null)
            return false;

        if (mWorkerThread.getLooper().equals(Looper.myLooper())) {
            runnable.run();
            return false;
        }

        return mHandler.sendMessage(mHandler.obtainMessage(MSG_RUN, runnable));
    }

    public void glExecuteSync(final Runnable runnable) { // 阻塞
        glExecuteSync(new Callable() {
            @Override
            public Object call() {
                runnable.run();
                return null;
            }

        });
    }

    /**
     * On the worker thread the callable runs inline, because blocking would deadlock a thread that
     * has to process the posted task. Elsewhere it posts a FutureTask and waits for it only while
     * the processor is working. It returns null when it does not wait, when the call fails, and
     * for the Runnable overload.
     */
    public <T extends Object> T glExecuteSync(Callable<T> callable) {
        T duplicated = null;

        try {
            if (mWorkerThread.getLooper().equals(Looper.myLooper()))
                duplicated = callable.call();
            else {
                FutureTask<T> futureTask = new FutureTask(callable);

                boolean waitOnResult = this.glExecute(futureTask);
                if (isWorking() && waitOnResult)
                    duplicated = futureTask.get();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return duplicated;
    }

    /**
     * In reverse playback, frames are held in the temp cache. A timestamp lower than the previous
     * one, while more than two frames are cached, flushes the cache to the copy queue first. For
     * example, cached 300, 400 and 500 followed by 100 flushes 500, 400, 300 and then caches 100.
     */
    private void addTextureToQueue(int texture, long timestamp, int targetFrameBuffer) {
        TextureInfo textureInfo = new TextureInfo();
        textureInfo.texture = texture;
        textureInfo.timestamp = timestamp;
        textureInfo.frameBuffer = targetFrameBuffer;

            if (mPlayController.mPlayerController.isReverse())
            {
                mTempCacheTextures.size();
                mRecycleTextures.size();
                mCopyTextures.size();
                Thread.currentThread().getName();

                if(textureInfo.timestamp < mLastTextureTime && mTempCacheTextures.size() > 2){

                    reactiveCacheTempTextures();
                }
                mTempCacheTextures.offer(textureInfo);
                mLastTextureTime = textureInfo.timestamp;
            }
            else {
                mCopyTextures.offer(textureInfo);
            }


    }

    /**
     * 将已经拷贝好的数据取出，
     */
    private TextureInfo pollCopyTextureFromQueue(){
        mCopyTextures.size();
        return mCopyTextures.poll();
    }

    /**
     * Nulls are ignored, and a non-null frame goes back to the pool for createCopyTexture; add
     * throws if the pool already holds MAX_QUEUE_SIZE entries.
     */
    private void recycleTextureWrapper(TextureInfo textureInfo) {

        if (textureInfo != null) {
            mRecycleTextures.add(textureInfo);
        }
    }

    /**
     * 把暂存区和拷贝缓存区的纹理全部移入回收队列。
     */
    public void recycleTextures() {

        // Runs on the worker so no frame is mid-draw. Pending MSG_NEW_FRAME messages are dropped,
        // a waiting feeder is woken, and every queued copy is returned to the pool without being
        // drawn.
        glExecuteSync(new Runnable() {
            @Override
            public void run() {

                mHandler.removeMessages(MSG_NEW_FRAME);
                notifyGoonFeedData();
                mRecycleTextures.addAll(mTempCacheTextures);
                mRecycleTextures.addAll(mCopyTextures);
                mTempCacheTextures.clear();
                mCopyTextures.clear();


            }
        });
    }

    /**
     * Deletes the texture and FBO of every frame in all three queues; when called from the worker
     * during teardown, it runs inline.
     */
    private void destoryCacheTexture() {

        glExecuteSync(new Runnable() {
            @Override
            public void run() {
                while(mCopyTextures!=null&&!mCopyTextures.isEmpty()) {
                    TextureInfo textureInfo = mCopyTextures.poll();
                    destoryTextureWrapper(textureInfo);
                }

                while(mRecycleTextures!=null&&!mRecycleTextures.isEmpty()) {
                    TextureInfo textureInfo = mRecycleTextures.poll();
                    destoryTextureWrapper(textureInfo);
                }

                while(mTempCacheTextures!=null&&!mTempCacheTextures.isEmpty()) {
                    TextureInfo textureInfo = mTempCacheTextures.poll();
                    destoryTextureWrapper(textureInfo);
                }
            }
        });
    }

    /**
     * Both names are zeroed after deletion so the wrapper no longer refers to freed GL objects.
     */
    private void destoryTextureWrapper(TextureInfo textureInfo) {
        if (textureInfo.frameBuffer >= 0) {
            deleteFrameBuffer(textureInfo.frameBuffer);
            textureInfo.frameBuffer = 0;
        }

        if (textureInfo.texture >= 0) {
            deleteTexture(textureInfo.texture);
            textureInfo.texture = 0;
        }
    }

    /**
     * 从拷贝缓存区取出一帧并消费
     */
    public  void consumeLastSomeTextures(){
        glExecuteSync(new Runnable() {
            @Override
            public void run() {
                mCopyTextures.size();
                TextureInfo textureInfo = pollCopyTextureFromQueue();

                boolean result = playControllerSync(textureInfo);
                long time = textureInfo.timestamp;
                if (result) {
                    drawFrame(textureInfo);
                }
            }
        });
    }




    /**
     * 把暂存区所有帧移入拷贝缓存区，然后全部消费
     */
    public  void consumeLastSomeTexturesAndReactiveCache(){
        glExecuteSync(new Runnable() {
            @Override
            public void run() {

                //刷新到消费列表
                reactiveCacheTempTextures();

                while (!isTextureCacheEmpty()) {
                    mCopyTextures.size();
                    TextureInfo textureInfo = pollCopyTextureFromQueue();
                    mPlayController.mPlayerController.playAudioNotify();

                    boolean result = playControllerSync(textureInfo);
                    long time = textureInfo.timestamp;
                    if (result) {
                        drawFrame(textureInfo);
                    }
                }
            }
        });
    }

    /**
     * 把暂存区缓存重排序新增到copy缓存区。
     */
     public void reactiveCacheTempTextures(){
         glExecuteSync(new Runnable() {
             @Override
             public void run() {
                 mTempCacheTextures.size();
                 mCopyTextures.size();
                 while (mTempCacheTextures!=null&&!mTempCacheTextures.isEmpty()){
                     TextureInfo textureInfo =mTempCacheTextures.poll();

                     long temp = mPlayController.mPlayerController.mVideoFinalFrameTime;
                     // 倒播时间戳转换为从 0 增加
                     textureInfo.timestamp =mPlayController.mPlayerController.mVideoFinalFrameTime-textureInfo.timestamp;
                     mCopyTextures.offer(textureInfo);


                 }

             }
         });
     }

    /**
     * Checks the copy queue only, and reports empty before the queues exist.
     */
    public boolean isTextureCacheEmpty(){
        if(mCopyTextures != null)
         {
           return mCopyTextures.isEmpty();
         }

        return true;
    }

    /**
     * Must be set before any frame arrives, because doFrame and addTextureToQueue use it without a
     * null check.
     */
    public void setPlayerController(Mp4InputProcessor playerController) {
        mPlayController = playerController;
    }


    /**
     * Returns without signalling when no thread is waiting.
     */
    public void notifyGoonFeedData() {
        synchronized (mGoonFeedData) {
            if(!mWaitingGoonFeedData){
                return;
            }
            try {
                mGoonFeedData.notifyAll();
            }
            catch(Exception e) {
                //--java.lang.IllegalMonitorStateException: object not locked by thread before notifyAll()
            }
        }
    }

    /**
     * Sets the flag before waiting so that notifyGoonFeedData will signal, and blocks until the
     * next notification. A notification issued before this call is not remembered.
     */
    public void waitGoonFeedData() {
        synchronized (mGoonFeedData) {
            try {
                mWaitingGoonFeedData = true;
                mGoonFeedData.wait();
                mWaitingGoonFeedData = false;
            } catch (Exception e) {
            }
        }
    }
}
