/*
 * Owns one native rendering runtime and is the entry point to the kit. The static initializer
 * enables hardware buffers when the library is loaded and the device is at API 26 or above. The
 * constructor creates the native side and throws if that fails, and finalize tears it down.
 * setApplication keeps the Application weakly and passes native code the main thread id and the
 * app's file paths. The get*Helper methods each build a fresh helper bound to this runtime's
 * native context.
 */
package com.lorbenix.lmglkit;

import android.app.Application;
import android.os.Build;
import android.view.Surface;

import java.lang.ref.WeakReference;

public final class LMGLKitRuntime {

    public static final int LMGL_KIT_QUERY_IDS_TYPE_NONE = 0;
    public static final int LMGL_KIT_QUERY_IDS_TYPE_USING_OBJECT = 1;
    public static final int LMGL_KIT_QUERY_IDS_TYPE_USING_EFFECT = 2;
    public static final int LMGL_KIT_QUERY_IDS_TYPE_FREEING_EFFECT = 3;
    public static final int LMGL_KIT_QUERY_IDS_TYPE_USING_FILTER = 4;
    public static final int LMGL_KIT_QUERY_IDS_TYPE_FREEING_FILTER = 5;
    public static final int LMGL_KIT_QUERY_IDS_TYPE_USING_TEXTURE = 6;
    public static final int LMGL_KIT_QUERY_IDS_TYPE_FREEING_TEXTURE = 7;
    public static final int LMGL_KIT_QUERY_IDS_TYPE_MAX = 8;

    /**
     * Bit flags that can be OR-ed together; e.g. GLFINISH | TEXTURE is 5.
     */
    public static final int LMGL_KIT_DUMP_FLAG_GLFINISH = 1;
    public static final int LMGL_KIT_DUMP_FLAG_GLSYNC = 2;
    public static final int LMGL_KIT_DUMP_FLAG_TEXTURE = 4;
    public static final int LMGL_KIT_DUMP_FLAG_DATA_BUFFER = 8;
    public static final int LMGL_KIT_DUMP_FLAG_DATA_OBJECT = 16;

    public static final int LMGL_KIT_TOUCH_EVENT_TYPE_NONE = 0;
    public static final int LMGL_KIT_TOUCH_EVENT_TYPE_DOWN = 1;
    public static final int LMGL_KIT_TOUCH_EVENT_TYPE_UP = 2;
    public static final int LMGL_KIT_TOUCH_EVENT_TYPE_MOVE = 3;
    public static final int LMGL_KIT_TOUCH_EVENT_TYPE_CANCEL = 4;
    public static final int LMGL_KIT_TOUCH_EVENT_TYPE_MAX = 5;

    /**
     * Read by the helper constructors; while it is 0 the get*Helper methods return null.
     */
    public long mNativeContext;
    public static WeakReference<Application> mApplicationRef;

    private native boolean nativeInitialize();

    private native void nativeFinalize();

    private static native void setRuntimePath(String files_path, String cache_path);

    private static native int enableGraphicBuffer();

    private static native int enableHardwareBuffer();

    private static native void setMainThreadId(long thread_id);

    public static native void setWorkThreadId(long thread_id);

    static {
        // Hardware Buffer need API 26 (ANDROID 8.0)
        if (LMGLKitNativeLoader.isLoaded() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            // A nonzero result throws during class initialization, which leaves LMGLKitRuntime
            // unusable for the rest of the process; below API 26 or without the library this step
            // is skipped.
            if (0 != enableHardwareBuffer()) {
                throw new RuntimeException("enableHardwareBuffer");
            }
        }
    }

    public LMGLKitRuntime() {
        // A false result throws, so every runtime that finishes construction had nativeInitialize
        // succeed.
        if (!nativeInitialize()) {
            throw new RuntimeException("LMGLKitRuntime->nativeInitialize->FAILED");
        }
    }

    @Override
    public void finalize() throws Throwable {
        nativeFinalize();
        super.finalize();
    }

    /**
     * Returns null when setApplication was never called or the Application has since been
     * collected.
     */
    public static Application getApplication() {
        if (null == mApplicationRef) {
            return null;
        }
        return mApplicationRef.get();
    }

    public static void setApplication(Application application) {
        // set once
        if ((null != mApplicationRef) && (null != mApplicationRef.get())) {
            return;
        }
        // A null application is stored as a weak reference to null and skips the native setup
        // below, so getApplication keeps returning null.
        mApplicationRef = new WeakReference<>(application);
        if (null != application) {
            // The main thread id is passed as 0, and the runtime paths come from LMGLKitHelper's
            // app files and cache paths.
            setMainThreadId(0L);
            setRuntimePath(LMGLKitHelper.getAppFilesPath(), LMGLKitHelper.getAppCachePath());
        }
    }

    public native int loadLayoutConfigFile(String config_file);

    public native int loadAnimConfigFile(String config_file);

    public native int loadLayoutConfigFileContent(String config_content);

    public native int loadAnimConfigFileContent(String config_content);

    public native int dispatchASync(boolean poll_once, long poll_timeout, long tag, LMGLKitHandler handler);

    public native int dispatchSync(boolean poll_once, long poll_timeout, long tag, LMGLKitHandler handler);

    public native int dispatchCancel(long events, long tag);

    public native int dispatchFlush();

    public native int dispatchWakeup();

    public native int pollOnce();

    public native int dispatchTouchEvent(int events, float x, float y);

    public native int setAutoDetectFPS(boolean enable);

    public native int setFPS(int fps);

    public native String[] getResourceIDS(int ids_type);

    public native int enableRendererCache(int texture_count, int texture_width, int texture_height);

    public native int disableRendererCache();

    public native void setDebugLineVisible(boolean visible);

    public native void setBackgroundColor(int color_argb32);

    public native int initialize(int flags);

    public native int onDeviceCreated(Surface surface);

    public native int onDeviceChanged(Surface surface);

    public native int onDeviceDestroyed(Surface surface);

    public native void release();

    public native boolean invalid();

    public native int setRendererCacheDumpListener(int flags, LMGLKitRendererDumpListener listener);

    public LMGLKitEffectHelper getEffectHelper() {
        // Checking the handle here returns null instead of letting the helper constructor throw;
        // each call builds a new helper.
        if (0L == mNativeContext) {
            return null;
        }
        return new LMGLKitEffectHelper(this);
    }

    public LMGLKitObjectHelper getObjectHelper() {
        if (0L == mNativeContext) {
            return null;
        }
        return new LMGLKitObjectHelper(this);
    }

    public LMGLKitTextureHelper getTextureHelper() {
        if (0L == mNativeContext) {
            return null;
        }
        return new LMGLKitTextureHelper(this);
    }

}
