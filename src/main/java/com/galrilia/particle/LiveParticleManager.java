/*
 * Eagerly created singleton. showParticle sends a JSON protocol through Engine, and static
 * particle lifecycle callbacks are forwarded to one listener.
 */
package com.galrilia.particle;

import com.galrilia.Engine;

public final class LiveParticleManager {

    public static LiveParticleManager sInstance = new LiveParticleManager();

    public static LiveParticleManager getInstance() {
        return sInstance;
    }

    /**
     * A strong reference that stays until replaced. Each callback is skipped while it is null.
     */
    public ParticleLifecycleListener mListener;

    public void setParticleLifecycleListener(ParticleLifecycleListener l) {
        mListener = l;
    }

    public void showParticle(String json) {
        Engine.sendProtocol(json);
    }

    public static void onError(String data) {
        if (sInstance.mListener != null) {
            sInstance.mListener.onParticleError(data);
        }
    }

    public static void onExpire(String data) {
        if (sInstance.mListener != null) {
            sInstance.mListener.onParticleExpire(data);
        }
    }

    public static void onFinished(String data) {
        if (sInstance.mListener != null) {
            sInstance.mListener.onParticleFinished(data);
        }
    }

    public static void onStart(String data) {
        if (sInstance.mListener != null) {
            sInstance.mListener.onParticleStart(data);
        }
    }

    public interface ParticleLifecycleListener {

        void onParticleStart(String id);

        void onParticleExpire(String id);

        void onParticleFinished(String id);

        void onParticleError(String id);
    }
}
