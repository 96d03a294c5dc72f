/*
 * Static bridge to a native rendering engine. Protocol strings, optionally with a bitmap, go to
 * native code through sendProtocol. A failed protocol comes back through onProtocolFailed to a
 * single listener held by weak reference. The constants are the keys, directions and command codes
 * used to build those protocols.
 */
package com.galrilia;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public final class Engine {
    public static final String KEY_COMMAND = "k_command";
    public static final String KEY_DURATION = "k_duration";
    public static final String KEY_ANIM_ID = "k_anim_id";
    public static final String KEY_DIRETION = "k_direction";
    public static final String KEY_PARTICLE_JSON = "k_particle_json";
    public static final String KEY_CHEST_DURATION= "duration";
    public static final String KEY_CHEST_TOTAL = "total";
    public static final String KEY_CHEST_ACCELVARIANCE = "radialAccelVariance";
    public static final String KEY_CHEST_SPEEDVARIANCE = "speedVariance";
    public static final String KEY_FRAME_ANIM_JSON = "k_frame_anim_json";
    public static final String KEY_RESOURCE_SUB_DIR = "k_res_sub_dir";

    public static final int DIRECTION_FROM_LEFT = 1;
    public static final int DIRECTION_FROM_RIGHT = 2;

    public static final int COMMAND_CLEAR_SCENE = 0;
    public static final int COMMAND_SHOW_PARTICLE = 1;
    public static final int COMMAND_SHOW_FRAME_ANIM = 2;
    public static final int COMMAND_SHOW_DANMAKU = 3;
    public static final int COMMAND_SHOW_CHEST = 4;

    public native static void sendProtocol(String protocol);
    public native static void sendProtocolWithBitmap(String protocol, Bitmap bitmap);

    /**
     * Held weakly, so once the listener is collected, failures are silently dropped.
     */
    public static WeakReference<ProtocolListener> mListener;
    public interface ProtocolListener {
        void onProtocolFailed(String protocol);
    }

    public static void onProtocolFailed(String protocol) {
        // Does nothing when no listener is set or it has been collected.
        if (mListener != null && mListener.get() != null) mListener.get().onProtocolFailed(protocol);
    }

    public static void setProtocolistener(ProtocolListener listener) {
        // Passing null removes the listener.
        if (listener != null) mListener = new WeakReference<>(listener);
        else mListener = null;
    }
}
