/*
 * Connects camera preview callbacks, UI settings and remote decoded frames to a dedicated render
 * thread. Most calls look up that thread's handler lazily through getCameraEncoderRenderHandler
 * and hand the request to it. The rest call the render thread object directly. mRenderThread,
 * mRenderHandler and mDelegate are read and cleared under the lock on this. Remote frame sizes and
 * RGBA pixel buffers are kept per user id in mRemoteList, guarded by mRemoteFrameLock. After
 * release flips mIsReleased, every handler lookup yields null, so later handler-routed calls do
 * nothing.
 */
package com.ralviria.recordlib.service.glrecoder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.os.Handler;
import android.view.Surface;

import app.params.ParamEncoder;

import zalmerio.ZalmeRioState;

import app.sticker2.CameraEffect;
import app.sticker2.FaceLayer;
import app.layout.LayoutConfig;

import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.ralviria.recordlib.service.data.SelfRenderBackgroundData;
import com.ralviria.recordlib.service.glrecoder.filter.Rotation;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.frame.I420Frame;
import com.ralviria.recordlib.service.model.processor.SurfaceProcessor;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.cache.TextureCache;

/**
 * Camera 与 Encoder 通讯的前端
 */
public class CameraEncoder2 extends BaseCameraRender implements SurfaceTexture.OnFrameAvailableListener {

	private static final String TAG = "CameraEncoder2_publish";

	/**
	 * Flipped once by release via compareAndSet. From then on getCameraEncoderRenderHandler
	 * returns null before taking any lock, so every handler-routed method silently becomes a
	 * no-op.
	 */
	private final AtomicBoolean mIsReleased = new AtomicBoolean(false);

	/**
	 * Started in the constructor and set to null by release under the lock. Methods copy it into a
	 * local before the null check, so a concurrent release cannot null it between the check and
	 * the call.
	 */
	private LMCameraRenderThread mRenderThread;

	/**
	 * Filled lazily from the render thread's getHandler on first lookup and cleared by release;
	 * read it through getCameraEncoderRenderHandler rather than directly.
	 */
	private LMCameraRenderHandler mRenderHandler;

	/**
	 * Wall-clock milliseconds of the last frame forced by onNewFrame while the camera is off; used
	 * to throttle those forced frames to one per 50 ms.
	 */
	private long mLastRenderTime = 0;

	/**
	 * The render thread is started before anything else, and its id is then recorded as the owner
	 * of the shared TextureCache singleton after the cache is cleared, so the cache is tied to
	 * this encoder's thread rather than any earlier one.
	 */
	public CameraEncoder2(int videoFps, Delegate delegate, int handlerPriority, boolean isLabMode) {
		mDelegate = delegate;
		mRenderThread = new LMCameraRenderThread(this, videoFps, handlerPriority, isLabMode);
		mRenderThread.start();
		TextureCache textureCache = TextureCache.InstanceHolder.INSTANCE;
		long threadId = mRenderThread.getId();
		textureCache.clear();
		textureCache.ownerThreadId = threadId;
		log(true, "CameraEncoder2 init finish");
	}

	private void log(boolean force, String msg)
	{
		log(force, msg, null, null);
	}

	/**
	 * Uses the passed thread and handler for the identity hashes when given, else the current
	 * fields, so a message can name the exact objects a method captured. Output happens only when
	 * force is true; every call in this class passes true.
	 */
	private void log(boolean force, String msg, LMCameraRenderThread thread, LMCameraRenderHandler handler)
	{
		LMCameraRenderHandler logHandler = handler == null ? mRenderHandler : handler;
		LMCameraRenderThread logThread = thread == null ? mRenderThread : thread;
		String suffix = " Encoder(" + System.identityHashCode(this) + ") Thread(" + System.identityHashCode(logThread)
				+ ") Handler(" + System.identityHashCode(logHandler) + ")";
		if (force) {
			KewlLiveLogger.log(TAG, msg + suffix);
		}
	}

	/**
	 * Requests a frame stamped with the current System.nanoTime; skipped once released because the
	 * handler lookup returns null.
	 */
	private void sendDoFrame() {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if (handler != null) {
			handler.sendDoFrame(System.nanoTime());
		}
	}

	/**
	 * Goes straight to the render thread instead of the handler; it is reached from
	 * setEncodeParams.
	 */
	private void setOutputFps(int fps)
	{
		LMCameraRenderThread renderer = mRenderThread;
		log(true, "setOutputFps(" + fps + ")", renderer, null);

		if (renderer != null) {
			renderer.setOutputFps(fps);
		}
	}

	//打开/关闭视频输出
	@Override
	public void closeVideoOutput(boolean flag) {
		super.closeVideoOutput(flag);

		// The base class updates its own state first; the render thread is then told directly, and
		// this step is skipped if release already cleared the thread.
		LMCameraRenderThread renderer = mRenderThread;
		log(true, "closeVideoOutput(" + flag + ")", renderer, null);
		if (renderer != null) {
			renderer.closeCameraOutput(flag);
		}
	}

	@Override
	public void controlOutputMirror(boolean enable) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if (handler != null) {
			handler.controlOutputMirror(enable);
		}
	}

	/**
	 * Only logs, so object lifetime can be followed in the log before the superclass finalizer
	 * runs.
	 */
	@Override
	public void finalize() throws Throwable {
		log(true, "CameraEncoder2 finalize");
		super.finalize();
	}

	@Override
	public void didCameraSurfaceChanged(Camera camera, Surface previewSurface, int width, int height) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		Surface surface = previewSurface;
		log(true, "cameraSurfaceChanged(" + System.identityHashCode(surface) + ":" + width + "," + height + ")", null, handler);

		if (handler != null) {
			handler.sendCameraSurfaceChanged(surface, width, height);
		}
	}

	@Override
	public void didCameraSurfaceCreated(Surface previewSurface) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		log(true, "cameraSurfaceCreated(" + System.identityHashCode(previewSurface) + ")", null, handler);

		if (handler != null) {
			handler.sendCameraSurfaceCreated(previewSurface);
		}
	}

	@Override
	public void didCameraSurfaceDestroyed(Surface previewSurface) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		Surface surface = previewSurface;
		log(true, "cameraSurfaceDestroyed(" + System.identityHashCode(surface) + ")", null, handler);

		if (handler != null) {
			handler.sendCameraSurfaceDestroyed(surface);
		}
	}

	/**
	 * Returns null once the encoder is released; otherwise the render thread supplies the bitmap.
	 */
	@Override
	public Bitmap getBitmap() {
		LMCameraRenderThread renderThread = mRenderThread;
		if (renderThread == null) {
			return null;
		}
		return renderThread.getBitmap();
	}

	@Override
	public Handler getRenderHandler() {
		return getCameraEncoderRenderHandler();
	}

	/**
	 * The render thread itself is the Camera.PreviewCallback, so preview buffers go to it
	 * directly; null after release.
	 */
	@Override
	public Camera.PreviewCallback getRenderThread() {
		return mRenderThread;
	}

	@Override
	public EGLContext getEGLContext() {
		LMCameraRenderThread renderThread = mRenderThread;
		if (renderThread != null) {
			return renderThread.getEGLContext();
		}
			
		return null;
	}

	/**
	 * -1 signals that no render thread exists, i.e. after release.
	 */
	@Override
	public int getOpenGLVersion() {
		LMCameraRenderThread renderThread = mRenderThread;
		if (renderThread != null) {
			return renderThread.getEGLVersion();
		}
		
		return -1;
	}

	/**
	 * Each new SurfaceTexture frame schedules one render pass. The local variable shadows the
	 * field of the same name. The first-buffer flag is set even when no handler exists.
	 */
	@Override
	public void onFrameAvailable(SurfaceTexture st) {
		LMCameraRenderHandler mRenderHandler = getCameraEncoderRenderHandler();
		if (mRenderHandler != null) {
			mRenderHandler.sendDoFrame(System.nanoTime());
		}
		mHasReceiveFirstCameraBuffer = true;
	}

	/**
	 * Like the getters below, it reads mDelegate under the lock that release uses to clear it.
	 * With no delegate it falls back to fixed defaults: not landscape, orientation 90, preview
	 * 640x480, video 480x640.
	 */
	public boolean isLandscapeVideo() {
		synchronized (this) {
			Delegate delegate = mDelegate;
			if (delegate != null) {
				return delegate.isVideoForLandscape();
			}
		}
		return false;
	}

	public int getPreviewDisplayOrientation() {
		synchronized (this) {
			Delegate delegate = mDelegate;
			if (delegate != null) {
				return delegate.getPreviewDisplayOrientation();
			}
		}
		return 90;
	}

	public int getPreviewWidth() {
		synchronized (this) {
			Delegate delegate = mDelegate;
			if (delegate != null) {
				return delegate.getPreviewWidth();
			}
		}
		return 640;
	}

	public int getPreviewHeight() {
		synchronized (this) {
			Delegate delegate = mDelegate;
			if (delegate != null) {
				return delegate.getPreviewHeight();
			}
		}
		return 480;
	}

	public int getVideoWidth() {
		synchronized (this) {
			Delegate delegate = mDelegate;
			if (delegate != null) {
				return delegate.getVideoWidth();
			}
		}
		return 480;
	}

	public int getVideoHeight() {
		synchronized (this) {
			Delegate delegate = mDelegate;
			if (delegate != null) {
				return delegate.getVideoHeight();
			}
		}
		return 640;
	}

	/**
	 * The atomic check gives a lock-free early exit after release. Under the lock, the handler is
	 * fetched from the thread on first use and cached. If getHandler returns null, nothing is
	 * cached and the next call tries again.
	 */
	public LMCameraRenderHandler getCameraEncoderRenderHandler() {
		if (mIsReleased.get())
			return null;

		synchronized (this) {
			LMCameraRenderHandler ret = mRenderHandler;
			LMCameraRenderThread thread = mRenderThread;
			if (thread == null) {
				return null;
			}
			if (ret == null) {
				mRenderHandler = mRenderThread.getHandler();
				ret = mRenderHandler;
				log(true, "getCameraEncoderRenderHandler new: ");
			}
			return ret;
		}
	}

	/**
	 * Errors are forwarded to the delegate under the lock; after release the delegate is null and
	 * the error is only logged.
	 */
	public void setInitError(int errorType)
	{
		log(true, "setInitError(" + errorType + ")");
		synchronized (this) {
			Delegate delegate = mDelegate;
			if (delegate != null) {
				delegate.onRenderError(errorType);
			}
		}
	}

	@Override
	public void selectFace(StickerBean stickerBean) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.sendSelectFace(stickerBean);
		}
	}

	@Override
	public void setCameraDisplay(CameraEffect cameraEffect) {
		LMCameraRenderThread renderThread = mRenderThread;
		if( renderThread != null ){
			renderThread.setCameraDisplay(cameraEffect);
		}
	}

	/**
	 * The arguments are swapped on the way through: level becomes the filter category and index
	 * the type, so setBlurFilter(2, 5) calls setFilter(5, 2).
	 */
	@Override
	public void setBlurFilter(int index, int level) {
		setFilter(level, index);
	}

	@Override
	public void setFilter(int filterCategory, int type) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.sendSetFilter(filterCategory, type);
		}
	}

	@Override
	public void setFilter(String type, int value){
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.sendSetFilter(type, value);
		}
	}

	@Override
	public void setFaceShowListener(FaceLayer.FaceLayerCallback listener) {
		LMCameraRenderThread renderThread = mRenderThread;
		if (renderThread != null) {
			renderThread.setFaceShowListener(listener);
		}
	}

	@Override
	public void setSmallViewPositionAndSize(float x, float y, float size, boolean isRound,boolean horizontal){
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setSmallViewPositionAndSize(x,y,size,isRound, horizontal);
		}
	}

	/**
	 * The bitmap and its rectangle are packed into one BitmapAndRect so the handler receives them
	 * as a single object.
	 */
	@Override
	public void setVolumeImg(Bitmap volumeImg, Rect rect){
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setVolumeImg(new LMCameraRenderThread.BitmapAndRect(volumeImg, rect));
		}
	}

	@Override
	public void setHeadImg(Bitmap headImg, Rect position) {
		LMCameraRenderThread renderThread = mRenderThread;
		if (renderThread != null) {
			renderThread.setHeadImg(headImg, position);
		}
	}

	@Override
	public void setSoundAnimation(Bitmap[] soundAnimation, Long duration) {
		LMCameraRenderThread renderThread = mRenderThread;
		if (renderThread != null) {
			renderThread.setSoundAnimation(soundAnimation, duration);
		}
	}

	@Override
	public void setSelfRenderBackgroundData(SelfRenderBackgroundData data) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if (handler != null) {
			handler.setSelfRenderBackgroundData(data);
		}
	}

	@Override
	public void setPkBmp(Bitmap pkBmp) {
		LMCameraRenderThread renderThread = mRenderThread;
		if (renderThread != null) {
			renderThread.setPkBmp(pkBmp);
		}
	}

	/**
	 * After the tick state is handed over, a frame is requested through the ZalmeRio-specific
	 * doFrame with the current nanoTime, so a tick gets a render pass even without a new camera
	 * frame.
	 */
	@Override
	public void onZalmeRioTick(ZalmeRioState zalmeRioState) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if (handler != null) {
			handler.onZalmeRioTick(zalmeRioState);
			handler.sendDoFrameForZalmeRio(System.nanoTime());
		}
	}

	@Override
	public void onZalmeRioStart(ZalmeRioState zalmeRioState) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if (handler != null) {
			handler.onZalmeRioStart(zalmeRioState);
		}
	}

	@Override
	public void onZalmeRioEnd(ZalmeRioState zalmeRioState) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if (handler != null) {
			handler.onZalmeRioEnd(zalmeRioState);
		}
	}

	@Override
	public void setCameraOrientation(int value)
	{
		// The Rotation is stored in the base-class field even when the render thread is gone, then
		// pushed to the thread if it still exists.
		mRotation = Rotation.fromInt(value);
		final LMCameraRenderThread renderer = mRenderThread;
		if(renderer != null){
			renderer.setmRotation(mRotation);
		}
	}

	@Override
	public void setCameraSwitching(boolean switching)
	{
		mSwitching = switching;
		final LMCameraRenderThread renderer = mRenderThread;
		if(renderer != null){
			renderer.setmSwitching(switching);
		}
	}

	@Override
	public void release() {
		// The handler is captured before the flag flips, because once mIsReleased is true the
		// lookup returns null. compareAndSet lets only the first caller continue; repeated calls
		// return at once.
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if(!mIsReleased.compareAndSet(false,true))
			return;

		log(true, "release_BEGIN");
		stopEncoding();
		setOutputSurface(null);

		// Shutdown goes to the handler captured at entry. The fields are then cleared under the
		// lock, so the delegate getters fall back to their defaults and setInitError reaches no
		// one.
		if( handler != null ) {
			handler.sendShutdown();
		}

		synchronized (this) {
			mRenderHandler = null;
			mRenderThread = null;
			mDelegate = null;
		}

		log(true, "release_END");
	}

	@Override
	public void restore() {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		log(true, "restore", null, handler);

		if( handler != null ) {
			handler.restore();
		}
	}

	@Override
	public void setOutputSurface(SurfaceProcessor targetSurface) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setOutputSurface(targetSurface);
		}
	}

	@Override
	public void setPreviewProxy(Processor processor) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		log(true, "setPreviewProxy(" + System.identityHashCode(processor) + ")", null, handler);

		if( handler != null ) {
			handler.setPreviewProxy(processor);
		}
	}

	@Override
	public void setPreviewSurface(Surface previewSurface) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		log(true, "setPreviewSurface(" + System.identityHashCode(previewSurface) + ")", null, handler);

		if( handler != null ) {
			handler.setPreviewSurface(previewSurface);
		}
	}

	@Override
	public void setRecordSurface(SurfaceProcessor surface) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();

		if( handler != null ) {
			handler.setRecordSurface(surface);
		}
	}

	@Override
	public void setPreviewMode(boolean isLive) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		log(true, "setPreviewMode(" + isLive + ")", null, handler);

		if( handler != null ) {
			handler.setPreviewMode(isLive);
		}
	}

	@Override
	public void setInputScale(float scale) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.sendSetInputScale(scale);
		}
	}

	@Override
	public void setBeautyParam(int type, int value) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setBeautyParam(type, value);
		}
	}

	@Override
	public void setCameraOn(boolean isOn) {
		// mNoCamera is the inverse of isOn and is read by onNewFrame to decide whether remote
		// frames must drive rendering.
		mNoCamera = !isOn;
		LMCameraRenderThread renderer = mRenderThread;
		log(true, "setCameraOn(" + isOn + ")", renderer, null);
		
		if( renderer != null ){
			renderer.setNoCamera(mNoCamera);
		}
	}

	@Override
	public void setIsFrontCamera(boolean isFront) {
		super.setIsFrontCamera(isFront);
		LMCameraRenderThread renderer = mRenderThread;
		log(true, "setIsFrontCamera(" + isFront + ")", renderer, null);

		if( renderer != null ){
			renderer.setmIsFrontCamera(isFront);
		}
	}

	@Override
	public void onNewFrame(Frame f) {
		if (f == null) {
			return;
		}
		if (I420Frame.EOS == f) {
			I420Frame frame = (I420Frame) f;
			if (ParamEncoder.isEmpty(frame.id())) {
				return;
			}
			synchronized (mRemoteFrameLock) {
				if (mRemoteList.containsKey(frame.id()) && !frame.id().equals(HostId)) {
					remoteParams rp = mRemoteList.get(frame.id());
					if (rp != null) {
						rp.valid = false;
					}
				}
			}
			return;
		}

		// The generic Frame.EOS sentinel and any frame that is not an I420Frame are dropped
		// without touching mRemoteList.
		if (Frame.EOS == f) {
			return;
		}

		if (!(f instanceof I420Frame)) {
			return;
		}
		I420Frame remoteFrame = (I420Frame) f;

		//如果没有开启摄像头
		if (mNoCamera) {

			// With the camera off and video output closed, no camera frame drives rendering, so
			// remote frames request one at most every 50 ms. Example: last forced frame at 1000
			// ms; a frame at 1030 is skipped (30), and one at 1051 renders (51 > 50).
			long curTime = System.currentTimeMillis();
			if (mCloseVideo.get() && curTime - mLastRenderTime > 50) {
				mLastRenderTime = curTime;
				sendDoFrame();
			}
		}
		// handle frame
		synchronized (mRemoteFrameLock) {
			// Frames of beam type 13 are ignored unless the room type set through setBeamType is
			// also 13.
			if (remoteFrame.getBeamType() == 13 && mRoomType != 13) {
				return;
			}
			remoteParams params = this.mRemoteList.get(remoteFrame.id());
			// The first frame for an id creates its entry with a direct RGBA buffer of
			// width*height*4 bytes; a 640x360 frame gets 921,600 bytes.
			if (params == null) {
				params = new remoteParams();
				params.width = remoteFrame.width();
				params.height = remoteFrame.height();
				params.rotate = remoteFrame.rotationDegrees();
				params.timestamp = remoteFrame.timeStamp();
				params.id = remoteFrame.id();
				params.index = remoteFrame.index();
				params.rgbBuffer = ByteBuffer.allocateDirect(params.width * params.height * 4);
				params.valid = true;
				this.mRemoteList.put(remoteFrame.id(), params);
			}
			params.index = remoteFrame.index();
			// A size change reallocates the buffer at the new width*height*4 rather than reusing
			// the old one. The index is refreshed on every frame regardless.
			if(params.width != remoteFrame.width() || params.height != remoteFrame.height()){
				params.rgbBuffer = ByteBuffer.allocateDirect(remoteFrame.width() * remoteFrame.height() * 4);
				params.width = remoteFrame.width();
				params.height = remoteFrame.height();
			}

			params.timestamp = remoteFrame.timeStamp();

			// clear resets the position so the new pixels are written from offset 0.
			params.rgbBuffer.clear();

			if (remoteFrame.data() != null && remoteFrame.data().length > 0) {
				// Format 4 data is copied raw, exactly capacity bytes, so the array must hold at
				// least width*height*4 bytes. rewind then returns the position to 0 for the
				// reader.
				if(remoteFrame.format() == 4)
				{
					params.rgbBuffer.put(remoteFrame.data(),0,params.rgbBuffer.capacity());
					params.rgbBuffer.rewind();
				}
				else {
					// Other formats are converted to RGBA through I4202rgba with the frame's
					// strides, passing semiPlanar as 1 or 0. Null or empty data leaves the old
					// pixels in place while the timestamp still advances.
					int semiPlanarFlag = remoteFrame.semiPlanar() ? 1 : 0;
					I4202rgba(params.rgbBuffer, remoteFrame.width(), remoteFrame.height(), remoteFrame.data(), semiPlanarFlag, remoteFrame.yStride(), remoteFrame.uStride(), remoteFrame.vStride(), remoteFrame.uvStride());
				}
			}
		}
	}

	/**
	 * Only updates an existing entry; ids that have not yet sent a frame are ignored.
	 */
	public void setUserIndex(String id, int index) {
		remoteParams params = this.mRemoteList.get(id);
		if (params != null) {
			params.index = index;
		}
	}


	@Override
	public void switchCamera(Camera camera) {
		final LMCameraRenderThread renderer = mRenderThread;
		if (renderer == null) {
			return;
		}
		// Re-sends a surface change with a null surface and the thread's current output size; does
		// nothing after release.
		didCameraSurfaceChanged(camera, null,renderer.mOutputWidth , renderer.mOutputHeight);
	}


	@Override
	public int switchCamera(boolean isUseFront, Camera camera) {
		LMCameraRenderThread renderer = mRenderThread;
		log(true, "switchCamera(" + isUseFront + ") Working(" + isWorking() + ")", renderer, null);
		// Returns -1 after release and 0 otherwise. The base-class flags are set first, then
		// copied to the thread, before the surface change is re-sent at the current output size.
		if(renderer == null) {
			return -1;
		}
		mSwitching = true;
		mIsFrontCamera = isUseFront;
		renderer.setmIsFrontCamera(mIsFrontCamera);
		renderer.setmSwitching(mSwitching);

		didCameraSurfaceChanged(camera, null, renderer.mOutputWidth, renderer.mOutputHeight);

		return 0;
	}

	@Override
	public void setHostId(String hostId) {
		// HostId is kept locally because onNewFrame uses it to protect the host's entry from EOS
		// invalidation; it is also passed to both the handler and the render thread.
		HostId = hostId;

		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setHostId(hostId);
		}

		LMCameraRenderThread renderer = mRenderThread;
		if (renderer != null) {
			renderer.setHostId(hostId);
		}
	}

	@Override
	public void setLocalIndex(int index) {
        LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
        if( handler != null ) {
            handler.setLocalIndex(index);
        }
    }

	@Override
	public void setFaceDetectListener(FaceDetectListener listener) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setFaceDetectListener(listener);
		}
	}

	@Override
	public void setIsHost(boolean isHost) {
		LMCameraRenderThread renderer = mRenderThread;
		if(renderer != null){
			renderer.setIsHost(isHost);
		}
	}

	@Override
	public void setHostIndex(int hostIndex) {
		LMCameraRenderThread renderer = mRenderThread;
		if(renderer != null){
			renderer.setHostIndex(hostIndex);
		}
	}

	@Override
	public void setBeamType(int type) {
		log(true, "setBeamType(" + type + "/" + mRoomType + ")");
		// A repeat of the current type returns early. A real change forwards the type and empties
		// mRemoteList, so every remote id rebuilds its entry and buffer on its next frame.
		if ((mRoomType) == type) {
			return;
		}
		mRoomType = type;

		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setBeamType(type);
		}
		mRemoteList.clear();
	}

	@Override
	public void setBrabeZaOneUserQuit(boolean isLeft,int mGroupSize) {

		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setBrabeZaOneUserQuit(isLeft,mGroupSize);
		}
	}

	@Override
	public void setNineBeamMode(Beam9DimensUtils.NineBeamMode nineBeamMode) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		log(true, "setNineBeamMode(" + nineBeamMode + ")", null, handler);

		if( handler != null ) {
			handler.setNineBeamMode(nineBeamMode);
		}
	}

	@Override
	public void setDynamicLayoutData(LayoutConfig data) {
		// The base class stores the layout first; the handler then receives the same object.
		super.setDynamicLayoutData(data);

		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setDynamicLayoutData(data);
		}
	}

	@Override
	public void setEncodeParams(int inputWidth, int inputHeight, int outputWidth, int outputHeight, int bps, int fps, int maxBps) {
		// The base class keeps all parameters; of these, only fps is pushed to the render thread
		// here, through setOutputFps.
		super.setEncodeParams(inputWidth, inputHeight, outputWidth, outputHeight, bps, fps, maxBps);

		log(true,
		"setEncodeParams(" + inputWidth +"," + inputHeight + ") "
		+ "Output(" + outputWidth + "," + outputHeight + ") "
		+ "Bitrate(" + bps + "," + maxBps + ")");

		setOutputFps(fps);
	}

	@Override
	public void setMicVol(int who, int volume) {
		// Volume goes directly to the render thread rather than through the handler.
		LMCameraRenderThread mThread = mRenderThread;
		if( mThread != null ) {
			mThread.setMicVolume(who, volume);
		}
	}

	@Override
	public void setHeartGestureDetectEnable(boolean enable) {
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setHeartGestureDetectEnable(enable);
		}
	}

	@Override
	public void setHeartGestureDetectListener(HeartGestureDetectListener listener) {
		// The listener is stored in the field even when no handler is available, and is forwarded
		// to the handler when one exists.
		mHeartGestureDetectListener = listener;
		LMCameraRenderHandler handler = getCameraEncoderRenderHandler();
		if( handler != null ) {
			handler.setHeartGestureDetectListener(listener);
		}
	}
}
