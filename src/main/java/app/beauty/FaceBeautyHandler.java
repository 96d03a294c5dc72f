/*
 * Runs face detection, face-beauty parameters, stickers, selfie-mask segmentation and
 * heart-gesture detection on camera preview frames. getPreviewFrameData copies each NV21 frame
 * into a buffer shared under lock and wakes FaceDetectThread. That thread detects faces, rotates
 * their coordinates into the display orientation, reports the first face to the listener and
 * pushes up to two faces into the GL effect through updateFaceData. Sticker and intensity calls
 * write named filter parameters on the runtime's preview effect. The thread keeps running only if
 * running is already true when it starts, and setResolution must run before any frame is accepted.
 */
package app.beauty;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import app.support.AdStatistics;

import app.sticker2.CameraEffect;
import app.sticker2.EffectListener;
import app.camera.CameraConfig;

import com.app.show.pages.photo.camera.face.Accelerometer;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.lorbenix.lmglkit.LMGLKitEffectHelper;
import com.lorbenix.lmglkit.LMGLKitHandler;
import com.lorbenix.lmglkit.LMGLKitRuntime;
import com.lorbenix.lmglkit.filter.LMGLKitStickerListener;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.glrecoder.filter.Rotation;
import com.ralviria.recordlib.service.glrecoder.glkit.GLKitCoreHelper;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.lorbenix.facesdk.FaceDetector;
import sg.lorbenix.facesdk.FaceInfo;
import sg.lorbenix.facesdk.HeartGestureDetector;
import sg.lorbenix.facesdk.SelfieMask;
import sg.lorbenix.facesdk.SelfieMaskDetector;

/**
 * Provide face detect and beauty together.
 * This effect handler provides:
 * <br/>
 * 1. face detections
 * 2. beauty
 * 3. sticker
 */
public class FaceBeautyHandler implements CameraEffect {
    private static final String TAG = "GLKitMNNBeautyEffectsHandle";

    public Context context;
    public FaceDetector faceDetector;
    public HeartGestureDetector heartGestureDetector;
    public SelfieMaskDetector selfieMaskDetector;
    public EffectListener beautyCallback;
    public BaseCameraRender.HeartGestureDetectListener heartGestureListener;
    public BaseCameraRender.FaceDetectListener faceDetectListener;
    public FaceDetectThread detectThread;

    public LMGLKitRuntime runtime;
    public boolean destroyed;

    public int previewHeight = 800;
    public int previewWidth = 600;

    public boolean running;

    public long detectCount;
    public long totalDetectTime;

    public SelfieMask selfieMask;
    public boolean selfieMaskEnabled;

    public boolean heartGestureEnabled;
    public final List<Rect> heartGestureRects = new ArrayList<>();
    public Rotation rotation;
    public boolean mirrored;

    public List<FaceInfo> faces;

    public boolean frameReady;
    public byte[] frameBuffer;
    public final Object lock = new Object();

    /**
     * Loads the detectors from the face model directory. An IOException stops loading at that
     * point, so the detectors after the failing one stay null; a null context loads none.
     * Detection code checks each detector for null before use.
     */
    public FaceBeautyHandler(Context context, CameraConfig ignoreArg) {
        this.context = context;
        if (context != null) {
            try {
                faceDetector = FaceDetector.load(new File(AdStatistics.getFaceModel(), "det.mnn"),
                        new File(AdStatistics.getFaceModel(), "pts.mnn"), 2, true);
                heartGestureDetector = HeartGestureDetector.load(new File(AdStatistics.getFaceModel(), "yolo160_opt.mnn"), 1);
                selfieMaskDetector = SelfieMaskDetector.load(new File(AdStatistics.getFaceModel(), "human_seg.mnn"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        runtime = GLKitCoreHelper.sharedInstance().getLMGLKitRuntime();
    }

    @Override
    public void onPause() {
        KewlLiveLogger.log(TAG, "onPause");
    }

    @Override
    public void onResume() {
        KewlLiveLogger.log(TAG, "onResume");
    }

    @Override
    public void onCameraPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    /**
     * Marks the handler destroyed so pending SelfieMaskUploader tasks skip their work. It then
     * wakes the detect thread so it can see stopped and leave its loop, and clears the sticker
     * filter.
     */
    @Override
    public void onDestroy() {
        KewlLiveLogger.log(TAG, "onDestroy");
        destroyed = true;
        if (detectThread != null) {
            detectThread.stopped = true;
            synchronized (lock) {
                try {
                    lock.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            detectThread = null;
        }
        stopEffect();
    }

    @Override
    public void setHeartGestureListener(BaseCameraRender.HeartGestureDetectListener listener) {
        heartGestureListener = listener;
    }

    @Override
    public void setMuted(boolean muted) {
        this.selfieMaskEnabled = muted;
    }

    @Override
    public void setPaused(boolean paused) {
        this.heartGestureEnabled = paused;
    }

    /**
     * Defers the sticker change onto the GL runtime's queue, so setSticker runs there and not on
     * the caller's thread; a cancelled task applies nothing.
     */
    @Override
    public void applySticker(String path, StickerBean stickerInfo) {
        runtime.dispatchASync(false, -1, 0, new LMGLKitHandler() {
            @Override
            public void onLMGLKitHandlerExecute(boolean _cancelled) {
                if (!_cancelled) {
                    setSticker(path, stickerInfo);
                }
            }
        });
    }

    // notifies the effect callback when a gift sticker reaches state 5
    public final LMGLKitStickerListener stickerListener = new LMGLKitStickerListener() {
        @Override
        public void onLMGLKitStickerState(String sticker, int type, int state, int value) {
            if (state == 5) {
                if (beautyCallback != null) {
                    beautyCallback.onStateChanged(true);
                }
            }
        }
    };

    /**
     * Starts the detect thread lazily if none exists. The loop count is 1 for gift stickers and 0
     * otherwise. The custom name appends the current time to the URL, so reapplying the same
     * sticker still gives a new name. The state listener is attached only for gifts and removed
     * for everything else.
     */
    private void setSticker(String path, StickerBean sticker) {
        if (detectThread == null) {
            detectThread = new FaceDetectThread();
            detectThread.start();
        }
        String[] keys = new String[]{"sticker_resource_path",
            "sticker_loop_count", "sticker_custom_name"};
        String[] values = new String[]{path, String.valueOf(sticker.isStickerGift() ? 1 : 0),
                sticker.url + System.currentTimeMillis()};

        LMGLKitEffectHelper helper = runtime.getEffectHelper();
        String effectName = GLKitCoreHelper.getPreviewEffectName();
        if (sticker.isStickerGift()) {
            helper.setFilterStickerListener(effectName, stickerListener);
        } else {
            helper.setFilterStickerListener(effectName, null);
        }
        helper.setFilterParams(effectName, keys, values);
    }

    /**
     * Maps filter types 1 to 4 to smoothing, whitening, eye scale and face scale; any other type
     * is ignored. The float is sent as its string form, so 0.5f becomes "0.5".
     */
    @Override
    public void setIntensity(int filterType, float intensity) {
        LMGLKitEffectHelper helper = runtime.getEffectHelper();
        String value = "" + intensity;
        String effectName = GLKitCoreHelper.getPreviewEffectName();
        switch (filterType) {
            case 1:
                helper.setFilterParam(effectName, "smooth_value", value);
                break;
            case 2:
                helper.setFilterParam(effectName, "whiten_value", value);
                break;
            case 3:
                helper.setFilterParam(effectName, "bigeye_scale", value);
                break;
            case 4:
                helper.setFilterParam(effectName, "face_scale", value);
                break;
            default:
                break;
        }
    }

    /**
     * Always enables the sticker filter, whatever the argument.
     */
    @Override
    public void setFlashEnabled(boolean enable) {
        String[] items = new String[]{"FILTER-STICKER"};
        runtime.getEffectHelper().setFilterEnable(GLKitCoreHelper.getPreviewEffectName(),
                items, true);
    }

    @Override
    public int getFilterIndex(int index, int key) {
        return 0;
    }

    @Override
    public int getEffectCount(int index, int key) {
        return index;
    }

    @Override
    public int getEffectIndex(int index, int key) {
        return index;
    }

    /**
     * Sets running before starting the thread because FaceDetectThread.run exits at once when
     * running is false. Later calls return true without doing anything.
     */
    @Override
    public boolean isSupported(Context context) {
        if (running) {
            return true;
        }

        running = true;
        if (detectThread == null) {
            detectThread = new FaceDetectThread();
            detectThread.start();
        }
        return true;
    }

    @Override
    public void setFaceDetectListener(BaseCameraRender.FaceDetectListener listener) {
        this.faceDetectListener = listener;
    }

    /**
     * Disables the sticker filter and resets the path, name and loop count so no sticker stays
     * configured.
     */
    @Override
    public void stopEffect() {
        String[] items = new String[]{"FILTER-STICKER"};
        LMGLKitEffectHelper effectHelper = runtime.getEffectHelper();
        effectHelper.setFilterEnable(GLKitCoreHelper.getPreviewEffectName(), items, false);

        String[] keys = new String[]{"sticker_resource_path", "sticker_custom_name", "sticker_loop_count"};
        String[] values = new String[]{"", "", "0"};
        effectHelper.setFilterParams(GLKitCoreHelper.getPreviewEffectName(), keys, values);
    }

    @Override
    public void startEffect() {
        // do nothing
    }

    @Override
    public void setCameraInfo(Camera.CameraInfo info, int facing) {
        // do nothing
    }

    @Override
    public boolean isRecording() { // this value is running
        return running;
    }

    @Override
    public void setFrontCamera(boolean ignoredBoolean) {
        // do nothing
    }

    /**
     * Sizes the buffer from the preview size last given to onCameraPreviewSize, not from its own
     * arguments. At NV21's 1.5 bytes per pixel, the default 600x800 gives 720000 bytes.
     */
    @Override
    public void setResolution(int width, int height) {
        frameBuffer = new byte[previewHeight * previewWidth * 3 / 2];
    }

    @Override
    public void setEffectCallback(EffectListener listener) {
        this.beautyCallback = listener;
    }

    /**
     * Stores the orientation flags and then copies the frame under lock, replacing any frame the
     * thread has not taken yet. It sets frameReady before notify so the thread's check of
     * frameReady cannot miss the frame. Frames are dropped if the buffer has not been created or
     * is too small.
     */
    @Override
    public void getPreviewFrameData(byte[] byteArray, boolean mirrored, Rotation rotation) {
        if (!running) return;
        this.mirrored = mirrored;
        this.rotation = rotation;
        if (frameBuffer == null) return;
        synchronized (lock) {
            if (byteArray.length > frameBuffer.length) {
                return;
            }
            System.arraycopy(byteArray, 0, frameBuffer, 0, byteArray.length);
            frameReady = true;
            try {
                lock.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Direct buffer passed to the native detectors. It is reused across frames and reallocated
     * only when the frame length changes.
     */
    public ByteBuffer nativeBuffer;

    /**
     * will use {@link Rotation} and {@link Accelerometer} values,
     * to compute mnn rotation values, with device flipped.
     */
    public final int computeRotation() {
        int d = Accelerometer.d.getValue();
        if (rotation == Rotation.ROTATION_270) {
            if ((d & 1) == 1) {
                d = d ^ (1 << 1);
            }
        }
        switch (d) {
            case 1:
                return 90;
            case 2:
                return 180;
            case 3:
                return 270;
            default:
                return 0;
        }
    }

    public class FaceDetectThread extends Thread {
        public volatile boolean stopped;

        public FaceDetectThread() {
            setName("GLKitMnnBeauty");
        }

        /**
         * Each pass waits on lock only if no frame is pending, then clears frameReady while still
         * holding the lock. The rest of the pass reads the shared fields without the lock.
         */
        @Override
        public void run() {
            if (!running) {
                stopped = true;
                return;
            }
            while (!stopped) {
                synchronized (lock) {
                    if (!frameReady) {
                        try {
                            lock.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    frameReady = false;
                }
                int w = previewWidth;
                int h = previewHeight;
                byte[] frame = frameBuffer;
                int rb = computeRotation(); // for mnn detection
                computeRotation();

                if (faceDetector != null && frame != null) {
                    long startTime = 0L;
                    // Copies the frame into native memory. rewind resets the position to 0 so the
                    // detectors read from the start, and limit equals the frame length.
                    if (nativeBuffer == null || nativeBuffer.limit() != frame.length) {
                        nativeBuffer = ByteBuffer.allocateDirect(frame.length);
                    }
                    nativeBuffer.clear();
                    nativeBuffer.put(frame);
                    nativeBuffer.rewind();
                    startTime = System.currentTimeMillis();
                    List<FaceInfo> faces = faceDetector.detect(ImageFormat.NV21, nativeBuffer, nativeBuffer.limit(), w, h,
                            w, false, false, rb);
                    // The mask is stored in a field and uploaded later on the GL runtime by
                    // SelfieMaskUploader, because the texture must be updated there and not on
                    // this thread.
                    if (selfieMaskEnabled && selfieMaskDetector != null) {
                        selfieMask = selfieMaskDetector.detect(ImageFormat.NV21, nativeBuffer, nativeBuffer.limit(), w, h,
                                w, false, false, rb);
                        runtime.dispatchASync(false, -1, -1, new SelfieMaskUploader(FaceBeautyHandler.this));
                    }
                    long now = System.currentTimeMillis();
                    long costTime = (now - startTime);
                    totalDetectTime += costTime;
                    detectCount += 1;
                    if (faces != null && faces.size() != 0) {
                        for (int i = 0; i < faces.size(); i++) {
                            FaceInfo info = faces.get(i);
                            // Mirrored frames map (x, y) to (y, w - x); with w = 600, (100, 50)
                            // becomes (50, 500). The box is turned the same way, with its edges
                            // swapped so left stays below right.
                            if (mirrored) {
                                for (int a = 0; a < info.landmarks.length; a++) {
                                    int x = info.landmarks[a].x;
                                    info.landmarks[a].x = info.landmarks[a].y;
                                    info.landmarks[a].y = w - x;
                                }
                                int left = info.box.left;
                                info.box.left = info.box.top;
                                info.box.top = w - info.box.right;
                                info.box.right = info.box.bottom;
                                info.box.bottom = w - left;
                            } else {
                                // Unmirrored frames map (x, y) to (h - y, x); with h = 800, (100,
                                // 50) becomes (750, 100).
                                for (int a = 0; a < info.landmarks.length; a++) {
                                    int x = info.landmarks[a].x;
                                    info.landmarks[a].x = h - info.landmarks[a].y;
                                    info.landmarks[a].y = x;
                                }
                                // change box
                                rotateRect(info.box, h);
                            }
                        }
                        FaceBeautyHandler.this.faces = faces;
                        // heart gesture detection
                        if (heartGestureDetector != null && heartGestureEnabled) {
                            List<Rect> rects =
                                    heartGestureDetector.detect(ImageFormat.NV21, nativeBuffer, nativeBuffer.limit(), w, h,
                                            w, false, false, rb);
                            // Only the first rectangle is converted. Unmirrored results are
                            // rotated like a face box and then flipped vertically around w.
                            if (rects != null && rects.size() > 0) {
                                if (!mirrored) {
                                    rotateRect(rects.get(0), h);
                                    rects.get(0).top = w - rects.get(0).top;
                                    rects.get(0).bottom = w - rects.get(0).bottom;
                                }
                            }
                            heartGestureRects.clear();
                            heartGestureRects.addAll(rects);
                            if (heartGestureListener != null && heartGestureRects.size() > 0) {
                                Rect rcR = heartGestureRects.get(0);

                                // rotate raw rect def -> face orientation def
                                float[] v = new float[]{0f, -1f, h, -1f, 0f, w, 0f, 0f, 1f};
                                Matrix mx = new Matrix();
                                mx.setValues(v);
                                RectF rf = new RectF(rcR);
                                mx.mapRect(rf);
                                rcR.left = ((int) rf.left);
                                rcR.top = ((int) rf.top);
                                rcR.right = ((int) rf.right);
                                rcR.bottom = ((int) rf.bottom);

                                heartGestureListener.onHeartGestureAvailable(heartGestureRects.get(0), w, h);
                            }
                        }
                    } else {
                        FaceBeautyHandler.this.faces = null;
                    }
                }
                int fc = 0;
                // Reads the published field, so when the detector is null the last result stays
                // and is reported again.
                List<FaceInfo> faces = FaceBeautyHandler.this.faces;
                fc = faces != null ? faces.size() : 0;

                if (fc > 0) {
                    Rect rect = faces.get(0).box;
                    Point[] points = faces.get(0).landmarks;
                    android.graphics.RectF faceRect = new android.graphics.RectF(rect.left, rect.top, rect.right, rect.bottom);
                    // Assumes the first face has at least 106 landmarks, which is the size of the
                    // effect's point arrays.
                    android.graphics.PointF[] marks = new android.graphics.PointF[106];
                    for (int i = 0; i < marks.length; i++) {
                        marks[i] = new android.graphics.PointF();
                        marks[i].x = points[i].x;
                        marks[i].y = points[i].y;
                    }
                    if (faceDetectListener != null) {
                        faceDetectListener.onFaceDataAvailable(faceRect, marks);
                    }
                    updateFaceData(fc, faces);
                } else {
                    if (faceDetectListener != null) {
                        faceDetectListener.onFaceNotTracked();
                    }
                    updateFaceData(fc, faces);
                }
            }
            // teardown
            if (faceDetector != null) faceDetector = null;
            heartGestureDetector = null;
            faces = null;
        }
    }

    /**
     * Turns a box a quarter turn in place using the frame height. With h = 800, left 10, top 20,
     * right 110, bottom 220 becomes left 580, top 10, right 780, bottom 110.
     */
    public final Rect rotateRect(Rect box, int h) {
        int x = box.left;
        box.left = h - box.bottom;
        box.bottom = box.right;
        box.right = h - box.top;
        box.top = x;
        return box;
    }

    /**
     * Per-face buffers for updateFaceDetectData, with slots for two faces of 106 points each. They
     * are reused on every call and are not cleared.
     */
    public float[][] PointsXs = new float[2][106];
    public float[][] PointsYs = new float[2][106];
    public float[] validFlags = new float[2];
    public float[] boxLefts = new float[2];
    public float[] boxRights = new float[2];
    public float[] boxTops = new float[2];
    public float[] boxBottoms = new float[2];

    /**
     * With no faces it sends a count of 0 and leaves the arrays as they are. Otherwise it fills up
     * to two slots in list order and sends that count. A nonzero status throws a RuntimeException,
     * which on the detect thread is uncaught and ends that thread.
     */
    public final void updateFaceData(int fc, List<FaceInfo> info) {
        if (fc < 1) {
            int f = runtime.getEffectHelper().updateFaceDetectData(GLKitCoreHelper.getPreviewEffectName(), System.currentTimeMillis(), 0, 0, validFlags, boxLefts, boxTops, boxRights, boxBottoms, PointsXs, PointsYs);
            if (f != 0) {
                throw new RuntimeException("FUCK: " + f);
            }
            return;
        }

        // at most two faces are passed to the effect
        fc = fc > 2 ? 2 : fc;
        for (int i = 0; i < fc; i++) {
            validFlags[i] = 1f;
            FaceInfo faceI = info.get(i);
            boxLefts[i] = faceI.box.left;
            boxRights[i] = faceI.box.right;
            boxTops[i] = faceI.box.top;
            boxBottoms[i] = faceI.box.bottom;
            for (int p = 0; p < 106; p++) {
                PointsXs[i][p] = faceI.landmarks[p].x;
                PointsYs[i][p] = faceI.landmarks[p].y;
            }
        }
        int f = runtime.getEffectHelper().updateFaceDetectData(GLKitCoreHelper
                        .getPreviewEffectName(),
                System.currentTimeMillis(), 0, fc, validFlags, boxLefts, boxTops, boxRights, boxBottoms, PointsXs, PointsYs);
        if (f != 0) {
            throw new RuntimeException("FUCK: " + f);
        }
    }
}
