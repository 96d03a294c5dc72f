/*
 * Gives access to the effect and filter native methods of one LMGLKitRuntime. The constructor
 * copies the runtime's native context handle and rejects a null runtime or a zero handle, so an
 * instance only exists for a runtime whose handle was nonzero at that moment. All other members
 * are native methods that take effect and filter names as strings, and most of them return int
 * status codes. LMGLKitRuntime.getEffectHelper builds a new instance on each call.
 */
package com.lorbenix.lmglkit;

import com.lorbenix.lmglkit.filter.LMGLKitCustomFilter;
import com.lorbenix.lmglkit.filter.LMGLKitFilterDumpListener;
import com.lorbenix.lmglkit.filter.LMGLKitStickerListener;

public class LMGLKitEffectHelper {

    /**
     * Copied once in the constructor and never refreshed, so it keeps the old value if the
     * runtime's mNativeContext changes later.
     */
    private volatile long mNativeContext = 0L;

    private volatile LMGLKitRuntime mRuntime = null;

    /**
     * Throws RuntimeException with an empty message when runtime is null or its mNativeContext is
     * 0; LMGLKitRuntime.getEffectHelper checks the same zero handle first and returns null instead
     * of letting this throw.
     */
    public LMGLKitEffectHelper(LMGLKitRuntime runtime) {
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

    public native int createEffect(String effect_name);

    public native int deleteEffect(String effect_name);

    public native int deleteAllEffects();

    public native int isHaveEffect(String effect_name);

    public native String[] getFilters(String effect_name);

    public native int insertFilter(String effect_name, String filter_name, int position);

    public native int removeFilter(String effect_name, String filter_name);

    public native int removeFilters(String effect_name, String[] filter_names);

    public native int setFilterEnable(String effect_name, String[] filter_names, boolean enable);

    public native int setFilterParam(String effect_name, String param_name, String param_value);

    public native int setFilterParams(String effect_name, String[] param_name, String param_value[]);

    public native int render(String effect_name, String input_texture_name, long pts, boolean done);

    public native int setFilterDumpListener(String effect_name, LMGLKitFilterDumpListener listener);

    public native int isHaveFilter(String filter_name);

    public native int loadInternalFilter(boolean image_effect, String filter_name, String param_file, LMGLKitParamHelper param_helper);

    public native int deleteCustomFilter(String filter_name);

    public native LMGLKitCustomFilter createCustomeFilter(String filter_name, Class<? extends LMGLKitCustomFilter> runtime_class);

    public native int updateFaceDetectData(
            String filter_name,

            // face count
            long face_count,

            // face handle
            long face_handle,

            // face rect
            int face_direction,
            float[] face_rect,

            // face euler angles (singular : y = +-90)
            float[] eulers_yaw,
            float[] eulers_pitch,
            float[] eulers_roll,

            // face landmark
            float[] face_landmark_score,
            float[][] face_landmark_refer,
            float[][] face_landmark);

    public native int setFilterStickerListener(String effect_name, LMGLKitStickerListener filter_sticker_listener);

}
