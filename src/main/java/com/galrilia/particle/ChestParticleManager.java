/*
 * Eagerly created singleton. startVelsaRa sends a JSON protocol through Engine, and static
 * lifecycle callbacks are forwarded to one EngineAnimLifecycleListener.
 */
package com.galrilia.particle;

import com.galrilia.Engine;
import com.galrilia.EngineAnimLifecycleListener;

public final class ChestParticleManager {

    public static ChestParticleManager sInstance = new ChestParticleManager();

    public static ChestParticleManager getInstance() {
        return sInstance;
    }

    /**
     * A strong reference, unlike the weak references in Engine and FrameAnimationManager, so the
     * listener stays alive until it is replaced.
     */
    public EngineAnimLifecycleListener mListener;

    public void setChestAnimListener(EngineAnimLifecycleListener l) {
        mListener = l;
    }

    public void startVelsaRa(String json) {
        Engine.sendProtocol(json);
    }

    public static void onError(String data) {
        // isInstance returns false for null, so this check skips the call when no listener is set.
        if (EngineAnimLifecycleListener.class.isInstance(sInstance.mListener)) {
            sInstance.mListener.onEngineAnimError(data);
        }
    }

    public static void onExpire(String data) {
        if (EngineAnimLifecycleListener.class.isInstance(sInstance.mListener)) {
            sInstance.mListener.onEngineAnimExpire(data);
        }
    }

    public static void onFinished(String data) {
        if (EngineAnimLifecycleListener.class.isInstance(sInstance.mListener)) {
            sInstance.mListener.onEngineAnimFinished(data);
        }
    }

    public static void onStart(String data) {
        if (EngineAnimLifecycleListener.class.isInstance(sInstance.mListener)) {
            sInstance.mListener.onEngineAnimStart(data);
        }
    }
}
