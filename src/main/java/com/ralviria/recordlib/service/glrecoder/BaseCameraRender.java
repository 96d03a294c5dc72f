/*
 * Base renderer for camera capture, preview and encoding, plus the callback interfaces used around
 * it. Most methods here have empty bodies or return fixed defaults such as null, -1, 0 or true.
 * The state it keeps is a set of public flags (rotation, front camera, switching, closed video,
 * preview set) and an atomic running flag toggled by startEncoding and stopEncoding. Camera-side
 * work goes through a Delegate installed with setmDelegate, which setPreviewTexture consults;
 * static helpers forward colour-format conversions to APPGraphics.
 */
package com.ralviria.recordlib.service.glrecoder;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.ImageView;

import zalmerio.ZalmeRioState;

import app.download.DownloadRequest;
import app.download.DownloadStateListener;

import app.layout.LayoutConfig;

import app.sticker2.CameraEffect;
import app.sticker2.FaceLayer;

import com.app.appmultilibrary.graphics.APPGraphics;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.ralviria.recordlib.service.data.SelfRenderBackgroundData;
import com.ralviria.recordlib.service.glrecoder.filter.Rotation;
import com.ralviria.recordlib.service.glrecoder.gles.FullFrameRect;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.model.processor.SurfaceProcessor;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseCameraRender implements Frame.Listener {

    public Delegate mDelegate;

    public HeartGestureDetectListener mHeartGestureDetectListener;
    public int mRoomType = 0;
    public String HostId;

    /**
     * Starts false, so video is transmitted until closeVideoOutput(true) is called.
     */
    public AtomicBoolean mCloseVideo = new AtomicBoolean(false); //默认传输视频

    /**
     * Default orientation until setCameraOrientation replaces it through Rotation.fromInt.
     */
    public Rotation mRotation = Rotation.ROTATION_270;
    public boolean mSwitching = false;
    public boolean mIsFrontCamera = true;
    /**
     * Set from the delegate's answer in setPreviewTexture, or forced by setHasSetPreview.
     */
    public boolean mHasSetPreview = false; //是否已经有预览画面

    public boolean mHasReceiveFirstCameraBuffer = false;

    public LayoutConfig dynamicLayoutData = null;

    /**
     * Converts an I420 frame in place to semi-planar layout; a w by h I420 frame occupies w*h*3/2
     * bytes, e.g. 1280x720 is 1382400.
     */
    static public void I420ToI420sp(int w, int h, byte[] buffer) {
        APPGraphics.i420To420sp(w, h, buffer);
    }

    /**
     * The stride and order-position arguments are passed unchanged to APPGraphics.i420ToRgba.
     */
    public static void I4202rgba(Buffer buffer, int w, int h, byte[] argbbuf, int argbStride, int tUPixelStride, int tVPixelStride, int tUorderPos, int tVorderPos) {
        APPGraphics.i420ToRgba(buffer, w, h, argbbuf, argbStride, tUPixelStride, tVPixelStride, tUorderPos, tVorderPos);
    }

    /**
     * Reverse conversion from an RGBA buffer into i420Result; isPing is passed through as is.
     */
    public static void rgba2I420(final Buffer rgba32Buffer, final int videoWidth,
                                 final int videoHeight, int rgbaStride, byte[] i420Result, boolean isPing) {
        APPGraphics.rgbaToI420(rgba32Buffer, videoWidth, videoHeight, rgbaStride, i420Result, isPing);
    }

    /**
     * compareAndSet makes startEncoding and stopEncoding idempotent, so repeated calls leave the
     * flag unchanged.
     */
    private AtomicBoolean mRunning = new AtomicBoolean(false);

    /**
     * Receives either a face box with landmark points or a notice that no face is tracked.
     */
    public interface FaceDetectListener {
        void onFaceDataAvailable(RectF faceRect, PointF[] facePoints);

        void onFaceNotTracked();
    }

    public interface HeartGestureDetectListener {
        void onHeartGestureAvailable(Rect rect, int screenWidth, int screenHeight);
    }

    public void setHeartGestureDetectListener(HeartGestureDetectListener listener) {
        mHeartGestureDetectListener = listener;
    }

    public void setHeartGestureDetectEnable(boolean is) {
    }

    /**
     * Bridge to the camera owner: preview start and stop, texture binding, preview and video
     * sizes, orientation and error reporting.
     */
    public interface Delegate {
        void startCameraPreview();

        void stopCameraPreview();

        boolean setPreviewTexture(SurfaceTexture tex);

        int getPreviewWidth();

        int getPreviewHeight();

        int getVideoWidth();

        int getVideoHeight();

        boolean isVideoForLandscape();

        void onRenderError(int error);

        int getPreviewDisplayOrientation();
    }

    public void setmDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startEncoding() {
        mRunning.compareAndSet(false, true);
    }

    public void stopEncoding() {
        mRunning.compareAndSet(true, false);
    }

    public boolean isWorking() {
        return mRunning.get();
    }

    public void setInputScale(float alpha) {
    }

    public void setBeautyParam(int beautyOption, int value) {
    }

    public void setFaceShowListener(FaceLayer.FaceLayerCallback listener){

    }


    public void setFaceDetectListener(FaceDetectListener listener) {
    }

    public void setFilter(int whiteFaceValue ,int slimFaceValue) {
    }

    public void setFilter(String filterPath, int value) {
    }

    public void setCameraDisplay(CameraEffect mCameraEffect) {
    }

    public void selectFace(StickerBean bean) {
    }

    public void setPreviewSurface(Surface surface) {
    }

    public void setPreviewTexture() {
    }

    public void setOutputSurface(SurfaceProcessor surface) {
    }

    public void setRecordSurface(SurfaceProcessor surface) {
    }

    /**
     * No EGL context by default; callers must handle null.
     */
    public EGLContext getEGLContext() {
        return null;
    }

    /**
     * Locks on this so concurrent callers do not interleave delegate calls; with no delegate the
     * flag keeps its previous value and that value is returned.
     */
    public boolean setPreviewTexture(SurfaceTexture tex) {
        synchronized (this) {
            if (mDelegate != null) {
                mHasSetPreview = mDelegate.setPreviewTexture(tex);
            }
        }
        return mHasSetPreview;
    }

    public void switchCamera(Camera camera) {
    }

    public int switchCamera(boolean isFrontCamera, Camera camera) {
        return 0;
    }

    public void closeVideoOutput(boolean closeVideo) {
        mCloseVideo.set(closeVideo);
    }

    public void setCameraOrientation(int degree) {
        mRotation = Rotation.fromInt(degree);
    }

    public void setIsFrontCamera(boolean isFrontCamera) {
        mIsFrontCamera = isFrontCamera;
    }

    public void setCameraOn(boolean on) {

    }

    public int getOpenGLVersion() {
        return -1;
    }

    public void setWatermarkBmp(Bitmap img, Rect rect) {
    }

    public void setVolumeImg(Bitmap img, Rect rect) {
    }

    public void setSelfRenderBackgroundData(SelfRenderBackgroundData data) {
    }

    public void setPreviewMode(boolean enable) {
    }

    public void setBlurFilter(int tex, int scale) {
    }

    public void setCameraSwitching(boolean switching) {
        mSwitching = switching;
    }

    public void setBeamType(int beamType) {
    }

    public void setPkBmp(Bitmap bmp) {

    }

    public void setSoundAnimation(Bitmap[] bmps, Long playTime) {

    }


    public void onZalmeRioStart(ZalmeRioState state) {

    }

    public void onZalmeRioTick(ZalmeRioState state) {

    }

    public void onZalmeRioEnd(ZalmeRioState state) {

    }

    @Override
    public void onNewFrame(Frame frame) {

    }

    public void setEncodeParams(int width, int height, int bitRate, int framerate, int iFrameInterval, int buildMode, int nAudioBitRate) {
    }

    public void destroyDispatchTexture() {
    }

    public void didCameraSurfaceChanged(Camera camera, Surface surface, int width, int height) {
    }

    public void didCameraSurfaceCreated(Surface surface) {
    }

    public void didCameraSurfaceDestroyed(Surface surface) {
    }

    /**
     * Hooks that let an outside dispatcher size its outputs, prepare and release GL state, and
     * draw the local and output frames.
     */
    public interface RenderDispatchListener {

        public void setOutPutSize(int outPutSize, int filterCount, int videoWidth, int videoHeight);

        public void addNeedRemoveKey(String address);

        public void prepareGL();

        public void releaseGL();

        public void drawLocalFrame(FullFrameRect rect);

        public void drawOutPutFrame(FullFrameRect rect);

        public void destroyTexture();
    }

    public void setRenderDispatchListener(RenderDispatchListener listener) {
    }

    public boolean getIsFrontCamera() {
        return mIsFrontCamera;
    }

    public Handler getRenderHandler() {
        return null;
    }

    public Camera.PreviewCallback getRenderThread() {
        return null;
    }

    public void setPreviewProxy(Processor proxy) {
    }

    /**
     * Defaults to true unless overridden.
     */
    public boolean isSupportTexture() {
        return true;
    }


    /**
     * Describes one remote frame: source id, timestamp, pixel buffer, slot index, validity,
     * rotation and size.
     */
    public static class remoteParams {
        public String id;
        public long timestamp;
        public ByteBuffer rgbBuffer;
        public int index;
        public boolean valid;
        public int rotate;
        public int width;
        public int height;
    }

    /**
     * Concurrent map of remote frame descriptions keyed by string; mRemoteFrameLock is exposed as
     * a shared monitor object.
     */
    public ConcurrentHashMap<String, remoteParams> mRemoteList = new ConcurrentHashMap<>();
    public final Object mRemoteFrameLock = new Object();

    public void setBeamPreviewHandler(Handler mPreviewHandler) {
    }

    public void setBeamPreview(ImageView beamPreview) {

    }

    public void setNineBeamMode(Beam9DimensUtils.NineBeamMode mode) {

    }

    public void setSmallViewPositionAndSize(float x, float y, float w, boolean isFront, boolean needFlip) {
    }

    public void controlOutputMirror(boolean mirror) {
    }

    public boolean mNoCamera = false;

    public void setLocalIndex(int index) {
    }

    public void setHostIndex(int index) {
    }

    public Bitmap getBitmap() {
        return null;
    }

    public void setBrabeZaOneUserQuit(boolean userQuit, int index) {
    }

    public void setLiveSolution(CommonIMLive mLiveSolution) {
    }

    public void setHostId(String id) {
    }

    public void setIsHost(boolean isHost) {
    }

    public void setHeadImg(Bitmap bitmap, Rect rect) {
    }

    public void setMicVol(int uid, int arrivedVol) {
    }

    public void setDynamicLayoutData(LayoutConfig dynamicLayoutData) {
        this.dynamicLayoutData = dynamicLayoutData;
    }

    public boolean isHasReceiveFirstCameraBuffer() {
        return mHasReceiveFirstCameraBuffer;
    }

    /**
     * Overrides whatever the delegate reported in setPreviewTexture.
     */
    public void setHasSetPreview(boolean isSet) {
        mHasSetPreview = isSet;
    }

    /**
     * Holds the FaceLayer callback weakly, so a pending download does not keep that callback
     * reachable.
     */
    public static class MyDownloadListener implements DownloadStateListener {
        private WeakReference<FaceLayer.FaceLayerCallback> faceLayerWeakReference;
        private int loop;
        public MyDownloadListener(FaceLayer.FaceLayerCallback faceLayerCallback, int loop) {
            faceLayerWeakReference = new WeakReference<>(faceLayerCallback);
            this.loop = loop;
        }
        @Override
        public void onDownloadStateChanged(DownloadRequest arg0) {
            // Requests without a URL are ignored because the URL doubles as the id passed to the
            // callback.
            if (arg0 == null || TextUtils.isEmpty(arg0.downloadUrl)) {
                return;
            }
            String id = arg0.downloadUrl;
            // The callback fires only when isRetryable() reports true; every other state returns
            // silently.
            if (arg0.isRetryable()) {
                KewlLiveLogger.log("FaceLayer::MyDownloadListener download success " + id);
                if (faceLayerWeakReference != null && faceLayerWeakReference.get()
                        != null) {
                    // Read again because the referent can be cleared between the two get() calls;
                    // the inner null check covers that case.
                    FaceLayer.FaceLayerCallback callback = faceLayerWeakReference.get();
                    if (callback != null){
                        callback.onDownloadSuccess(id, loop);
                    }
                }
            }
        }
    }

    /**
     * Does nothing at this level; restore below is likewise empty.
     */
    public void release() {
    }

    public void restore() {
    }

}
