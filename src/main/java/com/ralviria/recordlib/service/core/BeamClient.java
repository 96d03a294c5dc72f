/*
 * Runs one video-call client that ties an Android camera, a renderer/encoder (GLKitCameraRender or
 * CameraEncoder2) and a CommonIMLive live solution together. Camera preview frames arrive in NV21
 * through a callback buffer on the encoder's render thread. The encoder's output goes either to an
 * I420Reader, which forwards frames to the live solution, or to a TextureTransporter when texture
 * input is on. The live solution in turn sends frames back to the encoder and PCM audio to an
 * optional listener. Camera open runs on a private work thread and camera release on a pool
 * thread, each bounded by a latch timeout, and listener events go out on the creating thread's
 * handler. Events that arrive before a VCallListener is set are queued and replayed once one is
 * set.
 */
package com.ralviria.recordlib.service.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import zalmerio.ZalmeRioState;

import app.layout.FoldItemInfo;
import app.logging.MainHandler;
import app.logging.ThreadPools;
import app.context.AppState;
import app.ui.toast.NamedHandlerThread;
import app.sticker2.FaceLayer;
import app.vcall2.VCallListener;
import app.util4.ConfigHelper;

import com.app.show.pages.photo.camera.face.Accelerometer;
import com.app.vcall.VCall$StopReason;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.exception.KsyRecordException;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.glrecoder.CameraEncoder2;
import com.ralviria.recordlib.service.glrecoder.filter.GPUImageFilter;
import com.ralviria.recordlib.service.glrecoder.glkit.GLKitCameraRender;
import com.ralviria.recordlib.service.glrecoder.glkit.GLKitCoreHelper;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.frame.AudioPCMFrame;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.model.processor.I420Reader;
import com.ralviria.recordlib.service.model.processor.TextureTransporter;
import com.ralviria.recordlib.service.model.processor.VcallReportPullData;
import com.ralviria.recordlib.service.util.CameraUtil;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.OnClientErrorListener;
import com.ralviria.recordlib.service.util.OrientationActivity;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the record client, the renderer's delegate, the surface holder callback and the live
 * solution's delegate, so one object both drives the encoder and live solution and receives their
 * events.
 */
public class BeamClient implements KsyRecord, OnClientErrorListener, BaseCameraRender.Delegate, SurfaceHolder.Callback, CommonIMLive.Delegate, CommonIMLive.VideoInfoCallBack {
    private static final String TAG = "BeamClient_publish";

    /**
     * Created once, by setUpEncoder, when texture input is off. It reads encoder output as I420
     * frames at the config video size and feeds them to the live solution. releaseMediaSource sets
     * it back to null.
     */
    private I420Reader mI420Reader;

    /**
     * Starts at STOP. startRecord moves it to RECORDING and resetState returns it to STOP; pause,
     * resume and switchCamera branch on its value.
     */
    private ClientState mClientState = ClientState.STOP;

    /**
     * Built in the constructor or initBeamClient, trying the front camera type first and the back
     * one if build throws. It stays null if both builds throw, and most methods check for that
     * before use.
     */
    private KsyRecordClientConfig mConfig;

    /**
     * Opened through openCamera on the work thread and released through releaseCameraAsync. It is
     * null while no camera is held, for example in viewer mode or after _stopPreview or stopBeam.
     */
    private Camera mCamera;

    /**
     * Index of the opened camera, used to compute display and sensor orientation. It is only
     * updated on the path that searches cameras by facing.
     */
    private int mCurrentCameraId;

    /**
     * Kept so the face listener handed in by setFaceShowListener can be passed on to the encoder.
     */
    private FaceLayer.FaceLayerCallback mFaceListener = null;

    private GPUImageFilter mFilter;

    /**
     * Thread with its own looper on which CameraOpenTask runs; release posts a quit to it.
     */
    private HandlerThread mWorkThread;

    /**
     * Posts to mWorkThread; openCamera returns null once this is cleared by release.
     */
    private Handler mWorkHandler;

    /**
     * Wall-clock milliseconds of the last resume while recording; -1 before any resume and after
     * resetState.
     */
    private long mLastResumeWorkTick = -1;

    /**
     * Set while a record start or camera switch is running. switchCamera ignores requests in the
     * recording state while it is set. startRecordStep clears it only after a successful camera
     * setup and switch.
     */
    private volatile boolean mSwitchCameraLock = false;

    /**
     * Degrees passed to Camera.setDisplayOrientation. It drops to 0 when the preview stops.
     */
    private int mCameraDisplayOrientation;

    private boolean mIsPaused = false;

    /**
     * Single NV21 buffer queued with the camera, sized width*height*3/2. For example, 640x480
     * gives 460800 bytes.
     */
    private byte[] mPreviewBuffer;
    /**
     * Last size reported by surfaceChanged; startBeam and stopBeam pass it to the encoder again
     * when the camera changes without a new surface.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * Preview size chosen by CameraHelper.setupPreviewParams for the open camera; initBeamClient
     * presets 640x480 so the getters report a value before any camera is opened.
     */
    private int mPreviewWidth;
    @Override
    public int getPreviewWidth(){
        return mPreviewWidth;
    }

    private int mPreviewHeight;
    @Override
    public int getPreviewHeight(){
        return mPreviewHeight;
    }

    /**
     * Container that holds the SurfaceView; release sets it to null.
     */
    private ViewGroup mUIContainer;
    /**
     * Renderer/encoder chosen by useGLKit at construction.
     */
    private BaseCameraRender mMediaEncoder;
    private OnClientErrorListener mOnClientErrorListener;
    /**
     * Pairs of QoS code and listener stored here and registered with the live solution on each
     * startBeam; stopBeam clears them.
     */
    private ArrayList<Pair<Integer, Processor.QosManager.StatsInfoListener>> mQosListenerList = new ArrayList<>();
    private SurfaceView mSurfaceView;
    private Context mContext;
    /**
     * Room type 8 is the only value for which construction and start pass the type on as the beam
     * type.
     */
    private int mRoomType;
    String mMyUserId;
    String mHostId;
    /**
     * While null, remote-video and disconnect events are queued in mPendingCallbackRunnables
     * instead of being delivered.
     */
    VCallListener mCallback;
    private CommonIMLive mLiveSolution;
    /**
     * Lock that guards mPendingCallbackRunnables; RemoteVideoBeginTask takes the same lock when it
     * queues a retry.
     */
    final Object SyList = new Object();
    /**
     * Guard so createSurfaceView adds a surface view only once until the constructor or
     * initBeamClient resets it.
     */
    private boolean isAddSurFaceView = false;

    /**
     * Bound to the looper of the thread that creates the object, so construction needs a thread
     * that has a looper. Camera texture binding, accelerometer calls and listener events all run
     * through it.
     */
    private Handler mBaseHandler = new Handler(Looper.myLooper());

    public CommonIMLive getLiveSolution(){
        return mLiveSolution;
    }

    /**
     * Forwards the flag to the encoder. It is set to true for viewers when the surface view is
     * created and in stopBeam, and to false in startBeam for room types 0 and 13.
     */
    public void closeVideoOutput(boolean isClose) {
        KewlLiveLogger.log(TAG, "closeVideoOutput close:" + isClose);
        if (mMediaEncoder != null) {
            mMediaEncoder.closeVideoOutput(isClose);
        }
    }

    /**
     * Returns early without a context or once a view was added. Otherwise it builds a SurfaceView
     * with this object as its holder callback and makes it the container's only child. It then
     * either closes video output (viewer) or opens the camera (publisher), and starts recording.
     * An IllegalStateException leads to a window-manager layout update instead; any other
     * exception is dropped.
     */
    public void createSurfaceView() {
        if(mContext == null){
            return;
        }

        if(isAddSurFaceView){
            return;
        }
        Log.getStackTraceString(new Throwable());
        // Set before the try, so a failure below still blocks another attempt until the
        // constructor or initBeamClient clears it.
        isAddSurFaceView = true;
        final Context contex = AppState.getContext();
        final WindowManager m =  (WindowManager)contex.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams layoutparams = getLayoutParams();
        try {
            mSurfaceView = new SurfaceView(mContext);
            SurfaceHolder holder = mSurfaceView.getHolder();
            // Registering this object means surfaceCreated, surfaceChanged and surfaceDestroyed
            // drive the encoder and the pause/resume logic.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mUIContainer.removeAllViews();
            mUIContainer.addView(mSurfaceView, layoutparams);
            if(mIsViewer){
                closeVideoOutput(true);
            }else{
                setUpCamera(false);
            }
            // startRecord throws KsyRecordException when the config is invalid or no surface view
            // exists. That exception lands in the general catch and is dropped.
            startRecord(true);

        }catch(IllegalStateException e){
            e.toString();
            m.updateViewLayout(mSurfaceView, layoutparams);
        }catch(Exception e){
            e.toString();
        }



    }

    public void setIsViewer(boolean isViewer){
        mIsViewer = isViewer;
    }

    /**
     * True means no camera is opened. startBeam turns it off and stopBeam turns it back on.
     */
    private Boolean mIsViewer = true;

    /**
     * Leaves every field at its default; initBeamClient performs the setup of the full
     * constructor.
     */
    public BeamClient() {
    }

    /**
     * Starts the camera work thread and picks the renderer. It builds a fixed config: profile 4,
     * 800000 bps video, 15 fps, key frame interval 2, 32000 bps audio, camera type 1, media codec
     * on, codec rotation off, and 480x640 video. It then creates the surface view, which may open
     * the camera and start recording, and starts the accelerometer.
     */
    public BeamClient(int roomType, String hostId, String userId,
                      Activity activity, Context context, ViewGroup container,
                    int encodeType, boolean isViewer, VCallListener callback){
        mContext = context;
        mHostId = hostId;
        mMyUserId = userId;
        mRoomType = roomType;
        mIsViewer = isViewer;
        // Setting the listener this early lets queued events be flushed at once if any exist.
        setIVcallCallBack(callback);
        mUIContainer = container;
        mWorkThread = new NamedHandlerThread("BeamClient.KsyRecordClient_WorkThread");
        mWorkThread.start();
        // The handler is bound to the started thread's looper, which exists only after start().
        mWorkHandler = new Handler(mWorkThread.getLooper());
        if(useGLKit()) {
            mMediaEncoder = new GLKitCameraRender(encodeType, this ,3 , true);
        }else{
            mMediaEncoder = new CameraEncoder2(encodeType, this ,3 , true);
        }
        mMediaEncoder.setIsHost(false);
        isAddSurFaceView=false;
        // The beam type is passed to the encoder only for room type 8; other room types leave the
        // encoder default.
        if(mRoomType == 8) {
            mMediaEncoder.setBeamType(mRoomType);
        }
        KsyRecordClientConfig.Builder builder = new KsyRecordClientConfig.Builder();
        mMediaEncoder.setHostId(mHostId);
        builder.setVideoProfile(4);
        builder.setVideoBitRate(800000);
        builder.setVideoFrameRate(15);
        builder.setVideoKeyframeInterval(2);
        builder.setAudioBitRate(32000);
        builder.setCameraType(1);//default front
        builder.setMediaCodecEnabled(true);//media codec
        builder.setRotateByCodec(false);
        try {
            // If build throws, the catch retries with camera type 0. The 480x640 size is applied
            // after a successful build, so it overrides whatever the builder set.
            mConfig = builder.build();
            mConfig.setmVideoWidth(480);
            mConfig.setmVideoHeight(640);
        } catch (Exception e) {
            e.printStackTrace();
            builder.setCameraType(0);//back
            try {
                mConfig = builder.build();
                mConfig.setmVideoWidth(480);
                mConfig.setmVideoHeight(640);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
        // Runs after the config and container are set, because it needs mConfig for startRecord
        // and mUIContainer to host the view.
        createSurfaceView();
        if((mConfig != null)&&(mCallback == null)){
            if(mContext == null){
                return;
            }
            // The accelerometer is created here and started later on mBaseHandler.
            mAccelerometer = new Accelerometer();
            startAccelerometer();
        }else {
            mCallback.onStop(VCall$StopReason.CAMERA_FAIL);
        }
    }

    /**
     * Repeats the full constructor's setup for an object made with the empty constructor. It also
     * presets the preview size to 640x480 before any camera is open.
     */
    public void initBeamClient(int roomType, String hostId, String userId,
                      Activity activity, Context context, ViewGroup container,
                    int encodeType, boolean isViewer, VCallListener callback){
        mContext = context;
        mHostId = hostId;
        mMyUserId = userId;
        mRoomType = roomType;
        mIsViewer = isViewer;
        setIVcallCallBack(callback);
        mUIContainer = container;
        mWorkThread = new NamedHandlerThread("BeamClient.KsyRecordClient_WorkThread");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
        if(useGLKit()) {
            mMediaEncoder = new GLKitCameraRender(encodeType, this ,3 , true);
        }else{
            mMediaEncoder = new CameraEncoder2(encodeType, this ,3 , true);
        }
        mMediaEncoder.setIsHost(false);
        if(mRoomType == 8) {
            mMediaEncoder.setBeamType(mRoomType);
        }
        KsyRecordClientConfig.Builder builder = new KsyRecordClientConfig.Builder();
        mMediaEncoder.setHostId(mHostId);
        builder.setVideoProfile(4);
        builder.setVideoBitRate(800000);
        builder.setVideoFrameRate(15);
        builder.setVideoKeyframeInterval(2);
        builder.setAudioBitRate(32000);
        builder.setCameraType(1);//default front
        builder.setMediaCodecEnabled(true);//media codec
        builder.setRotateByCodec(false);
        mPreviewWidth = 640;
        mPreviewHeight = 480;
        // Cleared so this init adds a fresh surface view even if an earlier one was added.
        isAddSurFaceView=false;
        try {
            mConfig = builder.build();
            mConfig.setmVideoWidth(480);
            mConfig.setmVideoHeight(640);
        } catch (Exception e) {
            e.printStackTrace();
            builder.setCameraType(0);//back
            try {
                mConfig = builder.build();
                mConfig.setmVideoWidth(480);
                mConfig.setmVideoHeight(640);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
        createSurfaceView();
        if((mConfig != null)&&(mCallback == null)){
            if(mContext == null){
                return;
            }
            mAccelerometer = new Accelerometer();
            startAccelerometer();
        }else {
            mCallback.onStop(VCall$StopReason.CAMERA_FAIL);
        }
    }

    private Accelerometer mAccelerometer;
    /**
     * Static, so the value is shared by every client.
     */
    public static long mStartWaitTime;
    /**
     * Set by startRecord to the wall-clock time the record start began; static, so shared by every
     * client.
     */
    public static long mStartTime;

    /**
     * Returns true only when a live solution is set, its SDK type is 4 and it takes textures. The
     * ConfigHelper value is only written to the log and does not affect the result.
     */
    public boolean isOpenZegoTextureIn(){
        boolean isOpen = false;
        // sdk type 4 is Zego
        if(mLiveSolution != null
            && mLiveSolution.getSDKtype() == 4
            && mLiveSolution.isTexture()) {
            isOpen = true;
        }
        KewlLiveLogger.log(TAG, "isOpenZegoTextureIn [" +
                "isOpen:" +
                isOpen +
                "] [LiveConfig:   " +
                (ConfigHelper.getInt("section_live_config", "key_zego_audience_tex", 1) == 1) +
                "]");

        return isOpen;
    }
    /**
     * Created once on the texture path and reused by later setUpEncoder calls.
     */
    private TextureTransporter mTextureTransporter;
    /**
     * Wires the encoder output to the live solution and the live solution's frames, errors, volume
     * and audio back to this client. It returns without changes when the config or live solution
     * is null. With texture input off, output goes through an I420Reader; with it on, it goes
     * through a TextureTransporter. It ends by starting the live solution if it is not already
     * working.
     */
    private void setUpEncoder(boolean isRecoverRecording) {

        if (null == mConfig) {
            return;
        }

        if(mLiveSolution == null){
            return;
        }

        if (!isOpenZegoTextureIn()) {
            // The reader is reused across calls, so its size stays at the config size from its
            // first creation.
            if (mI420Reader == null) {
                int vw = 480;
                int vh = 640;
                if (mConfig != null) {
                    vw = mConfig.getVideoWidth();
                    vh = mConfig.getVideoHeight();
                }
                mI420Reader = new I420Reader(vw, vh);
            }
            // The encoder's output target is set on every call, so a reused reader or transporter
            // stays attached after a restart.
            mMediaEncoder.setOutputSurface(mI420Reader);
            mMediaEncoder.setLiveSolution(mLiveSolution);
            mI420Reader.addFrameListener(mLiveSolution);
            mI420Reader.setInfoListener(new Processor.InfoListener(){

                @Override
                public void onProcessorReady() {

                }

                @Override
                public void onProcessorError(int err, String extra) {
                    // Error 101 stops the reader; any other code is ignored on this path.
                    if(err == 101) {
                        if (mMediaEncoder != null && mI420Reader != null) {
                            mI420Reader.stop();
                        }
                    }
                }

                @Override
                public void onProcessorDestroyed() {

                }

                @Override
                public void onProcessorQosStats(Processor.QosStats stats) {

                }

                @Override
                public void onProgress(long progress, long max) {

                }
            });
            mI420Reader.start();
        }else{
            if(mTextureTransporter == null){
                int vw = mConfig.getVideoWidth();
                int vh = mConfig.getVideoHeight();
                // In landscape the transporter gets the dimensions swapped, so 480x640 becomes
                // 640x480.
                if(isVideoForLandscape()){
                    vw = mConfig.getVideoHeight();
                    vh = mConfig.getVideoWidth();
                }
                if(mMediaEncoder != null){
                    mMediaEncoder.getEGLContext();
                }
                mTextureTransporter = new TextureTransporter(mLiveSolution, vw, vh);
            }
            mMediaEncoder.setOutputSurface(mTextureTransporter);
        }

        // Registered so SEI strings from the stream reach getVideoSeiInfo.
        mLiveSolution.setVideoInfoCallBack(this);
        // The encoder becomes a frame listener of the live solution and receives the frames it
        // emits.
        mLiveSolution.addFrameListener(mMediaEncoder);
        mLiveSolution.setUpliveUrl(mConfig.getUrl());
        // Errors go to the call listener as exceptions carrying the extra text. Progress and max
        // are cast to int and used as the encoder's microphone volume and level.
        mLiveSolution.setInfoListener(new Processor.InfoListener(){

            @Override
            public void onProcessorReady() {

            }

            @Override
            public void onProcessorError(int err, String extra) {
                if(mCallback != null){
                    mCallback.onVCallError(err, new Exception(extra));
                }
            }

            @Override
            public void onProcessorDestroyed() {

            }

            @Override
            public void onProcessorQosStats(Processor.QosStats stats) {

            }

            @Override
            public void onProgress(long progress, long max) {
                if(mMediaEncoder != null){
                    mMediaEncoder.setMicVol((int)progress, (int)max);
                }
            }
        });
        mLiveSolution.setDelegate(this);
        // Viewer mode is only switched on here; it is never switched off.
        if(mIsViewer){
            mLiveSolution.setViewerMode(mIsViewer);
        }

        // If the live solution has an audio sampler, its PCM frames go to mAudioPCMFrameListener.
        Processor sampler = mLiveSolution.asAudioSampler();
        if (null != sampler) {
            sampler.addFrameListener(mAudioPCMFrameListener);
        }
        if(!mLiveSolution.isWorking()) {
            mLiveSolution.start();
        }
        KewlLiveLogger.log(TAG, "setUpEncoder end");
    }

    /**
     * Marks the encoder's preview as unset before the camera goes away in a switch or pause.
     */
    private void releaseCameraEncoderPreview() {
        if (null != mMediaEncoder) {
            mMediaEncoder.setHasSetPreview(false);
        }
    }

    /**
     * Builds full-size, translucent, non-focusable layout params anchored top-left with no window
     * animation. They are used both when adding the view to a container and when updating it
     * through the window manager.
     */
    private WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;

        params.windowAnimations = 0;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.gravity = Gravity.TOP | Gravity.START;

        return params;
    }
    /**
     * Returns 0 when no live solution is set.
     */
    public int getRoomType(){
        if(mLiveSolution != null){
            return mLiveSolution.getRoomType();
        }
        return 0;
    }

    /**
     * Opens a camera when none is held, which also requests the preview. Otherwise it requests the
     * preview on the held camera, and a failure reports client error 5,0.
     */
    private void _startPreview() {
        if (null == mCamera) {
            setUpCamera(false);
        } else {
            try {
                startCameraPreview();
            } catch (Exception e1) {
                e1.printStackTrace();
                onClientError(5, 0);
            }
        }
    }

    /**
     * Detaches the preview callback, clears the preview-request state and hands the camera to a
     * pool thread for stopPreview and release, waiting at most 1500 ms. The fields are reset even
     * if a step throws, so the next setup opens a fresh camera.
     */
    private void _stopPreview() {

        if (null != mCamera) {
            try{
                KewlLiveLogger.log(TAG, "_stopPreview mCamera " + mCamera + " UIThread " + MainHandler.isMainThread());
            }catch(Exception e){
                e.printStackTrace();
            }

            try {
                mCamera.setPreviewCallbackWithBuffer(null);
                stopCameraPreview();
                releaseCameraAsync(mCamera, 1500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCameraDisplayOrientation = 0;
            mCamera = null;
        }
    }

    /**
     * Throws when there is no config or no surface view; otherwise returns the config's own
     * validation result, which startRecord turns into an exception when false.
     */
    private boolean checkConfig() throws KsyRecordException {
        if (null == mConfig) {
            throw new KsyRecordException("should set KsyRecordConfig first");
        }
        if (mSurfaceView == null) {
            throw new KsyRecordException(
                    "preview surface or texture must be set first");
        }
        return mConfig.validateParam();
    }

    private boolean mIsVideoForLandscape = false;
    @Override
    public boolean isVideoForLandscape() {
        return mIsVideoForLandscape;
    }

    /**
     * Forwards the video and audio mute flags; nothing happens without a live solution.
     */
    public void setMuteOutput(boolean isMuteVideo, boolean isMuteAudio) {

        if (null != mLiveSolution) {
            mLiveSolution.setMuteOutput(isMuteVideo, isMuteAudio);
        }
    }

    public void playOnStreamId(final String uid, final String streamId) {
        if(mLiveSolution != null) {

            mLiveSolution.playOnStreamId(uid, streamId);
        }
    }

    public void stopOnStreamId(final String uid, final String streamId) {
        if(mLiveSolution != null) {

            mLiveSolution.stopOnStreamId(uid, streamId);
        }
    }

    /**
     * Puts the live solution in viewer mode and plays one stream. The live solution's call takes
     * the user id first, so the two arguments are passed in the reverse of this method's order.
     */
    public void startLiveSolution(String streamId, String userId){
        if(mLiveSolution != null) {
            mLiveSolution.setViewerMode(true);
            mLiveSolution.startPlayOneStream(userId, streamId);
        }
    }

    /**
     * Forwards to the live solution; ignored without one.
     */
    public void startPlayOneStream(final String uid, final String streamId) {
        if(mLiveSolution != null) {

            mLiveSolution.startPlayOneStream(uid, streamId);
        }
    }

    /**
     * Forwards the user id to the live solution; ignored without one.
     */
    public void shutdownRemoteVideo(final String uid) {
        if(mLiveSolution != null) {

            mLiveSolution.shutdownRemoteVideo(uid);
        }
    }

    public boolean isPreviewing() {
        return mClientState == ClientState.PREVIEW;
    }

    public boolean isRecording() {
        return mClientState == ClientState.RECORDING;
    }

    /**
     * True in either the RECORDING or the PREVIEW state; STOP, PAUSE and ERROR give false.
     */
    public boolean isWorking() {
        return mClientState == ClientState.RECORDING || mClientState == ClientState.PREVIEW;
    }

    /**
     * Falls back to 480 when no config exists, matching the default 480x640 size.
     */
    @Override
    public int getVideoWidth() {
        if (null != mConfig) {
            return mConfig.getVideoWidth();
        } else {
            return 480;
        }
    }

    /**
     * Falls back to 640 when no config exists.
     */
    @Override
    public int getVideoHeight() {
        if (null != mConfig) {
            return mConfig.getVideoHeight();
        } else {
            return 640;
        }
    }

    /**
     * Delivers a stream's SEI text to the listener as mode config. The text is dropped, not
     * queued, while no listener is set.
     */
    @Override
    public void getVideoSeiInfo(String info) {
        Objects.toString(mCallback);
        if(mCallback != null) {
            mCallback.onModeConfig(info);
        }
    }

    /**
     * The interval is passed through unchanged; nothing happens without a live solution.
     */
    public void startSoundMonitor(int interval) {
        if (null != mLiveSolution) {
            mLiveSolution.startSoundMonitor(interval);
        }
    }

    public void stopSoundMonitor() {
        if (null != mLiveSolution) {
            mLiveSolution.stopSoundMonitor();
        }
    }


    private OrientationActivity mOrientationActivity;

    /**
     * Receives copied 16-bit PCM data. mAudioFrameBufferLock guards both reads and writes of this
     * field.
     */
    private KsyRecordClient.OnAudioPCMDataOutputListener mPCMAudioDataListener = null;

    public AudioPCMFrame getAudioPCMFrame() {
        return mAudioPCMFrame;
    }

    /**
     * Placeholder frame at 44100 Hz, 2 channels, 16 bits with no data. Each 16-bit frame from the
     * sampler replaces it.
     */
    private AudioPCMFrame mAudioPCMFrame = new AudioPCMFrame(null,  44100, 2, 16, 0L);

    /**
     * Reused output buffer; it is reallocated only when a frame is larger than its capacity.
     */
    private ByteBuffer mAudioFrameBuffer = null;

    private final Object mAudioFrameBufferLock = new Object();
    /**
     * Drops the views, error listener, context and call listener, then releases media. The live
     * solution is kept when reserveSDK is true. A quit is posted to the work looper, so it ends
     * after any camera task already queued there. Queued listener events are discarded.
     */
    private void release(boolean reserveSDK) {
        LogHelper.d(TAG, "release thread = " + Thread.currentThread().getName());
        mUIContainer = null;
        mSurfaceView = null;
        mOnClientErrorListener = null;
        releaseMediaSource(reserveSDK);
        if (null != mWorkHandler) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This runs on the work thread, so myLooper() is the work thread's looper.
                    Looper.myLooper().quit();
                }
            });
        }
        mWorkThread = null;
        mWorkHandler = null;
        mContext = null;
        mCallback = null;
        synchronized(SyList){
            mPendingCallbackRunnables.clear();
        }

    }

    /**
     * Ignores frames that are not AudioPCMFrame or not 16-bit. Each 16-bit frame is stored for
     * getAudioPCMFrame even when no listener is set. With a listener, the frame's bytes are copied
     * into the shared buffer under the lock and handed over.
     */
    private Frame.Listener mAudioPCMFrameListener = new Frame.Listener() {
        @Override
        public void onNewFrame(Frame frame) {
            if ( !(frame instanceof AudioPCMFrame)) {
                return;
            }

            AudioPCMFrame pcmFrame = (AudioPCMFrame) frame;

            if (pcmFrame.bitsPerSample() != 16) {

                return;
            }

            mAudioPCMFrame = pcmFrame;

            synchronized (mAudioFrameBufferLock) {


                if (null != mPCMAudioDataListener) {
                    // Empty or missing data skips the listener but keeps the frame stored above.
                    if (null == pcmFrame.data() || pcmFrame.data().length <= 0) {
                        return;
                    }

                    int dataSize = pcmFrame.dataSize();
                    // The buffer grows only when needed. For example, a 4096-byte frame after
                    // 2048-byte frames reallocates, and later smaller frames reuse the 4096-byte
                    // buffer.
                    if (null == mAudioFrameBuffer || mAudioFrameBuffer.capacity() < dataSize) {
                        mAudioFrameBuffer = ByteBuffer.allocate(dataSize);
                    }
                    mAudioFrameBuffer.clear();
                    // put advances the position to dataSize. rewind returns it to 0 and the limit
                    // stops reads at dataSize. The next frame overwrites the same buffer.
                    mAudioFrameBuffer.put(pcmFrame.data(), 0, dataSize).rewind().limit(dataSize);

                    mPCMAudioDataListener.onAudioDataOutput(
                            pcmFrame.channelCount(),
                            pcmFrame.sampleRate(),
                            mAudioFrameBuffer
                    );
                }
            }
        }
    };
    /**
     * Releases in a fixed order: encoder encoding and resources, then the I420 reader, then the
     * live solution unless reserveSDK is true, and finally the camera.
     */
    private void releaseMediaSource(boolean reserveSDK) {
        if (null != mMediaEncoder) {
            mMediaEncoder.stopEncoding();
            mMediaEncoder.release();
            mMediaEncoder.setOutputSurface(null);
        }

        if (null != mI420Reader) {
            mI420Reader.stopBefore();
            mI420Reader.stop();
            mI420Reader = null;
        }

        if(!reserveSDK){
            releaseSDK();

        }
        _stopPreview();
    }
    /**
     * Clears the PCM listener, which also stops the live solution's audio callback and video
     * record. It then stops the live solution and removes its info and video-info callbacks.
     */
    public void releaseSDK() {
        if (null != mLiveSolution) {

            Processor sampler = mLiveSolution.asAudioSampler();
            if (null != sampler) {
                sampler.addFrameListener(mAudioPCMFrameListener);
            }

            setAudioPCMDataListener(null);
            mLiveSolution.stopBefore();
            mLiveSolution.stop();
            mLiveSolution.setInfoListener(null);
            mLiveSolution.setVideoInfoCallBack(null);
        }
    }

    /**
     * Returns the client to STOP with no pending switch, no resume time and not paused.
     */
    private void resetState(){
        mLastResumeWorkTick = -1;
        mClientState = ClientState.STOP;
        mSwitchCameraLock = false;
        mIsPaused = false;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public long getLastResumeWorkTick(){
        return mLastResumeWorkTick;
    }

    public void setCanSpeake(boolean canSpeake) {
        if (null != mLiveSolution) {
            mLiveSolution.setCanSpeake(canSpeake);
        }
    }

    /**
     * Keeps a camera that is already held. In publisher mode it opens the first camera whose
     * CameraInfo.facing equals the configured type, or the default camera when the count is 0. It
     * then sets orientation, preview size, focus, format and the preview buffer callback. Viewer
     * mode opens nothing and still returns true. Any exception reports client error 4,12 and
     * returns false.
     */
    private boolean setUpCamera(boolean isRecoverRecording) {
        Objects.toString(mCamera);
        if (null != mCamera) {
            return true;
        }

        try {
            if(!mIsViewer) {
                int numCameras = CameraHelper.getNumberOfCameras();
                if (numCameras > 0) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    for (int i = 0; i < numCameras; i++) {
                        Camera.getCameraInfo(i, info);
                        if (info.facing == mConfig.getCameraType()) {
                            mCamera = openCamera(i);
                            Objects.toString(mCamera);
                            // A new camera has no texture bound yet, so the preview waits for
                            // setPreviewTexture.
                            mRequestedCameraStartPreview = false;
                            mCurrentPreviewTexture = null;
                            mCurrentCameraId = i;
                            break;
                        }
                    }
                } else {
                    mCamera = openCamera();
                    Objects.toString(mCamera);
                    mRequestedCameraStartPreview = false;
                    mCurrentPreviewTexture = null;
                }
                // Null when no camera matches the facing, the open failed, or it did not finish
                // within the wait.
                if (null == mCamera) {
                    return false;
                }

                // Computed for display rotation 0 and this camera id. It is also stored in the
                // static config field for other users of the config.
                int previewDisplayOrientation = CameraUtil.getDisplayOrientation(0, mCurrentCameraId);
                KsyRecordClientConfig.previewOrientation = previewDisplayOrientation;
                mCamera.setDisplayOrientation(previewDisplayOrientation);
                mCameraDisplayOrientation = previewDisplayOrientation;

                Camera.Parameters parameters = mCamera.getParameters();

                parameters.setRotation(0);

                // Asks for a preview size near 640x480; the size the camera actually gets is
                // stored for the buffer math.
                Camera.Size previewSize = CameraHelper.setupPreviewParams(parameters,
                        640, 480, mSurfaceView);

                mPreviewWidth = previewSize.width;
                mPreviewHeight = previewSize.height;

                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                // The format must stay NV21 because setupCameraPreviewCallback sizes its buffer as
                // width*height*3/2.
                parameters.setPreviewFormat(ImageFormat.NV21);
                mCamera.setParameters(parameters);

                // Runs after the preview size is stored, because the buffer size depends on it.
                setupCameraPreviewCallback(mCamera);
            }
            KewlLiveLogger.log(TAG, "setUpCamera mCamera " + mCamera);
            // Only records a request while no texture is bound; setPreviewTexture starts the
            // preview later.
            startCameraPreview();
            return true;

        } catch (Exception e) {
            KewlLiveLogger.log(TAG, "setUpCamera2", e);
            onClientError(4, 12);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Passes the camera's sensor orientation to the encoder and allocates one NV21 buffer from the
     * stored preview size. It queues that buffer on mCamera and makes the encoder's render thread
     * the preview callback. Nothing happens without an encoder.
     */
    private void setupCameraPreviewCallback(Camera camera) {
        if(null != mMediaEncoder){
            int cameraOrientation = CameraUtil.getCameraOrientation(mCurrentCameraId);
            mMediaEncoder.setCameraOrientation(cameraOrientation);

            final int width = mPreviewWidth;
            final int height = mPreviewHeight;
            int sizeInByte = (width * height * 3 / 2);// NV21

            mPreviewBuffer = new byte[sizeInByte];

            mCamera.addCallbackBuffer(mPreviewBuffer);
            mCamera.setPreviewCallbackWithBuffer(mMediaEncoder.getRenderThread());
        }
    }

    /**
     * The preview starts only once a texture is bound. startCameraPreview records a request while
     * there is no texture, and setPreviewTexture acts on it after binding.
     */
    private boolean mRequestedCameraStartPreview = false;
    private SurfaceTexture mCurrentPreviewTexture = null;

    /**
     * Starts at once when a texture is bound; otherwise it sets the request flag. A startPreview
     * exception reports client error 4,12.
     */
    @Override
    public void startCameraPreview() {
        Camera camera = mCamera;
        if (camera != null) {
            try {
                if (mCurrentPreviewTexture != null) {
                    mRequestedCameraStartPreview = false;
                    camera.startPreview();
                } else {
                    mRequestedCameraStartPreview = true;
                }
            } catch (Exception e) {
                KewlLiveLogger.log("BeamClient_publish", "camera startPreview err:", e);
                onClientError(4, 12);
                e.printStackTrace();
            }
        }
    }

    /**
     * Only clears the request and the texture; the camera's own stopPreview runs in
     * CameraReleaseTask.
     */
    @Override
    public void stopCameraPreview() {
        this.mRequestedCameraStartPreview = false;
        this.mCurrentPreviewTexture = null;
    }

    /**
     * Index -1 makes CameraOpenTask call Camera.open() instead of Camera.open(index).
     */
    private Camera openCamera() {
        return openCamera(-1);
    }

    /**
     * Index of the other team's user who left, or -1 when none. switchRoomType resets it, and
     * unlinkRoomForOnePeople sends it to the live solution and encoder.
     */
    private int brabeZaOtherTeamLeaveIndex = -1;
    /**
     * Set once a user from this team has left; switchRoomType resets it.
     */
    private boolean brabeZaMyTeamLeave = false;

    // Opens the camera on the work thread and waits up to 5 seconds for it.
    private Camera openCamera(int cameraIndex) {
        // After release has cleared the work thread, no camera can be opened.
        if(mWorkThread == null || mWorkHandler == null){
            return null;
        }

        CountDownLatch latch = new CountDownLatch(1);
        CameraOpenTask task = new CameraOpenTask(cameraIndex, latch);
        mWorkHandler.post(task);
        try {
            // Returns whatever the task has set by now. That is null if the open failed, threw, or
            // had not finished when the wait ended; an interrupt also ends the wait.
            latch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {

        }

        return task.camera;
    }

    /**
     * Runs stopPreview and release on a pool thread. The caller waits up to timeout milliseconds,
     * or with no limit when timeout is 0 or less; both callers here pass 1500.
     */
    private static void releaseCameraAsync(final Camera camera, long timeout) {
        if( camera == null ) {
            return;
        }

        CountDownLatch latch = new CountDownLatch(1);
        ThreadPools.execute( new CameraReleaseTask( camera, latch ) );

        try {
            if (timeout > 0) {
                latch.await(timeout, TimeUnit.MILLISECONDS);
            } else {
                latch.await();
            }
        } catch (InterruptedException e) {
            KewlLiveLogger.log("BeamClient_publish", "CameraReleaseRunnable InterruptedException: " + e.toString());
        }
    }

    /**
     * Forwards the blur id and slider value to the encoder.
     */
    public void onBlurClick(int id, int seekbar) {
        if(mMediaEncoder != null) {
            mMediaEncoder.setBlurFilter(id, seekbar);
        }
    }

    /**
     * The mode goes to both the encoder and the live solution, so rendering and streaming use the
     * same layout.
     */
    public void switchNineBeamMode(Beam9DimensUtils.NineBeamMode beamMode){
        if(mMediaEncoder != null) {
            mMediaEncoder.setNineBeamMode(beamMode);
        }
        if(mLiveSolution != null){
            mLiveSolution.setNineBeamMode(beamMode);
        }
    }

    /**
     * Forwards the ZalmeRio state to the encoder; the next two methods do the same for end and
     * start.
     */
    public void onZalmeRioTick(ZalmeRioState zalmeRioState) {
        if(mMediaEncoder != null) {
            mMediaEncoder.onZalmeRioTick(zalmeRioState);
        }
    }

    public void onZalmeRioEnd(ZalmeRioState zalmeRioState) {
        if(mMediaEncoder != null) {
            mMediaEncoder.onZalmeRioEnd(zalmeRioState);
        }
    }

    public void onZalmeRioStart(ZalmeRioState zalmeRioState) {
        if(mMediaEncoder != null) {
            mMediaEncoder.onZalmeRioStart(zalmeRioState);
        }
    }

    /**
     * Posted to mBaseHandler, so the accelerometer starts on the creating thread.
     */
    private void startAccelerometer(){
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mAccelerometer != null){
                    mAccelerometer.start();
                }
            }
        });
    }

    /**
     * Posted to the same handler as start. It unregisters only while listening and clears the flag
     * first, so a second stop does nothing.
     */
    private void stopAccelerometer(){
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mAccelerometer != null){
                    Accelerometer accelerometer = mAccelerometer;
                    if (accelerometer.isListening) {
                        accelerometer.isListening = false;
                        accelerometer.sensorManager.unregisterListener(accelerometer.sensorListener);
                    }
                }
            }
        });
    }

    private boolean useGLKit(){
        return GLKitCoreHelper.isBeamUseGLKit();
    }

    /**
     * Degrees last applied to the open camera, 0 after the preview stops.
     */
    @Override
    public int getPreviewDisplayOrientation() {
        return mCameraDisplayOrientation;
    }

    /**
     * Delivered only when a listener is set; unlike remote-video and disconnect events, this event
     * is not queued.
     */
    @Override
    public void onPlayerPlayingTick(String userId, String param, Double value) {
        if(mCallback != null){
            mCallback.onPlayerPlayingTick(userId, param, value);
        }
    }

    /**
     * Dropped while no listener is set.
     */
    @Override
    public void onRemoteAudioVolume(String userId, int vol, int vad) {
        if(mCallback != null){
            mCallback.onRemoteAudioVolume(userId, vol, vad);
        }
    }

    /**
     * Dropped while no listener is set.
     */
    @Override
    public void onRemoteQualityReport(int type, String userId, String param, long p1, long p2, long p3) {
        if(mCallback != null){
            mCallback.onRemoteQualityReport(type, userId, param, p1, p2, p3);
        }
    }

    /**
     * Called by the renderer. Binding runs later on mBaseHandler, so true only means the binding
     * was queued. A preview start requested before the texture existed begins once it is bound. An
     * IOException leaves the texture unset, so the request stays pending.
     */
    @Override
    public boolean setPreviewTexture(SurfaceTexture texture) {
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mCamera != null) {
                    try {
                        mCamera.setPreviewTexture(texture);
                        mCurrentPreviewTexture = texture;

                        if (mRequestedCameraStartPreview) {
                            startCameraPreview();
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
        });

        return true;
    }

    /**
     * Asks the encoder to supply its texture, which it hands back through
     * setPreviewTexture(SurfaceTexture).
     */
    public void setPreviewTexture() {
        if (mMediaEncoder != null) {
            mMediaEncoder.setPreviewTexture();
        }
    }

    /**
     * The dispatch is posted to mBaseHandler and runs there; the return value is always false.
     */
    @Override
    public boolean onRemoteVideoBegin(final String userId) {
        mBaseHandler.post(new RemoteVideoBeginTask(this, userId));
        return false;
    }

    /**
     * With a listener, only the host's stream ending stops the call, with HOST_QUIT and a full
     * release. Without a listener, the event is queued and replayed once setIVcallCallBack
     * supplies one.
     */
    @Override
    public void onRemoteVideoEnd(final String userId) {
        if(mCallback != null){
            if(mHostId.equals(userId)) {
                stop(VCall$StopReason.HOST_QUIT, false);
            }
        }else{
            synchronized(SyList){
                mPendingCallbackRunnables.add(new Runnable() {
                    @Override
                    public void run() {
                        onRemoteVideoEnd(userId);
                    }
                });
            }
        }
    }

    /**
     * Forwarded at once when a listener exists; otherwise queued for replay under SyList.
     */
    @Override
    public void onRoomDisconnect(final int reason, final String dropId){
        if(mCallback != null){
            mCallback.onRoomDisconnect(reason, dropId);
        }else{
            synchronized(SyList){
                mPendingCallbackRunnables.add(new Runnable() {
                    @Override
                    public void run() {
                        onRoomDisconnect(reason, dropId);
                    }
                });
            }
        }
    }

    /**
     * The status is only logged; the listener always receives code -10015 with an empty message.
     */
    @Override
    public void onRenderError(int status) {
        KewlLiveLogger.log(TAG, "onRenderError " + status);
        if(mCallback != null){
            mCallback.onVCallError(-10015, new Exception(""));
        }
    }

    /**
     * A new room type clears both leave markers and is passed to the encoder and the live
     * solution.
     */
    public void switchRoomType(final int roomType){
        this.brabeZaOtherTeamLeaveIndex = -1;
        this.brabeZaMyTeamLeave = false;
        mRoomType = roomType;
        if(mMediaEncoder != null) {
            mMediaEncoder.setBeamType(roomType);
        }
        if(mLiveSolution != null) {
            mLiveSolution.setRoomType(roomType);
        }
    }
    /**
     * Ensures a camera is open. When recovering from a switch, it tells the encoder the new facing
     * and camera, and a non-zero result reports client error 2,11. It then wires and starts the
     * encoder and clears the switch lock. If either camera setup or the switch fails, the lock
     * stays set.
     */
    public void startRecordStep(boolean isRecoverRecording) {
        System.currentTimeMillis();
        boolean succ = setUpCamera(false);
        if (succ) {
            if (isRecoverRecording) { // switching camera
                int switchResult = mMediaEncoder.switchCamera(mConfig.getCameraType() == 1, mCamera);
                if (0 != switchResult) {
                    KewlLiveLogger.log(TAG, "startRecordStep switchSucc " + switchResult);
                    onClientError(2, 11);
                    return;
                }
            }

            if (null != mMediaEncoder) {
                setUpEncoder(isRecoverRecording);

                mMediaEncoder.startEncoding();
            }
            System.currentTimeMillis();

            mSwitchCameraLock = false;
        }
        KewlLiveLogger.log(TAG, "startRecordStep done.");
    }
    /**
     * Does nothing when already recording. It sets the switch lock before setup and throws on a
     * missing or invalid config or a missing surface view. Otherwise it runs setup and marks
     * RECORDING even if no camera opened.
     */
    @Override
    public void startRecord(boolean isRecoverRecording) throws KsyRecordException {
        if (mClientState == ClientState.RECORDING) {
            return;
        }
        mStartTime = System.currentTimeMillis();
        RecordSyncHelper.getInstance().reset();

        mSwitchCameraLock = true;

        if (!checkConfig()) {
            throw new KsyRecordException(
                    "Check KsyRecordClient Configuration, param should be correct");
        }

        startRecordStep(false);
        mClientState = ClientState.RECORDING;
    }

    /**
     * Only the PREVIEW state is reset to STOP, returning true; any other state returns false and
     * is left as is.
     */
    @Override
    public boolean stopRecord(){

        if(mClientState == ClientState.PREVIEW) {
            resetState();
            return true;
        }

        return false;
    }

    public abstract static interface StartLiveListener {
        public abstract void onStartLive(String liveUrl);
    }

    /**
     * Lifecycle states checked by isPreviewing, isRecording, isWorking, pause, resume and
     * switchCamera.
     */
    public static enum ClientState {
        PREVIEW, RECORDING, STOP, PAUSE, ERROR;

        private ClientState() {
        }
    }

    public void startAudioCallback() {
    }

    public void stopAudioCallback() {
    }

    /**
     * Runs under the audio lock, so the PCM frame listener sees either the old listener or the new
     * one. A non-null listener turns on the live solution's audio callback and video record, and
     * null turns both off. The listener is stored even without a live solution.
     */
    public void setAudioPCMDataListener(KsyRecordClient.OnAudioPCMDataOutputListener listener) {
        synchronized (mAudioFrameBufferLock) {
            CommonIMLive solution = mLiveSolution;
            if (null != solution) {
                if (null != listener) {
                    solution.startAudioCallback();
                    solution.startOrStopVideoRecord(true);
                } else {
                    solution.stopAudioCallback();
                    solution.startOrStopVideoRecord(false);
                }
            }

            mPCMAudioDataListener = listener;
        }
    }

    /**
     * Returns -1 when no encoder exists.
     */
    public int getGLVersion() {
        int glVersion = -1;

        if (mMediaEncoder != null) {
            glVersion = mMediaEncoder.getOpenGLVersion();
        }

        return glVersion;
    }

    /**
     * Clears the encoder preview and marks it as switching, then toggles the configured facing and
     * reopens the camera. In the preview state it tells the encoder directly. In the recording
     * state it runs only when no switch is in progress, through startRecordStep(true). Other
     * states change only the encoder flags.
     */
    @Override
    public void switchCamera() {
        KewlLiveLogger.log(TAG, "switchCamera " + mClientState);

        if (mConfig == null) {
            return;
        }

        releaseCameraEncoderPreview();
        if (mMediaEncoder != null) {
            mMediaEncoder.setCameraSwitching(true);
        }

        // camera type 0 is back, 1 is front
        if (mClientState == ClientState.PREVIEW) {
            _stopPreview();
            if (mConfig.getCameraType() == 0) {
                mConfig.setmCameraType(1);
            } else {
                mConfig.setmCameraType(0);
            }
            setUpCamera(false);

            if (null != mMediaEncoder) {
                mMediaEncoder.switchCamera(
                        mConfig.getCameraType() == 1, mCamera);
            }

        } else {

            if (!mSwitchCameraLock && mClientState == ClientState.RECORDING) {
                mSwitchCameraLock = true;
                _stopPreview();
                if (mConfig.getCameraType() == 0) {
                    mConfig.setmCameraType(1);
                } else {
                    mConfig.setmCameraType(0);
                }
                startRecordStep(true);
            }
        }
    }

    /**
     * Always clears the encoder preview and stops the accelerometer. In PREVIEW or RECORDING it
     * also releases the camera and marks the client paused. RECORDING additionally stops encoding
     * and calls the live solution's parseRecord.
     */
    public void pauseRecord() {
        releaseCameraEncoderPreview();
        stopAccelerometer();
        KewlLiveLogger.log(TAG, "pauseRecord " + mClientState );
        if (mClientState == ClientState.PREVIEW) {
            _stopPreview();
            mIsPaused = true;
        } else if (mClientState == ClientState.RECORDING) {
            if (null != mMediaEncoder) {
                mMediaEncoder.stopEncoding();
            }
            _stopPreview();
            if (null != mLiveSolution) {
                mLiveSolution.parseRecord();
            }
            mIsPaused = true;
        }
    }

    /**
     * Only stores the pair; it takes effect at the next startBeam.
     */
    public void addQosListener(int code, Processor.QosManager.StatsInfoListener listener) {
        mQosListenerList.add(new Pair<Integer, Processor.QosManager.StatsInfoListener>(code, listener));
    }

    public void removeAllQosListeners() {
        mQosListenerList.clear();
    }

    /**
     * Switches from viewer to publisher. The stored QoS listeners are registered on every call,
     * and room types 0 and 13 reopen video output. Only in viewer mode does it start the beam,
     * leave viewer mode and open the camera unless paused or keepCamera is set. It then posts
     * host-ready at once and call-started after 50 ms.
     */
    public void startBeam(boolean audioOnly, boolean keepCamera) {
        if (null != mLiveSolution) {
            for (Pair<Integer, Processor.QosManager.StatsInfoListener> listener : mQosListenerList) {
                mLiveSolution.addQosListener(listener.first, listener.second);
            }
        }
        if(mLiveSolution != null && (mLiveSolution.getRoomType() == 0
                || mLiveSolution.getRoomType() == 13)){
            closeVideoOutput(false);
        }
        if(mIsViewer) {
            if(mLiveSolution != null) {
                mLiveSolution.startBeam(audioOnly);
            }
            mIsViewer = false;

            // keepCamera leaves the camera state untouched; while paused, resumeRecord reopens the
            // camera later.
            if (!isPaused() && !keepCamera) {
                setUpCamera(false);
                mMediaEncoder.setCameraOn(mCamera != null);
                // No new surface is passed, so the encoder reuses the stored surface size with the
                // new camera.
                mMediaEncoder.didCameraSurfaceChanged(mCamera, null, mSurfaceWidth, mSurfaceHeight);

                mMediaEncoder.setPreviewTexture();
            }
            mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mCallback != null){
                        mCallback.onHostVideoReady();
                    }
                }
            });
            mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mCallback != null){
                        mCallback.onVCallStarted();
                    }
                }
            }, 50);

        }
    }

    /**
     * Forwards to the live solution; closeVideo below mirrors it.
     */
    public void openVideo() {
        if(mLiveSolution != null) {
            mLiveSolution.openVideo();
        }
    }

    public void closeVideo() {
        if(mLiveSolution != null) {
            mLiveSolution.closeVideo();
        }
    }

    /**
     * Marks the encoder as not host and, for room type 8 only, passes the beam type.
     */
    public void start() {
        if (null != mMediaEncoder) {
            mMediaEncoder.setIsHost(false);
            if(mRoomType == 8) {
                mMediaEncoder.setBeamType(mRoomType);
            }
        }
    }

    /**
     * Reverses startBeam while publishing. QoS listeners are cleared in every case. It then stops
     * the beam and returns to viewer mode. Unless keepCamera is set, it closes video output,
     * releases the camera within 1500 ms and tells the encoder the camera is off at the stored
     * surface size.
     */
    public void stopBeam(boolean keepCamera) {
        removeAllQosListeners();
        if(!mIsViewer) {
            if (null != mLiveSolution) {
                mLiveSolution.stopBeam();
            }
            mIsViewer = true;
            if(!keepCamera) {
                closeVideoOutput(true);
                releaseCameraAsync(mCamera, 1500);
                mCamera = null;
                mMediaEncoder.setCameraOn(false);
                mMediaEncoder.didCameraSurfaceChanged(mCamera, null, this.mSurfaceWidth, mSurfaceHeight);
            }

        }
    }

    /**
     * Marks the encoder as host with beam type 0, then creates the surface view; that step does
     * nothing if a view was already added.
     */
    public void startPreview() {

        if (null != mMediaEncoder) {
            mMediaEncoder.setBeamType(0);
            mMediaEncoder.setIsHost(true);

        }

        createSurfaceView();

    }

    /**
     * Resets the PREVIEW state, notifies the listener and then releases everything. When
     * ignoreRelease is true, only the live solution is kept running.
     */
    public void stop(VCall$StopReason stopReason, boolean ignoreRelease){
        stopRecord();

        if(mCallback != null) {
            mCallback.onStop(stopReason);
        }
        release(ignoreRelease);
    }

    /**
     * Notifies the listener without releasing anything.
     */
    public void stopNoRel(VCall$StopReason stopReason){
        if(mCallback != null) {
            mCallback.onStop(stopReason);
        }
    }

    /**
     * Hands the new surface to the encoder; camera setup does not depend on this callback.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (null != mMediaEncoder) {
            if (holder.getSurface() != null) {
                mMediaEncoder.didCameraSurfaceCreated(holder.getSurface());
            }
        }
    }

    /**
     * Resumes a paused recording or preview, stores the size for later camera changes and tells
     * the encoder the camera state and new surface size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.isWorking() && this.isPaused()) {
            this.resumeRecord();
        }

        mSurfaceWidth = width;
        mSurfaceHeight = height;

        mMediaEncoder.setCameraOn(mCamera != null);
        if (null != mMediaEncoder) {
            mMediaEncoder.didCameraSurfaceChanged(mCamera, holder.getSurface(), width, height);
        }
    }

    /**
     * Mirrors pauseRecord. In RECORDING it reopens the camera and resumes the live solution, then
     * stores the resume time. It also rebuilds the preview buffer callback, requests the preview
     * and restarts encoding. PREVIEW only reopens the camera. In every state the accelerometer
     * restarts.
     */
    public void resumeRecord() {
        mClientState.toString();
        startAccelerometer();
        if (ClientState.RECORDING == mClientState) {
            _startPreview();
            if (null != mLiveSolution) {
                mLiveSolution.resumeRecord();
            }
            mLastResumeWorkTick = System.currentTimeMillis();
            if (null != mCamera) {
                try {
                    // Needed because _stopPreview removed the callback and the new camera needs
                    // its own buffer.
                    setupCameraPreviewCallback(mCamera);
                } catch (Exception e) {
                    e.printStackTrace();
                    onClientError(5, 0);
                }
            }
            startCameraPreview();

            if (null != mMediaEncoder) {
                mMediaEncoder.startEncoding(); // restart recording
            }

            mIsPaused = false;
        } else if (ClientState.PREVIEW == mClientState) {
            _startPreview();
            mIsPaused = false;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stop record before surface destroyed
        pauseRecord();
        // The encoder is told after the pause, so encoding has stopped before its surface goes
        // away.
        if (null != mMediaEncoder) {
            if (holder.getSurface() != null) {
                mMediaEncoder.didCameraSurfaceDestroyed(holder.getSurface());
            }
        }
    }

    /**
     * Forwarded only when a listener is set. Codes raised here are 4,12 for camera setup, 5,0 for
     * a preview restart and 2,11 for a failed switch.
     */
    @Override
    public void onClientError(int error, int errCode){
        if (null != mOnClientErrorListener) {
            mOnClientErrorListener.onClientError(error, errCode);
        }
    }

    /**
     * Stops and releases a camera off the caller's thread. The latch is counted down after any
     * exception is logged, so a failed release does not hold the waiting caller past its own
     * timeout.
     */
    public static class CameraReleaseTask implements Runnable {
        public Camera camera = null;
        public CountDownLatch latch = null;

        public CameraReleaseTask(Camera camera, CountDownLatch latch) {
            this.camera = camera;
            this.latch = latch;
        }

        @Override
        public void run() {

            long time1 = System.currentTimeMillis();
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception ex) {
                KewlLiveLogger.log("BeamClient_publish", " mCamera.release() error:" + ex.toString());
            }
            camera = null;
            latch.countDown();

            long time2 = System.currentTimeMillis();
            KewlLiveLogger.log("BeamClient_publish", "Camera release cost " + (time2 - time1) + "ms");
        }
    }

    /**
     * Opens a camera on the work thread. A negative index uses Camera.open(), which returns null
     * on devices without a back camera. A failed open is logged and leaves camera null, and the
     * latch is counted down in both cases.
     */
    public static class CameraOpenTask implements Runnable {
        public Camera camera = null;
        public CountDownLatch latch = null;
        public int cameraIndex = -1;

        public CameraOpenTask(final int cameraIndex, final CountDownLatch latch) {
            this.cameraIndex = cameraIndex;
            this.latch = latch;
        }

        @Override
        public void run() {
            try {
                if(cameraIndex < 0) {
                    this.camera = Camera.open();
                }else{
                    this.camera = Camera.open(cameraIndex);
                }
            } catch (Exception ex) {
                KewlLiveLogger.log("BeamClient_publish", "Camera open error:" + ex.toString());
            }
            this.latch.countDown();
        }
    }

    /**
     * @param errorListener
     *            Set a OnClientErrorListener.
     * @return self
     */
    public BeamClient setOnClientErrorListener(OnClientErrorListener errorListener) {
        // release sets this back to null.
        mOnClientErrorListener = errorListener;
        return this;
    }

    /**
     * The bitmap is passed to the encoder as its PK bitmap.
     */
    public void setBg(Bitmap bg){
        if(null != mMediaEncoder){
            mMediaEncoder.setPkBmp(bg);
        }
    }

    /**
     * Moves the surface view to another parent. The old parent loses all its children, not just
     * this view.
     */
    public void setParentView(ViewGroup rootview) {
        if (null != rootview) {
            if (null != mSurfaceView) {
                ViewGroup parent  = (ViewGroup) mSurfaceView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                rootview.addView(mSurfaceView, getLayoutParams());
            }
        }
    }

    /**
     * Tracks an extra preview surface through its holder callback: a changed surface is handed to
     * the encoder and a destroyed one clears it. The current surface is also set at once, or
     * cleared if the holder has none.
     */
    public void setPreviewView(SurfaceView view) {
        if (null == view) {
            return;
        }
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (null != mMediaEncoder) {
                    mMediaEncoder.setPreviewSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (null != mMediaEncoder) {
                    mMediaEncoder.setPreviewSurface(null);
                }
            }
        });

        if (null != mMediaEncoder) {
            Surface surface = view.getHolder().getSurface();
            if (null != surface) {
                mMediaEncoder.setPreviewSurface(surface);
            } else {
                mMediaEncoder.setPreviewSurface(null);
            }
        }
    }

    /**
     * Applies the flag to the reader and the encoder, whichever exist.
     */
    public void setPreviewMode(boolean isPreviewMode) {
        if (null != mI420Reader) {
            mI420Reader.setPreviewMode(isPreviewMode);
        }

        if (null != mMediaEncoder) {
            mMediaEncoder.setPreviewMode(isPreviewMode);
        }
    }

    /**
     * Only the encoder takes the local index; remote indices go to the live solution below.
     */
    public void setLocalIndex(final int index) {
        if(mMediaEncoder != null) {
            mMediaEncoder.setLocalIndex(index);
        }
    }

    public void setRemoteIndex(final String userId, final int index) {
        if(mLiveSolution != null) {
            mLiveSolution.setRemoteIndex(userId, index);
        }
    }

    public void setPlayMute(String userId, boolean mute) {
        if(mLiveSolution != null) {
            mLiveSolution.setPlayMute(userId, mute);
        }
    }

    /**
     * Forwards to the encoder; nothing happens without one.
     */
    public void restore() {
        if(mMediaEncoder != null) {
            mMediaEncoder.restore();
        }
    }

    /**
     * Forwards the pull flag; nothing happens without a live solution.
     */
    public void setPullStreamFramServer(boolean isPull){
        if (null != mLiveSolution) {
            mLiveSolution.setPullStreamFromServer(isPull);
        }
    }

    /**
     * Main wiring step after construction. It stores the live solution and sets pull mode, viewer
     * mode and whether the renderer takes textures (assumed true without an encoder). It then
     * wires the frame paths through setUpEncoder and makes sure the live solution is started.
     * Passing null only clears the field.
     */
    public void setLiveSolution(CommonIMLive liveSolution, boolean isPull) {
        mLiveSolution = liveSolution;
        setPullStreamFramServer(isPull);
        if (null != mLiveSolution) {
            mLiveSolution.setViewerMode(mIsViewer);
            mLiveSolution.setRenderSupportTexture(mMediaEncoder != null ? mMediaEncoder.isSupportTexture():true);

            setUpEncoder(false);

            if (!mLiveSolution.isWorking()) {
                mLiveSolution.start();
            }

            mLiveSolution.setDelegate(this);
        }
    }

    /**
     * Gives the same view and main handler to both the reader and the encoder; the reader part is
     * skipped if setUpEncoder has not created one.
     */
    public void setLocalView(BaseImageView previewView) {
        if (null != mI420Reader) {
            mI420Reader.setLocalView(previewView);
            mI420Reader.setBaseHandler(mBaseHandler);
        }

        if (null != mMediaEncoder) {
            mMediaEncoder.setBeamPreview(previewView);
            mMediaEncoder.setBeamPreviewHandler(mBaseHandler);
        }
    }

    /**
     * For example, fps 10 gives the live solution 15 and the encoder 10, while fps 24 gives both
     * 24. The live solution is skipped without a config, and the encoder then gets a data size of
     * 0x0.
     */
    public void setEncodeParams(int width, int height, int bitrate, int fps, int keyFrame){
        // the live solution gets at least 15 fps, the encoder the requested value
        int liveFps = fps > 15 ? fps : 15;
        if(mLiveSolution != null && mConfig != null) {
            KewlLiveLogger.log(TAG, "setEncodeParams  :       dataWidth:   " + mConfig.getVideoWidth() + "   dataHeight:  "+ mConfig.getVideoHeight() + "  outputWidth:  " + width + "   outputHeight:  "+height +"  bitrate:  "+bitrate +" fps: "+ fps);
            mLiveSolution.setEncodeParams(mConfig.getVideoWidth(), mConfig.getVideoHeight(), width, height, bitrate, liveFps, keyFrame);
        }
        int dataWidth = mConfig != null? mConfig.getVideoWidth() : 0;
        int dataHeight = mConfig != null? mConfig.getVideoHeight() : 0;
        if(mMediaEncoder != null) {
            //dataWidth,  dataHeight, outputWidth,  outputHeight,  bitrate,  fps, keyFrame
            mMediaEncoder.setEncodeParams(dataWidth, dataHeight, width, height, bitrate, fps, keyFrame);
        }
    }

    /**
     * Forwards the role string; nothing happens without a live solution.
     */
    public void setEncodeRole(String role) {
        if (null != mLiveSolution) {
            mLiveSolution.setEncodeRole(role);
        }
    }

    @Override
    public void onLinkRoomSuccess() {

    }

    @Override
    public void onMixStreamSuccess() {

    }

    @Override
    public void onRemoteStreamRecvd(String key, boolean success) {

    }

    @Override
    public void setDisplayPreview(SurfaceView localView) {

    }

    @Override
    public void onRemoteStreamUrl(String key, String url) {

    }

    /**
     * Forwards the animation frames and time to the encoder.
     */
    public void setSoundAnimation(Bitmap[] datas, Long time) {
        if(mMediaEncoder != null) {
            mMediaEncoder.setSoundAnimation(datas, time);
        }
    }

    /**
     * The head image is placed in a fixed rectangle from (0,80) to (480,560), inset by 80 at the
     * top and bottom of a 480x640 frame.
     */
    public void setHeadImg(Bitmap bits) {
        if(mMediaEncoder != null) {
            mMediaEncoder.setHeadImg(bits, new Rect(0, 80, 480, 640 - 80));
        }
    }

    /**
     * A null rectangle also tells the live solution to stop reporting microphone volume.
     */
    public void setVolumeBmp(Bitmap bits, Rect rect) {
        if(mMediaEncoder != null) {
            mMediaEncoder.setVolumeImg(bits, rect);
        }
        if(mLiveSolution != null){
            mLiveSolution.needMicVolume(rect != null);
        }
    }

    /**
     * Forwards the small view's origin, extent, side and team flag to the encoder.
     */
    public void setSmallViewPositionAndSize(float ox, float oy, float ex, boolean showLeft, boolean isTeam){
        if(mMediaEncoder != null) {
            mMediaEncoder.setSmallViewPositionAndSize(ox, oy, ex, showLeft, isTeam);
        }
    }

    /**
     * Events received while no listener was set. SyList guards the list; setIVcallCallBack replays
     * it and release discards it.
     */
    List<Runnable> mPendingCallbackRunnables = new ArrayList<>();
    /**
     * Assigns the listener first, then under SyList posts every queued event to mBaseHandler in
     * queue order and empties the queue. Replayed events call back into the same methods, which
     * now find a listener. Setting null discards the queue.
     */
    public void setIVcallCallBack(VCallListener callBack) {
        mCallback = callBack;
        synchronized(SyList){
            if(mCallback != null) {
                if (mPendingCallbackRunnables.size() > 0) {
                    for (int i = 0; i < mPendingCallbackRunnables.size(); i++) {
                        mBaseHandler.post(mPendingCallbackRunnables.get(i));
                    }
                    mPendingCallbackRunnables.clear();
                }
            }else{
                mPendingCallbackRunnables.clear();
            }
        }
    }

    /**
     * Returns null when no live solution is set.
     */
    public VcallReportPullData getVcallReportPullData(){
        if(mLiveSolution != null){
            return mLiveSolution.getVcallReportPullData();
        }

        return null;
    }

    /**
     * Stored so the listener is kept here as well as handed to the encoder.
     */
    public void setFaceShowListener(FaceLayer.FaceLayerCallback faceListener){
        mFaceListener = faceListener;
        if(mMediaEncoder != null){
            mMediaEncoder.setFaceShowListener(mFaceListener);
        }
    }

    /**
     * The encoder gets only the layout part of the info, while the live solution gets all of it.
     */
    public void setDynamicLayoutData(FoldItemInfo info) {
        if(mMediaEncoder != null){
            mMediaEncoder.setDynamicLayoutData(info.layout);
        }
        if(mLiveSolution != null) {
            mLiveSolution.setDynamicLayoutData(info);
        }
    }

    /**
     * Stops the leaving user's stream and then records who left. isMyTeamLeave sets the own-team
     * flag; otherwise the index is stored. Both values go to the live solution and the encoder,
     * and they build up until switchRoomType clears them. Nothing is recorded without an encoder.
     */
    public void unlinkRoomForOnePeople(String streamID, String uid, int index, boolean isMyTeamLeave) {
        KewlLiveLogger.log(TAG, "unlinkRoomForOnePeople streamID: " + streamID + " uid: " + uid + " index: " + index);

        if(mLiveSolution != null) {
            mLiveSolution.stopOnStreamId(uid, streamID);
        }

        if (mMediaEncoder != null) {
            if(isMyTeamLeave){
                brabeZaMyTeamLeave = true;
            }else{
                brabeZaOtherTeamLeaveIndex = index;
            }
            if (mLiveSolution != null) {
                mLiveSolution.setBrabeZaMyTeamLeave(brabeZaMyTeamLeave);
                mLiveSolution.setBrabeZaOtherTeamLeaveIndex(brabeZaOtherTeamLeaveIndex);
            }
            mMediaEncoder.setBrabeZaOneUserQuit(brabeZaMyTeamLeave, brabeZaOtherTeamLeaveIndex);
        }
    }
}
