/*
 * Captures RGBA frames rendered into an ImageReader surface and republishes them as I420 frames to
 * this processor's frame listeners, optionally mirroring each frame into a local preview view.
 * Image callbacks run on a dedicated handler thread, where processOutput copies the newest image
 * into mRGBABuffer under the write lock. A separate feed thread polls every 5 ms, copies that
 * buffer into mRGBACopy under the read lock, then converts and publishes it outside the lock.
 * onStart must run before getSurface returns a surface, and onStop stops both threads and closes
 * the reader.
 */
package com.ralviria.recordlib.service.model.processor;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import app.context.AppState;
import com.app.common.resource.LMBitmapHelper;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.I420Frame;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.ui.toast.NamedHandlerThread;
import app.ui.toast.NamedThread;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class I420Reader extends BaseProcessor implements SurfaceProcessor, ImageReader.OnImageAvailableListener {

    private static final String TAG = "I420Reader_publish";

    /**
     * Created in onStart and set to null in onStop; getSurface returns null whenever it is null.
     */
    public ImageReader mReader;

    private HandlerThread mImageSaveThread;
    private Handler mHandler;

    private Thread mImageFeedThread;
    private AtomicBoolean mFeedStop = new AtomicBoolean(false);

    /**
     * Gates both image callbacks and processOutput; set true in onStart before the listener is
     * registered and false first thing in onStop.
     */
    public AtomicBoolean mReaderOK = new AtomicBoolean(false);

    /**
     * Guards mRGBABuffer, its row stride and timestamp, and the reader close: the image thread
     * writes with tryLock, the feed thread reads, and onStop holds the write lock while closing
     * the reader.
     */
    private ReentrantReadWriteLock mRGBALock = new ReentrantReadWriteLock();
    private ByteBuffer mRGBABuffer = null;
    private int mRGBARowStride = 0;
    private long mRGBATimestamp = 0;
    /**
     * Set by processOutput after a new frame is stored, and cleared by the feed thread once it has
     * copied that frame.
     */
    private AtomicBoolean mRGBAUpdated = new AtomicBoolean(false);

    /**
     * Snapshot taken by the feed thread, so conversion and preview run without the lock and the
     * image thread can store the next frame meanwhile.
     */
    private ByteBuffer mRGBACopy = null;
    private int mRGBACopyRowStride = 0;
    private long mRGBACopyTimestamp = 0;

    /**
     * Reused for every published frame; its data is resized per frame in the feed loop.
     */
    private I420Frame mI420Frame = new I420Frame();
    /**
     * Diagnostic counters, reset in onStart, that processOutput uses to decide when to send its
     * one-time bug probes and the processor error.
     */
    private long imageCount = 0;
    private long imageSkipCount = 0;
    private long imageCallbackCount = 0;
    private long imageReaderNonNullCount = 0;
    private long imageExceptionCount = 0;
    private long imageNullCount = 0;
    private boolean imageReaderNoDataBugReported = false;
    private boolean imageReaderTooManyNullsBugReported = false;

    private boolean isReaderClosed = false;

    private Handler mBaseHandler;
    private BaseImageView mLocalView;

    private Bitmap mTmpBmp;
    private Bitmap mOutputBmp;
    private boolean mPreviewMode = false;
    private int mWidth;
    private int mHeight;

    /**
     * Only records the size; the reader and both threads are created in onStart.
     */
    public I420Reader(int width, int height) {
        super(5);

        mWidth = width;
        mHeight = height;
        KewlLiveLogger.log(TAG, "I420Reader  width:"+width+" height:"+height);
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public Surface getSurface() {
        return mReader != null ? mReader.getSurface() : null;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        if (mReaderOK.get()) {
            processOutput(reader);
        }
    }

    @Override
    public void onStart() {
        KewlLiveLogger.log(TAG, "I420Reader.onStart");
        // RGBA_8888 yields a single plane of 4 bytes per pixel, which processOutput requires
        // (planes.length == 1); up to 3 images may be held at once.
        mReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 3);
        KewlLiveLogger.log(TAG, "I420Reader.onStart: mReader=" + mReader);
        mImageSaveThread = new NamedHandlerThread("I420Reader.imageSaver");
        mImageSaveThread.start();
        mHandler = new Handler(mImageSaveThread.getLooper());

        imageCount = 0;
        imageSkipCount = 0;
        imageCallbackCount = 0;
        imageReaderNonNullCount = 0;
        imageExceptionCount = 0;
        imageNullCount = 0;
        imageReaderNoDataBugReported = false;
        imageReaderTooManyNullsBugReported = false;

        // Set before registering the listener so the first callbacks are not dropped by the
        // mReaderOK check.
        mReaderOK.set(true);

        mReader.setOnImageAvailableListener(this, mHandler);

        mFeedStop.set(false);

        mImageFeedThread = new NamedThread(mImageFeedRunnable, "I420Reader.ImageFeed");
        ((NamedThread) mImageFeedThread).withPriority(0);
        mImageFeedThread.start();

        super.onStart();
    }

    @Override
    public void onStop() {
        KewlLiveLogger.log(TAG, "I420Reader.onStop");
        // Flags are cleared first so the feed loop exits and further image callbacks return early
        // before the threads are torn down.
        mFeedStop.set(true);
        mReaderOK.set(false);

        if (mImageSaveThread != null) {
            mImageSaveThread.quit();
        }

        if (mImageFeedThread != null) {
            try {
                // Waits at most one second; if the loop is still busy converting or notifying, the
                // thread reference is dropped without further waiting.
                mImageFeedThread.join(1000);
            } catch (InterruptedException e) {
            }
            mImageFeedThread = null;
        }

        if (mReader != null) {
            try {
                // Holding the write lock means the reader cannot close while processOutput is
                // copying from an image plane; isReaderClosed then makes later callbacks skip the
                // copy.
                mRGBALock.writeLock().lock();
                mReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isReaderClosed = true;
                mRGBALock.writeLock().unlock();
            }
            mReader = null;
        }

        super.onStop();
    }

    @Override
    public void processFrame(Frame frame) {

    }

    @Override
    public void onSurfaceUpdated(long ts) {

    }

    @Override
    public void onSurfaceFailed() {

    }

    public void processOutput(ImageReader reader) {
        // Probes are checked before the increment, so at callback counts 0, 100, 200 and so on.
        // Example: at 1000 callbacks with 350 null images, 350 > 300, so probe 101 is sent once
        // with p = 35 and text 35,350,1000.
        if (imageCallbackCount % 100 == 0) {
            // Probe 100 is sent once if 200 or more callbacks have produced no processed image.
            if (imageCount == 0 && imageCallbackCount >= 200 && !imageReaderNoDataBugReported) {
                imageReaderNoDataBugReported = true;
                AppState.reportBugProbe(100, 0, "ImageReader");
            }
            if (imageCallbackCount >= 1000 && !imageReaderTooManyNullsBugReported && imageNullCount > (long) (imageCallbackCount * 0.3)) {
                imageReaderTooManyNullsBugReported = true;
                int p = (int)(imageNullCount * 100 / imageCallbackCount);
                AppState.reportBugProbe(101, p, p + ","
                        + imageNullCount + ","
                        + imageCallbackCount);
            }
        }

        imageCallbackCount++;

        if (mReader == null || !mReaderOK.get()) {
            return;
        }
        imageReaderNonNullCount++;

        Image image = null;
        try {
            // acquireLatestImage discards older queued images, so only the newest one is
            // considered.
            image = mReader.acquireLatestImage();
            if (image == null) {
                imageNullCount++;
            }
        } catch (RuntimeException e) {
            // Logs only at failure counts 0, 100, 200 and so on; once more than 100 failures have
            // built up, each further failure is reported to mInfoListener with the running count.
            if (imageExceptionCount % 100 == 0) {
                KewlLiveLogger.log(TAG, "I420Reader acquireLatestImage exception: " + e.toString());
            }
            imageExceptionCount++;
            if (imageExceptionCount > 100) {
                if (mInfoListener != null) {
                    mInfoListener.onProcessorError((int)imageExceptionCount, "");
                }
            }
        }
        if (image != null) {
            try {
                long imageTS = image.getTimestamp();
                // Older or repeated timestamps are dropped so the stored frame only moves forward
                // in time.
                if (imageTS > mRGBATimestamp) {
                    Image.Plane[] planes = image.getPlanes();
                    if (planes != null && planes.length == 1 && planes[0] != null) {
                        ByteBuffer buf = planes[0].getBuffer();
                        if (buf != null) {
                            int lim = buf.limit();
                            boolean skip = true;

                            // tryLock never blocks the image thread; while the feed thread holds
                            // the read lock the frame is dropped and counted in imageSkipCount.
                            if (mRGBALock.writeLock().tryLock() && !isReaderClosed) {
                                skip = false;
                                try {
                                    // The direct buffer is reallocated only when the plane grows,
                                    // so same-sized frames reuse it.
                                    if (mRGBABuffer == null || mRGBABuffer.capacity() < lim) {
                                        mRGBABuffer = ByteBuffer.allocateDirect(lim);
                                    }
                                    mRGBABuffer.clear();
                                    // Rewinding the source copies the plane from position 0 to its
                                    // limit; the trailing rewind resets the stored buffer's
                                    // position for the feed thread's copy.
                                    buf.rewind();
                                    mRGBABuffer.put(buf).rewind();
                                    mRGBATimestamp = imageTS;
                                    // The row stride can exceed width times 4 when rows are
                                    // padded; it is kept for the converter and for the preview
                                    // bitmap width.
                                    mRGBARowStride = planes[0].getRowStride();
                                    mRGBAUpdated.set(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mRGBALock.writeLock().unlock();
                            }

                            if (skip) {
                                imageSkipCount++;
                            }
                        }
                    }
                }
                try {
                    // Closed whether or not the frame was copied, returning the image to the
                    // reader's pool of 3.
                    image.close();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            imageCount++;
        }

    }

    /**
     * Handles a frame only when mRGBAUpdated is set and its timestamp is newer than the last
     * copied one; otherwise it just sleeps 5 ms.
     */
    private Runnable mImageFeedRunnable = new Runnable() {
        @Override
        public void run() {
            while (!mFeedStop.get()) {
                if (mRGBAUpdated.get()) {
                    if (mRGBATimestamp > mRGBACopyTimestamp) {
                        // The read lock is held only for the copy, so the image thread's tryLock
                        // fails only during this short window.
                        mRGBALock.readLock().lock();

                        /* RGBA */

                        int lim = mRGBABuffer.limit();
                        if (mRGBACopy == null || mRGBACopy.capacity() < lim) {
                            mRGBACopy = ByteBuffer.allocateDirect(lim);
                        }
                        mRGBACopy.clear();
                        mRGBABuffer.rewind();
                        mRGBACopy.put(mRGBABuffer).rewind();
                        mRGBAUpdated.set(false);
                        mRGBACopyTimestamp = mRGBATimestamp;
                        mRGBACopyRowStride = mRGBARowStride;

                        mRGBALock.readLock().unlock();

                        /* I420 */

                        int i420BufLen = mWidth * mHeight * 3 / 2;
                        mI420Frame.realloc(i420BufLen);
                        mI420Frame.dataSize(i420BufLen);
                        mI420Frame.timeStamp(mRGBACopyTimestamp);
                        mI420Frame.width(mWidth);
                        mI420Frame.height(mHeight);
                        mI420Frame.rotationDegrees(0);
                        rgba2I420();
                        try {
                            // An IllegalStateException from a listener is logged so the feed loop
                            // keeps running.
                            notifyFrameListeners(mI420Frame);
                        } catch (IllegalStateException e) {
                            KewlLiveLogger.log(TAG, "notifyFrameListeners error "+mI420Frame.dataSize());
                            e.printStackTrace();
                        }

                        // Preview also needs setBaseHandler to have been called, since the bitmap
                        // is posted through mBaseHandler.
                        if (mPreviewMode && mLocalView != null) {
                            if (mTmpBmp == null) {
                                // Created once, with the first frame's row stride divided by 4
                                // bytes per pixel as width, so the bitmap includes any row
                                // padding.
                                mTmpBmp = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, mRGBACopyRowStride/4, mHeight);
                            }

                            mTmpBmp.copyPixelsFromBuffer(mRGBACopy);

                            final Matrix matrix = new Matrix();
                            // Scaling x by -1 mirrors the preview horizontally before it is
                            // resized to mWidth x mHeight.
                            matrix.postScale(-1f, 1f);
                            mOutputBmp = LMBitmapHelper.resizeBitmap(mTmpBmp, mWidth, mHeight, matrix, true);

                            mBaseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the handler's thread because the view may
                                    // have been cleared after the post.
                                    if (mLocalView != null) {
                                        mLocalView.setImageBitmap(mOutputBmp);
                                    }
                                }
                            });

                        }
                    }
                }

                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {

                }
            }
        }
    };

    /**
     * The no-argument form produces planar I420; I420Reader2 overrides it to choose the layout.
     */
    public void rgba2I420() {
        rgba2I420(false);
    }

    public void setBaseHandler(Handler baseHandler) {
        mBaseHandler = baseHandler;
    }

    public void setLocalView(BaseImageView localView) {
        mLocalView = localView;
    }

    public void setPreviewMode(boolean previewMode) {
        mPreviewMode = previewMode;
    }

    /**
     * Converts the copied RGBA frame into mI420Frame, as semi-planar YUV420 when yuv420sp is set,
     * otherwise as planar I420.
     */
    public void rgba2I420(boolean yuv420sp) {

        // Reads mRGBACopy, so it must run after the feed loop's copy; output goes into
        // mI420Frame's data, sized beforehand in the feed loop.
        BaseCameraRender.rgba2I420(mRGBACopy, mRGBACopyRowStride, mWidth, mHeight, mI420Frame.data(),
                yuv420sp);
    }
}
