/*
 * Runs face landmark detection, hand gesture detection and person segmentation on camera preview
 * frames in a background thread, then uses the results on the GL thread for beauty shading and
 * face stickers. getPreviewFrameData copies each preview frame into frameData under lock and wakes
 * DetectThread. DetectThread rotates the detected landmarks and boxes into display orientation,
 * publishes them in faces and calls the listeners. On each rendered frame, getEffectIndex passes
 * the four intensity levels and up to two faces' landmarks to the shader runtime, getEffectCount
 * places and draws sticker sprites, and getFilterIndex uploads the latest segmentation mask.
 * setResolution has to run before frames are accepted, because it allocates frameData and builds
 * the sticker renderer.
 */
package app.beauty;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.text.TextUtils;

import app.support.AdStatistics;

import com.app.common.resource.LMBitmapHelper;
import com.app.show.pages.photo.camera.face.Accelerometer;
import com.app.show.pages.photo.camera.face.LayoutItem;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.lorbenix.lmavshader.LMAVShaderRuntime;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.glrecoder.filter.OpenGlUtils;
import com.ralviria.recordlib.service.glrecoder.filter.Rotation;
import com.ralviria.recordlib.service.glrecoder.gles.FlatShadedProgram;
import com.ralviria.recordlib.service.glrecoder.gles.GlUtil;
import com.ralviria.recordlib.service.glrecoder.gles.Sprite2d;
import com.ralviria.recordlib.service.glrecoder.gles.Texture2dProgram;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;

import settings.FeatureFlags;
import app.config3.AppConfig;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.cache.TextureCache;
import app.sticker2.CameraEffect;
import app.sticker2.EffectListener;
import app.sticker2.FaceLayer;
import app.sticker2.StickerManager;
import app.camera.CameraConfig;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import sg.lorbenix.facesdk.FaceDetector;
import sg.lorbenix.facesdk.FaceInfo;
import sg.lorbenix.facesdk.HeartGestureDetector;
import sg.lorbenix.facesdk.SelfieMask;
import sg.lorbenix.facesdk.SelfieMaskDetector;

public class MnnBeautyHandle implements CameraEffect {
    public Context context;
    public Rotation rotation;
    public StickerBean sticker;
    public EffectListener statusListener;
    public LMAVShaderRuntime shaderRuntime;
    public boolean mirrored;
    public boolean selfieMaskEnabled;
    public FaceLayer renderer;                            //实现贴纸效果
    public SelfieMask selfieMask;                            //分割数据
    public HeartGestureDetector heartGestureDetector;        //手势识别
    public SelfieMaskDetector selfieMaskDetector;            //分割放在这里调用
    public BaseCameraRender.HeartGestureDetectListener heartGestureListener;    //手势回调接口
    public boolean heartGestureEnabled;
    /**
     * Monitor for the frame handoff: getPreviewFrameData fills frameData, sets frameReady and
     * notifies under it, and DetectThread waits on it. onDestroy also uses notifyAll on it to wake
     * the thread so it can stop.
     */
    public final Object lock = new Object();
    /**
     * Allocated only by setResolution, so every preview frame is dropped until that has run. It is
     * reused for every frame rather than reallocated.
     */
    public byte[] frameData;
    /**
     * Set by the preview callback and cleared by DetectThread, so the thread waits only when no
     * frame has arrived since its last pass.
     */
    public boolean frameReady;
    public DetectThread detectThread;
    /**
     * Set once by isSupported. Preview frames are ignored until it is true, and isRecording
     * reports it.
     */
    public boolean started;
    /**
     * Direct buffer handed to the native detectors. It is reallocated only when the frame length
     * changes.
     */
    public ByteBuffer frameBuffer;
    /**
     * Accumulated by DetectThread for face detection only. Mask and gesture time are not added.
     */
    public long totalDetectTime;
    public long detectCount;
    /**
     * Written by DetectThread and read by the GL-thread methods. It is null when the last frame
     * had no faces, and it is replaced by a new list rather than changed in place.
     */
    public List<FaceInfo> faces;
    public final List<Rect> heartGestureBoxes = new ArrayList<>();
    /**
     * Holds up to three landmark arrays, but getEffectIndex fills at most the first two. A slot keeps
     * its previous array until the next frame with faces overwrites it, or a frame with no faces
     * clears every slot.
     */
    public float[][] landmarkArrays = new float[][]{null, null, null};

    public FaceDetector faceDetector;//人脸数据时使用
    /**
     * Stored swapped by onCameraPreviewSize. DetectThread then swaps them back, so the detectors
     * see width = previewHeight and height = previewWidth.
     */
    public int previewWidth = 800, previewHeight = 600;
    public BaseCameraRender.FaceDetectListener faceDetectListener;
    /**
     * Set through setIntensity indexes 1 to 4 and pushed to the shader runtime on each
     * getEffectIndex call. They start at 0.
     */
    public float skinSmoothLevel = 0f;
    public float skinToneLevel = 0f;
    public float eyeEnlargeLevel = 0f;
    public float faceSlimLevel = 0f;
    /**
     * Reset to identity by setResolution. getEffectCount maps sticker face rectangles and points
     * through it.
     */
    public Matrix transformMatrix = new Matrix();



    /**
     * Loads the models from the AdStatistics.getFaceModel() directory when ctx is non-null. The
     * three loads run in order inside one try, so an IOException leaves every detector after the
     * failing one null. Later code checks for that before use.
     */
    public MnnBeautyHandle(Context ctx, CameraConfig config) {
        context = ctx;

        // 加载模型
        if (ctx != null) {
            // A missing face model file makes the first load throw, which skips the gesture and
            // segmentation loads as well.
            try {
                //加载人脸数据,没有数据时报错
                faceDetector = FaceDetector.load(
                        new File(AdStatistics.getFaceModel(), "det.mnn")
                        , new File(AdStatistics.getFaceModel(), "pts.mnn")
                        , 2, true);
                //加载手势识别
                heartGestureDetector = HeartGestureDetector.load(new File(AdStatistics.getFaceModel(), "yolo160_opt.mnn"), 1);

                //加载分割
                selfieMaskDetector = SelfieMaskDetector.load(new File(AdStatistics.getFaceModel(), "human_seg.mnn"));
            } catch (IOException e) {

                e.printStackTrace();
            }

        }

        // Stores the application in AppConfig only when neither directory path is known and no live
        // application reference is held yet.
        if (TextUtils.isEmpty(AppConfig.getCacheDirPath()) && TextUtils.isEmpty(AppConfig.getFilesDirPath())) {
            Application application = AppState.application;
            if (application != null && (AppConfig.appRef == null || AppConfig.appRef.get() == null)) {
                AppConfig.appRef = new WeakReference<Application>(application);
            }
        }
    }

    @Override
    public boolean isSupported(Context ctx) {
        // Returns true in every path. The first call marks the effect started and launches
        // DetectThread unless applySticker already created it.
        if (started) return true;

        started = true;
        if (detectThread == null) {
            detectThread = new DetectThread();
            detectThread.start();
        }

        return true;
    }

    @Override
    public void setHeartGestureListener(BaseCameraRender.HeartGestureDetectListener listener) {
        this.heartGestureListener = listener;
    }

    /**
     * Beauty pass on the GL thread. The shader runtime is created lazily on the first call. When
     * it is usable, the four levels and the flattened landmarks of up to two faces go to
     * processTexture, whose texture id is returned. Otherwise inFBOid comes back untouched.
     */
    @Override
    public int getEffectIndex(int inFBOid, int outFBOid) {
        boolean ready;
        if (shaderRuntime == null) {
            shaderRuntime = new LMAVShaderRuntime();
            if (shaderRuntime.initialize() != 0) {
                KewlLiveLogger.log("MNNLMBeautyEffectsHandle", "自研美颜引擎初始化失败");
                // Failed initialization is released but the object stays assigned, so later calls
                // fall through to the invalid() check instead of creating it again.
                shaderRuntime.release();
                ready = false;
            } else {
                KewlLiveLogger.log("MNNLMBeautyEffectsHandle", "自研美颜引擎初始化成功");
                ready = !shaderRuntime.invalid();
            }
        } else {
            ready = !shaderRuntime.invalid();
        }
        if (ready) {
            // Node numbers 1 to 4 match the setIntensity indexes: smoothing, whitening, slimming,
            // eye enlarging.
            shaderRuntime.updateComposerNodeIntensity(1, skinSmoothLevel);
            shaderRuntime.updateComposerNodeIntensity(2, skinToneLevel);
            shaderRuntime.updateComposerNodeIntensity(3, faceSlimLevel);
            shaderRuntime.updateComposerNodeIntensity(4, eyeEnlargeLevel);
            List<FaceInfo> faceList = faces;
            int faceCount;
            if (faceList == null) {
                faceCount = 0;
            } else {
                faceCount = faceList.size();
            }
            // Only two faces are passed on. A third detected face is ignored here and in
            // getEffectCount.
            if (faceCount > 2) {
                faceCount = 2;
            }
            if (faceCount > 0) {
                // 每张人脸的关键点展开为 x,y 交替的坐标数组
                for (int i = 0; i < faceCount; ++i) {
                    PointF[] points = this.toPointFs(faceList.get(i).landmarks);
                    // 212 floats holds the 106 points that toPointFs always returns, as x,y pairs.
                    float[] coords = new float[212];
                    for (int j = 0; j < points.length; ++j) {
                        coords[j * 2] = points[j].x;
                        coords[j * 2 + 1] = points[j].y;
                    }
                    landmarkArrays[i] = coords;
                }
            } else {
                Arrays.fill(landmarkArrays, null);
            }
            // faceCount tells the runtime how many leading slots of landmarkArrays belong to this
            // frame. The third slot is never filled.
            inFBOid = shaderRuntime.processTexture(inFBOid, previewWidth, previewHeight, faceCount, landmarkArrays);
        }
        return inFBOid;
    }


    @Override
    public boolean isRecording() {
        return started;
    }

    @Override
    public void setCameraInfo(Camera.CameraInfo info, int width) {

    }

    @Override
    public void getPreviewFrameData(byte[] data, boolean mirrored, Rotation rotation) {
        // Frames arriving before isSupported are dropped. mirrored and rotation are still updated
        // for later frames, because DetectThread and getRotationDegrees read them.
        if (!started) {
            return;
        }

        this.mirrored = mirrored;
        this.rotation = rotation;

        if (frameData == null) {
            return;
        }
        synchronized (lock) {
            // A frame longer than the buffer allocated in setResolution is dropped without
            // notifying. A shorter one fills only the front and leaves older bytes after it.
            if (data.length <= frameData.length) {
                System.arraycopy(data, 0, frameData, 0, data.length);
                frameReady = true;
                try {
                    // notify wakes the single detection thread if it is blocked in wait. If the
                    // thread is busy, frameReady makes it skip the next wait.
                    this.lock.notify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void startEffect() {

    }

    @Override
    public void stopEffect() {
        // Gives the renderer an empty StickerBean and clears sticker. getEffectCount draws
        // stickers only while sticker is non-null, so drawing stops from the next frame.
        if (renderer != null) {
            StickerBean emptySticker = new StickerBean();
            renderer.setSticker(emptySticker);
        }
        sticker = null;
    }

    @Override
    public void setFrontCamera(boolean front) {

    }

    @Override
    public void setFlashEnabled(boolean enabled) {

    }

    @Override
    public void setPaused(boolean paused) {
        // This flag only gates heart-gesture detection in DetectThread. Passing true enables it.
        heartGestureEnabled = paused;
    }

    @Override
    public void setIntensity(int index, float intensity) {
        // Any index other than 1 to 4 is ignored. The value is stored as is and applied on the
        // next getEffectIndex call.
        switch (index) {
            case 1:
                skinSmoothLevel = intensity;//磨皮
                break;
            case 2:
                skinToneLevel = intensity;//美白
                break;
            case 3:
                faceSlimLevel = intensity;//瘦脸
                break;
            case 4:
                eyeEnlargeLevel = intensity;//大眼
                break;


        }
    }

    @Override
    public void setResolution(int width, int height) {
        // Sized for a 4:2:0 frame of one and a half bytes per pixel, using the stored preview size
        // rather than the arguments. For 800x600 that is 720000 bytes.
        frameData = new byte[previewWidth * previewHeight * 3 / 2];
        transformMatrix.reset();
        int transformMatrixWidth = previewWidth;
        int transformMatrixHeight = previewHeight;
        // Stale faces from the previous size are cleared so stickers don't use coordinates from
        // the old frame.
        faces = null;
        // The renderer is rebuilt on every call. The previous one is released first, so its GL
        // programs are created again with the new view size.
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (renderer == null) {
            renderer = new FaceLayer();
            if (transformMatrixWidth != 0 && transformMatrixHeight != 0) {
                renderer.viewWidth = transformMatrixWidth;
                renderer.viewHeight = transformMatrixHeight;
                if (renderer.flatProgram == null) {
                    renderer.flatProgram = new FlatShadedProgram();
                }

                if (renderer.textureProgram == null) {
                    renderer.textureProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
                }

                // Orthographic projection covering 0 to width by 0 to height, with the origin at
                // the bottom left, so sprites are placed in pixel units.
                android.opengl.Matrix.orthoM(renderer.projection, 0, 0.0F, (float) transformMatrixWidth, 0.0F, (float) transformMatrixHeight, -1.0F, 1.0F);
            }
            // The sticker renderer reports back through this adapter, which holds a reference to
            // this handle.
            renderer.callback = new StickerCallbackAdapter(this);
        }
    }

    @Override
    public void setEffectCallback(EffectListener listener) {

        this.statusListener = listener;
    }

    @Override
    public int getFilterIndex(int inFBOid, int outFBOid) {
        // Runs only while setMuted(true) is in effect and a mask exists. The mask texture replaces
        // the contents of the texture named inFBOid.
        if (selfieMask != null && selfieMaskEnabled) {
            long start = System.currentTimeMillis();
            int textureId = inFBOid;
            byte[] bytes = new byte[selfieMask.width * selfieMask.height];
            // Rewinds because the get into bytes advances the buffer, and the upload below rewinds
            // it again for the same reason.
            selfieMask.buffer.position(0);
            selfieMask.buffer.get(bytes);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // One byte per pixel is uploaded as a luminance texture at the mask's own size, not
            // the preview size.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, selfieMask.width, selfieMask.height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, selfieMask.buffer.position(0));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            long end = System.currentTimeMillis();
            return textureId;
        }
        // A return of -1 tells the caller no mask texture was produced this frame.
        return -1;
    }

    @Override
    public int getEffectCount(int inFBOid, int outFBOid) {
        ArrayList faceDates;
        ArrayList facePoints = null;
        // Sticker pass. Face boxes and landmarks are handed to the renderer, a snapshot of its
        // layers is taken under its lock, and then each sprite frame is drawn into outFBOid with
        // textures cached by frame. inFBOid is returned in every path.
        if (sticker != null) {//绘制脸部
            List<FaceInfo> faceList = faces;
            // Sticker placement is limited to the first two faces, the same as getEffectIndex.
            int len = faceList != null ? faceList.size() : 0;
            if (len > 0) {
                if (len > 2) {
                    len = 2;
                }
                faceDates = new ArrayList();
                facePoints = new ArrayList();
                for (int i = 0; i < len; ++i) {
                    Rect rect = faceList.get(i).box;
                    android.graphics.Point[] landmarks = faceList.get(i).landmarks;
                    android.graphics.RectF rectTemp =
                            new android.graphics.RectF((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
                    PointF[] facePointsTemp = this.toPointFs(landmarks);
                    // Rectangles go through transformMatrix, which setResolution leaves as
                    // identity, so for now they keep the detector-rotated coordinates.
                    this.transformMatrix.mapRect(rectTemp);
                    float[] mappedDetectPoints = new float[facePointsTemp.length * 2];
                    for (int j = 0; j < facePointsTemp.length; ++j) {
                        mappedDetectPoints[j * 2] = facePointsTemp[j].x;
                        mappedDetectPoints[j * 2 + 1] = facePointsTemp[j].y;
                    }
                    this.transformMatrix.mapPoints(mappedDetectPoints);
                    faceDates.add(rectTemp);
                    facePoints.add(facePointsTemp);
                }
                if (this.renderer != null) {
                    // Passes one rect and one 106-point array per face, with scale factors of 1.
                    this.renderer.updateFaces(faceDates, facePoints, mirrored, 1.0F, 1.0F);
                }
            } else if (this.renderer != null) {
                // With no faces, null lists are sent along with scale factors from AppState's
                // config values, so the renderer can update its state for an empty frame.
                this.renderer.updateFaces((List) null, (List) null, mirrored, (float) AppState.getConfigState() / 1080.0F, (float) AppState.getConfigLevel() / 1794.0F);
            }

            if (this.renderer != null) {
                faceDates = null;
                ArrayList facableel = null;
                boolean isCreated_render = false;
                // The layer list is copied under renderer.lock so drawing can run after the lock
                // is released. Sprites and layout items are taken by reference. Drawing needs a
                // current sticker, a group with at least one layer, and a positive outFBOid.
                synchronized (this.renderer.lock) {
                    if (renderer.currentSticker != null && renderer.stickerGroup != null && outFBOid > 0) {
                        ArrayList<FaceLayer.Group.Layer> Group_layers = renderer.stickerGroup.layers;
                        if (Group_layers != null && Group_layers.size() > 0) {
                            isCreated_render = true;
                            Group_layers = new ArrayList(renderer.stickerGroup.layers);
                            Collections.copy(Group_layers, renderer.stickerGroup.layers);
                            // From here the earlier locals are reused: faceDates holds the layer
                            // copy, facableel the sprites and facePoints the layout items. Sprite
                            // i pairs with layout item i.
                            faceDates = Group_layers;
                            facableel = renderer.stickerGroup.sprites;
                            facePoints = renderer.stickerGroup.layoutItems;
                        }
                    }
                }
                if (isCreated_render) {
                    GlUtil.checkGlError("draw start");
                    // Binds outFBOid as the draw target, so sprites are rendered on top of
                    // whatever it already contains.
                    android.opengl.GLES20.glBindFramebuffer(36160, outFBOid);
                    if (faceDates.size() > 0) {
                        for (int i = 0; i < facableel.size(); ++i) {
                            Sprite2d sprite2d = (Sprite2d) facableel.get(i);
                            LayoutItem layoutItem = (LayoutItem) facePoints.get(i);
                            // Each sprite index gets its own range of 1000 frame numbers. For
                            // example, frame 7 of sprite 2 maps to 2007.
                            int cache_key = layoutItem.currentFrame + 1000 * i;
                            int cache_value = -1;
                            // The cache is consulted only on its owner thread. On any other
                            // thread, cache_value stays -1 and the frame is decoded again.
                            if (TextureCache.InstanceHolder.INSTANCE.isOwnerThread()) {
                                TextureCache.textureIds.get(cache_key);
                                cache_value = TextureCache.textureIndex.get(cache_key, -1);
                            }
                            if (cache_value != -1) {
                                sprite2d.setTexture(cache_value);
                            } else {
                                // The frame image is read from
                                // baseUrl/folderName/currentFrame.png, so frame 7 loads 7.png from
                                // the sticker's folder.
                                String spriteFrameName = CommonUtils2.newBuilderPair(renderer.baseUrl, layoutItem.folderName).append(File.separator).append(layoutItem.currentFrame).append(".png").toString();
                                Bitmap bmp;
                                try {
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = false;
                                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                    bmp = LMBitmapHelper.decodeFileWithOptions(spriteFrameName, options);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    bmp = null;
                                }

                                // A frame that fails to decode skips that sprite for this draw and
                                // keeps its previous texture.
                                if (bmp == null) {
                                    continue;
                                }

                                // For this sticker type, StickerManager.currentUrl is drawn in
                                // bold over a copy of the frame, right-aligned at the bitmap's
                                // right edge with its baseline at half the height.
                                if (this.renderer.currentSticker != null && StickerManager.stickerType001.equalsIgnoreCase(this.renderer.currentSticker.type)) {
                                    int bh = bmp.getHeight();
                                    int bw = bmp.getWidth();
                                    Bitmap bitmap_temp = null;
                                    if (bh > 0 && bw > 0) {
                                        bitmap_temp = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, bw, bh);
                                        Canvas canvas = new Canvas(bitmap_temp);
                                        Paint paint = FeatureFlags.createPaint(true);
                                        paint.setColor(Color.parseColor("#FFFBF1B3"));
                                        // Text size is a quarter of the bitmap height. For a
                                        // 400-pixel frame it is 100, with the baseline at y = 200.
                                        paint.setTextSize((float) (bh / 4));
                                        paint.setStrokeWidth(9.0F);
                                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                                        Rect textBoundsRect = new Rect();
                                        paint.getTextBounds(StickerManager.currentUrl, 0, StickerManager.currentUrl.length(), textBoundsRect);
                                        int text_width = textBoundsRect.width();
                                        canvas.drawBitmap(bmp, 0.0F, 0.0F, paint);
                                        canvas.drawText(StickerManager.currentUrl, (float) (bw - text_width), (float) (bh / 2), paint);
                                    }

                                    bmp = bitmap_temp;
                                }

                                int keyValue = bmp.getByteCount();
                                // A result of -1 means the texture could not be created. The whole
                                // cache is then cleared, the failure is logged and reported, and
                                // the remaining sprites are not drawn this frame.
                                int textureId = OpenGlUtils.loadTexture(bmp, -1, false);
                                if (textureId == -1) {
                                    TextureCache.InstanceHolder.INSTANCE.clear();
                                    LogHelper.d("FaceLayer", "GenTextures error : " + textureId + " folderName : " + layoutItem.folderName + " currentFrame : " + layoutItem.currentFrame);
                                    AppState.reportBugProbe(2008, 0, "GenTextures error : " + textureId + " folderName : " + layoutItem.folderName + " currentFrame : " + layoutItem.currentFrame);
                                    break;//此时退出
                                }

                                sprite2d.setTexture(textureId);
                                // The byte count is stored alongside the texture id under the same
                                // key. Both are written only from the owner thread.
                                if (keyValue > 0) {
                                    TextureCache textureCache = TextureCache.InstanceHolder.INSTANCE;
                                    textureId = sprite2d.getTexture();
                                    if (textureCache.isOwnerThread()) {
                                        TextureCache.textureIndex.put(cache_key, textureId);
                                        TextureCache.textureIds.put(cache_key, keyValue);
                                    }
                                }
                            }

                            if (sprite2d.getTexture() != -1) {
                                // With singleton 0, part i of every layer is applied to the
                                // sprite, so one sprite follows each layer. Otherwise only the
                                // first layer's part i is applied.
                                if (layoutItem.singleton == 0) {
                                    for (Object entry : faceDates) {
                                        FaceLayer.Group.Layer layer = (FaceLayer.Group.Layer) entry;
                                        if (layer.parts != null && layer.parts.size() > i) {
                                            this.renderer.applyPart(sprite2d, (FaceLayer.Group.Part) layer.parts.get(i));
                                        }
                                    }
                                } else {
                                    if (faceDates.size() == 0) {
                                        continue;
                                    }

                                    if (((FaceLayer.Group.Layer) faceDates.get(0)).parts != null && ((FaceLayer.Group.Layer) faceDates.get(0)).parts.size() > i) {
                                        this.renderer.applyPart(sprite2d, (FaceLayer.Group.Part) ((FaceLayer.Group.Layer) faceDates.get(0)).parts.get(i));
                                    }
                                }
                            }
                        }

                        // The renderer's face event is posted on EventBus only when its detected
                        // state changes, so listeners see one event per transition.
                        if (!this.renderer.faceEvent.isFaceDetected) {
                            this.renderer.faceEvent.isFaceDetected = true;
                            EventBus.getDefault().post(this.renderer.faceEvent);
                        }
                    } else if (this.renderer.faceEvent.isFaceDetected) {
                        this.renderer.faceEvent.isFaceDetected = false;
                        EventBus.getDefault().post(this.renderer.faceEvent);
                    }

                    GlUtil.checkGlError("draw done");
                }

                // inFBOid is returned unchanged. Stickers land in outFBOid, which is bound by this
                // method and left bound.
                return inFBOid;
            }
        }
        return inFBOid;


    }

    @Override
    public void setMuted(boolean muted) {
        // This flag enables segmentation in DetectThread and mask upload in getFilterIndex.
        this.selfieMaskEnabled = muted;
    }

    @Override
    public void onPause() {
        KewlLiveLogger.log("MNNLMBeautyEffectsHandle", "onPause");

    }

    @Override
    public void onResume() {
        KewlLiveLogger.log("MNNLMBeautyEffectsHandle", "onResume");

    }

    @Override
    public void onCameraPreviewSize(int width, int height) {
        // Width and height are stored swapped. DetectThread and the sizes passed to the shader and
        // renderer depend on this order.
        previewWidth = height;
        previewHeight = width;
    }

    @Override
    public void setFaceDetectListener(BaseCameraRender.FaceDetectListener listener) {
        this.faceDetectListener = listener;
    }

    @Override
    public void applySticker(String dep, StickerBean bean) {
        this.sticker = bean;

        // Can create the detection thread before isSupported has set started. In that case run
        // sees started false and exits at once.
        if (detectThread == null) {
            detectThread = new DetectThread();
            detectThread.start();
        }

        if (renderer != null) {
            renderer.setSticker(bean);
        }
    }

    @Override
    public void onDestroy() {
        KewlLiveLogger.log("MNNLMBeautyEffectsHandle", "onDestroy");

        if (detectThread != null) {
            // running is a stop flag: the loop runs while it is false. notifyAll wakes a thread
            // blocked in wait so it can see the flag.
            detectThread.running = true;
            synchronized (lock) {
                try {
                    this.lock.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            detectThread = null;
        }
        if (renderer != null) {
            // The renderer is released and dropped, so getEffectCount returns inFBOid without
            // drawing afterward.
            renderer.release();
            Objects.requireNonNull(renderer);
            renderer = null;
        }

        // The shader runtime is released only while it still reports valid, so a runtime that
        // already failed and was released is skipped.
        if(shaderRuntime !=null && !shaderRuntime.invalid()) {
            shaderRuntime.release();
        }

    }

    /**
     * Background loop: wait for a frame, copy it into the direct buffer, detect faces, optionally
     * the mask and heart gesture, rotate the coordinates, publish faces and call the face
     * listener. It ends when running becomes true.
     */
    public class DetectThread extends Thread {
        public DetectThread() {
            setName("MnnLMBeauty");
        }

        public volatile boolean running;

        @Override
        public void run() {
            // A thread started before isSupported marks itself stopped and never detects.
            if (!started) {
                running = true;
                return;
            }
            FaceDetector detector;
            int rotation;
            long start;
            long timeCost;
            while (!running) {
                synchronized (lock) {
                    // Waits only when no new frame is pending. Any wake-up continues with whatever
                    // frameData holds, including the one from onDestroy.
                    if (!frameReady) {
                        try {
                            MnnBeautyHandle.this.lock.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    frameReady = false;
                }

                // Swaps back the dimensions that onCameraPreviewSize stored swapped, giving the
                // frame's own width and height.
                int width = previewHeight;
                int height = previewWidth;
                byte[] data = frameData;
                rotation = MnnBeautyHandle.this.getRotationDegrees();
                MnnBeautyHandle.this.getRotationDegrees();
                detector = faceDetector;

                if (detector != null && data != null) {
                    // After clear and put, limit equals the frame length, and that length is
                    // passed to the mask and gesture detectors.
                    if (frameBuffer == null || frameBuffer.limit() != data.length) {
                        frameBuffer = ByteBuffer.allocateDirect(data.length);
                    }
                    frameBuffer.clear();
                    frameBuffer.put(data);
                    frameBuffer.rewind();
                    start = System.currentTimeMillis();
                    // Row stride equals width, so rows are assumed to be packed with no padding.
                    List<FaceInfo> faceInfos =
                            detector.detect(0x20203859/*format*/, frameBuffer
                                    , width * height/*size*/, width, height, width/*rowBytes*/
                                    , false, false
                                    , rotation
                            );

                    timeCost = System.currentTimeMillis() - start;
                    // The mask is replaced on every frame while enabled, even when no face is
                    // found.
                    if (selfieMaskEnabled && selfieMaskDetector != null) {
                        long start_mask = System.currentTimeMillis();
                        selfieMask = selfieMaskDetector.detect(17, frameBuffer, frameBuffer.limit(), width, height, width, false, false
                                , rotation
                        );
                        long end_mask = System.currentTimeMillis();
                    }
                    totalDetectTime = totalDetectTime + timeCost;
                    ++detectCount;

                    if (faceInfos != null && faceInfos.size() != 0) {
                        int blockWidth;
                        for (int i = 0; i < faceInfos.size(); ++i) {
                            FaceInfo info = faceInfos.get(i);
                            int blockIndex;
                            // Mirrored frames map (x, y) to (height - y, x). With width 600 and
                            // height 800, point (100, 50) becomes (750, 100).
                            if (mirrored) {
                                for (blockIndex = 0; blockIndex < info.landmarks.length; ++blockIndex) {
                                    android.graphics.Point p = info.landmarks[blockIndex];
                                    blockWidth = p.x;
                                    p.x = height - p.y;
                                    p.y = blockWidth;
                                }
                                rotateRect(info.box, height);
                            } else {
                                // Unmirrored frames also flip y against width: (100, 50) becomes
                                // (750, 500). The box is flipped in the same way.
                                for (blockIndex = 0; blockIndex < info.landmarks.length; ++blockIndex) {
                                    android.graphics.Point p = info.landmarks[blockIndex];
                                    blockWidth = p.x;
                                    p.x = height - p.y;
                                    p.y = blockWidth;
                                    p.y = width - p.y;
                                }
                                rotateRect(info.box, height);
                                info.box.top = width - info.box.top;
                                info.box.bottom = width - info.box.bottom;
                            }
                        }
                        // A new list is published only when faces were found. An empty or null
                        // result sets faces to null.
                        faces = faceInfos;
                        // Gesture detection runs only on frames that contain a face, and only
                        // after setPaused(true).
                        if (heartGestureDetector != null && heartGestureEnabled) {
                            List<Rect> heartGestures = heartGestureDetector.detect(17, frameBuffer, frameBuffer.limit(), width, height, width, false, false, rotation);
                            if (heartGestures != null && heartGestures.size() > 0) {
                                // Only the first gesture box is rotated, and only for unmirrored
                                // frames, matching the face box handling above.
                                if (!mirrored) {
                                    rotateRect((Rect) heartGestures.get(0), height);
                                    ((Rect) heartGestures.get(0)).top = width - ((Rect) heartGestures.get(0)).top;
                                    ((Rect) heartGestures.get(0)).bottom = width - ((Rect) heartGestures.get(0)).bottom;
                                }

                                Objects.toString(heartGestures.get(0));
                            }

                            // The box list is rebuilt on every detection, so it holds only this
                            // frame's gestures.
                            heartGestureBoxes.clear();
                            if (heartGestures != null) {
                                heartGestureBoxes.addAll(heartGestures);
                            }
                            if (heartGestureListener != null && heartGestureBoxes.size() > 0) {
                                Rect rect = heartGestureBoxes.get(0);
                                // The matrix maps (x, y) to (height - y, width - x). With width
                                // 600 and height 800, (100, 50) becomes (750, 500). mapRect then
                                // reorders the corners so left ≤ right and top ≤ bottom.
                                float[] mrix = new float[]{0.0F, -1.0F, (float) height, -1.0F, 0.0F, (float) width, 0.0F, 0.0F, 1.0F};
                                Matrix mrtx = new Matrix();
                                mrtx.setValues(mrix);
                                RectF rectf = new RectF(rect);
                                mrtx.mapRect(rectf);
                                rect.left = (int) rectf.left;
                                rect.top = (int) rectf.top;
                                rect.right = (int) rectf.right;
                                rect.bottom = (int) rectf.bottom;
                                heartGestureListener.onHeartGestureAvailable(rect, width, height);
                            }
                        }
                    } else {
                        faces = null;
                    }
                }

                // Only the first face is reported to the listener, as its box and 106 points. No
                // listener call is made while faces is null.
                if (faces != null) {
                    if (faces.size() > 0) {
                        Rect rect = faces.get(0).box;
                        android.graphics.Point[] landmarks = faces.get(0).landmarks;
                        android.graphics.RectF rectF = new android.graphics.RectF((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
                        PointF[] detectPoints = MnnBeautyHandle.this.toPointFs(landmarks);
                        BaseCameraRender.FaceDetectListener detectListener = MnnBeautyHandle.this.faceDetectListener;
                        if (detectListener != null) {
                            detectListener.onFaceDataAvailable(rectF, detectPoints);
                        }

                    } else {
                        BaseCameraRender.FaceDetectListener faceDetectListener = MnnBeautyHandle.this.faceDetectListener;
                        if (faceDetectListener != null) {
                            faceDetectListener.onFaceNotTracked();
                        }
                    }
                }
            }

            // After the loop exits, the detector references and faces are dropped. The
            // segmentation detector and the mask stay assigned.
            if (faceDetector != null) {
                faceDetector = null;
            }

            heartGestureDetector = null;
            faces = null;
            Objects.requireNonNull(MnnBeautyHandle.this);
        }
    }

    /**
     * Rotates rect by a quarter turn within a frame of the given extent. For rect (10, 20, 30, 40)
     * with width 100 the result is (60, 10, 80, 30). The rect is changed in place and returned.
     */
    public final Rect rotateRect(Rect rect, int width) {

        int xTemp = rect.left;
        rect.left = width - rect.bottom;
        rect.bottom = rect.right;
        rect.right = width - rect.top;
        rect.top = xTemp;
        return rect;

    }

    /**
     * Turns the index read from Accelerometer.d into degrees: 0 to 3 give 0, 90, 180 and 270, and
     * any other value gives 0.
     */
    public final int getRotationDegrees() {
        int rotationIndex = Accelerometer.d.getValue();
        // With the camera at ROTATION_270, odd indexes swap 1 and 3 through XOR with 2, so a
        // reading of 1 yields 270 instead of 90.
        if (rotation == Rotation.ROTATION_270 && (rotationIndex & 1) == 1) {
            rotationIndex ^= 2;
        }

        switch (rotationIndex) {
            case 0:
                return 0;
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

    /**
     * Always builds 106 points from the first 106 entries, so the input needs at least that many
     * points or an index error is thrown. Extra entries are ignored.
     */
    public final PointF[] toPointFs(android.graphics.Point[] points) {
        PointF[] pointFs = new PointF[106];
        for (int i = 0; i < pointFs.length; ++i) {
            pointFs[i] = new PointF();
            pointFs[i].x = (float) points[i].x;
            pointFs[i].y = (float) points[i].y;
        }
        return pointFs;
    }

}
