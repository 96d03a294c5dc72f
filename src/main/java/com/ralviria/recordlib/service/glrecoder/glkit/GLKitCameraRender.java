/*
 * Renders the camera preview and remote participants' video through a shared GL kit runtime, and
 * turns the composited output back into I420 frames for recording or streaming. Camera frames
 * arrive through onFrameAvailable and are drawn on dispatch queue -1. Remote I420 frames arrive
 * through onNewFrame, are converted to RGBA under mRemoteFrameLock, and are drawn on queue index +
 * 1. The rendered preview is handed back through mFilterDumpListener, which either feeds the
 * short-video SurfaceProcessor or sends the frame to the live SDK. Layout templates are reapplied
 * lazily whenever the needUpdateLocal or needUpdateLayout flags are raised by setters and surface
 * events.
 */
package com.ralviria.recordlib.service.glrecoder.glkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.ImageView;

import app.params.ParamEncoder;

import zalmerio.ScaleListener;
import zalmerio.ZalmeRioState;

import app.jsbridge.AppConfig;

import app.callback.DensityUtil;

import app.context.AppState;

import app.logging.MainHandler;

import app.download.DownloadManager;

import app.sticker2.CameraEffect;
import app.sticker2.EffectListener;
import app.sticker2.FaceLayer;
import app.sticker2.StickerManager;

import app.layout.LayoutConfig;
import app.layout.LayoutSlot;
import app.layout.WindowRect;

import app.recharge3.Intrinsics;

import chat.ChatStateUtil;

import com.app.common.resource.LMBitmapHelper;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.lorbenix.lmglkit.LMGLKitAnimListener;
import com.lorbenix.lmglkit.LMGLKitEffectHelper;
import com.lorbenix.lmglkit.LMGLKitHandler;
import com.lorbenix.lmglkit.LMGLKitLayoutParams;
import com.lorbenix.lmglkit.LMGLKitObjectHelper;
import com.lorbenix.lmglkit.LMGLKitRuntime;
import com.lorbenix.lmglkit.LMGLKitTextureHelper;
import com.lorbenix.lmglkit.filter.LMGLKitFilterDumpListener;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.data.SelfRenderBackgroundData;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.glrecoder.util.GLToneCurveUtils;
import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.frame.I420Frame;
import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.model.processor.SurfaceProcessor;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class GLKitCameraRender extends BaseCameraRender implements
        SurfaceTexture.OnFrameAvailableListener, Camera.PreviewCallback {

    /**
     * Texture name for the image drawn in place of the camera while video is closed; it is created
     * in createHeadImgTexture and filled by updateHeadImg.
     */
    private static final String TAG = "GLKitCameraRender";
    private static final String CLOSE_HEAD_TEXTURE = "CLOSE-HEAD-TEXTURE";
    /**
     * Kept so the head image can be pushed again into a freshly created texture in
     * didCameraSurfaceCreated.
     */
    private Bitmap mHeadBmp;
    /**
     * Size of the output surface as last passed to didCameraSurfaceChanged; switchCamera reuses it
     * so the output size does not change.
     */
    public int mOutputWidth;
    public int mOutputHeight;
    /**
     * Encoder frame size from setEncodeParams; while either value is 0, changeCropParams falls
     * back to the delegate's video size.
     */
    private int mOutputVideoWidth;
    private int mOutputVideoHeight;
    private int mCameraPreviewWidth;
    private int mCameraPreviewHeight;
    public CommonIMLive mLiveSolution;
    public CameraEffect mCameraDisplay;
    private boolean mLastWaterMarkShow;

    private SurfaceProcessor mSurfaceProcessor;
    /**
     * Recorder mode: 1 enables the video effect filter in the constructor, 2 routes dumped frames
     * to mSurfaceProcessor, and 4 selects the FLOAT layout templates and skips extra per-slot
     * params.
     */
    private int mRecorderMode = 1;

    private Bitmap mVolumeBmp;
    private Bitmap mPkBmp;
    /**
     * When true, the next local draw reapplies the template, visibility and preview filter params;
     * many setters raise it.
     */
    private boolean needUpdateLocal = true;

    private GLKitCoreHelper mGLKitCoreHelper;
    private LMGLKitRuntime mGLKitRuntime;
    /**
     * Set when the surface is destroyed or the renderer is released; queued draw handlers check it
     * and return so they do not draw into a dead device.
     */
    private boolean mSurfaceDestroy;
    private Bitmap mPreviewTmpBmp;
    private Bitmap mPreviewOutputBmp;
    private ImageView mBeamPreview;
    private Handler mBeamPreviewHandler;

    /**
     * Delegates with id -1 and flag false; neither value is read by the full constructor.
     */
    public GLKitCameraRender(int recorderMode, Delegate delegate) {
        this(-1, delegate, recorderMode, false);
    }

    public GLKitCameraRender(int id, Delegate delegate, int recorderMode, boolean flag) {
        this.mDelegate = delegate;
        this.mRecorderMode = recorderMode;
        // The core helper is a shared instance, so the runtime and the dump listener registered
        // here are the ones every renderer using that helper sees; release detaches the listener.
        mGLKitCoreHelper = GLKitCoreHelper.sharedInstance();
        mGLKitRuntime = mGLKitCoreHelper.getLMGLKitRuntime();
        mGLKitCoreHelper.setFilterDumpListener(mFilterDumpListener);
        // The video effect filter is on only in recorder mode 1, and enableVideoEffectFilter also
        // keeps it off when LM beauty is in use.
        enableVideoEffectFilter(isFromUpliveRecord());
        // Mask and merge stay off until setSelfRenderBackgroundData receives non-null data.
        enableMaskMergeEffectFilter(false);
    }

    /**
     * Raised when remote streams join, leave or change slot; updateObjLayout clears it after
     * reapplying every remote object's layout.
     */
    private boolean needUpdateLayout;
    /**
     * One reusable frame shared by the dump listener and buildFrame4CloseCamera, so the backing
     * buffer is only reallocated on a size change.
     */
    private I420Frame mI420Frame = new I420Frame();
    //预览输出的RGBA数据转成I420后交给短视频录制或推流
    private final LMGLKitFilterDumpListener mFilterDumpListener = new LMGLKitFilterDumpListener() {
        @Override
        public int onLMGLKitFilterBufferDumped(String name, ByteBuffer buffer, int pixelFormat, int width, int height, int stride, long timestamp) {
            // I420 holds 1.5 bytes per pixel; for 720x1280 that is 720 * 1280 * 3 / 2 = 1,382,400
            // bytes.
            int size = width * height * 3 / 2;
            mI420Frame.realloc(size);
            mI420Frame.dataSize(size);
            // Scaled by one million, the same factor buildFrame4CloseCamera applies to wall-clock
            // milliseconds.
            mI420Frame.timeStamp(timestamp * 1000000L);
            mI420Frame.width(width);
            mI420Frame.height(height);
            mI420Frame.rotationDegrees(0);
            // Conversion reads rows using stride, so padded RGBA rows are handled; the result is
            // written into the shared frame's data array.
            BaseCameraRender.rgba2I420(buffer, stride, width, height, mI420Frame.data(), false);
            // Short-video recording takes the frame exclusively, and neither the SDK send nor the
            // beam preview runs in that mode.
            if (isFromShortRecord() && mSurfaceProcessor != null) {
                mSurfaceProcessor.onNewFrame(mI420Frame);
                return 1;
            }
            if (mLiveSolution == null) {
                return 1;
            }
            sendVideoData2SDK(mI420Frame);
            // Runs after the SDK send and reuses the same RGBA buffer to refresh the on-screen
            // beam preview when preview mode is on.
            updateBeamPreview(buffer, stride, width, height);
            return 1;
        }

        @Override
        public int onLMGLKitFilterBufferDumped(String name, byte[] data, int pixelFormat, int width, int height, int stride, long timestamp) {
            return 1;
        }

        @Override
        public int onLMGLKitFilterTextureDumped(String name, int textureId, int target, int pixelFormat, int width, int height, int stride, long timestamp) {
            return 1;
        }
    };
    /**
     * Chooses the layer base for remote objects (300 for host, 100 otherwise) and whether remote
     * frames go through drawRemoteView or drawBeamView.
     */
    private boolean mIsHost = true;
    private Beam9DimensUtils.NineBeamMode nineBeamMode = Beam9DimensUtils.NineBeamMode.NINE_MODE;
    /**
     * Slot of the local preview in multi-beam layouts; -1 means no slot, which makes
     * drawBeamLocalView hide the preview object.
     */
    private int mLocalIndex = -1;
    private int mHostIndex = 0;
    //是否禁用输出图像的mirror
    private boolean disableOutMirror = true;

    private FaceLayer.FaceLayerCallback mFaceListener = null;

    private StickerBean mNormalSticker = null;
    private StickerBean mGiftSticker = null;
    /**
     * When a gift sticker effect changes state, the face listener is told to show the gift's url
     * again; this callback is only attached for gift stickers in selectFaceInternal.
     */
    private EffectListener mStickerListener = new EffectListener() {
        @Override
        public void onStateChanged(boolean isPause) {
            if (mFaceListener != null && mGiftSticker != null) {
                if (!TextUtils.isEmpty(mGiftSticker.url)) {
                    mFaceListener.onFaceShow(mGiftSticker.url);
                }
            }
        }
    };


    @Override
    public void controlOutputMirror(boolean disableOutMirror) {
        this.disableOutMirror = disableOutMirror;
        LMGLKitEffectHelper effectHelper = mGLKitRuntime.getEffectHelper();
        if (effectHelper == null) {
            return;
        }

        if (mIsFrontCamera) {
            effectHelper.setFilterParam(GLKitCoreHelper.getPreviewEffectName(), "crop_hmirror", this.disableOutMirror ? "0" : "1");
        }
    }

    @Override
    public void didCameraSurfaceChanged(Camera cam, Surface surface, int width, int height) {
        KewlLiveLogger.log(TAG, " didCameraSurfaceChanged ");
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        // Raised before the null check so remote objects are relaid out even if the texture is not
        // ready yet.
        needUpdateLayout = true;
        if (surfaceTexture == null) {
            KewlLiveLogger.log(TAG, " didCameraSurfaceChanged,surfaceTexture == null ");
            return;
        }

        mCameraPreviewWidth = getPreviewWidth();
        mCameraPreviewHeight = getPreviewHeight();
        String previewTextureName = GLKitCoreHelper.getPreviewTextureName();
        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();
        // The texture must match the camera preview size before the SurfaceTexture is handed to
        // the camera in setPreviewTexture, or frames would be sampled at the old size.
        lmglKitTextureHelper.resizeTexture(previewTextureName, mCameraPreviewWidth, mCameraPreviewHeight, true);
        setPreviewTexture();

        mOutputWidth = width;
        mOutputHeight = height;


        if (mCameraDisplay != null) {
            mCameraDisplay.onResume();
            mCameraDisplay.startEffect();
            mCameraDisplay.setResolution(width, height);
        }

        // A null surface (the switchCamera path) stops here, so the device is not rebuilt and
        // mSurfaceDestroy keeps its value.
        if (surface == null) {
            return;
        }

        int result = onDeviceChanged(surface);
        if (result != 0) {
            return;
        }
        // Frames are accepted again only after the device has accepted the new surface with result
        // 0.
        mSurfaceDestroy = false;
    }

    @Override
    public void didCameraSurfaceCreated(Surface surface) {
        KewlLiveLogger.log(TAG, "GLKitCameraRender, didCameraSurfaceCreated ");
        Context context = AppState.getContext();
        int result = onDeviceCreated(context, surface);
        if (result != 0) {
            KewlLiveLogger.log(TAG, "GLKitCameraRender, onDeviceCreated result " + result);
            return;
        }
        // The background object is made visible only in room type 6; in other rooms the bitmap is
        // uploaded but left hidden.
        setBackground(mPkBmp, mRoomType == 6);
        updateVolumeImg(mVolumeBmp);
        createHeadImgTexture(mHeadBmp);

        setSelfRenderBackgroundData(mSelfRenderBackgroundData);
    }

    /**
     * 创建关闭视频时显示的头像texture
     */
    private void createHeadImgTexture(Bitmap bmp) {
        // Creates a 32x32 placeholder texture; updateTextureWithBitmap then replaces its contents
        // with the head bitmap. A nonzero result leaves the texture absent, so updateHeadImg stays
        // a no-op.
        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();
        int result = lmglKitTextureHelper.createTexture(CLOSE_HEAD_TEXTURE, 4, 32, 32, 0, false);
        if (result != 0) {
            return;
        }
        updateHeadImg(bmp);
    }

    @Override
    public void didCameraSurfaceDestroyed(Surface surface) {
        // Flagged before tearing down so handlers already queued see the flag and skip drawing.
        mSurfaceDestroy = true;
        onDeviceDestroyed(surface);
    }

    public SurfaceTexture getSurfaceTexture() {
        return mGLKitCoreHelper.getSurfaceTexture();
    }

    public int onDeviceChanged(Surface surface) {
        return mGLKitCoreHelper.onDeviceChanged(surface);
    }

    public int onDeviceCreated(Context context, Surface surface) {
        return mGLKitCoreHelper.onDeviceCreated(context, surface);
    }

    public int onDeviceDestroyed(Surface surface) {
        // Teardown order: pause the effect, cancel queued local-preview tasks, remove all remote
        // textures, then destroy the device these resources belong to.
        if (mCameraDisplay != null) {
            mCameraDisplay.onPause();
        }

        mGLKitRuntime.dispatchCancel(-1, -1);

        deleteRemoteTexture();

        return mGLKitCoreHelper.onDeviceDestroyed(surface);
    }

    @Override
    public Camera.PreviewCallback getRenderThread() {
        return this;
    }

    @Override
    public boolean isSupportTexture() {
        return false;
    }

    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        if (mSurfaceDestroy) {
            return;
        }
        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();
        if (lmglKitTextureHelper == null) {
            return;
        }
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        if (lmglKitEffectHelper == null) {
            return;
        }

        //-1:本地预览
        mGLKitRuntime.dispatchASync(true, -1, -1, new LMGLKitHandler() {
            @Override
            public void onLMGLKitHandlerExecute(boolean isCanceled) {
                // updateTexImage runs even for a canceled task so the pending camera frame is
                // consumed; otherwise the SurfaceTexture may not signal further frames.
                try {
                    surfaceTexture.updateTexImage();
                } catch (Exception e) {
                    KewlLiveLogger.log(new  StringBuilder().append(" surfaceTexture.updateTexImage() , e: ").append(e.toString()).toString());
                }

                if (isCanceled || mSurfaceDestroy) {
                    return;
                }
                // With a local slot assigned, drawBeamView(null) first applies pending remote
                // layout and then draws the local preview at mLocalIndex; without one, the preview
                // is drawn at the host index.
                if (mLocalIndex != -1) {
                    drawBeamView(null);
                } else {
                    drawBeamLocalView(mHostIndex);
                }
                if (mCameraDisplay != null) {
                    mCameraDisplay.getEffectCount(-1, 0);
                }
            }
        });
    }

    @Override
    public void onNewFrame(final Frame frame) {
        super.onNewFrame(frame);
        if (mSurfaceDestroy) {
            return;
        }

        if (frame == null) {
            return;
        }

        if (frame != Frame.EOS && frame instanceof I420Frame) {
            // An end marker for a non-host id with a known entry marks it invalid, removes its
            // texture and object, and forces a relayout; the host's entry is kept.
            if (frame == I420Frame.EOS) {
                // An end marker with an empty id is ignored (as CameraEncoder2 does).
                if (ParamEncoder.isEmpty(((I420Frame) frame).id())) {
                    return;
                }

                synchronized (mRemoteFrameLock) {
                    if (mRemoteList.containsKey(((I420Frame) frame).id()) && !((I420Frame) frame).id().equals(HostId)) {
                        remoteParams params = mRemoteList.get(((I420Frame) frame).id());
                        if (params != null) {
                            params.valid = false;
                            LMGLKitLayoutHelper.removeTextureAndObject(mGLKitRuntime, params.id);
                            mRemoteList.remove(params.id);

                            needUpdateLayout = true;
                        }
                    }
                    return;
                }
            }

            I420Frame i420 = (I420Frame) frame;
            final remoteParams remote;
            synchronized (mRemoteFrameLock) {
                // Frames of beam type 13 are dropped unless the room is type 13.
                if (i420.getBeamType() == 13) {
                    if (mRoomType != 13) {
                        return;
                    }
                }
                // First frame from a new id allocates an RGBA buffer of width * height * 4 bytes
                // (360x640 gives 921,600) and creates its texture and object.
                if (mRemoteList.isEmpty() || !mRemoteList.containsKey(i420.id()) || mRemoteList.get(i420.id()) == null) {
                    remoteParams params = new remoteParams();
                    params.width = i420.width();
                    params.height = i420.height();
                    params.rotate = i420.rotationDegrees();
                    params.timestamp = i420.timeStamp();
                    params.id = i420.id();
                    params.index = i420.index();
                    params.rgbBuffer = ByteBuffer.allocateDirect(params.width * params.height * 4);
                    params.valid = true;
                    mRemoteList.put(i420.id(), params);

                    // Layer ordering: host side stacks remotes from 300 up, guests from 100 up; a
                    // host remote at index 2 lands on layer 302.
                    int layer = (!mIsHost ? 100 : 300) + params.index;
                    LMGLKitLayoutHelper.createTextureAndObject(mGLKitRuntime, params.id, layer);
                    needUpdateLayout = true;
                }
                remote = mRemoteList.get(i420.id());
                // A slot change only flags relayout; the object is moved in updateObjLayout on the
                // next draw.
                if (remote.index != i420.index()) {
                    remote.index = i420.index();
                    needUpdateLayout = true;
                }
                // The buffer is reallocated on resolution change so its capacity always equals
                // width * height * 4 of the latest frame.
                if (remote.width != i420.width() || remote.height != i420.height()) {
                    remote.rgbBuffer = ByteBuffer.allocateDirect(i420.width() * i420.height() * 4);
                    remote.width = i420.width();
                    remote.height = i420.height();
                }
                remote.timestamp = i420.timeStamp();
                remote.rgbBuffer.clear();
                if (i420.data() != null && i420.data().length > 0) {
                    // Format 4 data is copied as-is for exactly the buffer's capacity; any other
                    // format goes through I420-to-RGBA conversion, which reads the strides and
                    // semi-planar flag.
                    if (i420.format() == 4) {
                        remote.rgbBuffer.put(i420.data(), 0, remote.rgbBuffer.capacity());
                        remote.rgbBuffer.rewind();
                    } else {
                        BaseCameraRender.I4202rgba(remote.rgbBuffer, i420.width(), i420.height(), i420.data(), i420.semiPlanar() ? 1 : 0, i420.yStride(), i420.uStride(), i420.vStride(), i420.uvStride());

                    }
                }
            }

            // Remote draws run on queue index + 1, keeping them apart from the local queue -1;
            // deleteRemoteTexture cancels the same index + 1 queue before removing a texture.
            int index = i420.index() + 1;
            mGLKitRuntime.dispatchASync(false, index, index, new LMGLKitHandler() {
                @Override
                public void onLMGLKitHandlerExecute(boolean isCanceled) {
                    if (isCanceled || mSurfaceDestroy) {
                        return;
                    }
                    if (mIsHost) {
                        mCloseVideo.get();
                        drawRemoteView(remote);
                    } else {
                        drawBeamView(remote);
                    }
                }
            });
            return;
        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data != null && camera != null && !mSwitching) {
            KsyRecordClient.PreviewFrameCallback callback = mCameraDisplay;
            if (callback != null) {
                callback.getPreviewFrameData(data, mIsFrontCamera, mRotation);
            }
        }
        // The buffer is always returned to the camera so preview callbacks keep getting a buffer
        // to fill.
        camera.addCallbackBuffer(data);
    }

    @Override
    public void onZalmeRioEnd(ZalmeRioState state) {
        KewlLiveLogger.log("GLKitCameraRender", new StringBuilder().append("onZalmeRioEnd,").append("mScreenRatio: ").append(mScreenRatio).append(" mLastMoveDirection: ").append(mLastMoveDirection).toString());
        if (mScreenRatio != 1.f && mLastMoveDirection != 0) {
            state.scale = mScreenRatio;
            state.mode = 0;
            onZalmeRioTick(state);
        }
        mLastMoveDirection = -1;
    }

    @Override
    public void onZalmeRioStart(ZalmeRioState state) {
        KewlLiveLogger.log("GLKitCameraRender", "onZalmeRioStart ");
        startSuperAnim(state, false);
    }

    @Override
    public void onZalmeRioTick(ZalmeRioState state) {
        int mode = state.mode;
        if (mLastMoveDirection == -1) {
            mLastMoveDirection = mode;
            return;
        }
        if (mLastMoveDirection != mode) {
            mLastMoveDirection = mode;
            startSuperAnim(state, false);
        }
    }

    @Override
    public void release() {
        // Marking the surface destroyed first makes any already queued draw return before the
        // objects below are cleared.
        mSurfaceDestroy = true;
        stopEncoding();
        setOutputSurface(null);
        // Nulled under the same lock that getPreviewWidth and getPreviewHeight take, so those
        // readers see either a live delegate or their defaults.
        synchronized (this) {
            mDelegate = null;
        }
        needUpdateLocal = true;
        mRoomType = 0;
        mLiveSolution = null;
        closeVideoOutput(false);
        if (mCameraDisplay != null) {
            mCameraDisplay.onDestroy();
        }
        mGLKitCoreHelper.setFilterDumpListener(null);
    }

    @Override
    public void restore() {
        // Drops any gift sticker and reapplies the normal sticker, creating a placeholder with id
        // "0" and an empty name if none was chosen yet.
        mGiftSticker = null;
        if (mNormalSticker == null) {
            mNormalSticker = new StickerBean();
            mNormalSticker.name = "";
            mNormalSticker.id = "0";
        }
        if (mCameraDisplay != null && mNormalSticker != null) {
            selectFace(mNormalSticker);
        }
    }

    @Override
    public void selectFace(StickerBean sticker) {
        if (mCameraDisplay == null) {
            return;
        }
        if (sticker == null) {
            return;
        }
        if (sticker.isStickerGift()) {
            mGiftSticker = sticker;
        } else {
            mNormalSticker = sticker;
        }
        boolean result = selectFaceInternal(sticker);
        KewlLiveLogger.log("GLKitCameraRender", new StringBuilder().append("selectFace id ").append(sticker.name).append(" ").append(sticker.url).append(" result ").append(result).toString());
    }

    @Override
    public void setBeamPreview(ImageView preview) {
        mBeamPreview = preview;
    }

    @Override
    public void setBeamPreviewHandler(Handler beamPreviewHandler) {
        mBeamPreviewHandler = beamPreviewHandler;
    }

    @Override
    public void setBeamType(int beamType) {
        if (mRoomType == beamType) {
            return;
        }
        mRoomType = beamType;

        deleteRemoteTexture();
        if (mRoomType == 8) {
            // Room type 8 gets an opaque background color; every other type gets fully transparent
            // black.
            mGLKitRuntime.setBackgroundColor(0xff1b1428);
        } else {
            mGLKitRuntime.setBackgroundColor(0x00000000);

        }
        isMyBrabeZaLeave = false;
        isBrabeZaLeaveOtherTeamUserIndex = -1;
        needUpdateLocal = true;
    }

    @Override
    public void setBeautyParam(int type, int percent) {
        if (mCameraDisplay != null) {
            int intensityProportion = 100;
            mCameraDisplay.setIntensity(type, 1.0f * percent / intensityProportion);
        }
    }

    @Override
    public void setBlurFilter(int progress, int currentIndex) {
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        int opacity = 100;
        String previewEffectName = GLKitCoreHelper.getPreviewEffectName();
        if (progress == 0) {
            lmglKitEffectHelper.setFilterParam(previewEffectName, "whiten_value", "0");
            lmglKitEffectHelper.setFilterParam(previewEffectName, "smooth_value", "0");
        } else {
            int smooth_value = AppConfig.getBeautyBlur();
            int whiten_value = AppConfig.getBeautyWhitening();
            lmglKitEffectHelper.setFilterParam(previewEffectName, "whiten_value", new  StringBuilder().append("").append(1.0f * whiten_value / opacity).toString());
            lmglKitEffectHelper.setFilterParam(previewEffectName, "smooth_value", new  StringBuilder().append("").append(1.0f * smooth_value / opacity).toString());
        }
    }

    @Override
    public void setCameraDisplay(CameraEffect effect) {
        mCameraDisplay = effect;
    }

    @Override
    public void setEncodeParams(int fps, int bitrate, int width, int height, int iFrame, int qp, int encoderMode) {
        // New encode size forces the local relayout, which recomputes crop and watermark params
        // from it.
        super.setEncodeParams(fps, bitrate, width, height, iFrame, qp, encoderMode);
        mOutputVideoWidth = width;
        mOutputVideoHeight = height;
        needUpdateLocal = true;
    }

    @Override
    public void setFaceDetectListener(FaceDetectListener listener) {
        if (mCameraDisplay != null) {
            mCameraDisplay.setFaceDetectListener(listener);
        }
    }

    @Override
    public void setFaceShowListener(FaceLayer.FaceLayerCallback listener) {
        mFaceListener = listener;
    }

    @Override
    public void setFilter(int position, int percent) {
        // Maps a filter position to a tone curve path and delegates; an empty path turns the tone
        // curve off.
        setFilter(GLToneCurveUtils.getToneCurvePath(position), percent);
    }

    @Override
    public void setHeadImg(Bitmap headImg, Rect rect) {
        mHeadBmp = headImg;
        // Uploads right away if the head texture already exists; otherwise the cached bitmap is
        // used on the next surface creation.
        updateHeadImg(headImg);
    }

    @Override
    public void setHeartGestureDetectEnable(boolean enble) {
        if (mCameraDisplay != null) {
            mCameraDisplay.setPaused(enble);
        }
    }

    @Override
    public void setHeartGestureDetectListener(HeartGestureDetectListener listener) {
        if (mCameraDisplay != null) {
            mCameraDisplay.setHeartGestureListener(listener);
        }
    }

    @Override
    public void setHostId(String hostId) {
        HostId = hostId;
    }

    @Override
    public void setHostIndex(int hostIndex) {
        mHostIndex = hostIndex;
    }

    @Override
    public void setIsHost(boolean isHost) {
        mIsHost = isHost;
    }

    @Override
    public void setLiveSolution(CommonIMLive liveSolution) {
        mLiveSolution = liveSolution;
    }

    @Override
    public void setLocalIndex(int localIndex) {
        mLocalIndex = localIndex;
        needUpdateLocal = true;
    }

    @Override
    public void setMicVol(int currentVol, int maxVol) {
        boolean show = false;
        if (currentVol > maxVol) {
            show = true;
        } else {
            show = false;
        }
        if (mLastWaterMarkShow == show) {
            return;
        }
        mLastWaterMarkShow = show;
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        String[] filterPass = new String[]{"FILTER-WATERMARK"};
        String previewEffectName = GLKitCoreHelper.getPreviewEffectName();
        lmglKitEffectHelper.setFilterEnable(previewEffectName, filterPass, show);
    }

    @Override
    public void setNineBeamMode(Beam9DimensUtils.NineBeamMode nineBeamMode) {
        this.nineBeamMode = nineBeamMode;
        needUpdateLayout = true;
        needUpdateLocal = true;
    }

    @Override
    public void setOutputSurface(SurfaceProcessor surface) {
        mSurfaceProcessor = surface;
    }

    @Override
    public void setPkBmp(Bitmap pkBmp) {
        super.setPkBmp(pkBmp);
        mPkBmp = pkBmp;
        setBackground(pkBmp, true);
    }


    @Override
    public void setPreviewMode(boolean previewMode) {
        mLocalPreviewMode = previewMode;
        needUpdateLocal = true;
    }

    @Override
    public void setPreviewTexture() {
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.setOnFrameAvailableListener(this);
        setPreviewTexture(surfaceTexture);
    }

    @Override
    public void setSelfRenderBackgroundData(SelfRenderBackgroundData data) {
        mSelfRenderBackgroundData = data;
        enableMaskMergeEffectFilter(data != null);
        if (mCameraDisplay != null) {
            mCameraDisplay.setMuted(data != null);
        }
        if (data != null) {
            Bitmap bitmap = data.getBitmap();
            mGLKitRuntime.getTextureHelper().updateTextureWithBitmap(GLKitCoreHelper.getMergeTextureName(), bitmap, 0);
        }
    }

    @Override
    public void setSoundAnimation(Bitmap[] bmp, Long intervalTime) {
        if (mLiveSolution != null) {
            mLiveSolution.setSoundAnimation(bmp, intervalTime);
        }
    }

    @Override
    public void setBrabeZaOneUserQuit(boolean isMyBrabeZaLeave, int isBrabeZaLeaveOtherTeamUserIndex) {
        this.isMyBrabeZaLeave = isMyBrabeZaLeave;
        this.isBrabeZaLeaveOtherTeamUserIndex = isBrabeZaLeaveOtherTeamUserIndex;
        needUpdateLayout = true;
        needUpdateLocal = true;
    }

    @Override
    public void setVolumeImg(Bitmap volumeBmp, Rect rect) {
        mVolumeBmp = volumeBmp;
        updateVolumeImg(volumeBmp);
    }

    @Override
    public int switchCamera(boolean isFrontCamera, Camera camera) {
        boolean isWorking = isWorking();
        mSwitching = true;

        mIsFrontCamera = isFrontCamera;
        didCameraSurfaceChanged(camera, null, mOutputWidth, mOutputHeight);
        mGLKitRuntime.dispatchCancel(-1, -1);
        return 0;
    }

    @Override
    public void setFilter(String filterPath, int percent) {
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        String[] filterPass = new String[]{"FILTER-TONECURVE"};

        if (TextUtils.isEmpty(filterPath)) {
            lmglKitEffectHelper.setFilterEnable(GLKitCoreHelper.getPreviewEffectName(), filterPass, false);
            return;
        }

        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();
        int result = lmglKitTextureHelper.createTonecurveTexture(filterPath, GLKitCoreHelper.getToneCurveTextureName());
        if (result != 0) {
            return;
        }

        lmglKitEffectHelper.setFilterEnable(GLKitCoreHelper.getPreviewEffectName(), filterPass, true);
        lmglKitEffectHelper.setFilterParam(GLKitCoreHelper.getPreviewEffectName(), "tonecurve_imagename", GLKitCoreHelper.getToneCurveTextureName());
    }

    /**
     * Crop size comes from the encoder size when both values are set, else from the delegate;
     * rotation is forced to 0 while video is closed so the head image is not rotated.
     */
    private void changeCropParams() {
        int videoWidth = getVideoWidth();
        int videoHeight = getVideoHeight();
        if (mOutputVideoWidth != 0 && mOutputVideoHeight != 0) {
            videoWidth = mOutputVideoWidth;
            videoHeight = mOutputVideoHeight;
        }
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        String previewEffectName = GLKitCoreHelper.getPreviewEffectName();
        if (lmglKitEffectHelper != null) {
            lmglKitEffectHelper.setFilterParam(previewEffectName, "crop_width", "" + videoWidth);
            lmglKitEffectHelper.setFilterParam(previewEffectName, "crop_height", "" + videoHeight);
            lmglKitEffectHelper.setFilterParam(previewEffectName, "rgba_rotate", mCloseVideo.get() ? "0" : "" + mRotation.asInt());
            changeWaterMarkParams();
        }
    }

    private void changePreviewParams() {
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        if (lmglKitEffectHelper == null) {
            return;
        }
        changeCropParams();
        if (mIsFrontCamera) {
            // Front camera: the output crop is mirrored when output mirroring is allowed or in
            // short-record mode; for example disableOutMirror true in mode 1 gives "0". Sticker
            // and on-screen object mirroring stay on.
            lmglKitEffectHelper.setFilterParam(GLKitCoreHelper.getPreviewEffectName(), "crop_hmirror", !disableOutMirror || isFromShortRecord() ? "1" : "0");
            lmglKitEffectHelper.setFilterParam(GLKitCoreHelper.getPreviewEffectName(), "sticker_hmirror", "1");
            mGLKitRuntime.getObjectHelper().setObjectLayoutMirror(GLKitCoreHelper.getPreviewObjectName(), true, false);
        } else {
            lmglKitEffectHelper.setFilterParam(GLKitCoreHelper.getPreviewEffectName(), "crop_hmirror", "0");
            lmglKitEffectHelper.setFilterParam(GLKitCoreHelper.getPreviewEffectName(), "sticker_hmirror", "0");
            mGLKitRuntime.getObjectHelper().setObjectLayoutMirror(GLKitCoreHelper.getPreviewObjectName(), false, false);
        }
    }

    private void changeWaterMarkParams() {
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        String previewEffectName = GLKitCoreHelper.getPreviewEffectName();
        // Two-slot modes use fixed placement; otherwise y is ((H - W) / 2 + 20) / H, for example
        // W=720, H=1280 gives (280 + 20) / 1280 = 0.234375. The value is only finite once a
        // nonzero height is set.
        if (nineBeamMode.getMaxNum() == 2) {
            lmglKitEffectHelper.setFilterParam(previewEffectName, "watermark_x", "-0.15");
            lmglKitEffectHelper.setFilterParam(previewEffectName, "watermark_y", "0.05");
            lmglKitEffectHelper.setFilterParam(previewEffectName, "watermark_scale", "0.09");
        } else {
            float watermarkY = ((mOutputVideoHeight - mOutputVideoWidth) / 2.0f + 20.0f) / mOutputVideoHeight;
            lmglKitEffectHelper.setFilterParam(previewEffectName, "watermark_x", "-0.05");
            lmglKitEffectHelper.setFilterParam(previewEffectName, "watermark_y", "" + watermarkY);
            lmglKitEffectHelper.setFilterParam(previewEffectName, "watermark_scale", "0.11");
        }
    }

    /**
     * Draws the local camera preview into its layout slot, reapplying template and params only
     * when needUpdateLocal is set, and renders either the camera texture or the closed-video
     * substitute.
     */
    private void drawBeamLocalView(int localIndex) {
        String objName = GLKitCoreHelper.getPreviewObjectName();
        if (localIndex == -1) {
            needUpdateLocal = true;
            mGLKitRuntime.getObjectHelper().setObjectLayoutVisible(objName, false);
            return;
        }
        // The first frame after a camera switch is skipped and the layout is forced to reapply on
        // the next one, because crop and mirror depend on the new camera.
        if (mSwitching) {
            needUpdateLocal = true;
            mSwitching = false;
            return;
        }


        if (needUpdateLocal) {
            // Room type 8 always takes template 0 and places it by dynamic layout; type 6 and
            // other rooms pick the template by slot; type 13 uses the big template when this side
            // has left.
            if (mRoomType == 8) {

                String[] templates = getRenderTemplates(8, mRecorderMode);
                String template = getObjTemplate(templates, 0);
                if (!TextUtils.isEmpty(template)) {
                    mGLKitRuntime.getObjectHelper().setLayoutTemplate(objName, template);

                    updateNineBeamParams(objName, localIndex, nineBeamMode);
                }
            } else if (mRoomType == 6) {

                String[] templates = getRenderTemplates(mRoomType, mRecorderMode);
                String template = getObjTemplate(templates, localIndex);
                if (!TextUtils.isEmpty(template)) {
                    mGLKitRuntime.getObjectHelper().setLayoutTemplate(objName, template);

                    updatePKParams(objName, localIndex);
                }
            } else if (mRoomType == 13) {

                String template = "";

                if (isMyBrabeZaLeave) {
                    template = getObjTemplate(LMGLKitLayoutHelper.TEAM_PK_BIG_TEMPLATE, 0);
                } else {
                    template = getObjTemplate(LMGLKitLayoutHelper.TEAM_PK_TEMPLATE, localIndex);
                }

                if (!TextUtils.isEmpty(template)) {
                    mGLKitRuntime.getObjectHelper().setLayoutTemplate(objName, template);

                    updateBrabeZaParams(objName);
                }
            } else {
                String[] templates = getRenderTemplates(mRoomType, mRecorderMode);
                String template = getObjTemplate(templates, localIndex);
                if (!TextUtils.isEmpty(template)) {
                    mGLKitRuntime.getObjectHelper().setLayoutTemplate(objName, template);

                    // Slot 0 keeps the template's own placement; only later slots are repositioned
                    // from the beam rectangle.
                    if (localIndex > 0) {
                        updateNormalBeamParams(objName, localIndex);
                    }
                }
            }

            boolean visible = true;
            // The local object is hidden while video is closed or in local preview mode, but with
            // video open the render below still runs, so output frames are still dumped.
            if (mCloseVideo.get() || mLocalPreviewMode) {
                visible = false;
            }
            mGLKitRuntime.getObjectHelper().setObjectLayoutVisible(objName, visible);
            needUpdateLocal = false;

            changePreviewParams();
        }
        // With video open, the camera texture is rendered through the preview effect; the true
        // flag differs from the head-image render below.
        if (!mCloseVideo.get()) {
            mGLKitRuntime.getEffectHelper().render(GLKitCoreHelper.getPreviewEffectName(), GLKitCoreHelper.getPreviewTextureName(), System.currentTimeMillis(), true);
            return;
        }
        //关闭视频时发送空帧或显示头像
        if (mRoomType == 0) {
            I420Frame empty = buildFrame4CloseCamera();
            sendVideoData2SDK(empty);
        } else if (mRoomType == 8) {
            LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
            lmglKitEffectHelper.setFilterParam(GLKitCoreHelper.getPreviewEffectName(), "rgba_rotate", "0");
            lmglKitEffectHelper.render(GLKitCoreHelper.getPreviewEffectName(), CLOSE_HEAD_TEXTURE, System.currentTimeMillis(), false);
        }
    }

    private void drawBeamView(remoteParams params) {
        // Layout is refreshed before drawing so a newly created remote object has its template
        // before its texture is first filled.
        updateObjLayout();

        if (params == null) {
            drawBeamLocalView(mLocalIndex);
            return;
        }

        // Without a local slot, the preview object is hidden each time a remote frame is drawn.
        if (mLocalIndex == -1) {
            mGLKitRuntime.getObjectHelper().setObjectLayoutVisible(GLKitCoreHelper.getPreviewObjectName(), false);
        }

        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();
        if (lmglKitTextureHelper == null) {
            return;
        }
        String textureName = LMGLKitLayoutHelper.getTextureName(params.id);
        // Uploads the remote RGBA buffer with its timestamp into the texture named after the
        // remote id; the runtime composites it under the object created in onNewFrame.
        lmglKitTextureHelper.updateTextureWithSingleByteBuffer(textureName, 4, params.width, params.height, 0, 0, 0, 0, params.rgbBuffer, params.timestamp);
    }

    private void drawRemoteView(remoteParams params) {
        updateObjLayout();

        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();
        if (lmglKitTextureHelper == null) {
            return;
        }
        String textureName = LMGLKitLayoutHelper.getTextureName(params.id);
        lmglKitTextureHelper.updateTextureWithSingleByteBuffer(textureName, 4, params.width, params.height, 0, 0, 0, 0, params.rgbBuffer, params.timestamp);
    }

    private void enableMaskMergeEffectFilter(boolean isEnable) {
        // Toggles the mask and merge passes of the preview effect together; they are used for the
        // self-rendered background.
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        String[] filters = new String[]{"FILTER-MASK", "FILTER-MERGE"};
        lmglKitEffectHelper.setFilterEnable(GLKitCoreHelper.getPreviewEffectName(), filters, isEnable);
    }

    private void enableVideoEffectFilter(boolean isEnable) {
        LMGLKitEffectHelper lmglKitEffectHelper = mGLKitRuntime.getEffectHelper();
        String[] filters = new String[]{"VIDEO_EFFECT"};
        lmglKitEffectHelper.setFilterEnable(GLKitCoreHelper.getPreviewEffectName(), filters, isEnable && !GLKitCoreHelper.isUseLMBeauty());
    }

    /**
     * Positions an object inside the dynamic layout: the big window sets the overall rectangle and
     * the slot at index sets the canvas inside it. Any missing piece or out-of-range index leaves
     * the layout unchanged.
     */
    private void updateNineBeamParams(String objName, int index, Beam9DimensUtils.NineBeamMode nineBeamMode) {
        Context context = AppState.getContext();
        LayoutConfig layoutData = dynamicLayoutData;
        if (layoutData != null && index != -1) {
            WindowRect wRect = layoutData.bigWindow;
            if (wRect == null) {
                return;
            }
            ArrayList<LayoutSlot> items = layoutData.bigLayoutItems;
            if (items == null) {
                return;
            }
            if (items.size() <= index) {
                return;
            }
            LayoutSlot uRect = items.get(index);
            if (uRect == null) {
                return;
            }

            LMGLKitLayoutParams layoutParams = new LMGLKitLayoutParams();
            LMGLKitObjectHelper lmglKitObjectHelper = mGLKitRuntime.getObjectHelper();

            lmglKitObjectHelper.getLayoutParams(objName, layoutParams);

            // Window width is given as a value with type 2, and height as the window's aspect
            // ratio with type 3.
            layoutParams.window_top_value = wRect.top;
            layoutParams.window_left_value = wRect.left;
            layoutParams.window_width_value = wRect.width;
            layoutParams.window_width_type = 2;
            layoutParams.window_height_value = wRect.aspectRatio;
            layoutParams.window_height_type = 3;

            layoutParams.setCustomCanvasValues(uRect.left,uRect.top,uRect.width,uRect.height);
            layoutParams.setCustomCanvasTypes(2);
            lmglKitObjectHelper.setLayoutParams(objName, layoutParams);
        }
    }

    private void updateNormalBeamParams(String objName, int index) {
        // Converts the beam rectangle to screen fractions; for a rect from 540 to 900 on a
        // 1080-wide screen, width is 0.333 and left is 0.5. Only width, left and top are set.
        Rect uRect = ChatStateUtil.getBeamRect(index == 2);
        LMGLKitLayoutParams layoutParams = new LMGLKitLayoutParams();
        LMGLKitObjectHelper lmglKitObjectHelper = mGLKitRuntime.getObjectHelper();

        lmglKitObjectHelper.getLayoutParams(objName, layoutParams);

        float universalRectWdith = (uRect.right - uRect.left) * 1.f / DensityUtil.getScreenWidth();
        float universalRectLeft = uRect.left * 1.f / DensityUtil.getScreenWidth();
        float universalRectTop = uRect.top * 1.f / DensityUtil.getScreenHeight();

        layoutParams.canvas_width_value = universalRectWdith;
        layoutParams.canvas_left_value = universalRectLeft;
        layoutParams.canvas_top_value = universalRectTop;

        lmglKitObjectHelper.setLayoutParams(objName, layoutParams);
    }

    private void updateBrabeZaParams(String objName) {
        LMGLKitLayoutParams layoutParams = new LMGLKitLayoutParams();
        LMGLKitObjectHelper lmglKitObjectHelper = mGLKitRuntime.getObjectHelper();

        lmglKitObjectHelper.getLayoutParams(objName, layoutParams);

        // Pushes the window top down by the top offset as a fraction of screen height, for example
        // 120 / 2400 = 0.05.
        float universalRectTop = DensityUtil.getTopOffset() * 1.f / DensityUtil.getScreenHeight();

        layoutParams.window_top_value = universalRectTop;

        lmglKitObjectHelper.setLayoutParams(objName, layoutParams);

    }

    private void updatePKParams(String objName, int index) {
        // Only the canvas top follows the panel rectangle for this index; other params keep their
        // template values.
        Rect pkLayout = Intrinsics.getPanelRect(index, AppState.getContext());

        LMGLKitLayoutParams layoutParams = new LMGLKitLayoutParams();
        LMGLKitObjectHelper lmglKitObjectHelper = mGLKitRuntime.getObjectHelper();

        lmglKitObjectHelper.getLayoutParams(objName, layoutParams);

        float canvasTopValue = pkLayout.top * 1.f / DensityUtil.getScreenHeight();

        layoutParams.canvas_top_value = canvasTopValue;

        lmglKitObjectHelper.setLayoutParams(objName, layoutParams);
    }

    /**
     * 按房间类型更新远端画面的布局模板
     */
    private void updateObjLayout() {
        // Reapplies every remote object's template and params once per raised flag; onNewFrame and
        // the setters raise the flag again when slots change.
        if (!needUpdateLayout) {
            return;
        }
        needUpdateLayout = false;
        Set<Map.Entry<String, remoteParams>> entries = mRemoteList.entrySet();
        for (Map.Entry<String, remoteParams> item : entries) {
            remoteParams params = item.getValue();
            if (params != null) {
                boolean result = false;
                if (mRoomType == 8) {
                    int maxNum = nineBeamMode.getMaxNum();

                    result = updateObjectLayout(mGLKitRuntime, params.id, getRenderTemplates(8, mRecorderMode), 0);
                    if (result) {
                        updateNineBeamParams(LMGLKitLayoutHelper.getObjectName(params.id), params.index, nineBeamMode);
                    }
                    // The background object is shown only in room type 6 and hidden in the other
                    // branches each time the layout is reapplied.
                    mGLKitRuntime.getObjectHelper().setObjectLayoutVisible(GLKitCoreHelper.getBackgroundObjectName(), false);

                } else if (mRoomType == 6) {
                    result = updateObjectLayout(mGLKitRuntime, params.id, getRenderTemplates(6, mRecorderMode), params.index);
                    if (result && mRecorderMode != 4) {
                        updatePKParams(LMGLKitLayoutHelper.getObjectName(params.id), params.index);
                    }
                    mGLKitRuntime.getObjectHelper().setObjectLayoutVisible(GLKitCoreHelper.getBackgroundObjectName(), true);

                } else if (mRoomType == 13) {
                    // Room type 13: slots 0 and 1 switch to big template slot 0 when this side's
                    // user left, and later slots use big slot 1 when an other-team index is set;
                    // otherwise each slot keeps its own team template.
                    if (params.index < 2) {
                        if (isMyBrabeZaLeave) {
                            result = updateObjectLayout(mGLKitRuntime, params.id, LMGLKitLayoutHelper.TEAM_PK_BIG_TEMPLATE, 0);
                        } else {
                            result = updateObjectLayout(mGLKitRuntime, params.id, LMGLKitLayoutHelper.TEAM_PK_TEMPLATE, params.index);
                        }
                    } else {
                        if (isBrabeZaLeaveOtherTeamUserIndex != -1) {
                            result = updateObjectLayout(mGLKitRuntime, params.id, LMGLKitLayoutHelper.TEAM_PK_BIG_TEMPLATE, 1);
                        } else {
                            result = updateObjectLayout(mGLKitRuntime, params.id, LMGLKitLayoutHelper.TEAM_PK_TEMPLATE, params.index);
                        }
                    }
                    if (result && mRecorderMode != 4) {
                        updateBrabeZaParams(LMGLKitLayoutHelper.getObjectName(params.id));
                    }
                    mGLKitRuntime.getObjectHelper().setObjectLayoutVisible(GLKitCoreHelper.getBackgroundObjectName(), false);
                } else {
                    // Any other room uses the room-0 templates, with slot 0 left as the template
                    // places it.
                    result = updateObjectLayout(mGLKitRuntime, params.id, getRenderTemplates(0, mRecorderMode), params.index);
                    if (result) {
                        if (params.index > 0 && mRecorderMode != 4) {
                            updateNormalBeamParams(LMGLKitLayoutHelper.getObjectName(params.id), params.index);
                        }
                    }
                    mGLKitRuntime.getObjectHelper().setObjectLayoutVisible(GLKitCoreHelper.getBackgroundObjectName(), false);
                }
            }
        }
    }

    /**
     * Returns false when the index is outside the template array, so callers skip the extra params
     * for slots with no template.
     */
    private boolean updateObjectLayout(LMGLKitRuntime lmglKitRuntime, String id, String[] templates, int idx) {
        String template = getObjTemplate(templates, idx);
        if (!TextUtils.isEmpty(template)) {
            LMGLKitLayoutHelper.updateObjectLayout(lmglKitRuntime, id, template);
            return true;
        }
        return false;
    }


    /**
     * Needs the background texture to already exist, which it does only after device creation;
     * backAnim additionally makes the background object visible.
     */
    private void setBackground(Bitmap bmp, boolean backAnim) {
        if (bmp == null) {
            return;
        }
        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();

        String backgroundTextName = GLKitCoreHelper.getBackgroundTextName();
        if (!mGLKitCoreHelper.isHaveTexture(backgroundTextName)) {
            return;
        }
        lmglKitTextureHelper.updateTextureWithBitmap(backgroundTextName, bmp, 0);

        if (!backAnim) {
            return;
        }

        mGLKitRuntime.getObjectHelper().setObjectLayoutVisible(GLKitCoreHelper.getBackgroundObjectName(), true);
    }

    /**
     * Reuses the shared frame at 480x640 (460,800 bytes) stamped with the current time; the data
     * bytes are not written here.
     */
    private I420Frame buildFrame4CloseCamera() {
        int width = 480;
        int height = 640;
        int size = width * height * 3 / 2;

        mI420Frame.realloc(size);
        mI420Frame.dataSize(size);
        mI420Frame.timeStamp(System.currentTimeMillis() * 1000000);
        mI420Frame.width(width);
        mI420Frame.height(height);
        mI420Frame.rotationDegrees(0);
        return mI420Frame;
    }

    /**
     * Falls back to 480 when no delegate is set, such as after release.
     */
    private int getPreviewHeight() {
        synchronized (this) {
            if (mDelegate != null) {
                return mDelegate.getPreviewHeight();
            }
        }
        return 480;
    }

    private int getPreviewWidth() {
        synchronized (this) {
            if (mDelegate != null) {
                return mDelegate.getPreviewWidth();
            }
        }
        return 640;
    }

    private int getVideoHeight() {
        if (mDelegate != null) {
            return mDelegate.getVideoHeight();
        }
        return 640;
    }

    private int getVideoWidth() {
        if (mDelegate != null) {
            return mDelegate.getVideoWidth();
        }
        return 480;
    }

    /**
     * Short-video recording is recorder mode 2, and live upload is mode 1.
     */
    private boolean isFromShortRecord() {
        return mRecorderMode == 2;
    }

    private boolean isFromUpliveRecord() {
        return mRecorderMode == 1;
    }

    private boolean isLandscapeVideo() {
        if (mDelegate != null) {
            return mDelegate.isVideoForLandscape();
        }
        return false;
    }

    private boolean isSameSticker(String url) {
        return mGiftSticker != null && TextUtils.equals(url, mGiftSticker.url);
    }

    /**
     * Returns true for a non-gift sticker while the face layer is active, leaving the current
     * effect. An empty or "0" url stops the effect and returns false.
     */
    private boolean selectFaceInternal(StickerBean sticker) {
        if (sticker == null) {
            return false;
        }
        boolean isGiftSticker = sticker.isStickerGift();
        if (!isGiftSticker) {
            if (mFaceListener != null && mFaceListener.getLayerState() > 0) {
                return true;
            }
        }
        String url = sticker.url;
        if (TextUtils.isEmpty(url) || TextUtils.equals("0", url)) {
            if (mCameraDisplay != null) {
                mCameraDisplay.stopEffect();
                return false;
            }
        }


        int loopCount = sticker.loop;
        Context appContext = DownloadManager.context;
        // If the sticker file is already resolved locally, it is applied immediately; otherwise it
        // is queued for download below.
        String path = DownloadManager.InstanceHolder.INSTANCE.resolveFilePath(sticker.url, "stickerSrc", sticker.id, false);
        if (mCameraDisplay != null && !TextUtils.isEmpty(path)) {
            String absolutePath = androidx.constraintlayout.core.widgets.analyzer.a_2.e(path, 1, 0);
            mCameraDisplay.setFlashEnabled(true);
            mCameraDisplay.applySticker(absolutePath, sticker);

            // Only gift stickers get the state callback that re-announces the gift url to the face
            // listener.
            if (isGiftSticker) {
                mCameraDisplay.setEffectCallback(mStickerListener);
            } else {
                mCameraDisplay.setEffectCallback(null);
            }

            return true;
        } else {
            // A missing gift sticker is downloaded with a listener carrying its loop count, and
            // the face listener is told at once; a missing non-gift sticker is fetched only for
            // special types, without a listener.
            if (isGiftSticker && !url.equals("0")) { //下载sticker
                MyDownloadListener listener = new MyDownloadListener(mFaceListener, loopCount);
                String newType = StickerManager.defaultType;
                StickerManager.SingletonHolder.INSTANCE.addSticker(url, "stickerSrc", listener, newType);
                if (mFaceListener != null && isGiftSticker) {
                    mFaceListener.onFaceShow(url);
                }
            } else if (!url.equals("0")) {
                if (!TextUtils.isEmpty(sticker.type) && StickerManager.isSpecialType(sticker)) {
                    StickerManager.SingletonHolder.INSTANCE.addSticker(url, "stickerSrc", null, sticker.type);
                    KewlLiveLogger.log("CameraDisplayDoubleInput", new  StringBuilder().append("file not exits, selectFace ").append("sticker type  ").append(sticker.type).append(" ").append(sticker.url).append(" result ").toString());
                }
            }
            return true;
        }
    }

    private void sendVideoData2SDK(Frame frame) {
        if (mLiveSolution == null) {
            return;
        }
        mLiveSolution.sendVideoData(frame);
    }

    /**
     * Outside local preview mode, the cached bitmaps are dropped so a later preview starts fresh.
     */
    private void updateBeamPreview(ByteBuffer buffer, int stride, int w, int h) {
        if (!mLocalPreviewMode || mBeamPreview == null) {
            mPreviewTmpBmp = null;
            mPreviewOutputBmp = null;
            return;
        }

        if (mPreviewTmpBmp == null) {
            // The bitmap width is stride / 4 because each RGBA pixel is 4 bytes, so a 2880-byte
            // stride gives 720 pixels; it is allocated once and reused.
            mPreviewTmpBmp = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, stride / 4, h);
        }
        mPreviewTmpBmp.copyPixelsFromBuffer(buffer);
        mPreviewMatrix.reset();
        // Scaling x by -1 mirrors the preview horizontally before it is resized to w by h.
        mPreviewMatrix.postScale(-1.0f, 1.0f);
        mPreviewOutputBmp = LMBitmapHelper.resizeBitmap(mPreviewTmpBmp, w, h, mPreviewMatrix, true);
        // The bitmap is assigned to the ImageView through the supplied handler, and the view is
        // checked again in case it was cleared before the post ran.
        mBeamPreviewHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mBeamPreview != null) {
                    mBeamPreview.setImageBitmap(mPreviewOutputBmp);
                }
            }
        });
    }

    private Matrix mPreviewMatrix = new Matrix();
    private boolean mLocalPreviewMode = false;

    private int mLastMoveDirection = -1;
    private float mScreenRatio = 1.f;

    /**
     * Starts the zoom animation on the local and remote objects; only one object per side gets the
     * progress listener, which reports the current ratio through state. Both callers pass start as
     * false.
     */
    private void startSuperAnim(final ZalmeRioState state, boolean start) {
        KewlLiveLogger.log("GLKitCameraRender", "startSuperAnim");
        LMGLKitObjectHelper lmglKitObjectHelper = mGLKitRuntime.getObjectHelper();
        LMGLKitAnimListener listener = new LMGLKitAnimListener() {
            @Override
            public void onAnimStateChanged(String object, String anim, float time, int state) {

            }

            @Override
            public void onAnimProgress(String object, String anim, float beginTime, float endTime, float duration, float progress, float time) {
                if (progress != 1) {
                    // Maps progress to a ratio, for example 0.5 gives 1.0 and 0.75 gives 3.0;
                    // progress 1 is set to 1 to avoid dividing by zero.
                    mScreenRatio = progress / (1 - progress);
                } else {
                    mScreenRatio = 1;
                }
                state.scale = mScreenRatio;
                updateRenderCallback(state);
            }

            @Override
            public void onAnimError(String object, String anim, float progress, int errorCode, String errorStr) {
                KewlLiveLogger.log("GLKitCameraRender", new  StringBuilder().append("ANIM ERROR, objName ").append(object).append("animName: ").append(anim).append(" ecode: ").append(errorCode).append(" emsg: ").append(errorStr).toString());
                // On an animation error, the scale is reset to 1 so the listener is not left at a
                // partial zoom.
                state.scale = 1.f;
                updateRenderCallback(state);
            }
        };

        String leftName = null;
        String rightName = null;
        String animName = null;
        String[] names = new String[2];
        // Host: the preview object sits at names[mHostIndex] and each remote writes names[1], so
        // with several remotes the last one iterated wins. The animation starts only when the
        // host's animation name is non-empty.
        if (mIsHost) {
            leftName = GLKitCoreHelper.getPreviewObjectName();
            animName = state.getPkName(mHostIndex, "", start);
            boolean startAnim = !TextUtils.isEmpty(animName);
            lmglKitObjectHelper.setObjectAnim(leftName, animName, -1, 1.f, listener);
            names[mHostIndex] = leftName;
            Set<Map.Entry<String, remoteParams>> entries = mRemoteList.entrySet();
            for (Map.Entry<String, remoteParams> item : entries) {
                remoteParams params = item.getValue();
                String id = params.id;
                rightName = LMGLKitLayoutHelper.getObjectName(id);
                animName = state.getPkName(1, id, start);
                names[1] = rightName;
                lmglKitObjectHelper.setObjectAnim(rightName, animName, -1, 1.f, null);
            }
            if (startAnim) {
                lmglKitObjectHelper.startMultiObjectAnim(names, true);
            }
        } else {
            String anim = null;

            // Guest: each remote is placed at names[index], and only index 0 gets the listener;
            // startAnim reflects whichever remote was iterated last.
            boolean startAnim = true;
            Set<Map.Entry<String, remoteParams>> entries = mRemoteList.entrySet();
            for (Map.Entry<String, remoteParams> item : entries) {
                remoteParams params = item.getValue();
                int index = params.index;
                String id = params.id;
                leftName = LMGLKitLayoutHelper.getObjectName(id);
                names[index] = leftName;
                anim = state.getPkName(index, id, start);
                startAnim = !TextUtils.isEmpty(anim);
                if (index == 0) {
                    lmglKitObjectHelper.setObjectAnim(leftName, anim, -1, 1.f, listener);
                } else {
                    lmglKitObjectHelper.setObjectAnim(leftName, anim, -1, 1.f, null);
                }
            }
            if (startAnim) {
                lmglKitObjectHelper.startMultiObjectAnim(names, true);
            }
        }
    }

    /**
     * Cancels each remote's pending draws on its index + 1 queue before removing its texture and
     * object, then empties the map.
     */
    private void deleteRemoteTexture() {
        Set<Map.Entry<String, remoteParams>> entries = mRemoteList.entrySet();
        for (Map.Entry<String, remoteParams> item : entries) {
            remoteParams params = item.getValue();
            int layerId = params.index + 1;
            mGLKitRuntime.dispatchCancel(layerId, layerId);
            LMGLKitLayoutHelper.removeTextureAndObject(mGLKitRuntime, params.id);
        }

        mRemoteList.clear();
    }

    private void updateRenderCallback(final ZalmeRioState state) {
        // The scale is delivered to the updater through MainHandler.post2, and nothing happens
        // when the updater is null.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                ScaleListener updater = state.updater;
                if (updater != null) {
                    updater.onScale(state.scale);
                }
            }
        });
    }

    /**
     * 设置voice上层图片
     *
     * @param bmp
     */
    private void updateVolumeImg(Bitmap bmp) {
        // The bitmap goes into the watermark texture; setMicVol controls whether the watermark
        // pass that shows it is enabled.
        if (bmp == null) {
            return;
        }

        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();
        lmglKitTextureHelper.updateTextureWithBitmap(GLKitCoreHelper.getWatermarkTextureName(), bmp, 0);
    }

    @Override
    public void closeVideoOutput(boolean isClose) {
        super.closeVideoOutput(isClose);
        // Forces the local relayout so visibility, crop rotation and the closed-video path are
        // recomputed.
        needUpdateLocal = true;
    }

    private void updateHeadImg(Bitmap bmp) {
        LMGLKitTextureHelper lmglKitTextureHelper = mGLKitRuntime.getTextureHelper();

        // A no-op until createHeadImgTexture has run after device creation.
        if (!mGLKitCoreHelper.isHaveTexture(CLOSE_HEAD_TEXTURE)) {
            return;
        }
        lmglKitTextureHelper.updateTextureWithBitmap(CLOSE_HEAD_TEXTURE, bmp, 0);
    }

    /**
     * Returns "" for an out-of-range index; every caller treats the empty string as having no
     * template for that slot.
     */
    private String getObjTemplate(String[] templates, int idx) {
        if (idx >= 0 && idx < templates.length) {
            return templates[idx];
        }
        return "";
    }

    /**
     * Recorder mode 4 picks the FLOAT variant for room types 6, 8 and 0; any other room type gets
     * NORMAL_TEMPLATE regardless of mode. Room type 13 templates are chosen elsewhere.
     */
    private String[] getRenderTemplates(int roomType, int recorderMode) {
        String[] objTemplates;
        switch (roomType) {
            case 6:
                objTemplates = (recorderMode == 4) ? LMGLKitLayoutHelper.PK_TEMPLATE_FLOAT : LMGLKitLayoutHelper.PK_TEMPLATE;
                break;
            case 8:
                objTemplates = (recorderMode == 4) ? LMGLKitLayoutHelper.NINE_TEMPLATE_FLOAT : LMGLKitLayoutHelper.NINE_TEMPLATE;
                break;
            case 0:
                objTemplates = (recorderMode == 4) ? LMGLKitLayoutHelper.NORMAL_TEMPLATE_FLOAT : LMGLKitLayoutHelper.NORMAL_TEMPLATE;
                break;
            default:
                objTemplates = LMGLKitLayoutHelper.NORMAL_TEMPLATE;
                break;
        }

        return objTemplates;
    }

    /**
     * Team-leave state set by setBrabeZaOneUserQuit and reset by setBeamType; -1 means no
     * other-team index is set.
     */
    private boolean isMyBrabeZaLeave = false;
    private int isBrabeZaLeaveOtherTeamUserIndex = -1;
    private SelfRenderBackgroundData mSelfRenderBackgroundData = null;

}
