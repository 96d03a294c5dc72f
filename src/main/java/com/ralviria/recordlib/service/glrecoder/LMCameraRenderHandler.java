/*
 * Moves calls from other threads onto the render thread's looper as Messages, then unpacks each
 * message in handleMessage and calls the matching LMCameraRenderThread method. Each public send or
 * set method packs its arguments into what, arg1, arg2 or obj, and handleMessage undoes that
 * packing. The two sides must therefore agree on the layout for every message code. The render
 * thread is held through a WeakReference, and messages handled after it is collected are dropped.
 * Messages are handled one at a time in queue order, so the render thread sees surface create,
 * change and destroy in the order callers sent them.
 */
package com.ralviria.recordlib.service.glrecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import zalmerio.ZalmeRioState;

import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.ralviria.recordlib.service.data.SelfRenderBackgroundData;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.processor.SurfaceProcessor;

import java.lang.ref.WeakReference;

import app.layout.LayoutConfig;

/**
 * Handler for RenderThread.  Used for messages sent from the UI thread to the render thread.
 */
public final class LMCameraRenderHandler extends Handler {
    private static final String TAG = "RenderHandler";

    /**
     * Weak so that messages waiting in the queue do not keep the render thread reachable.
     * handleMessage checks for null before each dispatch.
     */
    private WeakReference<LMCameraRenderThread> mWeakRenderThread;
    /**
     * Each code must stay distinct because handleMessage switches on them. Their numeric order
     * does not matter, which is why 34 can sit among the lower codes.
     */
    private static final int MSG_SHUT_DOWN = 1;
    private static final int MSG_CAMERA_SURFACE_CREATED = 2;
    private static final int MSG_CAMERA_SURFACE_CHANGED = 3;
    private static final int MSG_CAMERA_SURFACE_DESTROY = 4;
    private static final int MSG_DO_FRAME = 5;
    private static final int MSG_DO_FRAME_SUPER_SCREEN = 34;
    private static final int MSG_SET_FILTER = 6;
    private static final int MSG_PREPARE_CODECINPUT_X = 7;
    private static final int MSG_SELECT_FACE = 8;
    private static final int MSG_INPUT_SCALE = 9;

    private static final int MSG_RESTORE = 10;
    private static final int MSG_SMALL_VIEW = 12;
    private static final int MSG_SET_SURFACE_PROCESSOR = 13;
    private static final int MSG_PREVIEW_MODE = 14;
    private static final int MSG_SET_FACE_DETECT = 15;

    private static final int MSG_CONTROL_OUTPUT_MIRROR = 18;
    private static final int MSG_SET_RECORD_PROCESSOR = 19;
    private static final int MSG_SWITCH_GAME_VIEW = 20;
    private static final int MSG_SET_LOCAL_INDEX = 21;
    private static final int MSG_SET_PREVIEW_PROXY = 22;

    private static final int MSG_DELETE_TEXTURES = 23;
    private static final int MSG_SET_PREVIEW_SURFACE = 24;
    private static final int MSG_ST_BAUTY_PARAM = 25;
    private static final int MSG_SET_FILTER_NEW = 26;
    private static final int MSG_ST_NINE_BEAM_MODE = 27;
    private static final int MSG_SET_NINE_AUDIO_BITMAP = 28;
    private static final int MSG_SET_BEAMTYPE = 29;

    private static final int MSG_SET_SWITCH_CAMERA = 30;
    private static final int MSG_SUPER_SCREEN_START = 31;
    private static final int MSG_SUPER_SCREEN_END = 32;
    private static final int MSG_SUPER_SCREEN_TICK = 33;
    private static final int MSG_TEAM_PK_ONE_USER_QUIT = 35;
    private static final int MSG_SET_HEART_DETECT = 36;
    private static final int MSG_SET_HEART_DETECT_ENABLE = 37;
    private static final int MSG_SET_SELF_BACK_MASK_DATA = 38;
    private static final int MSG_SET_DYNAMIC_DATA = 39;

    private String mHostId;

    /**
     * handleMessage runs on the thread that owns this looper, so every renderThread call below
     * happens on that thread.
     */
    public LMCameraRenderHandler(LMCameraRenderThread rt, Looper looper) {
        super(looper);
        mWeakRenderThread = new WeakReference<>(rt);
    }

    public void sendShutdown() {
        sendEmptyMessage(MSG_SHUT_DOWN);
    }

    /**
     * The sticker goes into obj by reference. Changes the caller makes before the message is
     * handled are visible to the render thread.
     */
    public void sendSelectFace(StickerBean sticker) {
        sendMessage(obtainMessage(MSG_SELECT_FACE, sticker));
    }

    /**
     * Scale travels in arg1 as thousandths to avoid boxing a Float. For example, 0.75 becomes 750
     * and then 0.75 again, while 1.2345 becomes 1235 and then 1.235, so precision is 0.001.
     */
    public void sendSetInputScale(float inputScale) {
        sendMessage(obtainMessage(MSG_INPUT_SCALE, Math.round(inputScale * 1000f), 0));
    }

    public void sendDeleteTextures(){
        sendMessage(obtainMessage(MSG_DELETE_TEXTURES));
    }

    /**
     * Filter type goes in arg1 and beauty type in arg2, and handleMessage passes both to the int
     * overload of setFilter.
     */
    public void sendSetFilter(int filterType, int bulateralType) {
        sendMessage(obtainMessage(MSG_SET_FILTER, filterType, bulateralType));
    }

    /**
     * Here the file name rides in obj and the beauty type in arg1, and handleMessage routes them
     * to the String overload of setFilter.
     */
    public void sendSetFilter(String filairName,int bulateralType) {
        Message message = obtainMessage(MSG_SET_FILTER_NEW);
        message.obj = filairName;
        message.arg1 = bulateralType;
        sendMessage(message);
    }

    /**
     * Type and progress pass through unchanged as arg1 and arg2.
     */
    public void setBeautyParam(int type, int progress){
        sendMessage(obtainMessage(MSG_ST_BAUTY_PARAM, type, progress));
    }

    /**
     * 合麦九宫格模式
     * @param nineBeamMode
     */
    public void setNineBeamMode(Beam9DimensUtils.NineBeamMode nineBeamMode) {
        sendMessage(obtainMessage(MSG_ST_NINE_BEAM_MODE, nineBeamMode));
    }

    /**
     * 收到合麦房间用户数据，绘制水波纹
     */
    public void setVolumeImg(LMCameraRenderThread.BitmapAndRect bitmapAndRect) {
        sendMessage(obtainMessage(MSG_SET_NINE_AUDIO_BITMAP, bitmapAndRect));
    }

    /**
     * 小窗位置大小
     * @param x_dp
     * @param y_dp
     * @param h_dp
     * @param left
     * @param top
     */
    public void setSmallViewPositionAndSize(float x_dp, float y_dp, float h_dp, boolean left, boolean top) {
        // The five values are bundled into one object so they reach the render thread together in
        // a single message.
        LMCameraRenderThread.SmallViewPositionAndSize object = new LMCameraRenderThread.SmallViewPositionAndSize();
        object.x_dp = x_dp;
        object.y_dp = y_dp;
        object.h_dp = h_dp;
        object.left = left;
        object.top = top;
        sendMessage(obtainMessage(MSG_SMALL_VIEW, object));
    }

    public void setPreviewSurface(Surface previewSurface){
        sendMessage(obtainMessage(MSG_SET_PREVIEW_SURFACE, (Object) previewSurface));
    }

    public void setPreviewMode(boolean isPreviewMode) {
        // The (Object) cast selects obtainMessage(int, Object), so obj holds a boxed Boolean.
        // handleMessage casts it back, and a value boxed from a primitive is never null when
        // unboxed.
        sendMessage(obtainMessage(MSG_PREVIEW_MODE, (Object) isPreviewMode));
    }

    public void switchGameView(boolean isGameView) {
        sendMessage(obtainMessage(MSG_SWITCH_GAME_VIEW, (Object) isGameView));
    }

    public void setOutputSurface(SurfaceProcessor surfaceProcessor) {
        sendMessage(obtainMessage(MSG_SET_SURFACE_PROCESSOR, surfaceProcessor));
    }

    public void setDynamicLayoutData(LayoutConfig config) {
        sendMessage(obtainMessage(MSG_SET_DYNAMIC_DATA, config));
    }

    public void setHeartGestureDetectEnable(boolean enable) {
        sendMessage(obtainMessage(MSG_SET_HEART_DETECT_ENABLE, (Object) enable));
    }

    public void setSelfRenderBackgroundData(SelfRenderBackgroundData data) {
        sendMessage(obtainMessage(MSG_SET_SELF_BACK_MASK_DATA, data));
    }

    public void setPreviewProxy(Processor processor) {
        sendMessage(obtainMessage(MSG_SET_PREVIEW_PROXY, (Object) processor));
    }

    public void setFaceDetectListener(BaseCameraRender.FaceDetectListener faceDetectListener) {
        sendMessage(obtainMessage(MSG_SET_FACE_DETECT, (Object) faceDetectListener));
    }

    public void setHeartGestureDetectListener(BaseCameraRender.HeartGestureDetectListener listener) {
        sendMessage(obtainMessage(MSG_SET_HEART_DETECT, listener));
    }

    public void controlOutputMirror(boolean isMirror) {
        // The flag is sent as 1 or 0 in arg1. handleMessage treats only 1 as true.
        sendMessage(obtainMessage(MSG_CONTROL_OUTPUT_MIRROR, isMirror ? 1 : 0, 0));
    }

    public void setRecordSurface(SurfaceProcessor surfaceProcessor) {
        sendMessage(obtainMessage(MSG_SET_RECORD_PROCESSOR, surfaceProcessor));
    }

    public void setLocalIndex(int index) {
        // The index is boxed into obj as an Integer and unboxed by the (Integer) cast in
        // handleMessage.
        sendMessage(obtainMessage(MSG_SET_LOCAL_INDEX, (Object) index));
    }

    public void onZalmeRioStart(ZalmeRioState state) {
        sendMessage(obtainMessage(MSG_SUPER_SCREEN_START, state));
    }

    public void onZalmeRioEnd(ZalmeRioState state) {
        sendMessage(obtainMessage(MSG_SUPER_SCREEN_END, (Object) (state)));
    }

    public void onZalmeRioTick(ZalmeRioState state) {
        sendMessage(obtainMessage(MSG_SUPER_SCREEN_TICK, (Object) (state)));
    }

    public void restore(){
        sendEmptyMessage(MSG_RESTORE);
    }

    public void sendCameraSurfaceCreated(Surface surface){

        sendMessage(obtainMessage(MSG_CAMERA_SURFACE_CREATED, surface));
    }

    public void sendCameraSurfaceChanged(Surface surface, int width, int height) {
        // Width and height travel in arg1 and arg2, and the surface in obj.
        sendMessage(obtainMessage(MSG_CAMERA_SURFACE_CHANGED, width, height, surface));
    }

    public void sendCameraSurfaceDestroyed(Surface surface) {
        sendMessage(obtainMessage(MSG_CAMERA_SURFACE_DESTROY, (Object) surface));
    }

    /**
     * A long does not fit in one arg, so the int cast keeps the low 32 bits in arg1 and the high
     * 32 bits go in arg2. For example, 0x180000000 is sent as arg1 = -2147483648 and arg2 = 1.
     */
    public void sendDoFrame(long timestampNanos) {
        sendMessage(obtainMessage(MSG_DO_FRAME, (int) (timestampNanos & 0xffffffff),
                (int) ((timestampNanos & 0xffffffff00000000L) >> 32)));
    }

    /**
     * Same packing as sendDoFrame. Only the code differs, and handleMessage maps it to doFrame
     * mode 2 instead of 1.
     */
    public void sendDoFrameForZalmeRio(long timestampNanos) {
        sendMessage(obtainMessage(MSG_DO_FRAME_SUPER_SCREEN, (int) (timestampNanos & 0xffffffff),
                (int) ((timestampNanos & 0xffffffff00000000L) >> 32)));
    }

    /**
     * The mute flag goes in arg1 as 1 or 0 and the exit index in arg2.
     */
    public void setBrabeZaOneUserQuit(boolean isMute, int exitIndex) {
        sendMessage(obtainMessage(MSG_TEAM_PK_ONE_USER_QUIT, isMute? 1 : 0, exitIndex));
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        // The reference is read once per message. If it has been cleared, the message is dropped
        // and the render thread is never called.
        LMCameraRenderThread renderThread = mWeakRenderThread.get();

        if (renderThread == null) {
            return;
        }

        switch (what) {
            case MSG_SHUT_DOWN:
                renderThread.shutdown();
                break;
            case MSG_CAMERA_SURFACE_CREATED:
                renderThread.cameraSurfaceCreated((Surface)msg.obj);
                break;
            case MSG_CAMERA_SURFACE_CHANGED:
                renderThread.cameraSurfaceChanged((Surface)msg.obj, msg.arg1, msg.arg2);
                break;
            case MSG_CAMERA_SURFACE_DESTROY:
                renderThread.cameraSurfaceDestroyed((Surface)msg.obj);
                break;
            case MSG_DO_FRAME:
                // Widening arg1 sign-extends it, so the mask 0xffffffffL clears the upper bits
                // before arg2 is shifted into place. Tracing 0x180000000: 0x80000000 OR
                // 0x100000000 gives 0x180000000. The second argument 1 marks a normal frame.
                renderThread.doFrame((long) msg.arg1 & 0xffffffffL | ((long) msg.arg2 << 32) & 0xffffffff00000000L, 1);
                break;
            case MSG_DO_FRAME_SUPER_SCREEN:
                // Same timestamp decode as the normal frame case, with mode 2 for frames sent
                // through sendDoFrameForZalmeRio.
                renderThread.doFrame((long) msg.arg1 & 0xffffffffL | ((long) msg.arg2 << 32) & 0xffffffff00000000L, 2);
                break;
            case MSG_SET_FILTER:
                renderThread.setFilter(msg.arg1, msg.arg2);
                break;
            case MSG_SELECT_FACE:
                renderThread.selectFace((StickerBean) msg.obj);
                break;
            case MSG_INPUT_SCALE:
                // Turns thousandths back into a float, for example 750 into 0.75.
                renderThread.setInputScale(msg.arg1 / 1000f);
                break;
            case MSG_RESTORE:
                renderThread.restore();
                break;
            case MSG_SMALL_VIEW:
                renderThread.setSmallViewPositionAndSize((LMCameraRenderThread.SmallViewPositionAndSize) msg.obj);
                break;
            case MSG_SET_SURFACE_PROCESSOR:
                renderThread.setOutputSurface((SurfaceProcessor)msg.obj);
                break;
            case MSG_PREVIEW_MODE:
                renderThread.setPreviewMode((Boolean) msg.obj);
                break;
            case MSG_SET_FACE_DETECT:
                renderThread.setFaceDetectListener((BaseCameraRender.FaceDetectListener) msg.obj);
                break;
            case MSG_CONTROL_OUTPUT_MIRROR:
                // Only 1 counts as mirrored.
                renderThread.setOutputMirror(msg.arg1 == 1);
                break;
            case MSG_SET_RECORD_PROCESSOR:
                renderThread.setRecordSurface((SurfaceProcessor)msg.obj);
                break;
            case MSG_SWITCH_GAME_VIEW:
                renderThread.switchGameView((Boolean) msg.obj);
                break;
            case MSG_SET_LOCAL_INDEX:
                renderThread.setLocalIndex((Integer) msg.obj);
                break;
            case MSG_SET_PREVIEW_PROXY:
                renderThread.setPreviewProxy((Processor)msg.obj);
                break;
            case MSG_DELETE_TEXTURES:
                renderThread.deleteTextures();
                break;
            case MSG_SET_PREVIEW_SURFACE:
                renderThread.setPreviewSurface((Surface)msg.obj);
                break;
            case MSG_ST_BAUTY_PARAM:
                renderThread.setBeautyParam(msg.arg1, msg.arg2);
                break;
            case MSG_SET_FILTER_NEW:
                renderThread.setFilter((String)msg.obj,msg.arg1);
                break;
            case MSG_SET_NINE_AUDIO_BITMAP:
                // Only this case checks the object's type. An obj that is null or not a
                // BitmapAndRect is ignored instead of failing the cast.
                if (msg.obj != null && msg.obj instanceof LMCameraRenderThread.BitmapAndRect) {
                    renderThread.setVolumeImg((LMCameraRenderThread.BitmapAndRect) msg.obj);
                }
                break;
            case MSG_SET_BEAMTYPE:
                renderThread.setBeamType(msg.arg1);
                break;
            case MSG_SUPER_SCREEN_START:
                renderThread.onZalmeRioStart((ZalmeRioState) msg.obj);
                break;
            case MSG_SUPER_SCREEN_END:
                renderThread.onZalmeRioEnd((ZalmeRioState) msg.obj);
                break;
            case MSG_SUPER_SCREEN_TICK:
                renderThread.onZalmeRioTick((ZalmeRioState) msg.obj);
                break;
            case MSG_TEAM_PK_ONE_USER_QUIT:
                renderThread.setBrabeZaOneUserQuit(msg.arg1 == 1, msg.arg2);
                break;
            case MSG_SET_HEART_DETECT:
                renderThread.setHeartGestureDetectListener((BaseCameraRender.HeartGestureDetectListener) msg.obj);
                break;
            case MSG_SET_HEART_DETECT_ENABLE:
                renderThread.setHeartGestureDetectEnable((Boolean) msg.obj);
                break;
            case MSG_SET_SELF_BACK_MASK_DATA:
                renderThread.setSelfRenderBackgroundData((SelfRenderBackgroundData) msg.obj);
                break;
            case MSG_SET_DYNAMIC_DATA:
                renderThread.setDynamicLayoutData((LayoutConfig) msg.obj);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }


    /**
     * The beam type travels in arg1 and reaches renderThread.setBeamType through the
     * MSG_SET_BEAMTYPE case.
     */
    public void setBeamType(int type) {
        sendMessage(obtainMessage(MSG_SET_BEAMTYPE, type, 0));
    }

    public void setHostId(String hostId) {
        mHostId = hostId;
    }
}
