/*
 * Gives access to the object, layout, listener and animation native methods of one LMGLKitRuntime,
 * addressed by string object ids. Construction copies the runtime's native context handle and
 * rejects a null runtime or a zero handle. getLayoutParams and setLayoutParams both take a
 * caller-supplied LMGLKitLayoutParams. Update, touch and animation listeners are registered per
 * object id, and the multi-object animation calls take arrays of ids.
 */
package com.lorbenix.lmglkit;

public final class LMGLKitObjectHelper {

    public static final int LMGL_KIT_ROUND_RECTANGLE_TYPE_NONE = 0;
    public static final int LMGL_KIT_ROUND_RECTANGLE_TYPE_TEXTURE = 1;
    public static final int LMGL_KIT_ROUND_RECTANGLE_TYPE_VIEWPORT = 2;
    public static final int LMGL_KIT_ROUND_RECTANGLE_TYPE_MAX = 4;

    /**
     * Copied once in the constructor and never refreshed, so later changes to the runtime's
     * mNativeContext are not seen here.
     */
    private volatile long mNativeContext = 0L;

    private volatile LMGLKitRuntime mRuntime = null;

    /**
     * Throws RuntimeException with an empty message for a null runtime or a zero native context;
     * LMGLKitRuntime.getObjectHelper returns null first in the zero case.
     */
    public LMGLKitObjectHelper(LMGLKitRuntime runtime) {
        mRuntime = runtime;
        if (null == mRuntime) {
            throw new RuntimeException("");
        }
        mNativeContext = mRuntime.mNativeContext;
        if (0L == mNativeContext) {
            throw new RuntimeException("");
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public native int createImageObject(String object_id, int texture_order);

    public native int deleteObject(String object_id);

    public native int deleteAllObjects();

    public native int isHaveObject(String object_id);

    public native int setObjectTexture(String object_id, String texture_name);

    public native String getObjectTexture(String object_id);

    public native int removeAllObjectTexture();

    public native int setObjectLayoutVisible(String object_id, boolean visible);

    public native int setObjectLayoutMirror(String object_id, boolean horizontal, boolean vertical);

    public native int setObjectLayoutAlpha(String object_id, float alpha);

    public native int setObjectLayoutBlend(String object_id, int blend);

    public native int getLayoutParams(String object_id, LMGLKitLayoutParams layout_params);

    public native int setLayoutParams(String object_id, LMGLKitLayoutParams layout_params);

    public native int setLayoutTemplate(String template_type, String template_name);

    public native int setObjectPriority(String object_id, int priority);

    public native int setObjectRoundRectangleRadius(String object_id, int type, float radius);

    public native int setObjectUpdateListener(String object_id, LMGLKitObjectUpdateListener listener);

    public native int setObjectTouchListener(String object_id, LMGLKitObjectTouchListener listener);

    public native int setObjectAnim(String object_id, String anim_config_folder_or_file, int anim_mode, float anim_speed, LMGLKitAnimListener listener);

    public native int startObjectAnim(String object_id, boolean async_work);

    public native int cancelObjectAnim(String object_id, boolean async_work);

    public native int startMultiObjectAnim(String[] object_id, boolean async_work);

    public native int cancelMultiObjectAnim(String[] object_id, boolean async_work);

}
