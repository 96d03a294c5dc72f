/*
 * Sets up and owns one LMGLKitRuntime pipeline for the preview. sharedInstance() creates it once
 * at 30 fps: it loads layout files, internal filters, the preview effect chain and its parameters,
 * the preview object and animation files, then starts an LMGLKitThread. Once a device surface
 * exists, onDeviceCreated() makes the named textures, including an OES texture wrapped in a
 * SurfaceTexture, and onDeviceDestroyed() unbinds and deletes them. destroy() stops the thread and
 * releases the rest. The string constants are the keys by which textures, objects and filter
 * parameters refer to each other.
 */
package com.ralviria.recordlib.service.glrecoder.glkit;

import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;

import app.context.AppState;
import app.nativelib.NativeLibLoader;
import app.pay.CommonUtils2;

import com.app.live.utils.CommonsSDK;
import com.lorbenix.lmglkit.LMGLKitEffectHelper;
import com.lorbenix.lmglkit.LMGLKitHandler;
import com.lorbenix.lmglkit.LMGLKitObjectHelper;
import com.lorbenix.lmglkit.LMGLKitParamHelper;
import com.lorbenix.lmglkit.LMGLKitRuntime;
import com.lorbenix.lmglkit.LMGLKitTextureHelper;
import com.lorbenix.lmglkit.LMGLKitThread;
import com.lorbenix.lmglkit.filter.LMGLKitFilterDumpListener;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.util4.ConfigHelper;

/**
 * GLKit相关的实现
 */
public class GLKitCoreHelper {

    /**
     * Written under the class lock in sharedInstance(). It is volatile so the unlocked first check
     * there sees that write.
     */
    private static volatile GLKitCoreHelper mSingleton;
    /**
     * These names are shared between texture creation, object bindings and filter parameters, so a
     * rename must match every use. That includes the literal "WATERMARK-TEXTURE" and
     * "MERGE-TEXTURE" strings in setEffectParams().
     */
    private static final String MASK_TEXTURE = "MASK-TEXTURE";
    private static final String MERGE_TEXTURE = "MERGE-TEXTURE";
    private static final String PREVIEW_EFFECT_NAME = "PREVIEW-EFFECT-NAME";
    private static final String PREVIEW_OBJECT_NAME = "PREVIEW-OBJECT";
    private static final String LMGL_KIT_GLOBAL_TONECURVE = "LMGL_KIT_GLOBAL_TONECURVE";
    private static final String WATERMARK_TEXTURE = "WATERMARK-TEXTURE";
    private static final String PREVIEW_TEXTURE_OES = "PREVIEW-TEXTURE-OES";
    private static final String LMGL_KIT_TEXTURE_BACKGROUND = "TEX-BACKGROUND";
    private static final String LMGL_KIT_OBJECT_BACKGROUND = "OBJ-BACKGROUND";

    private GLKitCoreHelper() {
    }

    /**
     * Sets the application on LMGLKitRuntime and loads the libraries in
     * NativeLibLoader.lmglkitLibs. sharedInstance() calls this before create(), so the runtime is
     * constructed only after loading.
     */
    public static void initGLKit(Application application) {
        LMGLKitRuntime.setApplication(application);

        NativeLibLoader.loadLibraries(NativeLibLoader.lmglkitLibs);

    }

    public static boolean isBeamUseGLKit() {
        boolean isDebug = CommonsSDK.debugEnabled;
        return false;
    }

    // result is cached in CommonsSDK
    public static boolean isHostUseGLKit() {
        // Reads host_use_glkit from config only while CommonsSDK.cachedAppVersion is negative,
        // stores 1 or 0 there, and later calls answer from that field. For example, config 1 sets
        // the field to 1, so this call and every later call return true.
        if (CommonsSDK.cachedAppVersion < 0) {
            if (ConfigHelper.getInt("section_glkit", "host_use_glkit", 0) == 1) {
                CommonsSDK.cachedAppVersion = 1;
            } else {
                CommonsSDK.cachedAppVersion = 0;
            }
            if (CommonsSDK.cachedAppVersion == 1) {
                return true;
            }
        } else if (CommonsSDK.cachedAppVersion == 1) {
            return true;
        }
        return false;
    }

    public static boolean isShortUseGLKit() {
        // Same one-time read as isHostUseGLKit(), but for short_use_glkit, cached in
        // CommonsSDK.cachedNetworkType.
        if (CommonsSDK.cachedNetworkType < 0) {
            if (ConfigHelper.getInt("section_glkit", "short_use_glkit", 0) == 1) {
                CommonsSDK.cachedNetworkType = 1;
            } else {
                CommonsSDK.cachedNetworkType = 0;
            }
            if (CommonsSDK.cachedNetworkType == 1) {
                return true;
            }
        } else if (CommonsSDK.cachedNetworkType == 1) {
            return true;
        }
        return false;
    }

    public static boolean isUseLMBeauty() {
        boolean isDebug = CommonsSDK.debugEnabled;
        return true;
    }

    /**
     * The runtime and the thread are both null until create() runs, and invalid() tests exactly
     * that pair.
     */
    private LMGLKitRuntime mGLKitRuntime;

    private LMGLKitThread mGLKitThread;

    /**
     * Set inside the dispatched handler in registTextures(), wrapping the PREVIEW-TEXTURE-OES
     * texture ID.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * Builds the preview effect's filter chain. The effect is created first, and if that fails no
     * filter is inserted.
     */
    private void registEffects(final String effectName) {
        LMGLKitEffectHelper effectHelper = mGLKitRuntime.getEffectHelper();
        int r = effectHelper.createEffect(effectName);
        if (r != 0)
            return;

        // 注册Filter使用的顺序,取决于是否使用LM美颜

        String[] filterNames = new String[] {
                "RGBA",
                "MASK",
                "MERGE",
                "GUASS",
                "SMOOTH",
                "WHITEN",
                "BIGEYE",
                "SHRINKFACE",
                "SATURATION",
                "CONTRAST",
                "TONECURVE",
                "STICKER",
                "POINTS",
                "SWAP",
                "CROP",
                "WATERMARK",
                "DUMPER",
        };

        String[] filterNames2 = new String[] {
                "RGBA",
                "VIDEO_EFFECT",
                "TONECURVE",
                "MASK",
                "MERGE",
                "STICKER",
                "POINTS",
                "SWAP",
                "CROP",
                "WATERMARK",
                "DUMPER",
        };

        // The list is picked by isUseLMBeauty(). The first list includes the smoothing, whitening
        // and face filters; the second puts VIDEO_EFFECT right after RGBA.
        String[] filterNames3 = isUseLMBeauty() ? filterNames : filterNames2;

        // Each filter is inserted at its array index, so array order is chain order. Names get the
        // FILTER- prefix, e.g. "SMOOTH" becomes "FILTER-SMOOTH", while VIDEO_EFFECT keeps its bare
        // name. A failed insert ends the loop and leaves the earlier filters in place.
        for (int i = 0; i < filterNames3.length; i++) {
            String filterName = CommonUtils2.newBuilderWith("FILTER-")
                    .append(filterNames3[i]).toString();
            if (TextUtils.equals("VIDEO_EFFECT", filterNames3[i])) {
                filterName = filterNames3[i];
            }
            r = effectHelper.insertFilter(effectName, filterName, i);
            if (r != 0) {
                return;
            }
        }

    }

    /**
     * Loads one internal filter per name, all sharing one parameter set that carries the tone
     * curve file. create() runs this before registEffects(), so the chain can name these filters.
     */
    private void registFilters() {
        LMGLKitParamHelper argsNameAndValue = new LMGLKitParamHelper();

        // 注册Filter用到的参数
        argsNameAndValue.setParam("tonecurve_filename",
                "package:lmgl_kit_res/shaders/Showa.acv");

        LMGLKitEffectHelper effectHelper = mGLKitRuntime.getEffectHelper();

        int r = 0;
        String[] filterNames = new String[] {
                "RGBA",
                "GUASS",
                "SMOOTH",
                "WHITEN",
                "BIGEYE",
                "SHRINKFACE",
                "SATURATION",
                "CONTRAST",
                "TONECURVE",
                "STICKER",
                "POINTS",
                "SWAP",
                "CROP",
                "WATERMARK",
                "DUMPER",
                "MASK",
                "MERGE" };
        // Each name yields an instance name and a type, e.g. "MASK" gives instance "FILTER-MASK"
        // of type "INTERNAL_FILTER_MASK". The first nonzero status stops loading.
        for (int i = 0; i < filterNames.length; i++) {
            String filterName_INTERNAL = CommonUtils2
                    .newBuilderWith("FILTER-").append(filterNames[i])
                    .toString();
            String filterType_INTERNAL = CommonUtils2
                    .newBuilderWith("INTERNAL_FILTER_").append(filterNames[i])
                    .toString();
            r = effectHelper.loadInternalFilter(true, filterName_INTERNAL,
                    filterType_INTERNAL, argsNameAndValue);
            if (r != 0) {
                return;
            }
        }
    }

    /**
     * Creates the device-side textures in a fixed order, and any failure skips every texture after
     * it. onDeviceCreated() runs this before the runtime's own device creation.
     */
    private void registTextures(Context ctx) {

        // 创建假Srufacetexture
        LMGLKitTextureHelper textureHelper = mGLKitRuntime.getTextureHelper();
        int r = textureHelper.createTexture(PREVIEW_TEXTURE_OES, 15, 32, 32, 0, true);
        if (r != 0) {
        	KewlLiveLogger.log("Can't Create OES Texture!");
            return;
        }

        final LMGLKitTextureHelper textureHelper0 = textureHelper;
        // The texture ID is read inside a dispatch on the runtime. If the dispatch is cancelled or
        // the ID is 0 or less, mSurfaceTexture keeps its previous value, possibly null.
        mGLKitRuntime.dispatchSync(true, 0, 0, new LMGLKitHandler() {
            @Override
            public void onLMGLKitHandlerExecute(boolean cancelled) {
                if (cancelled)
                    return;

                int texture = textureHelper0.getTextureID(PREVIEW_TEXTURE_OES,
                        0);
                if (texture <= 0) {
                    KewlLiveLogger.log("Can't Create OES Texture!");
                    return;
                }
                mSurfaceTexture = new SurfaceTexture(texture);
            }
        });

        registerBackground();

        // Watermark, mask and merge textures are made in that order. Only the mask is 256x256, and
        // these names match the texture parameters set in setEffectParams().
        r = textureHelper.createTexture(WATERMARK_TEXTURE,
                4, 32, 32, 0, false);
        if (r != 0) {
            return;
        }

        // 注册mask-texture,merge-texture
        r = textureHelper.createTexture(MASK_TEXTURE,
                1, 256, 256, 0,
                false);
        if (r != 0) {
            return;
        }
        r = textureHelper.createTexture(MERGE_TEXTURE,
                4, 32, 32, 0, false);
    }

    /**
     * Creates the background texture and a full-screen object at z-order -1, below the preview
     * object's 200. The object is bound to that texture but starts hidden and unmirrored.
     */
    private void registerBackground() {
    	String backgroundTextName = LMGL_KIT_TEXTURE_BACKGROUND;
        String backgroundObjectName = LMGL_KIT_OBJECT_BACKGROUND;

        LMGLKitTextureHelper textureHelper = mGLKitRuntime.getTextureHelper();
        int r = textureHelper.createTexture(backgroundTextName,
                4, 32, 32, 0, true);
        if (r != 0) {
            return;
        }

        registObjects(backgroundObjectName, "anchor_full_screen", -1);

        LMGLKitObjectHelper objectHelper = mGLKitRuntime.getObjectHelper();
        if (objectHelper != null) {
            objectHelper.setObjectTexture(backgroundObjectName, backgroundTextName);
            objectHelper.setObjectLayoutVisible(backgroundObjectName, false);
            objectHelper.setObjectLayoutMirror(backgroundObjectName, false, false);
        }
    }

    /**
     * The frame listener is detached before release, so no callback fires on a released texture. A
     * null field is skipped. Both destroy() and onDeviceDestroyed() call this.
     */
    private void releaseSurfaceTexture() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
        }
    }

    /**
     * Sets the preview effect's starting filter values, all as strings. Swap targets the preview
     * object, crop outputs 544x960 with no rotation or mirroring, and watermark, merge and mask
     * name the textures that registTextures() creates.
     */
    private void setEffectParams(String effectName) {
        LMGLKitEffectHelper effectHelper = mGLKitRuntime.getEffectHelper();

        // 设置参数
        effectHelper.setFilterParam(effectName, "dumper_flags", "21");// 16+4+1
        effectHelper.setFilterParam(effectName, "swap_object_name",
                getPreviewObjectName());

        effectHelper.setFilterParam(effectName, "whiten_value", "1.0");
        effectHelper.setFilterParam(effectName, "redden_value", "0.0");
        effectHelper.setFilterParam(effectName, "smooth_value", "1.0");
        effectHelper.setFilterParam(effectName, "saturation_value", "0.15");
        effectHelper.setFilterParam(effectName, "contrast_value", "0.15");

        effectHelper.setFilterParam(effectName, "crop_rotate", "0");
        effectHelper.setFilterParam(effectName, "crop_width", "544");
        effectHelper.setFilterParam(effectName, "crop_height", "960");
        effectHelper.setFilterParam(effectName, "crop_hmirror", "0");
        effectHelper.setFilterParam(effectName, "crop_vmirror", "0");

        boolean isDebug = CommonsSDK.debugEnabled;

        effectHelper.setFilterParam(effectName, "watermark_blend", "2");
        effectHelper.setFilterParam(effectName, "watermark_texture_name",
                "WATERMARK-TEXTURE");
        effectHelper.setFilterParam(effectName, "watermark_rotate", "0");
        effectHelper.setFilterParam(effectName, "watermark_scale", "0.1");

        // 设置Sticker模式
        effectHelper.setFilterParam(effectName, "sticker_blend", "2");

        // 设置点的绘制模式
        effectHelper.setFilterParam(effectName, "points_face", "0");

        // 设置Merge类型
        effectHelper.setFilterParam(effectName, "merge_scale_mode", "2");
        effectHelper.setFilterParam(effectName, "merge_texture_order", "0");
        effectHelper.setFilterParam(effectName, "merge_texture_name",
                "MERGE-TEXTURE");

        // 设置Mask类型
        effectHelper.setFilterParam(effectName, "mask_texture_name",
                MASK_TEXTURE);// 用到的Mask图像
        effectHelper.setFilterParam(effectName, "mask_scale_mode", "0");
    }

    /**
     * 获取GLKitCoreHelper的单例
     */
    public static GLKitCoreHelper sharedInstance() {
        // Double-checked locking: the second null test under the lock stops two racing threads
        // from both building and initializing the runtime.
        if (mSingleton == null) {
            synchronized (GLKitCoreHelper.class) {
                if (mSingleton == null) {
                    mSingleton = new GLKitCoreHelper();
                    initGLKit(AppState.application);
                    mSingleton.create(30);
                }
            }
        }
        return mSingleton;
    }

    /**
     * Returns 0 on success; -1 for fps outside 1..60 (e.g. 0 or 61); -2 if a runtime or thread
     * already exists; -10 if runtime initialization fails; -30 if the thread does not start. Any
     * later failure leaves both fields assigned, so a repeated call returns -2.
     */
    public int create(int fps) {

        if (fps < 1 || fps > 60)
            return -1;

        if (!invalid()) {
            return -2;
        }

        mGLKitRuntime = new LMGLKitRuntime();
        mGLKitThread = new LMGLKitThread(mGLKitRuntime);

        int r = mGLKitRuntime.initialize(fps);
        if (r != 0) {
            return -10;
        }
        mGLKitRuntime.setAutoDetectFPS(true);

        // 载入布局配置文件
        initLayouts();

        // 注册滤镜和效果器
        registFilters();
        // Layouts load before any object gets a layout template. Filters load before the effect
        // that chains them, and parameters are set once the chain exists. The thread starts only
        // after all of this.
        registEffects(getPreviewEffectName());

        // 注意注册指定了getPreviewEffectName()
        setEffectParams(getPreviewEffectName());

        // 注册PREVIEW-OBJECT
        registObjects(getPreviewObjectName(), "anchor_full_screen", 200);

        // 载入动画配置文件
        initAnims();

        if (!mGLKitThread.start()) {
            return -30;
        }

        return 0;
    }

    /**
     * Stops the render thread before releasing the SurfaceTexture and the runtime. The fields stay
     * assigned, so invalid() remains false afterwards.
     */
    public void destroy() {
        mGLKitThread.stop();

        releaseSurfaceTexture();

        if (mGLKitRuntime != null) {
            mGLKitRuntime.release();
        }
    }

    public LMGLKitRuntime getLMGLKitRuntime() {
        return mGLKitRuntime;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    /**
     * Loads each animation file in order and returns the first nonzero status, skipping the rest.
     * A return of 0 means every file loaded.
     */
    public int initAnims() {
        int anStatus = 0;
        String[] anims = new String[] {

                "package:lmgl_kit_res/anims/anim_super_screen.json"

        };
        for (int i = 0; i < anims.length; i++) {
            anStatus = mGLKitRuntime.loadAnimConfigFile(anims[i]);
            if (anStatus != 0) {
                return anStatus;
            }
        }

        return anStatus;
    }

    /**
     * Returns the first nonzero load status and loads no file after it. So a failure on the
     * full-screen layouts also drops the PK, nine-grid and float layouts.
     */
    public int initLayouts() {
        int lyStatus = 0;
        String[] layouts = new String[] {

                // 载入全屏布局
                "package:lmgl_kit_res/configs/layouts.json",

                // 加载PK用到的布局
                "package:lmgl_kit_res/configs/pk_1v1.json",

                // 加载组队PK用到的布局
                "package:lmgl_kit_res/configs/pk_2v2.json",

                // 加载9宫格布局信息
                "package:lmgl_kit_res/configs/beam9.json",

                // 加载悬浮窗布局信息
                "package:lmgl_kit_res/configs/layouts_float.json",

                // 加载PK悬浮窗布局
                "package:lmgl_kit_res/configs/pk_1v1_float.json",

                // 加载悬浮窗9宫格布局信息
                "package:lmgl_kit_res/configs/beam9_float.json"

        };
        for (int i = 0; i < layouts.length; i++) {
            lyStatus = mGLKitRuntime.loadLayoutConfigFile(layouts[i]);
            if (lyStatus != 0) {
                return lyStatus;
            }
        }

        return lyStatus;
    }

    /**
     * True only before create() has assigned the runtime and thread. create() refuses to run once
     * it is false.
     */
    public boolean invalid() {
        return mGLKitRuntime == null && mGLKitThread == null;
    }

    /**
     * The texture helper reports presence as 1, and any other value counts as absent.
     */
    public boolean isHaveTexture(String textureName) {
        int hasTexture = mGLKitRuntime.getTextureHelper().isHaveTexture(
                textureName);
        return hasTexture == 1;
    }

    /**
     * 改变分辨率时调用即可
     */
    public int onDeviceChanged(Surface surface) {
        // Passes the new surface to the runtime and returns the runtime's status unchanged.
        return mGLKitRuntime.onDeviceChanged(surface);
    }

    /**
     * 创建好EGL后调用，注册纹理并创建设备
     */
    public int onDeviceCreated(Context ctx, Surface surface) {

        // Textures, including the SurfaceTexture, are registered before the runtime creates its
        // device on this surface.
        registTextures(ctx);

        return mGLKitRuntime.onDeviceCreated(surface);
    }

    /**
     * Textures are unbound from the preview and background objects before all textures are
     * deleted. The background object is deleted and rebuilt by the next onDeviceCreated(), while
     * the preview object from create() survives with no texture. Then the SurfaceTexture is
     * released and the runtime's status is returned.
     */
    public int onDeviceDestroyed(Surface surface) {
        LMGLKitObjectHelper objectHelper = mGLKitRuntime.getObjectHelper();
        objectHelper.setObjectTexture(getPreviewObjectName(), null);
        objectHelper.setObjectTexture(LMGL_KIT_OBJECT_BACKGROUND, null);
        objectHelper.deleteObject(LMGL_KIT_OBJECT_BACKGROUND);
        objectHelper.removeAllObjectTexture();
        mGLKitRuntime.getTextureHelper().deleteAllTextures();

        releaseSurfaceTexture();
        return mGLKitRuntime.onDeviceDestroyed(surface);
    }

    /**
     * Creates an image object at the given z-order and gives it a layout template. If creation
     * fails, no template is set and the caller gets no status.
     */
    public void registObjects(String objectName, String typename, int objzorder) {
        LMGLKitObjectHelper objectHelper = mGLKitRuntime.getObjectHelper();
        int r = objectHelper.createImageObject(objectName, objzorder);
        if (r != 0) {
            return;
        }
        objectHelper.setLayoutTemplate(objectName, typename);
    }

    /**
     * Attaches the listener to the preview effect; both possible chains in registEffects() end
     * with the dumper filter set up by dumper_flags.
     */
    public void setFilterDumpListener(LMGLKitFilterDumpListener dumpListener) {
        mGLKitRuntime.getEffectHelper().setFilterDumpListener(
                PREVIEW_EFFECT_NAME, dumpListener);
    }


    /**
     * These static accessors expose the shared names, so other classes can address the same
     * textures and objects.
     */
    public static String getBackgroundObjectName() {
        return LMGL_KIT_OBJECT_BACKGROUND;
    }

    public static String getBackgroundTextName() {
        return LMGL_KIT_TEXTURE_BACKGROUND;
    }

    public static String getMaskTextureName() {
        return MASK_TEXTURE;
    }

    public static String getMergeTextureName() {
        return MERGE_TEXTURE;
    }

    public static String getPreviewEffectName() {
        return PREVIEW_EFFECT_NAME;
    }

    public static String getPreviewObjectName() {
        return PREVIEW_OBJECT_NAME;
    }

    public static String getPreviewTextureName() {
        return PREVIEW_TEXTURE_OES;
    }

    public static String getToneCurveTextureName() {
        return LMGL_KIT_GLOBAL_TONECURVE;
    }

    public static String getWatermarkTextureName() {
        return WATERMARK_TEXTURE;
    }
}
