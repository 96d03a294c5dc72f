/*
 * Builds short-video recording the first time the preview surface is created. It picks a front or
 * back camera, builds the record config, creates the record client and camera encoder, and wires
 * their listeners back to the fragment. If the config or the encoder cannot be created, the
 * fragment's handler runs a camera permission runnable instead of starting preview. surfaceChanged
 * only passes the surface size on to the focus view, and surfaceDestroyed releases nothing.
 */
package app.live.listener;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.context.AppState;
import com.app.live.activity.fragment.BaseVidUIFra;
import com.app.live.activity.fragment.ShortVidFra;
import com.ralviria.recordlib.service.core.CameraHelper;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.core.KsyRecordClientConfig;
import com.ralviria.recordlib.service.glrecoder.glkit.GLKitCoreHelper;
import com.ralviria.recordlib.service.model.base.SectionConfig;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import app.jsbridge.AppConfig;
import app.jsbridge.AppFileAuthority;
import app.media.model.ContentItem;
import app.util2.PrefsStore;
import app.sticker2.CameraEffect;
import app.common.helper.AppHelper;

public class ShortVidPreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final ShortVidFra fra;
    public final SurfaceHolder holder;

    public ShortVidPreviewSurfaceCallback(ShortVidFra fra, SurfaceHolder holder) {
        this.fra = fra;
        this.holder = holder;
    }

    /**
     * Width goes into currentState and height into previousState, and nothing happens when there
     * is no focus view.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (fra.focusView != null) {
            fra.focusView.currentState = width;
            fra.focusView.previousState = height;
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The callback removes itself first, so a later surfaceCreated on this holder does not
        // rebuild the client. The camera view gets the fragment's own previewSurfaceCallback
        // further down.
        this.holder.removeCallback(this);
        KewlLiveLogger.log("short video ------------ switchToPrepareMode");
        int numberOfCameras = CameraHelper.getNumberOfCameras();
        boolean previewReady = true;
        boolean hasBackCamera = false;
        boolean hasFrontCamera = false;
        if (numberOfCameras > 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                int facing = info.facing;
                // Camera.CameraInfo uses 1 for a front-facing camera and 0 for a back-facing one.
                if (facing == 1) {
                    hasFrontCamera = true;
                }
                if (facing == 0) {
                    hasBackCamera = true;
                }
            }
        }
        // When the key is absent, the preference defaults to the front camera.
        boolean useBackCamera = PrefsStore.getInstance(AppState.application).getBoolean("is_back_camera", false);
        fra.isBackCamera = useBackCamera;
        // Fall back to whichever camera the device actually has
        if (useBackCamera && !hasBackCamera) {
            // With zero cameras both flags stay false, so whichever camera was preferred is
            // flipped to the other one.
            fra.isBackCamera = false;
        } else if (!useBackCamera && !hasFrontCamera) {
            fra.isBackCamera = true;
        }
        // Every video setting comes from the short-recording level and rates in AppHelper. The
        // camera type is 1 for front and 0 for back, the same codes as the facing check above.
        KsyRecordClientConfig.Builder builder = new KsyRecordClientConfig.Builder();
        builder.setMode(2);
        builder.setVideoProfile(BaseMediaHelper.getQuality(AppHelper.getShortRecLevel()));
        builder.setVideoWidth(BaseMediaHelper.getVidWidthConfig(AppHelper.getShortRecLevel()));
        builder.setVideoHeigh(BaseMediaHelper.getVidHeightConfig(AppHelper.getShortRecLevel()));
        builder.setVideoBitRate(AppHelper.getShortRecVbrBitrate());
        builder.setVideoFrameRate(AppHelper.getShortRecVfrRate());
        builder.setVideoKeyframeInterval(AppHelper.getShortRecVkiFlag());
        builder.setAudioBitRate(AppHelper.getShortRecAbrBitrate());
        builder.setCameraType(!fra.isBackCamera ? 1 : 0);
        builder.setMediaCodecEnabled(true);
        builder.setRotateByCodec(false);
        // A failed build is only printed. A null recordConfig then skips creating the client and
        // counts as a failed preview.
        try {
            fra.recordConfig = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fra.recordConfig != null) {
            boolean effectEnabled = AppConfig.isEffectEnabled();
            CameraEffect renderer = null;
            // The renderer stays null when effects are off, and the client receives the same flag.
            if (effectEnabled) {
                renderer = AppFileAuthority.flavor.createChatEngine(fra.act, null, GLKitCoreHelper.isShortUseGLKit());
            }
            fra.recordClient = new KsyRecordClient(fra.act, 2, fra.mBaseHandler, effectEnabled, renderer);
            fra.recordClient.setConfig(fra.recordConfig);
            fra.mediaRecHelper = fra.recordClient.getVideoRecorder().getMediaRecHelper();
            // Recording starts at normal speed, and ShortVidSpeedCheckedListener changes the speed
            // later.
            fra.mediaRecHelper.setVideoSpeed(SectionConfig.RecRate.NORMAL_SPEED);
            ContentItem bgmInfo = fra.bgmInfo;
            // The background music path is set only when the fragment already holds a chosen
            // track.
            if (bgmInfo != null) {
                fra.mediaRecHelper.setBgmLocalPath(bgmInfo.path);
            }
            // If createCamearEncoder returns false, the preview is marked not ready and none of
            // the listeners below are attached.
            if (fra.recordClient.createCamearEncoder(fra.encoderTarget, fra.beautyEnabled, GLKitCoreHelper.isShortUseGLKit())) {
                fra.recordClient.setCameraEncoderIsFront(!fra.isBackCamera);
                fra.recordClient.setDisplayPreview(fra.cameraView);
                fra.recordClient.setOrientationActivity(fra);
                fra.recordClient.setOnClientErrorListener(fra);
                fra.recordClient.setSwitchCameraStateListener(fra);
                fra.recordClient.setOnVideoListener(fra.videoListener);
                int filterOption = fra.beautyEnabled ? 1 : 0;
                // Setup always starts with the first filter code, and the beauty flag selects
                // option 1 when on or 0 when off.
                fra.recordClient.switchFilter(BaseVidUIFra.filterCodes[0], filterOption);
                SurfaceView previewSurface = fra.cameraView;
                // mirrorEnabled and the preview callback are set only when a camera view exists.
                if (previewSurface != null) {
                    fra.mirrorEnabled = true;
                    previewSurface.getHolder().addCallback(fra.previewSurfaceCallback);
                }
            } else {
                previewReady = false;
            }
        } else {
            previewReady = false;
        }
        // On success the preview starts and message 5 is posted to the fragment handler after 200
        // ms. On any failure the permission runnable runs on mBaseHandler instead.
        if (previewReady) {
            fra.recordClient.startPreview();
            Handler handler = fra.getHandler();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(5, 200L);
            }
        } else {
            fra.mBaseHandler.post(new CameraPermissionRunnable(fra));
        }
        // The PCM audio encoder is initialized whenever a client exists, even when the encoder
        // failed and no preview started.
        if (fra.recordClient != null) {
            fra.recordClient.initAudioRecordPCMEncoder();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        String str = ShortVidFra.TAG;
        String str2 = ShortVidFra.TAG;
    }
}
