/*
 * Drives camera capture, preview rendering and encoding for live streaming and short-video
 * recording on Android. It opens the legacy Camera on a worker thread and feeds NV21 preview
 * buffers to a render object, mMediaEncoder. The render's output goes either to local MediaCodec
 * encoders or, once a CommonIMLive solution is set, to a TextureTransporter or an I420Reader that
 * feed that solution. mClientState gates which steps run: setConfig and setDisplayPreview must
 * come before startPreview or startRecord, and createCamearEncoder must come first for encoders or
 * preview callbacks to be wired. Processor callbacks become RecordHandler messages and are
 * forwarded to the start, push-state and error listeners, and release tears everything down,
 * including the worker thread.
 */
package com.ralviria.recordlib.service.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import app.params.ParamEncoder;

import com.app.show.pages.photo.camera.face.Accelerometer;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.data.SelfRenderBackgroundData;
import com.ralviria.recordlib.service.exception.KsyRecordException;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.glrecoder.CameraEncoder2;
import com.ralviria.recordlib.service.glrecoder.filter.Rotation;
import com.ralviria.recordlib.service.glrecoder.glkit.GLKitCameraRender;
import com.ralviria.recordlib.service.glrecoder.glkit.GLKitCoreHelper;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.base.SectionConfig;
import com.ralviria.recordlib.service.model.frame.AudioPCMFrame;
import com.ralviria.recordlib.service.model.frame.EncodedFrame;
import com.ralviria.recordlib.service.model.processor.AudioRecordPCMEncoder;
import com.ralviria.recordlib.service.model.processor.BaseMediaCodecProcessor;
import com.ralviria.recordlib.service.model.processor.BaseProcessor;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import tv.danmaku.ijk.media.player.CpuInfo;
import com.ralviria.recordlib.service.model.processor.I420Reader;
import com.ralviria.recordlib.service.model.processor.I420Reader2;
import com.ralviria.recordlib.service.model.processor.MediaCodecAACEncoder2;
import com.ralviria.recordlib.service.model.processor.MediaCodecAVCEncoder;
import com.ralviria.recordlib.service.model.processor.MediaCodecSurfaceAVCEncoder;
import com.ralviria.recordlib.service.model.processor.MediaPlayerController;
import com.ralviria.recordlib.service.model.processor.MediaRecorderAACEncoder;
import com.ralviria.recordlib.service.model.processor.TextureTransporter;
import com.ralviria.recordlib.service.util.CameraUtil;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.ralviria.recordlib.service.util.OnClientErrorListener;
import com.ralviria.recordlib.service.util.OrientationActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ui.toast.LivePushConfig;
import app.ui.toast.NamedHandlerThread;

import app.layout.FoldItemInfo;

import app.sticker2.FaceLayer;
import app.sticker2.CameraEffect;

import app.context.AppState;
import app.logging.ThreadPools;
import app.logging.MainHandler;
import zalmerio.ZalmeRioState;

public class KsyRecordClient implements KsyRecord, OnClientErrorListener, BaseCameraRender.Delegate {

    private static final String TAG = "KsyRecordClient_publish";
    /**
     * Wall-clock milliseconds at which startRecord last began. It is static, so every instance
     * shares it.
     */
    public static long mStartTime = 0;
    public static long mStartWaitTime = 0;


    private KsyRecordClientConfig mConfig;
    private Camera mCamera;
    private SurfaceView mSurfaceView;
    private TextureView mTextureView;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;

    /**
     * Starts at STOP. In this class only startPreview (PREVIEW), startRecord and startPcLive
     * (RECORDING), and resetState (STOP) assign it.
     */
    private ClientState mClientState = ClientState.STOP;
    private AnchorLeaveListener mLeaveListener;

    private Beam9DimensUtils.NineBeamMode nineBeamMode = Beam9DimensUtils.NineBeamMode.NINE_MODE;
    /**
     * QoS listeners queued by addQosListener as (sourceId, listener) pairs. They reach
     * mLiveSolution only when setUpEncoder runs with a live solution, so one added later waits for
     * the next setup.
     */
    private ArrayList<Pair<Integer, Processor.QosManager.StatsInfoListener>> mQosListenerList = new ArrayList<>();

    /**
     * Recorder mode constants, passed to the constructor and to the render. mRecorderMode is fixed
     * at construction, and isFromShort is true only for RECORDER_MODE_SHORT_VIDEO.
     */
    public static final int RECORDER_MODE_LIVE = 0x1;
    public static final int RECORDER_MODE_SHORT_VIDEO = 0x2;
    public static final int RECORDER_MODE_LIVE_AUDIENCE = 0x3;
    public static final int RECORDER_MODE_LIVE_FLOATING = 0x4;
    private int mRecorderMode = RECORDER_MODE_LIVE;

    /**
     * Created in the constructor only in short-video mode, so it stays null in every other mode.
     */
    private ShortVideoRecorder mShortVideoRecorder = null;

    /**
     * The pipeline that records a local copy while live: recorder, player controller, video
     * encoder and audio encoder. startRecordVideoWhileLive builds it and stopRecordVideoWhileLive
     * tears it down.
     */
    private ShortVideoRecorder mShortVideoRecorderForRecord = null;
    private MediaPlayerController mPlayerControllerForRecord;

    private MediaCodecSurfaceAVCEncoder mVideoEncoderForRecord;

    private BaseProcessor mAudioEncoderForRecord;

    private OrientationActivity mOrientationActivity;
    private Context mContext;
    private Handler mBaseHandler;
    private RecordHandler mRecordHandler;
    /**
     * Set to true when setUpEncoder runs without a live solution and to false when it runs with
     * one. callbackEncodedAudioData returns it.
     */
    private boolean mIsCallbackAudioDataEncoded;

    private CommonIMLive mLiveSolution;
    private I420Reader mI420Reader;
    private I420Reader2 mI420Reader2;
    private TextureTransporter mTextureTransporter;
    /**
     * Fallback frame source, created only when the I420Reader reports error 101. It then carries
     * preview frames from the render straight to the live solution.
     */
    private Processor mPreviewFrameProxy;


    private BaseCameraRender mMediaEncoder;

    private MediaCodecAVCEncoder mMediaCodecAVCEncoder;
    private BaseProcessor mAudioEncoder;    // also used for recording
    private BaseMediaCodecProcessor mVideoEncoder;
    private boolean mIsVideoForLandscape = false;
    private OnAudioEncodedDataOutputListener mEncodedAudioDataListener = null;
    private OnAudioPCMDataOutputListener mPCMAudioDataListener = null;

    /**
     * One buffer shared by both audio listeners and guarded by mAudioFrameBufferLock. It grows to
     * the largest frame seen and never shrinks, so a listener may read it only during its
     * callback.
     */
    private ByteBuffer mAudioFrameBuffer = null;
    private final Object mAudioFrameBufferLock = new Object();
    private AudioPCMFrame mAudioPCMFrame;
    private int mOutputVideoWidth = 0;
    private int mOutputVideoHeight = 0;
    private boolean isVideoOutPutClose = false;

    public interface OnAudioEncodedDataOutputListener {
        /**
         * @param format，format 用于反映一些音频参数：
         *               对于AAC格式：sampleRate，channels（用于初始化AudioTrack）
         *               对于AAC格式：csd-0 （这是一段字节流，用于初始化MediaCodec）
         * @param buffer，编码后的音频
         */
        void onAudioEncodedDataOutput(MediaFormat format, ByteBuffer buffer);
    }


    public interface OnAudioPCMDataOutputListener {
        /**
         * @param buffer，原始音频
         */
        void onAudioDataOutput(int channel, int sampleRate, ByteBuffer buffer);
    }

    /**
     * Forwards encoded audio frames to mEncodedAudioDataListener. Each frame is copied into the
     * shared buffer, which is rewound with its limit set to the frame size, so the receiver reads
     * exactly that many bytes from position 0. For example, a 400-byte frame allocates 400 bytes,
     * a later 300-byte frame reuses that buffer with limit 300, and a 600-byte frame allocates a
     * new one.
     */
    private Frame.Listener mAudioFrameListener = new Frame.Listener() {
        @Override
        public void onNewFrame(Frame frame) {
            if (frame == null)
                return;

            synchronized (mAudioFrameBufferLock) {
                if (frame instanceof EncodedFrame && mEncodedAudioDataListener != null) {
                    EncodedFrame encodedFrame = (EncodedFrame) frame;

                    // The lock also covers the listener check, so a listener swap through
                    // setAudioEncodedDataListener cannot happen while a frame is being delivered.
                    int size = encodedFrame.dataSize();
                    if (mAudioFrameBuffer == null || mAudioFrameBuffer.capacity() < size)
                        mAudioFrameBuffer = ByteBuffer.allocate(size);

                    mAudioFrameBuffer.clear();
                    mAudioFrameBuffer.put(encodedFrame.data(), 0, size).rewind().limit(size);

                    mEncodedAudioDataListener.onAudioEncodedDataOutput(encodedFrame.format(),
                            mAudioFrameBuffer);
                }
            }
        }
    };

    /**
     * Receives raw PCM from the live solution's audio sampler (hooked up in setUpEncoder). Frames
     * that are not 16-bit are dropped.
     */
    private Frame.Listener mAudioPCMFrameListener = new Frame.Listener() {
        @Override
        public void onNewFrame(Frame frame) {
            if (frame == null)
                return;

            if (frame instanceof AudioPCMFrame) {
                AudioPCMFrame audioPCMFrame = (AudioPCMFrame) frame;

                if (audioPCMFrame.bitsPerSample() != 16) {
                    // 目前，只支持16bit的PCM定点采样的音频数据
                    return;
                }

                // Stored before the listener check and outside the lock, so the last 16-bit frame
                // is kept even with no PCM listener. startRecordVideoWhileLive reads its sample
                // rate and channel count to size the recording AAC encoder.
                mAudioPCMFrame = audioPCMFrame;

                synchronized (mAudioFrameBufferLock) {
                    if (mPCMAudioDataListener != null) {
                        int size = audioPCMFrame.dataSize();
                        if (mAudioFrameBuffer == null || mAudioFrameBuffer.capacity() < size)
                            mAudioFrameBuffer = ByteBuffer.allocate(size);

                        mAudioFrameBuffer.clear();

                        mAudioFrameBuffer.put(audioPCMFrame.data(), 0, size).rewind().limit(size);

                        mPCMAudioDataListener.onAudioDataOutput(audioPCMFrame.channelCount(),
                                audioPCMFrame.sampleRate(), mAudioFrameBuffer);
                    }
                }
            }
        }
    };


    // about short video recorder
    private float speed = SectionConfig.RecRate.NORMAL_SPEED.speed;

    private boolean mRequestedCameraStartPreview = false;
    private int mCameraDisplayOrientation;
    private PreviewFrameCallback mPreviewFrameCallback;

    private SurfaceTexture mCurrentPreviewTexture = null;
    private byte[] mPreviewBuffer;
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;

    private long mLastResumeWorkTick = -1; // 结束暂停，重新开始工作的tick时间戳


    public static final int CAMEAR_FLASH_SUCCESS = 0;
    public static final int CAMEAR_LIGHT_ERROR = -1;
    public static final int CAMEAR_NO_FLASH = -2;
    private volatile boolean mSwitchCameraLock = false;
    private boolean mIsPaused = false;


    /**
     * Implements OnClientErrorListener so processors can report (how, why) pairs. The pair is
     * passed through unchanged, and release clears the listener.
     */
    @Override
    public void onClientError(int how, int why) {
        if (mOnClientErrorListener != null)
            mOnClientErrorListener.onClientError(how, why);
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed the client. It maps message 2 to push state 0, message 5 (posted by
     * onRenderError) to error (5, 12), message 13 (posted delayed by pauseRecord) to error (5,
     * 13), and the two StartListener codes to the start callbacks.
     */
    public class RecordHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (mPushStreamStateListener != null) {
                        mPushStreamStateListener.onPushStreamState(0);
                    }
                    break;
                case 5:
                    onClientError(5, 12);
                    break;
                case 13:
                    onClientError(5, 13);
                    break;
                // Every sender in this class posts START_COMPLETE with a null obj, so
                // OnStartComplete receives null here.
                case StartListener.START_COMPLETE:
                    if (mStartListener != null)
                        mStartListener.OnStartComplete((StartListener.StartCompleteParam)
                                msg.obj);
                    break;
                case StartListener.START_FAILED:
                    if (mStartListener != null) {
                        // obj is unboxed as an Integer when present. The senders in this class
                        // post with no obj, so why arrives as 0.
                        int why = msg.obj != null ? (Integer) msg.obj
                                : 0;
                        mStartListener.OnStartFailed(why);
                    }
                    break;
            }

        }
    }

    private SwitchCameraStateListener mSwitchCameraStateListener;
    private PushStreamStateListener mPushStreamStateListener;

    /**
     * 摄像头切换
     */
    public interface SwitchCameraStateListener {
        /**
         * 禁止操作
         */
        void onSwitchCameraDisable();

        /**
         * 可以操作
         *
         * @param result 切换结果，0 = 成功
         */
        void onSwitchCameraEnd(int result);
    }

    /**
     * 推流状态反馈
     */
    public interface PushStreamStateListener {

        /**
         * 推流状态回调
         *
         * @param type 0：推流中断
         */
        void onPushStreamState(int type);

        /**
         * 推流码率变化
         *
         * @param bitrate int 反馈码率
         */
        void onChangeBitrate(int bitrate);

    }


    public enum ClientState {
        PREVIEW, RECORDING, STOP, PAUSE, ERROR
    }

    /**
     * 监听开播
     */
    public interface StartListener {
        /**
         * 启动成功
         *
         * @param param 启动参数
         */
        void OnStartComplete(StartCompleteParam param);

        /**
         * Result holder for OnStartComplete. Nothing in this class fills one in.
         */
        static class StartCompleteParam {
            public String shareUrl;
            public String playUrl;
            public int solutionId;
            public int serverAgent;
        }

        /**
         * 启动失败
         *
         * @param why 原因
         */
        void OnStartFailed(int why);

        /**
         * Used as RecordHandler message codes, so they must not collide with 2, 5 and 13, which
         * that handler also switches on.
         */
        public final static int START_COMPLETE = 23;
        public final static int START_FAILED = 24;
    }

    /**
     * 开播监听
     */
    public interface StartLiveListener {

        /**
         * 开播
         *
         * @param path 开播地址
         */
        void onStartLive(String path);
    }

    private StartListener mStartListener;
    private OnClientErrorListener mOnClientErrorListener;


    /**
     * Stops and releases a camera on another thread and counts the latch down afterwards. An
     * Exception from the camera is caught and logged, so the waiting thread still returns without
     * running to its timeout.
     */
    public static class CameraReleaseRunnable implements Runnable {
        public Camera camera;
        public CountDownLatch latch;

        public CameraReleaseRunnable(Camera camera, CountDownLatch latch) {
            this.camera = camera;
            this.latch = latch;
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            try {
                camera.stopPreview();
                camera.release();
                KewlLiveLogger.log(TAG, "CameraReleaseRunnable mCamera " + camera);
            } catch (Exception e) {
                KewlLiveLogger.log(TAG, "CameraReleaseRunnable mCamera error" + e.toString());
            }
            latch.countDown();
            KewlLiveLogger.log(TAG, "Camera release cost " +
                    (System.currentTimeMillis() - startTime) + "ms");
        }
    }

    /**
     * Opens a camera on whichever thread runs it. A negative cameraId uses Camera.open(), which
     * gives the platform's default camera. On an Exception openedCamera stays null, and the latch
     * is counted down either way so openCamera can read the result.
     */
    public static class CameraOpenerRunnable implements Runnable {
        public int cameraId = -1;
        public Camera openedCamera = null;
        public CountDownLatch latch;

        public CameraOpenerRunnable(int cameraId, CountDownLatch latch) {
            this.cameraId = cameraId;
            this.latch = latch;
        }

        @Override
        public void run() {
            try {
                if (cameraId < 0) {
                    openedCamera = Camera.open();
                } else {
                    openedCamera = Camera.open(cameraId);
                }
            } catch (Exception e) {
                KewlLiveLogger.log(TAG, "CameraOpenerRunnable run() error:" + e.toString());
            }

            latch.countDown();
        }

    }

    public KsyRecordClient(Activity context, int mode, Handler handler, boolean openBeauty, CameraEffect cameraDisplay) {
        // Only the application context is kept, so the Activity passed in is not referenced after
        // construction.
        mContext = context.getApplicationContext();
        mBaseHandler = handler;
        // Handler() binds to the calling thread's Looper, so the constructor has to run on a
        // thread that has one (the platform throws otherwise).
        mRecordHandler = new RecordHandler();

        mRecorderMode = mode;
        if (mode == RECORDER_MODE_SHORT_VIDEO) {
            mShortVideoRecorder = new ShortVideoRecorder(mContext, 0, 0, true);
        }
        mAccelerometer = new Accelerometer();
        startAccelerometer();

        // Dedicated looper thread for Camera.open calls, which openCamera posts and waits on.
        // release quits it.
        mWorkThread = new NamedHandlerThread("KsyRecordClient.WorkThread");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
        // Runs while mMediaEncoder is still null, so any display effect it stores is applied to
        // the render only later, by createCamearEncoder.
        initSTsdk(openBeauty, cameraDisplay);
    }

    // 更新相机预览尺寸
    public void changeCameraPreviewSize(int width, int height) {
        // Acts only while previewing or recording. The requested size is a hint: setUpCamera
        // passes it to CameraHelper.setupPreviewParams and then overwrites mPreviewWidth and
        // mPreviewHeight with the size it chose. _stopPreview must run first because setUpCamera
        // returns early while mCamera is non-null. The new camera is then handed to the render
        // with its facing.
        if (mClientState == ClientState.PREVIEW || mClientState == ClientState.RECORDING) {
            mPreviewWidth = width;
            mPreviewHeight = height;

            releaseCameraEncoderPreview();
            _stopPreview();
            setUpCamera(false);
            if (mMediaEncoder != null) {
                mMediaEncoder.switchCamera(mConfig.getCameraType() == Camera.CameraInfo.CAMERA_FACING_FRONT,
                        mCamera);

            }
        }
    }

    // 当前视频输出分辨率
    public int curOutputWidth;
    public int curOutputHeight;


    /**
     * 设置视频输出的分辨率
     */
    public void changeOutputResolution(int outputWidth, int outputHeight) {
        // Returns early when the size matches the last applied one. Both fields start at 0, so a
        // first call with 0x0 does nothing. The render's output is detached first and only
        // reattached once the new target exists.
        KewlLiveLogger.log(TAG, "changeOutputResolution width:" + outputWidth + " height:" + outputHeight);
        if (curOutputWidth == outputWidth && curOutputHeight == outputHeight)
            return;

        if (mConfig != null) {
            mConfig.setmVideoWidth(outputWidth);
            mConfig.setmVideoHeight(outputHeight);
        }

        if (mMediaEncoder != null) {
            mMediaEncoder.setOutputSurface(null);
        }

        // Texture-input mode keeps one TextureTransporter. It is created lazily at the config
        // size, with width and height swapped for landscape (a 720x1280 config becomes 1280x720),
        // and only then resized to the requested output.
        if (isOpenZegoTextureIn() || isOpenCMTextureIn()) {  // 纹理输入的编码模式
            if (mTextureTransporter == null) {
                if (mConfig != null) {
                    int videoW = mConfig.getVideoWidth();
                    int videoH = mConfig.getVideoHeight();
                    if (isVideoForLandscape()) {
                        videoW = mConfig.getVideoHeight();
                        videoH = mConfig.getVideoWidth();
                    }
                    mTextureTransporter = new TextureTransporter(mLiveSolution, videoW, videoH);
                }
            }
            if (mTextureTransporter != null) {
                mTextureTransporter.setResolution(outputWidth, outputHeight);
                if (mMediaEncoder != null) mMediaEncoder.setOutputSurface(mTextureTransporter);
            }
        } else {
            // In I420 mode the old reader is stopped and a new one is built at the requested size,
            // so frames are read at the new resolution.
            if (mI420Reader != null) {
                mI420Reader.stop();
                mI420Reader = null;
            }

            mI420Reader = new I420Reader(outputWidth, outputHeight);
            mI420Reader.addFrameListener(mLiveSolution);
            mI420Reader.start();

            if (mMediaEncoder != null) mMediaEncoder.setOutputSurface(mI420Reader);
        }

        // Recorded only after the new target is in place. A repeat call with the same size is then
        // skipped by the early return.
        curOutputWidth = outputWidth;
        curOutputHeight = outputHeight;
    }

    /**
     * Read by isVideoForLandscape. When true, setUpEncoder and changeOutputResolution swap the
     * config's width and height for the transporter or reader.
     */
    public void videoForLandscape(boolean forLandscape) {
        mIsVideoForLandscape = forLandscape;
    }


    /**
     * Last focus point in surface pixels, kept so pointFocus can read it.
     */
    private float mLastPointFocusX;
    private float mLastPointFocusY;

    /**
     * A point with both coordinates positive is stored and focused through pointFocus. Any
     * coordinate of zero or below falls back to a plain autoFocus. Exceptions are printed and
     * swallowed, and nothing happens without an open camera.
     */
    private void cameraFocus(final float x, final float y) {
        if (mCamera == null) {
            return;
        }
        try {
            if (x > 0 && y > 0) {
                mLastPointFocusX = x;
                mLastPointFocusY = y;
                pointFocus();
            } else {
                mCamera.autoFocus(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setFocus(float x, float y) {
        cameraFocus(x, y);
    }

    /**
     * Maps the stored surface point into the camera's -1000..1000 area space, rotates it by the
     * sensor orientation of mCurrentCameraId, and builds a 200x200 rectangle around it. It depends
     * on surfaceChanged having recorded mSurfaceWidth and mSurfaceHeight.
     */
    private void pointFocus() {
        Camera.Parameters params = null;

        if (mCamera != null) {
            try {
                params = mCamera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (params != null) {
            List<Camera.Area> areas = new ArrayList<Camera.Area>();

            float focusX = mLastPointFocusX;
            float focusY = mLastPointFocusY;
            int width = mSurfaceWidth;
            int height = mSurfaceHeight;
            int areaWidth = 100;
            int areaHeight = 100;

            // 映射到相机的 (-1000,-1000) ~ (1000,1000) 坐标系
            focusX = focusX / width * 2000 - 1000;
            focusY = focusY / height * 2000 - 1000;

            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(mCurrentCameraId, info);
            // Worked example: on a 1080x1920 surface, a touch at (540, 480) maps to (0, -500).
            // With a 90-degree sensor the axes swap to (-500, 0). At 270 the result would be
            // (-500, -0), and at 180 only x is negated.
            switch (info.orientation) {
                case 90: {
                    float centerX = focusX;
                    float centerY = focusY;
                    focusX = centerY;
                    focusY = centerX;
                    break;
                }
                case 270: {
                    float centerX = focusX;
                    float centerY = focusY;
                    focusX = centerY;
                    focusY = -centerX;
                    break;
                }
                case 180: {
                    focusX = -focusX;
                    break;
                }
            }

            // From the example point (-500, 0), this gives Rect(-600, -100, -400, 100). The
            // half-sizes are areaWidth and areaHeight.
            Rect rect = new Rect((int) focusX - areaWidth, (int) focusY - areaHeight,
                    (int) focusX + areaWidth, (int) focusY + areaHeight);

            int maxNumberFocusAreas = params.getMaxNumFocusAreas();
            int maxNumberMeteringAreas = params.getMaxNumMeteringAreas();
            // Metering and focus are set in separate try blocks, so a failed metering update still
            // lets the focus step run. Metering uses weight 800 and focus uses weight 1000.
            try {
                if (maxNumberMeteringAreas > 0) {
                    List<Camera.Area> areaLightList = new ArrayList<Camera.Area>();
                    areaLightList.add(new Camera.Area(rect, 800));
                    params.setMeteringAreas(areaLightList);
                    mCamera.setParameters(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Focus areas apply only when the camera reports support for at least one and
                // offers FOCUS_MODE_AUTO. cancelAutoFocus before autoFocus restarts a single focus
                // pass on the new area.
                if (maxNumberFocusAreas > 0) {
                    List<String> focusModes = params.getSupportedFocusModes();
                    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        areas.add(new Camera.Area(rect, 1000));
                        params.setFocusAreas(areas);
                        mCamera.setParameters(params);
                        mCamera.cancelAutoFocus();
                        mCamera.autoFocus(null);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置config参数
     */
    public void setConfig(KsyRecordClientConfig config) {
        // In short-video mode the recorder gets the same config object.
        mConfig = config;

        if (isFromShort()) {
            mShortVideoRecorder.setConfig(mConfig);
        }
    }

    /**
     * 设置预览的SurfaceView
     */
    @Override
    public void setDisplayPreview(SurfaceView surfaceView) {
        // setConfig must have run first. Clearing mTextureView makes setUpCamera and checkConfig
        // use this SurfaceView. The surface reaches the render only if createCamearEncoder has
        // already run.
        if (mConfig == null) {
            throw new IllegalStateException("should set KsyRecordConfig before invoke setDisplayPreview");
        }
        mSurfaceView = surfaceView;
        mTextureView = null;
        surfaceCreated(mSurfaceView.getHolder().getSurface());
    }

    /**
     * Does nothing when already previewing or recording. It reads mSurfaceView, so
     * setDisplayPreview must have run. surfaceChanged is called with a null Surface only to record
     * the view size and hand the open camera to the render.
     */
    public void startPreview() {
        if ((mClientState != ClientState.PREVIEW) &&
                (mClientState != ClientState.RECORDING)) {
            KewlLiveLogger.log(TAG, "startPreView");
            setUpCamera(false);
            KewlLiveLogger.log(TAG, "mSurfaceView wh " + mSurfaceView.getWidth() + "  " + mSurfaceView.getHeight());
            surfaceChanged((Surface) null, mSurfaceView.getWidth(), mSurfaceView.getHeight());
            mClientState = ClientState.PREVIEW;
        }
    }

    /**
     * With no render yet this reports true, so a caller waiting for the first camera buffer is not
     * held up.
     */
    public boolean isHasReceiveFirstCameraBuffer() {
        if (mMediaEncoder != null) {
            return mMediaEncoder.isHasReceiveFirstCameraBuffer();
        } else {
            return true;
        }

    }

    /**
     * Chooses the GLKit render or CameraEncoder2 and passes this as its Delegate, so onRenderError
     * comes back here. It then applies any effect stored by initSTsdk. It must run before the
     * camera is opened, because setupCameraPreviewCallback does nothing while mMediaEncoder is
     * null.
     */
    public boolean createCamearEncoder(int encoderType, boolean encoderFlag, boolean useGLKit) {
        if (useGLKit) {
            mMediaEncoder = new GLKitCameraRender(encoderType, this, mRecorderMode, encoderFlag);
        } else {
            mMediaEncoder = new CameraEncoder2(encoderType, this, mRecorderMode, encoderFlag);
        }
        setCameraDisplay(mCameraDisplay);
        return true;
    }

    /**
     * 开启推流
     *
     * @throws KsyRecordException KsyRecordException
     */
    @Override
    public void startRecord(boolean isAnchor) throws KsyRecordException {

        // Does nothing if already recording. mSwitchCameraLock is set before setup so a
        // recording-state switchCamera is ignored until startRecordStep clears it. checkConfig
        // throws when the config or the preview target is missing, and this method throws when
        // validateParam returns false.
        KewlLiveLogger.log(TAG, "KsyrecordClient startRecord start");

        if (mClientState == ClientState.RECORDING) {
            return;
        }

        // 开启推流
        mStartTime = System.currentTimeMillis();
        RecordSyncHelper.getInstance().reset();
        mSwitchCameraLock = true;

        if (checkConfig() == false)
            throw new KsyRecordException("Check KsyRecordClient Configuration, param should be correct");

        startRecordStep(false, isAnchor);
        mClientState = ClientState.RECORDING;

        KewlLiveLogger.log(TAG, "KsyrecordClient startRecord end");

    }

    /**
     * Has two paths. With no live solution it encodes locally: it starts the short-video recorder,
     * creates a video encoder as the render's output, and in live mode an AAC audio encoder. With
     * a live solution it routes the render's output to a TextureTransporter or an I420Reader,
     * wires the solution's callbacks, registers the queued QoS listeners and starts the solution.
     */
    private void setUpEncoder(boolean isFromShort) {
        KewlLiveLogger.log(TAG, "setUpEncoder start");
        if (mLiveSolution == null) {
            mIsCallbackAudioDataEncoded = true;
            // When isFromShort() holds, the mode is not LIVE, so the whole condition is true
            // exactly in short-video mode whatever the parameter is.
            if ((mRecorderMode != RECORDER_MODE_LIVE || isFromShort) && isFromShort()) {
                mShortVideoRecorder.setInfoListener(new Processor.InfoListener() {

                    // Recorder readiness and errors become START_COMPLETE and START_FAILED
                    // messages, so StartListener is called on the handler's thread.
                    @Override
                    public void onProcessorReady() {
                        if (mRecordHandler != null) {
                            Message msg = Message.obtain(mRecordHandler, StartListener.START_COMPLETE);
                            msg.sendToTarget();
                        }
                    }

                    @Override
                    public void onProcessorError(int why, String msg) {
                        if (mRecordHandler != null) {
                            Message msg2 = Message.obtain(mRecordHandler, StartListener.START_FAILED);
                            msg2.sendToTarget();
                        }
                    }

                    @Override
                    public void onProcessorDestroyed() {

                    }

                    @Override
                    public void onProgress(long timestamp, long rawTimeStamp) {

                    }

                    @Override
                    public void onProcessorQosStats(Processor.QosStats stats) {

                    }
                });
                mShortVideoRecorder.start();
            }

            // The video encoder is created once and kept across later setUpEncoder calls, such as
            // a camera switch during recording. Short-video mode with GLKit uses
            // MediaCodecAVCEncoder; every other case uses the surface-input encoder.
            if (mVideoEncoder == null) {
                if (isFromShort() && shortUseGLKit()) {
                    mVideoEncoder = MediaCodecAVCEncoder.create(mConfig.getVideoWidth(), mConfig.getVideoHeight(),
                            mConfig.getVideoFrameRate(), mConfig.getVideoKeyframeInterval(), mConfig.getVideoBitRate(), false);
                } else {
                    mVideoEncoder = new MediaCodecSurfaceAVCEncoder(mConfig.getVideoWidth(), mConfig.getVideoHeight(),
                            mConfig.getVideoFrameRate(), mConfig.getVideoKeyframeInterval(), mConfig.getVideoBitRate());
                }
                mMediaEncoder.setOutputSurface(mVideoEncoder);

                // In live mode without a solution the encoder gets a null frame listener. In
                // short-video mode its output feeds the recorder.
                if (mRecorderMode == RECORDER_MODE_LIVE) {//Live
                    mVideoEncoder.addFrameListener(null);
                } else if (isFromShort()) {
                    mVideoEncoder.addFrameListener(mShortVideoRecorder);
                }

                mVideoEncoder.setInfoListener(new Processor.InfoListener() {

                    @Override
                    public void onProcessorReady() {

                    }

                    @Override
                    public void onProcessorError(int why, String msg) {
                        // Any video encoder error is reported as client error (2, 11), whatever
                        // the processor's code.
                        onClientError(2, 11);
                    }

                    @Override
                    public void onProcessorDestroyed() {

                    }

                    @Override
                    public void onProgress(long timestamp, long rawTimestamp) {
                    }

                    @Override
                    public void onProcessorQosStats(Processor.QosStats stats) {
                    }
                });
                mVideoEncoder.start();
            }

            // The MediaRecorder-based AAC encoder is created only in live mode.
            // setAudioListener(null) also attaches mAudioFrameListener, so encoded audio can still
            // reach mEncodedAudioDataListener.
            if (mAudioEncoder == null && mRecorderMode == RECORDER_MODE_LIVE) { //设置录音参数
                mAudioEncoder = new MediaRecorderAACEncoder(mConfig.getAudioChannel(), mConfig.getAudioSampleRate(),
                        mConfig.getAudioBitRate(), isFromShort());
                setAudioListener(null);
                mAudioEncoder.start();
            }

        } else {
            mIsCallbackAudioDataEncoded = false;
            // Texture input is chosen from the solution's SDK type and texture flag (see
            // isOpenZegoTextureIn and isOpenCMTextureIn). The transporter is sized from the
            // config, swapped for landscape.
            if (isOpenZegoTextureIn() || isOpenCMTextureIn()) {  // 纹理输入的编码模式
                if (mTextureTransporter == null) {
                    int videoW = mConfig.getVideoWidth();
                    int videoH = mConfig.getVideoHeight();
                    if (isVideoForLandscape()) {
                        videoW = mConfig.getVideoHeight();
                        videoH = mConfig.getVideoWidth();
                    }
                    if (mMediaEncoder != null) {
                        mMediaEncoder.getEGLContext();
                    }

                    mTextureTransporter = new TextureTransporter(mLiveSolution, videoW, videoH);
                }
                mMediaEncoder.setOutputSurface(mTextureTransporter);
                mMediaEncoder.setLiveSolution(mLiveSolution);
            } else {
                // The reader is created only once and reused across runs. Its size is the config
                // size, swapped for landscape like the transporter.
                if (mI420Reader == null) {
                    int videoW = mConfig.getVideoWidth();
                    int videoH = mConfig.getVideoHeight();
                    if (isVideoForLandscape()) {
                        videoW = mConfig.getVideoHeight();
                        videoH = mConfig.getVideoWidth();
                    }

                    mI420Reader = new I420Reader(videoW, videoH);
                }

                mMediaEncoder.setOutputSurface(mI420Reader);
                mMediaEncoder.setLiveSolution(mLiveSolution);
                mI420Reader.addFrameListener(mLiveSolution);
                mI420Reader.setInfoListener(new Processor.InfoListener() {
                    @Override
                    public void onProcessorReady() {

                    }

                    @Override
                    public void onProcessorError(int why, String msg) {
                        // Only error code 101 is handled, and every other code is ignored. It
                        // switches to a BaseProcessor proxy fed directly by the render's preview
                        // path into the live solution, then stops the reader.
                        if (why == 101) {
                            if (mMediaEncoder != null) {
                                if (mPreviewFrameProxy == null) {
                                    mPreviewFrameProxy = new BaseProcessor(10);
                                }
                                mMediaEncoder.setPreviewProxy(mPreviewFrameProxy);
                                mPreviewFrameProxy.addFrameListener(mLiveSolution);
                                mPreviewFrameProxy.start();
                                if (mI420Reader != null) {
                                    mI420Reader.stop();
                                }
                            }
                        }

                    }

                    @Override
                    public void onProcessorDestroyed() {

                    }

                    @Override
                    public void onProgress(long timestamp, long rawTimestamp) {

                    }

                    @Override
                    public void onProcessorQosStats(Processor.QosStats stats) {

                    }
                });
                mI420Reader.start();
            }

            // Frames emitted by the live solution are delivered to the render.
            mLiveSolution.addFrameListener(mMediaEncoder);

            mLiveSolution.setUpliveUrl(mConfig.getUrl());
            mLiveSolution.setInfoListener(new Processor.InfoListener() {

                // The solution's readiness and errors become START_COMPLETE and START_FAILED
                // messages. Readiness is dropped if the solution has already been detached.
                @Override
                public void onProcessorReady() {
                    if (mLiveSolution == null) {
                        return;
                    }

                    if (mRecordHandler != null) {
                        mRecordHandler.sendMessage(mRecordHandler.obtainMessage(StartListener.START_COMPLETE,
                                null));
                    }
                }

                @Override
                public void onProcessorError(int why, String msg) {
                    if (mRecordHandler != null) {
                        mRecordHandler.sendEmptyMessage(StartListener.START_FAILED);
                    }
                }

                @Override
                public void onProcessorDestroyed() {

                }

                // The two progress values are cast to int and passed to the render as mic volume,
                // not treated as timestamps.
                @Override
                public void onProgress(long timestamp, long rawTimestamp) {

                    if (mMediaEncoder != null) {
                        mMediaEncoder.setMicVol((int) timestamp, (int) rawTimestamp);
                    }
                }

                @Override
                public void onProcessorQosStats(Processor.QosStats stats) {

                }
            });

            // Each run of this branch registers the whole queued list with the solution.
            for (Pair<Integer, Processor.QosManager.StatsInfoListener> qosListener : mQosListenerList) {
                mLiveSolution.addQosListener(qosListener.first, qosListener.second);
            }
            // Raw PCM from the solution's sampler drives mAudioPCMFrameListener, which keeps
            // mAudioPCMFrame current and feeds the PCM output listener.
            Processor audioSampler = mLiveSolution.asAudioSampler();
            if (null != audioSampler) {
                audioSampler.addFrameListener(mAudioPCMFrameListener);
            }

            mLiveSolution.start();
        }
        KewlLiveLogger.log(TAG, "setUpEncoder end");
    }

    // about screen record
    private void setUpScreenRecordEncoder() {
        // Only marks audio callbacks as encoded. It builds no encoder.
        mIsCallbackAudioDataEncoded = true;
    }

    /**
     * Returns true at once if a camera is already open, so callers that need a new camera must
     * null mCamera first through _stopPreview. Every call in this class passes false, so binding
     * to the SurfaceView or TextureView here is skipped and the texture arrives through
     * setPreviewTexture. Any exception in the open path reports error (4, 12) and returns false.
     */
    private boolean setUpCamera(boolean dorequestPermission) {

        KewlLiveLogger.log(TAG, "setUpCamera");
        if (mCamera != null) //already setup
        {
            return true;
        }
        // Runs once per process while the static LivePushConfig.defaultIndex is -1. It queries
        // Camera2 for the configured facing and caches that camera's hardware level. It stores -9
        // if an Exception escaped and -10 for any other Throwable.
        if (LivePushConfig.defaultIndex == -1) {
            try {
                CameraManager manger = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
                //获取可用摄像头列表
                CameraCharacteristics characteristics = null;
                // The loop stops at the first camera with the wanted facing and a stream
                // configuration map. If none matches, characteristics still holds the last camera
                // iterated, and that camera's level is cached.
                for (String id : manger.getCameraIdList()) {
                    //获取相机的相关参数
                    characteristics = manger.getCameraCharacteristics(id);
                    if (mConfig.getCameraType() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        if (CameraCharacteristics.LENS_FACING_FRONT == characteristics.get(CameraCharacteristics.LENS_FACING)) {
                            if (null != characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)) {
                                break;
                            }
                        }
                    } else {
                        if (CameraCharacteristics.LENS_FACING_BACK == characteristics.get(CameraCharacteristics.LENS_FACING)) {
                            if (null != characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)) {
                                break;
                            }
                        }
                    }

                }
                if (null != characteristics) {
                    LivePushConfig.defaultIndex = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LivePushConfig.defaultIndex = -9;
            } catch (Throwable e) {
                e.printStackTrace();
                LivePushConfig.defaultIndex = -10;
            }
        }
        try {
            // Open camera
            if (mCamera == null) {
                int numCameras;
                if ((numCameras = CameraHelper.getNumberOfCameras()) > 0) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    for (int i = 0; i < numCameras; i++) {
                        Camera.getCameraInfo(i, info);
                        // Opens the first legacy camera whose facing matches the config. If none
                        // matches, mCamera stays null and the method returns false. In the
                        // no-count branch below, mCurrentCameraId keeps its previous value.
                        if (info.facing == mConfig.getCameraType()) {
                            mCamera = openCamera(i);
                            // A new camera starts with no preview texture and no pending start, so
                            // startCameraPreview waits for setPreviewTexture.
                            mRequestedCameraStartPreview = false;
                            mCurrentPreviewTexture = null;

                            mCurrentCameraId = i;
                            if (mPreviewFrameCallback != null) {
                                mPreviewFrameCallback.setCameraInfo(info, mCurrentCameraId);
                            }
                            break;
                        }
                    }
                } else {
                    mCamera = openCamera();
                    mRequestedCameraStartPreview = false;
                    mCurrentPreviewTexture = null;
                }


                if (mCamera == null) {
                    return false;
                }

                // Orientation is computed for display rotation 0 and also published to the static
                // KsyRecordClientConfig.previewOrientation for other readers.
                int mCameraOri = CameraUtil.getDisplayOrientation(0, mCurrentCameraId);
                KsyRecordClientConfig.previewOrientation = mCameraOri;
                mCamera.setDisplayOrientation(mCameraOri);

                mCameraDisplayOrientation = mCameraOri;
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setRotation(0);

                long start1 = System.currentTimeMillis();
                // The requested size is 0x0 on the first open, otherwise what
                // changeCameraPreviewSize stored. The size CameraHelper picks replaces both fields
                // and is reported to CpuInfo and the preview frame callback.
                Camera.Size previewSize = CameraHelper.setupPreviewParams(parameters, mPreviewWidth,
                        mPreviewHeight, mSurfaceView);
                long end = System.currentTimeMillis();
                KewlLiveLogger.log(TAG, "setUpCamera: time:  " + (end - start1));
                mPreviewWidth = previewSize.width;
                mPreviewHeight = previewSize.height;
                CpuInfo.getInstance().setCaptureResotion(mPreviewWidth, mPreviewHeight);
                if (mPreviewFrameCallback != null) {
                    mPreviewFrameCallback.onCameraPreviewSize(mPreviewWidth, mPreviewHeight);
                }

                if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                parameters.setPreviewFormat(ImageFormat.NV21);

                mCamera.setParameters(parameters);
                // Has to follow setParameters so the callback buffer is sized from the final
                // preview size.
                setupCameraPreviewCallback(mCamera);

                //是否需要绑定预览
                if (dorequestPermission) {
                    try {
                        if (mSurfaceView != null) {
                            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                        } else if (mTextureView != null) {
                            setPreviewTexture(mTextureView.getSurfaceTexture());
                        } else {
                            KewlLiveLogger.log(TAG, "mSurfaceView = " + mSurfaceView);
                        }
                    } catch (Exception ioe) {
                        KewlLiveLogger.log(TAG, "setUpCamera", ioe);
                        ioe.printStackTrace();
                        return false;
                    }
                }
            }

            KewlLiveLogger.log(TAG, "setUpCamera mCamera " + mCamera + " " + mCamera);

            // Starts at once only if a texture has already been recorded. Otherwise this only
            // marks the start as pending.
            startCameraPreview();
            return true;
        } catch (Exception e) {
            KewlLiveLogger.log(TAG, "setUpCamera2 error:" + e.toString());
            onClientError(4, 12);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses one NV21 buffer of width*height*3/2 bytes; 1280x720 needs 1,382,400. With
     * setPreviewCallbackWithBuffer, frames arrive only while a queued buffer is free, so the
     * render thread has to return it with addCallbackBuffer to get more frames. Nothing happens
     * without a render.
     */
    private void setupCameraPreviewCallback(Camera camera) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setCameraOrientation(CameraUtil.getCameraOrientation(mCurrentCameraId));
            mPreviewBuffer = new byte[mPreviewWidth * mPreviewHeight * 3 / 2];
            mCamera.addCallbackBuffer(mPreviewBuffer);
            mCamera.setPreviewCallbackWithBuffer(mMediaEncoder.getRenderThread());
        }
    }

    private boolean shortUseGLKit() {
        return GLKitCoreHelper.isShortUseGLKit();
    }

    @Override
    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    @Override
    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    @Override
    public int getPreviewDisplayOrientation() {
        return mCameraDisplayOrientation;
    }

    /**
     * Reads from mConfig, so setConfig must have been called first.
     */
    @Override
    public int getVideoWidth() {
        return mConfig.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mConfig.getVideoHeight();
    }

    @Override
    public boolean isVideoForLandscape() {
        return mIsVideoForLandscape;
    }

    public android.hardware.Camera getCamera() {
        return mCamera;
    }

    public Handler getRenderHandler() {
        if (mMediaEncoder != null)
            return mMediaEncoder.getRenderHandler();
        else
            return null;
    }

    public int getSurfaceWidth() {
        return mSurfaceWidth;
    }

    public int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    /**
     * 停止推流
     */
    @Override
    public boolean stopRecord() {
        // Releases encoders, the solution's readers and the camera in every mode before looking at
        // state. In live mode it returns true only from PREVIEW or RECORDING. Short-video mode
        // also stops the recorder. The audience and floating modes return false after the release.
        releaseMediaSource();
        if (mRecorderMode == RECORDER_MODE_LIVE) {

            if (mClientState == ClientState.PREVIEW) {
                resetState();
                return true;
            } else if (mClientState == ClientState.RECORDING) {
                resetState();
                return true;
            }
        } else if (isFromShort()) {
            mShortVideoRecorder.stop();
            resetState();
            return true;
        }
        return false;

    }

    /**
     * Feeds the record-while-live AAC encoder from the solution's PCM sampler. Each frame is
     * copied and restamped from an accumulated byte-duration count. Zero format fields default to
     * 44100 Hz, 2 channels and 16 bits.
     */
    private Frame.Listener mAudioListener = new Frame.Listener() {

        public void onNewFrame(Frame frame) {

            if (frame != null && frame instanceof AudioPCMFrame) {
                AudioPCMFrame audioPcmFrame = (AudioPCMFrame) frame.copy();
                int mBitPerSample = audioPcmFrame.bitsPerSample();
                int mSampleRate = audioPcmFrame.sampleRate();
                int mChannels = audioPcmFrame.channelCount();

                int size = frame.dataSize();
                if (mSampleRate == 0) {
                    mSampleRate = 44100;
                }
                if (mChannels == 0) {
                    mChannels = 2;
                }
                if (mBitPerSample == 0) {
                    mBitPerSample = 16;
                }
                mBitPerSample = mBitPerSample / 8;
                // Adds this frame's duration in microseconds before stamping, so each stamp marks
                // the end of its frame. A 4096-byte frame at 16-bit stereo 44100 Hz adds
                // 1,000,000*4096/(2*44100*2) = 23219 after integer division.
                mAudioPtsForRecord += (1000000l * size) / (mBitPerSample * mSampleRate * mChannels);

                long pm = mAudioPtsForRecord;

                // The microsecond count is multiplied by 1000 before it is stored as the frame
                // timestamp.
                audioPcmFrame.timeStamp(mAudioPtsForRecord * 1000);

                if (mAudioEncoderForRecord != null) {
                    mAudioEncoderForRecord.onNewFrame(audioPcmFrame);
                }
            }

        }
    };

    /**
     * Microseconds of record audio fed so far. stopRecordVideoWhileLive sets it back to 0.
     */
    private long mAudioPtsForRecord = 0;

    public void restore() {
        if (mMediaEncoder != null)
            mMediaEncoder.restore();
    }

    /**
     * 切换摄像头
     */
    @Override
    public void switchCamera() {

        // In PREVIEW it flips the configured facing, reopens the camera and passes it to the
        // render. In RECORDING it acts only when mSwitchCameraLock is clear. It then turns the
        // torch off on the old camera, locks, notifies onSwitchCameraDisable, releases, flips, and
        // rebuilds through startRecordStep(true, true). That path reports onSwitchCameraEnd and
        // clears the lock. In other states only the render flags change.
        KewlLiveLogger.log(TAG, "switchCamera " + mClientState);
        releaseCameraEncoderPreview();

        if (mMediaEncoder != null) {
            mMediaEncoder.setCameraSwitching(true);
        }

        if (mClientState == ClientState.PREVIEW) {
            _stopPreview();
            if (mConfig.getCameraType() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mConfig.setmCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                mConfig.setmCameraType(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            setUpCamera(false);
            if (mMediaEncoder != null) {
                mMediaEncoder.switchCamera(mConfig.getCameraType() == Camera.CameraInfo.CAMERA_FACING_FRONT, mCamera);

            }

        } else if (!mSwitchCameraLock && mClientState == ClientState.RECORDING) {
            turnLight(false);
            mSwitchCameraLock = true;
            if (mSwitchCameraStateListener != null) {
                mSwitchCameraStateListener.onSwitchCameraDisable();
            }

            _stopPreview();
            if (mConfig.getCameraType() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mConfig.setmCameraType(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                mConfig.setmCameraType(Camera.CameraInfo.CAMERA_FACING_BACK);
            }

            startRecordStep(true, true);
        }

    }

    /**
     * Returns CAMEAR_LIGHT_ERROR when there is no camera or parameters cannot be read. Returns
     * CAMEAR_FLASH_SUCCESS only when the mode was actually changed. Every other case returns
     * CAMEAR_NO_FLASH, including a request for the mode already set; for example, enabling while
     * already in TORCH returns -2.
     */
    public int turnLight(boolean enable) {
        if (mCamera == null) {
            return CAMEAR_LIGHT_ERROR;
        }
        Camera.Parameters params = null;
        try {
            params = mCamera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (params == null) {
            return CAMEAR_LIGHT_ERROR;
        }

        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes == null) {
            return CAMEAR_NO_FLASH;
        }
        String flashMode = params.getFlashMode();
        if (enable) {
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    return CAMEAR_FLASH_SUCCESS;
                }
            }
        } else {
            if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    return CAMEAR_FLASH_SUCCESS;
                }
            }
        }
        return CAMEAR_NO_FLASH;
    }


    /**
     * 将下一帧渲染成bitmap
     *
     * @return bitmap
     */
    public Bitmap getCaptureBitmap() {
        // Returns null when there is no render or it is not working. Otherwise it returns whatever
        // the render's getBitmap gives.
        if (mMediaEncoder == null) {
            return null;
        }
        if (mMediaEncoder.isWorking() == false) {
            return null;
        }
        Bitmap bitmap = mMediaEncoder.getBitmap();
        return bitmap;
    }

    private void _startPreview(boolean dorequestPermission) {
        // With no camera, setUpCamera opens one and requests the preview itself. With a camera,
        // setPreviewTexture only posts work to mBaseHandler, so the startCameraPreview call that
        // follows runs first and, with no recorded texture, just marks the start as pending.
        if (mCamera == null) {
            setUpCamera(false);
        } else {
            try {
                setPreviewTexture((SurfaceTexture) null);
                startCameraPreview();
            } catch (Exception e) {
                e.printStackTrace();
                this.onClientError(5, 0);
            }
        }

    }

    /**
     * The preview callback is detached before release so no more frames reach the render. The real
     * stopPreview and release run in CameraReleaseRunnable, with a wait of at most 1500 ms.
     * mCamera is nulled regardless, so a slow release can still be finishing in the background.
     */
    private void _stopPreview() {
        try {
            KewlLiveLogger.log(TAG, "_stopPreview mCamera " + mCamera + " UIThread " + MainHandler.isMainThread());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCamera != null) {
            try {
                // try to break closed camera's callback chain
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
     * Runs the work on mBaseHandler and returns true before the texture is applied. The camera is
     * read when the runnable runs, so one released in between is skipped. If a start was pending
     * it happens now. A failure reports error (4, 12).
     */
    @Override
    public boolean setPreviewTexture(SurfaceTexture sc_texture) {
        final SurfaceTexture texture = sc_texture;
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    try {
                        KewlLiveLogger.log(TAG, "camera setPreviewTexture " + texture);
                        mCamera.setPreviewTexture(texture);
                        mCurrentPreviewTexture = texture;
                        if (mRequestedCameraStartPreview) {
                            startCameraPreview();
                        }
                    } catch (Exception e) {
                        KewlLiveLogger.log(TAG, "camera setPreviewTexture error:" + e.toString());
                        e.printStackTrace();
                        onClientError(4, 12);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Two-phase start: the camera starts only when a texture has been recorded. Otherwise
     * mRequestedCameraStartPreview is set and setPreviewTexture starts the preview when a texture
     * arrives.
     */
    @Override
    public void startCameraPreview() {
        if (mCamera != null) {
            try {
                if (mCurrentPreviewTexture != null) {
                    mRequestedCameraStartPreview = false;
                    mCamera.startPreview();
                    return;
                }
                mRequestedCameraStartPreview = true;
            } catch (Exception e) {
                KewlLiveLogger.log(TAG, "camera startPreview err:", e);
                onClientError(4, 12);
                e.printStackTrace();
            }
        }
    }

    /**
     * Does not call Camera.stopPreview. It only clears the pending start and the recorded texture;
     * the real stop happens when the camera is released.
     */
    @Override
    public void stopCameraPreview() {
        mRequestedCameraStartPreview = false;
        mCurrentPreviewTexture = null;
    }

    /**
     * 暂停推流
     */
    public void pauseRecord() {
        // From PREVIEW it releases the camera and marks the client paused. From RECORDING it also
        // stops render encoding, pauses the solution through parseRecord, and tells the leave
        // listener. It also schedules message 13 for 150,000 ms later, which becomes error (5, 13)
        // unless resumeRecord or resetState removes it first. In any other state only the
        // accelerometer stops.
        releaseCameraEncoderPreview();
        stopAccelerometer();
        KewlLiveLogger.log(TAG, "pauseRecord " + mClientState);
        if (mClientState == ClientState.PREVIEW) {
            _stopPreview();
            mIsPaused = true;
        } else if (mClientState == ClientState.RECORDING) {

            if (mMediaEncoder != null) {
                mMediaEncoder.stopEncoding();
            }

            _stopPreview();
            if (mLiveSolution != null) {

                mLiveSolution.parseRecord();
            }
            mIsPaused = true;
            if (mRecordHandler != null) {
                mRecordHandler.sendEmptyMessageDelayed(13, 150 * 1000);
            }
            if (mLeaveListener != null) {
                mLeaveListener.onAnchorLeave();
            }
        }
    }

    /**
     * Short-video mode only. The render's output is detached before the video encoder stops, so
     * the render never draws into a stopped encoder. resumeRecordVid reverses the steps.
     */
    public void pauseRecordVid() {
        if (isFromShort()) {
            if (mAudioEncoder != null) {
                mAudioEncoder.suspend();
            }
            if (mMediaEncoder != null) {
                mMediaEncoder.setOutputSurface(null);
            }
            if (mVideoEncoder != null) {
                mVideoEncoder.stop();
            }
            mShortVideoRecorder.suspend();
        }
    }


    /**
     * 重新开始推流
     *
     * @param dorequestPermission boolean
     */
    public void resumeRecord(boolean dorequestPermission) {
        mClientState.toString();
        // Cancels the pending message 13 first, so a resume within 150 seconds avoids that error.
        // From RECORDING it reopens the preview, resumes the solution, stamps mLastResumeWorkTick,
        // reattaches the texture and buffer callback, and restarts render encoding. From PREVIEW
        // it only restarts the preview.
        KewlLiveLogger.log(TAG, "resumeRecord " + mClientState);
        startAccelerometer();
        if (mRecordHandler != null) {
            mRecordHandler.removeMessages(13);
        }

        if (ClientState.RECORDING == mClientState) {

            _startPreview(dorequestPermission);
            if (mLiveSolution != null) {
                mLiveSolution.resumeRecord();
            }

            mLastResumeWorkTick = System.currentTimeMillis();
            if (mCamera != null) {
                try {
                    setPreviewTexture((SurfaceTexture) null);
                    setupCameraPreviewCallback(mCamera);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onClientError(5, 0);
                }
            }
            startCameraPreview();
            if (mMediaEncoder != null) {
                mMediaEncoder.startEncoding();
            }
            if (mLeaveListener != null) {
                mLeaveListener.onAnchorBack();
            }
            mIsPaused = false;
        } else if (ClientState.PREVIEW == mClientState) {
            _startPreview(dorequestPermission);
            mIsPaused = false;
        }
    }

    public void resumeRecordVid() {
        // The recorder resumes before the encoders that feed it. The video encoder is restarted
        // and given the recorder as listener again before the render is pointed back at it.
        if (isFromShort()) {
            if (mShortVideoRecorder != null) {
                mShortVideoRecorder.proceed();
            }
            if (mAudioEncoder != null) {
                mAudioEncoder.proceed();
            }
            if (mVideoEncoder != null) {
                mVideoEncoder.start();
                mVideoEncoder.addFrameListener(mShortVideoRecorder);
            }
            if (mMediaEncoder != null) {
                mMediaEncoder.setOutputSurface(mVideoEncoder);
            }
        }
    }

    public boolean isPushRuning() {
        return mLiveSolution != null && mLiveSolution.isWorking();
    }

    /**
     * 推流是否稳定
     *
     * @return boolean
     */
    public boolean isStreamPushStable() {

        // True only in short-video mode.
        if (mRecorderMode == RECORDER_MODE_LIVE)
            return false;
        else if (isFromShort())
            return true;
        else
            return false;
    }

    public String getSenderServerIP() {
        // Returns an empty string in live and short-video modes and null in the audience and
        // floating modes.
        if (mRecorderMode == RECORDER_MODE_LIVE) {
            return "";
        }
        if (isFromShort()) {
            return "";
        }
        return null;
    }

    public void setPushStreamStateListener(PushStreamStateListener listener) {
        mPushStreamStateListener = listener;
    }

    /**
     * 判断是否正在预览
     *
     * @return boolean
     */
    public boolean isPreviewing() {
        return (mClientState == ClientState.PREVIEW);
    }

    /**
     * 判断是否正在推流
     *
     * @return boolean
     */
    public boolean isRecording() {
        return (mClientState == ClientState.RECORDING);
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * 编码器状态是否正常
     *
     * @return boolean
     */
    public boolean isWorking() {

        // Reflects only mClientState, not whether any processor is actually running.
        return (mClientState == ClientState.RECORDING) ||
                (mClientState == ClientState.PREVIEW);
    }


    /**
     * Last 16-bit PCM frame seen from the live solution's sampler. It is null until the first one
     * arrives.
     */
    public AudioPCMFrame getAudioPCMFrame() {
        return mAudioPCMFrame;
    }


    /**
     * 释放摄像头，编码器资源
     */
    private void releaseMediaSource() {
        // Tears down in dependency order: the record-while-live pipeline, then the render, then
        // the local encoders or the solution's readers, and the camera last. mLiveSolution itself
        // stays set, so a later setUpEncoder reuses it.
        stopRecordVideoWhileLive();

        if (mMediaEncoder != null) {
            mMediaEncoder.stopEncoding();
            mMediaEncoder.release();
        }
        if (null == mLiveSolution) {

            if (mVideoEncoder != null) {
                mVideoEncoder.stop();
                mVideoEncoder = null;
            }
            if (mAudioEncoder != null) {
                mAudioEncoder.stop();
                mAudioEncoder = null;
            }
            if (mI420Reader2 != null) {
                mI420Reader2.stop();
                mI420Reader2 = null;
            }
            if (mMediaCodecAVCEncoder != null) {
                mMediaCodecAVCEncoder.stop();
                mMediaCodecAVCEncoder = null;
            }
        } else {
            if (mI420Reader != null) {
                mI420Reader.stop();
                mI420Reader = null;
            }
            if (mPreviewFrameProxy != null) {
                mPreviewFrameProxy.stop();
                mPreviewFrameProxy = null;
            }
            // stopBefore setInfoListener
            mLiveSolution.stopBefore();
            mLiveSolution.stop();
            mLiveSolution.setInfoListener(null);
        }

        _stopPreview();
    }

    /**
     * Null outside short-video mode.
     */
    public ShortVideoRecorder getVideoRecorder() {
        if (isFromShort()) {
            return mShortVideoRecorder;
        } else {
            return null;
        }
    }

    public ShortVideoRecorder getShortVideoRecorderForRecord() {
        return mShortVideoRecorderForRecord;
    }


    /**
     * The worker thread is stopped by posting a quit, so a camera open already queued on it
     * finishes first. Its fields are then nulled, and openCamera returns null afterwards.
     */
    public void release() {

        stopAccelerometer();
        mLeaveListener = null;
        mOrientationActivity = null;
        mOnClientErrorListener = null;
        releaseMediaSource();

        mWorkHandler.post(new Runnable() {

            @Override
            public void run() {
                Looper.myLooper().quit();
            }
        });
        mWorkThread = null;
        mWorkHandler = null;
        mSurfaceView = null;
        mTextureView = null;
        mContext = null;
    }

    /**
     * Marks the client as recording without opening a camera or building encoders.
     */
    public void startPcLive() {
        mClientState = ClientState.RECORDING;
    }

    /**
     * 生成短视频文件
     */
    public void genVidFile() {
        if (isFromShort()) {
            mShortVideoRecorder.genFile();
        }
    }

    /**
     * Live mode only. It needs startRecordVideoWhileLive to have created the record recorder; that
     * reference is not cleared when recording stops, so a file can still be generated afterwards.
     */
    public void genRecordFile(ShortVideoRecorder.OnVideoListener onVideoListener) {
        if (RECORDER_MODE_LIVE == mRecorderMode) {//Live
            if (mShortVideoRecorderForRecord != null) {
                mShortVideoRecorderForRecord.setOnVideoListener(onVideoListener);
                mShortVideoRecorderForRecord.genFile();
            }
        }
    }

    public void setOnVideoListener(ShortVideoRecorder.OnVideoListener onVideoListener) {
        if (isFromShort()) {
            mShortVideoRecorder.setOnVideoListener(onVideoListener);
        }
    }

    /**
     * True when the local-encoder path of setUpEncoder ran last, false after the live-solution
     * path.
     */
    public boolean callbackEncodedAudioData() {
        return mIsCallbackAudioDataEncoded;
    }

    public void initAudioRecordPCMEncoder() {
        // Replaces mAudioEncoder with a PCM encoder at the config's channel count and rate, and
        // feeds its frames to the short-video recorder and to mAudioFrameListener.
        mAudioEncoder = new AudioRecordPCMEncoder(mConfig.getAudioChannel(),
                mConfig.getAudioSampleRate());
        setAudioListener(mShortVideoRecorder);
        mAudioEncoder.start();
    }


    /**
     * Attaches the given listener (null is passed through as is) plus mAudioFrameListener. Encoder
     * errors are reported with how 1: processor code 1 becomes 11, 14 stays 14, and every other
     * code becomes 15.
     */
    private void setAudioListener(Frame.Listener listener) {
        if (mAudioEncoder != null) {
            mAudioEncoder.addFrameListener(listener);
            mAudioEncoder.addFrameListener(mAudioFrameListener);
            mAudioEncoder.setInfoListener(new Processor.InfoListener() {
                @Override
                public void onProcessorReady() {

                }

                @Override
                public void onProcessorError(int why, String msg) {
                    int detail;
                    switch (why) {
                        case 1:
                            detail = 11;
                            break;
                        case 14:
                            detail = 14;
                            break;
                        default:
                            detail = 15;
                            break;
                    }
                    onClientError(1, detail);

                }

                @Override
                public void onProgress(long arg0, long arg1) {
                }

                @Override
                public void onProcessorDestroyed() {
                }

                @Override
                public void onProcessorQosStats(Processor.QosStats status) {
                }
            });
        }
    }

    /**
     * When isAnchor is false, the && skips setUpCamera entirely and setup goes on with whatever
     * camera exists. When isAnchor is true and the camera fails to open, nothing more runs.
     * mSwitchCameraLock is cleared only on the full path, so after an early exit recording-state
     * camera switches stay ignored until resetState.
     */
    public void startRecordStep(boolean switchSuccess, boolean isAnchor) {
        long switchBeginTime = System.currentTimeMillis();
        KewlLiveLogger.log(TAG, "startRecordStep " + switchSuccess);
        // setup camera
        if (isAnchor && setUpCamera(false) == false) {
            //return;
        } else {
            long camOpenEnd = System.currentTimeMillis();

            // switch direction
            if (switchSuccess) {
                // Only on a camera switch: the render gets the reopened camera, the result is
                // reported to the switch listener, and a nonzero result becomes error (2, 11)
                // before returning.
                int result = mMediaEncoder.switchCamera(mConfig.getCameraType() == Camera.CameraInfo.CAMERA_FACING_FRONT, mCamera);
                if (mSwitchCameraStateListener != null) {
                    mSwitchCameraStateListener.onSwitchCameraEnd(result);
                }
                if (result != 0) {
                    KewlLiveLogger.log(TAG, "startRecordStep switchSucc " + result);
                    onClientError(2, 11);
                    return;
                }
            }

            // Encoders are built and encoding started only if a render exists.
            if (mMediaEncoder != null) {
                setUpEncoder(switchSuccess);
                mMediaEncoder.startEncoding();
            }
            long switchEndTime = System.currentTimeMillis();

            mSwitchCameraLock = false;
        }
        KewlLiveLogger.log(TAG, "startRecordStep done.");
    }

    /**
     * Both report true when no live solution is set.
     */
    public boolean isTexture() {
        return mLiveSolution != null ? mLiveSolution.isTexture() : true;
    }

    public boolean isHwCode() {
        return mLiveSolution != null ? mLiveSolution.isHwCode() : true;
    }

    public boolean isOpenZegoTextureIn() {
        // Depends only on the solution having SDK type 4 and texture support. The config flag is
        // only logged.
        boolean isOpen = mLiveSolution != null && mLiveSolution.getSDKtype() == 4 && mLiveSolution.isTexture();
        KewlLiveLogger.log(TAG, "isOpenZegoTextureIn isOpen:"+isOpen+ "LiveConfig:   " + LivePushConfig.getInstance().zegoTextureInput);
        return isOpen;
    }

    public boolean isOpenCMTextureIn() {
        // Same test as isOpenZegoTextureIn but with SDK type 3.
        boolean isOpen = mLiveSolution != null && mLiveSolution.getSDKtype() == 3 && mLiveSolution.isTexture();
        KewlLiveLogger.log(TAG, "isOpenCMTextureIn isOpen:"+isOpen+ ", LiveConfig: " + LivePushConfig.getInstance().cm_texture_input);
        return isOpen;
    }

    public void startRecordVideoWhileLive() {
        LogHelper.d("game rec", "startRecordVideoWhileLive");
        // Acts only in live mode while recording. It builds a second recorder and a second surface
        // encoder at the config's video size and attaches that encoder to the render as its record
        // surface.
        if (mRecorderMode == RECORDER_MODE_LIVE) // need record
        {
            if (isRecording()) { // live status
                mShortVideoRecorderForRecord = new ShortVideoRecorder(mContext, 2, 6, false);
                mShortVideoRecorderForRecord.setAllowSync(false);
                mShortVideoRecorderForRecord.setFinalFileInMovieDir(false);
                mShortVideoRecorderForRecord.start();

                if (mMediaEncoder != null) {
                    mVideoEncoderForRecord = new MediaCodecSurfaceAVCEncoder(mConfig.getVideoWidth(),
                            mConfig.getVideoHeight(), mConfig.getVideoFrameRate(),
                            mConfig.getVideoKeyframeInterval(), mConfig.getVideoBitRate());
                    mMediaEncoder.setRecordSurface(mVideoEncoderForRecord);
                    mVideoEncoderForRecord.addFrameListener(mShortVideoRecorderForRecord);
                    mVideoEncoderForRecord.start();
                }

                // With a live solution, audio comes from its PCM sampler through mAudioListener
                // into a new AAC encoder sized from the last seen PCM frame. If no frame has
                // arrived yet, no record audio encoder is made.
                if (mLiveSolution != null) {
                    Processor audioSampler = mLiveSolution.asAudioSampler();
                    if (audioSampler != null && mAudioPCMFrame != null) {
                        mPlayerControllerForRecord = new MediaPlayerController();
                        int sampleRate = mAudioPCMFrame.sampleRate();
                        int channelCount = mAudioPCMFrame.channelCount();
                        mAudioEncoderForRecord = new MediaCodecAACEncoder2(sampleRate, channelCount,
                                mConfig.getAudioBitRate(), mPlayerControllerForRecord);
                        mAudioEncoderForRecord.addFrameListener(mShortVideoRecorderForRecord);
                        mAudioEncoderForRecord.start();

                        audioSampler.addFrameListener(mAudioListener);
                    }

                } else {

                    // Without a solution, the live AAC encoder is shared and also feeds the record
                    // recorder, so stopping recording must not stop it.
                    mAudioEncoderForRecord = mAudioEncoder;
                    if (mAudioEncoder != null) {
                        mAudioEncoder.addFrameListener(mShortVideoRecorderForRecord);
                    }

                }

            }
        }
    }

    /**
     * Mirrors startRecordVideoWhileLive. The record surface is detached from the render before its
     * encoder stops, and mOuterTriggerStop is set before the AAC encoder stops. In the no-solution
     * branch the shared encoder is only detached. The audio timestamp counter resets in every
     * mode.
     */
    public void stopRecordVideoWhileLive() {
        LogHelper.d("game rec", "stopRecordVideoWhileLive");
        if (mRecorderMode == RECORDER_MODE_LIVE) { // need record
            if (mVideoEncoderForRecord != null) {
                if (mMediaEncoder != null) {
                    mMediaEncoder.setRecordSurface(null);
                    mVideoEncoderForRecord.removeFrameListener(mShortVideoRecorderForRecord);
                    mVideoEncoderForRecord.stop();
                    mVideoEncoderForRecord = null;
                }
            }
            if (mLiveSolution != null) {
                Processor audioSampler = mLiveSolution.asAudioSampler();
                if (audioSampler != null && mAudioEncoderForRecord != null) {
                    audioSampler.removeFrameListener(mAudioListener);
                    mAudioEncoderForRecord.removeFrameListener(mShortVideoRecorder);

                    if (mPlayerControllerForRecord != null) {
                        mPlayerControllerForRecord.mOuterTriggerStop = true;
                    }

                    mAudioEncoderForRecord.stop();
                    mAudioEncoderForRecord = null;
                }
            } else {
                if (mAudioEncoderForRecord != null) {
                    mAudioEncoderForRecord.removeFrameListener(mShortVideoRecorderForRecord);
                    mAudioEncoderForRecord = null;
                }
            }

            if (mShortVideoRecorderForRecord != null) {
                mShortVideoRecorderForRecord.stop();
            }


        }

        mAudioPtsForRecord = 0;

    }

    public void setSmallViewPositionAndSize(float startX, float startY, float tempRatio, boolean needSmallViewBg,
                                            boolean isFullScreen) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setSmallViewPositionAndSize(startX, startY, tempRatio, needSmallViewBg, isFullScreen);
        }
    }

    /**
     * Acts only while recording with a positive scale. The render gets the reciprocal, so a scale
     * of 2 becomes an input scale of 0.5.
     */
    public void setPreviewScale(float scale) {
        if (isRecording()) {
            if (mMediaEncoder != null && scale > 0) {
                mMediaEncoder.setInputScale(1.0f / scale);
            }
        }
    }

    public void closeVideo() {
        if (mLiveSolution != null) {
            mLiveSolution.closeVideo();
        }
    }

    public void openVideo() {
        if (mLiveSolution != null) {
            mLiveSolution.openVideo();
        }
    }

    public void closeVideoOutput(boolean close) {
        // Forwards only when the value changes and a render exists. Without a render the flag is
        // left as it was.
        if (mMediaEncoder != null && isVideoOutPutClose != close) {
            mMediaEncoder.closeVideoOutput(close);
            isVideoOutPutClose = close;
        }
    }

    public void setMuteOutput(boolean localMute, boolean annularLocalOutput) {
        if (mLiveSolution != null) {
            mLiveSolution.setMuteOutput(localMute, annularLocalOutput);
        }
    }

    public void setRemoteView(BaseImageView view) {
        if (mLiveSolution != null) {
            mLiveSolution.setRemoteView(view);
        }
    }

    public void linkRoom(String liveId, String userId, String signature, String url) {
        if (mLiveSolution != null) {
            mLiveSolution.linkRoom(liveId, userId, signature, url);
        }
    }

    public void unlinkRoom() {
        if (mLiveSolution != null) {
            mLiveSolution.unlinkRoom();
        }
    }

    public void setSDKTpye(int SDKType) {
        // Resets the quit tracking used by unlinkRoomForOnePeople before the room type reaches the
        // solution.
        brabeZaMyTeamLeave = false;
        brabeZaOtherTeamLeaveIndex = -1;
        if (mLiveSolution != null) {
            mLiveSolution.setRoomType(SDKType);
        }
    }

    public int getSDKtype() {
        if (mLiveSolution != null) {
            return mLiveSolution.getSDKtype();
        }
        return -1;
    }

    public void shutdownRemoteVideo(String shutUid) {
        if (mLiveSolution != null) {
            mLiveSolution.shutdownRemoteVideo(shutUid);
        }
    }

    public void startSoundMonitor(int interval) {
        if (mLiveSolution != null) {
            mLiveSolution.startSoundMonitor(interval);
        }
    }

    public void stopSoundMonitor() {
        if (mLiveSolution != null) {
            mLiveSolution.stopSoundMonitor();
        }
    }

    public void unlinkRoomForOnePeople(String liveId, String userId, int index, boolean isMyTeamLeave) {
        // Logs the calling stack. A my-team leave sets a flag that stays true, and any other leave
        // records the latest index. Both values are sent to the render together, so earlier values
        // persist until setBeamType or setSDKTpye resets them. They are updated only when a render
        // exists.
        KewlLiveLogger.log(TAG, Log.getStackTraceString(new Throwable()));
        KewlLiveLogger.log(TAG, "unlinkRoomForOnePeople roomId: " + liveId + " uid: " + userId + " index: " + index + " isMyTeamLeave：" +
                isMyTeamLeave);

        if (mLiveSolution != null) {
            mLiveSolution.unlinkRoomForUser(liveId, userId);
        }
        if (mMediaEncoder != null) {
            if (isMyTeamLeave) {
                brabeZaMyTeamLeave = isMyTeamLeave;
            } else {
                brabeZaOtherTeamLeaveIndex = index;
            }
            mMediaEncoder.setBrabeZaOneUserQuit(brabeZaMyTeamLeave, brabeZaOtherTeamLeaveIndex);
        }
    }


    /**
     * -1 means no other-team leave has been recorded.
     */
    private int brabeZaOtherTeamLeaveIndex = -1;
    private boolean brabeZaMyTeamLeave = false;

    public void setBeamType(int multiNum) {
        // Resets the quit tracking and forwards the beam count to the render, then passes the same
        // number to setSDKTpye as the room type.
        brabeZaMyTeamLeave = false;
        brabeZaOtherTeamLeaveIndex = -1;
        if (mMediaEncoder != null) {
            mMediaEncoder.setBeamType(multiNum);
        }
        setSDKTpye(multiNum);

    }

    public void setMixBitrate(int bitrate, int width, int height) {
        Log.d(TAG, "setMixBitrate  :       bitrate:   " + bitrate + "   mMixW:  " + width + "  mMixH:  " + height);
        if (mLiveSolution != null) {
            mLiveSolution.setMixBitrate(bitrate, width, height);
        }
    }

    public void setCanSpeake(boolean canSpeake) {
        if (mLiveSolution != null) {
            mLiveSolution.setCanSpeake(canSpeake);
        }
    }

    public void sendMixStreamMessage() {
        if (mLiveSolution != null) {
            mLiveSolution.sendMixStreamMessage();
        }
    }

    public void setLeaveListener(AnchorLeaveListener pauseListener) {
        mLeaveListener = pauseListener;
    }

    public void setCameraEncoderIsFront(boolean isFront) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setIsFrontCamera(isFront);
        }
    }

    public void setOutputMirror(boolean isMirror) {
        if (mMediaEncoder != null) {
            mMediaEncoder.controlOutputMirror(isMirror);
        }
    }

    public long getLastResumeWorkTick() {
        return mLastResumeWorkTick;
    }

    /**
     * 释放摄像头编码器资源
     */
    private void releaseCameraEncoderPreview() {
        // Only clears the render's has-set-preview flag. The camera and encoders are released
        // elsewhere.
        if (mMediaEncoder != null) {
            mMediaEncoder.setHasSetPreview(false);
        }
    }

    /**
     * Release camera on another thread and wait for it, at most joinTimeout ms when positive.
     */
    private static void releaseCameraAsync(final Camera camera, long joinTimeout) {
        if (camera != null) {
            // Called with 1500 from _stopPreview. After a timeout or interrupt this returns while
            // the release may still be running on the other thread.
            final CountDownLatch latch = new CountDownLatch(1);
            ThreadPools.startThread(new CameraReleaseRunnable(camera, latch),
                    "KsyRecordClient.CameraRelease", 0);
            try {
                if (joinTimeout > 0) {
                    latch.await(joinTimeout, TimeUnit.MILLISECONDS);
                } else {
                    latch.await();
                }
            } catch (InterruptedException err) {
                KewlLiveLogger.log(TAG, " CameraReleaseRunnable InterruptedException:" + err.toString());
            }
        }
    }

    private Camera openCamera() {
        return openCamera(-1);
    }

    private Camera openCamera(int cameraId) {
        // Returns null once release has cleared the worker thread.
        if (mWorkThread == null || mWorkHandler == null) {
            return null;
        }
        Camera camera = null;

        CountDownLatch latch = new CountDownLatch(1);
        final CameraOpenerRunnable runnable = new CameraOpenerRunnable(cameraId, latch);

        mWorkHandler.post(runnable);
        try {
            // Waits up to 5000 ms for the open on the worker thread. After a timeout or interrupt
            // it returns whatever openedCamera holds at that moment, which is null unless the open
            // has already finished.
            latch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException err) {
            KewlLiveLogger.log(TAG, "CameraOpenerRunnable error:" + err.toString());
        }
        camera = runnable.openedCamera;
        return camera;
    }

    /**
     * Kept so selectFace can still notify selection when no render exists.
     */
    private FaceLayer.FaceLayerCallback mFaceListener = null;

    public void selectFace(StickerBean stickerType) {
        // With a render the sticker goes to the render. Without one only the face callback hears
        // of it, through the sticker's url.
        if (mMediaEncoder != null) {
            mMediaEncoder.selectFace(stickerType);
        } else {
            if (mFaceListener != null) {
                mFaceListener.onStickerSelected(stickerType.url);
            }
        }
    }

    public void setFaceShowListener(FaceLayer.FaceLayerCallback faceCallback) {
        // Stored as well as forwarded, because selectFace uses it when the render is missing.
        this.mFaceListener = faceCallback;
        if (mMediaEncoder != null) {
            mMediaEncoder.setFaceShowListener(faceCallback);
        }
    }

    public void setFaceDetectListener(BaseCameraRender.FaceDetectListener faceCallback) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setFaceDetectListener(faceCallback);
        }
    }

    public void setHeartGestureDetectListener(BaseCameraRender.HeartGestureDetectListener listener) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setHeartGestureDetectListener(listener);
        }
    }

    public void setDelegate(CommonIMLive.Delegate delegate) {
        if (mLiveSolution != null) {
            mLiveSolution.setDelegate(delegate);
        }
    }

    public void setLiveSolution(CommonIMLive livePushProcessor) {
        // The solution is told whether the render supports texture input, or true without a
        // render. If recording is already under way, the existing I420 reader is connected to it
        // and the solution starts at once.
        mLiveSolution = livePushProcessor;
        if (mLiveSolution != null) {
            if (mMediaEncoder != null) {
                mLiveSolution.setRenderSupportTexture(mMediaEncoder.isSupportTexture());
            } else {
                mLiveSolution.setRenderSupportTexture(true);
            }
            if (isRecording()) {
                if (mI420Reader != null) {
                    mI420Reader.addFrameListener(mLiveSolution);
                }
                mLiveSolution.start();
            }
        }
    }

    /**
     * setDisplayPreview 时 同步调用 surfaceCreated( Surface surface);
     */
    public void surfaceCreated(final Surface surface) {
        // Reaches the render only when both the render and the surface are non-null.
        if (mMediaEncoder != null) {
            if (surface != null) {
                mMediaEncoder.didCameraSurfaceCreated(surface);
            }
        }

    }

    /**
     * startPreview 时调用 surfaceChanged()
     */
    public void surfaceChanged(final Surface surface, int width, int height) {
        // The size is recorded even without a camera or render, because pointFocus maps touch
        // points with it. The render is told only when a camera is open.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (mMediaEncoder != null) {
            if (mCamera != null) {
                mMediaEncoder.didCameraSurfaceChanged(mCamera, surface, width, height);
            }
        }


    }

    public void surfaceDestroyed(final Surface surface) {
        if (mMediaEncoder != null) {
            if (surface != null) {
                mMediaEncoder.didCameraSurfaceDestroyed(surface);
            }
        }
    }

    /**
     * The three ZalmeRio calls go to the render only when it exists, so calls made before
     * createCamearEncoder are dropped.
     */
    public void onZalmeRioStart(ZalmeRioState state) {
        if (mMediaEncoder != null) {
            mMediaEncoder.onZalmeRioStart(state);
        }
    }

    public void onZalmeRioTick(ZalmeRioState state) {
        if (mMediaEncoder != null) {
            mMediaEncoder.onZalmeRioTick(state);
        }
    }

    public void onZalmeRioEnd(ZalmeRioState state) {
        if (mMediaEncoder != null) {
            mMediaEncoder.onZalmeRioEnd(state);
        }
    }

    public void switchFilter(String path, int tag) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setFilter(path, tag);
        }
    }

    public void setBeautyParam(int type, int desc) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setBeautyParam(type, desc);
        }
    }

    public void switchFilter(int tag, int number) {

        if (mMediaEncoder != null) {
            mMediaEncoder.setFilter(tag, number);
        }

    }

    public void setCameraDisplay(CameraEffect cameraDisplay) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setCameraDisplay(cameraDisplay);
        }
    }

    /**
     * 设置自身音量背景图片
     *
     * @param headRes bitmap
     */
    public void setVolumeBmp(Bitmap headRes, android.graphics.Rect localRect) {
        // The solution is asked for mic volume exactly when a rectangle is given, and null turns
        // it off.
        if (mMediaEncoder != null) {
            mMediaEncoder.setVolumeImg(headRes, localRect);
        }
        if (null != mLiveSolution) {
            mLiveSolution.needMicVolume(localRect != null);
        }
    }


    /**
     * 自身头像切红晕背景
     *
     * @param nSetRedBmp bitmap
     */
    public void setHeadImg(Bitmap nSetRedBmp, android.graphics.Rect localRect) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setHeadImg(nSetRedBmp, localRect);
        }
    }

    //---PK---bigViewBmp
    public void setPkBmp(Bitmap shaderBmp) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setPkBmp(shaderBmp);
        }
    }

    public void setDynamicLayoutData(FoldItemInfo foldItemInfo) {

        // foldItemInfo must not be null when a render exists, because its layout field is read for
        // the render.
        dynamicLayoutData = foldItemInfo;

        if (mMediaEncoder != null) {
            mMediaEncoder.setDynamicLayoutData(foldItemInfo.layout);
        }

        if (mLiveSolution != null) {
            mLiveSolution.setDynamicLayoutData(foldItemInfo);
        }
    }

    public void setSelfRenderBackgroundData(SelfRenderBackgroundData data) {
        selfRenderBackgroundData = data;

        if (mMediaEncoder != null) {
            mMediaEncoder.setSelfRenderBackgroundData(data);
        }
    }

    /**
     * Each getter here returns a fixed value without a solution: -1, an empty string, or 0.
     */
    public int getSolutionId() {
        if (mLiveSolution != null) {
            return mLiveSolution.getSolutionId();
        }
        return -1;
    }

    public String getStreamID() {
        if (mLiveSolution != null) {
            return mLiveSolution.getStreamID();
        }
        return "";
    }

    public long getNewFrameTotalCount() {
        if (mLiveSolution != null) {
            return mLiveSolution.getNewFrameTotalCount();
        }
        return 0;
    }

    public double getCurHostPushBitrate() {
        if (mLiveSolution != null) {
            return mLiveSolution.getCurPushBit();
        }
        return 0;
    }

    /**
     * Last bitrate passed to setEncodeParams, 0 before the first call.
     */
    public int getHostPushBitrate() {
        return pushBitrate;
    }

    public void setEncodeParams(int dWidth, int dHeight, int oWidth, int oHeight, int bitRate, int fpsInt, int keyInt) {
        // 推流 SDK 的帧率不低于 15
        int liveFps = fpsInt > 15 ? fpsInt : 15;
        KewlLiveLogger.log(TAG, "setEncodeParams  :       dataWidth:   " + dWidth + "   dataHeight:  " + dHeight + "  outputWidth:  " + oWidth + "   outputHeight:  " + oHeight
                + "  bitrate:  " + bitRate + "  fps:  " + fpsInt);
        if (mLiveSolution != null) {
            mLiveSolution.setEncodeParams(dWidth, dHeight, oWidth, oHeight, bitRate, liveFps, keyInt);
        }
        if (mMediaEncoder != null) {
            mMediaEncoder.setEncodeParams(dWidth, dHeight, oWidth, oHeight, bitRate, fpsInt, keyInt);
        }

        this.pushBitrate = bitRate;

        // The bitrate listener is called even when neither the solution nor the render is set.
        if (mPushStreamStateListener != null) {
            mPushStreamStateListener.onChangeBitrate(bitRate);
        }

    }

    private FoldItemInfo dynamicLayoutData = null;
    public SelfRenderBackgroundData selfRenderBackgroundData;

    public void setHostIndex(int hostIndex) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setHostIndex(hostIndex);
        }
    }

    private Accelerometer mAccelerometer;
    private int pushBitrate = 0;

    private void startAccelerometer() {
        // Runs on mBaseHandler, so sensor registration happens on that handler's thread.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAccelerometer != null) {
                    mAccelerometer.start();
                }
            }
        });
    }

    private void stopAccelerometer() {
        // Unregisters the sensor listener directly and clears isListening, so a second stop does
        // nothing.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAccelerometer != null) {
                    Accelerometer accelerometer = mAccelerometer;
                    if (accelerometer.isListening) {
                        accelerometer.isListening = false;
                        accelerometer.sensorManager.unregisterListener(accelerometer.sensorListener);
                    }
                }
            }
        });
    }

    /**
     * Returns early when beauty is off, the effect is null, or isSupported rejects it for the app
     * context. Otherwise the effect becomes the preview frame callback and the render's display.
     * During construction the render is still null, so createCamearEncoder applies the effect
     * later.
     */
    private void initSTsdk(boolean openBeauty, CameraEffect cameraDisplay) {
        if (openBeauty == false) {
            KewlLiveLogger.log("stsdk", "美颜魔方没有开");
            return;
        }
        if (cameraDisplay == null) {
            KewlLiveLogger.log("stsdk", "传参为空");
            return;
        }
        if (!cameraDisplay.isSupported(AppState.getContext())) {
            KewlLiveLogger.log("stsdk", "商汤: 请检查license");
            return;
        }

        mCameraDisplay = cameraDisplay;
        mCameraDisplay.setFrontCamera(true);

        setmPreviewFrameCallback(mCameraDisplay);
        setCameraDisplay(mCameraDisplay);
    }

    public void setmPreviewFrameCallback(PreviewFrameCallback previewFrameCallback) {
        this.mPreviewFrameCallback = previewFrameCallback;
    }

    /**
     * setUpCamera calls setCameraInfo with the camera index as its second argument, and calls
     * onCameraPreviewSize with the size actually chosen.
     */
    public static interface PreviewFrameCallback {

        void onCameraPreviewSize(int width, int height);

        void getPreviewFrameData(byte[] data, boolean isFront, Rotation rotation);

        public void setCameraInfo(Camera.CameraInfo info, int facing);
    }

    public static interface AnchorLeaveListener {
        void onAnchorLeave();

        void onAnchorBack();
    }

    /**
     * Set only by initSTsdk, and applied to each render that createCamearEncoder creates.
     */
    public CameraEffect mCameraDisplay;

    //--------连麦流参数---
    public void setRemotePreviewId(String streamId) {
        if (mLiveSolution != null) {
            mLiveSolution.setRemotePreviewId(streamId);
        }
    }

    /**
     * True for SDK types 0, 3 and 4, and false for 5 and every other value.
     */
    public static boolean isSupportSDKType(int sdkType) {
        if (sdkType == 3) {
            return true;
        }
        if (sdkType == 4) {
            return true;
        }
        if (sdkType == 5) {
            return false;
        }
        if (sdkType == 0) {
            return true;
        }
        return false;
    }

    /**
     * 添加推流监控
     */
    public void addQosListener(int sourceId, Processor.QosManager.StatsInfoListener statsInfoListener) {
        // Appended with no duplicate check. It takes effect at the next setUpEncoder that runs
        // with a live solution.
        mQosListenerList.add(new Pair<>(sourceId, statsInfoListener));
    }

    /**
     * 移除推流监控
     */
    public void removeAllQosListeners() {
        // Clears only the queue. Listeners already handed to the solution stay registered there.
        mQosListenerList.clear();
    }

    public void setRemoteIndex(String streamId, int index) {
        // Ignored when ParamEncoder.isEmpty reports the id empty or the index is negative.
        if (ParamEncoder.isEmpty(streamId) || index < 0) {
            return;
        }
        if (mLiveSolution != null) {
            mLiveSolution.setRemoteIndex(streamId, index);
        }
    }

    public void setNineBeamMode(Beam9DimensUtils.NineBeamMode nineBeamMode) {
        if (mLiveSolution != null) {
            mLiveSolution.setNineBeamMode(nineBeamMode);
        }
    }

    /**
     * 设置拉流的配置
     */
    public void setPlayMute(String streamId, boolean isMute) {
        if (mLiveSolution != null) {
            mLiveSolution.setPlayMute(streamId, isMute);
        }
    }

    public void setAudioEncodedDataListener(OnAudioEncodedDataOutputListener l) {
        // Swapped under the same lock mAudioFrameListener holds while delivering, so a frame goes
        // to either the old or the new listener and never to one half-replaced.
        synchronized (mAudioFrameBufferLock) {
            mEncodedAudioDataListener = l;
        }
    }

    /**
     * 设置listener，如果获得listener，将一直返回原始音频
     */
    public void setAudioPCMDataListener(OnAudioPCMDataOutputListener l) {
        // Ignored unless a live solution is set. Otherwise it also tells the solution to start or
        // stop its recording by whether a listener is present.
        synchronized (mAudioFrameBufferLock) {
            if (mLiveSolution != null) {
                mPCMAudioDataListener = l;
                mLiveSolution.startOrStopVideoRecord(l != null);
            }
        }
    }

    public CommonIMLive getLiveSolution() {
        return mLiveSolution;
    }

    public CommonIMLive.MixturePictureParam getMixturePictureParam() {
        if (mLiveSolution != null) {
            return mLiveSolution.getMixturePictureParam();
        }
        return null;
    }

    /**
     * 获取推流SDK的roomType
     */
    public int getRoomType() {
        // Returns 0 when no solution is set.
        if (mLiveSolution != null) {
            return mLiveSolution.getRoomType();
        }
        return 0;
    }

    //短视频开关
    private boolean isFromShort() {
        // The single test used for short-video behavior throughout the class.
        return mRecorderMode == RECORDER_MODE_SHORT_VIDEO;
    }


    public float getShortSpeed() {
        return speed;
    }

    public void setShortSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Throws when the config or both preview targets are missing, and otherwise returns the
     * config's own validateParam result.
     */
    private boolean checkConfig() throws KsyRecordException {
        if (mConfig == null)
            throw new KsyRecordException(
                    "should set KsyRecordConfig first");
        if (mSurfaceView == null && mTextureView == null) {
            throw new KsyRecordException(
                    "preview surface or texture must be set first");
        }

        return mConfig.validateParam();
    }

    private void resetState() {
        // Returns the client to STOP and clears the switch lock and pause flag. Removing every
        // handler message also cancels the delayed message 13 and any pending start callbacks.
        mLastResumeWorkTick = -1;
        mClientState = ClientState.STOP;
        mSwitchCameraLock = false;

        mIsPaused = false;

        if (mRecordHandler != null) {
            mRecordHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置开播监听
     */
    public KsyRecordClient setStartListener(StartListener startListener) {
        // Returns this so setters can be chained.
        mStartListener = startListener;
        return this;
    }

    public void setSoundAnimation(Bitmap[] bmpArray, Long time) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setSoundAnimation(bmpArray, time);
        }
        if (mLiveSolution != null) {
            mLiveSolution.setSoundAnimation(bmpArray, time);
        }
    }

    /**
     * 错误回调
     */
    public KsyRecordClient setOnClientErrorListener(OnClientErrorListener onClientErrorListener) {
        mOnClientErrorListener = onClientErrorListener;
        return this;
    }

    /**
     * 设置切换摄像头监听
     */
    public void setSwitchCameraStateListener(SwitchCameraStateListener listener) {
        mSwitchCameraStateListener = listener;
    }

    /**
     * Render Delegate callback. The type is ignored, and the error is posted as message 5, which
     * RecordHandler turns into error (5, 12) on its thread.
     */
    @Override
    public void onRenderError(int type) {
        if (mRecordHandler != null) {
            mRecordHandler.sendEmptyMessage(5);
        }
    }

    /**
     * 检测心跳手势
     *
     * @param isOpen boolean
     */
    public void setHeartGestureDetectEnable(boolean isOpen) {
        if (mMediaEncoder != null) {
            mMediaEncoder.setHeartGestureDetectEnable(isOpen);
        }
    }

    /**
     * Only stored here, and release clears it.
     */
    public KsyRecordClient setOrientationActivity(OrientationActivity mOrientationActivity) {
        this.mOrientationActivity = mOrientationActivity;
        return this;
    }

    /**
     * Set by setUpCamera when a camera of the configured facing is found, and read for the display
     * and sensor orientation and for pointFocus. It stays at 0 until then.
     */
    private int mCurrentCameraId;


}
