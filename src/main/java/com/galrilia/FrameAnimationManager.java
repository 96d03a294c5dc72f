/*
 * Singleton that forwards start, finish and error events from static entry points to one
 * FrameAnimListener. The listener is held by weak reference, so an event is dropped when none is
 * set or it has been collected.
 */
package com.galrilia;

import java.lang.ref.WeakReference;

public class FrameAnimationManager {

    /**
     * Holder idiom: the instance is created on first access to InstanceHolder, whether that comes
     * from getInstance or a static callback.
     */
    public static class InstanceHolder {
        public static final FrameAnimationManager sInstance = new FrameAnimationManager();
    }

    public static FrameAnimationManager getInstance() {
        return InstanceHolder.sInstance;
    }

    private FrameAnimationManager() {}

    public static void onError(String data) {
        if (InstanceHolder.sInstance.mListener !=  null &&
            InstanceHolder.sInstance.mListener.get() != null) {
            InstanceHolder.sInstance.mListener.get().onError(data);
        }
    }

    public static void onFinish(String data) {
        if (InstanceHolder.sInstance.mListener !=  null &&
                InstanceHolder.sInstance.mListener.get() != null) {
            InstanceHolder.sInstance.mListener.get().onFinish(data);
        }
    }

    public static void onStart(String data) {
        if (InstanceHolder.sInstance.mListener !=  null &&
                InstanceHolder.sInstance.mListener.get() != null) {
            InstanceHolder.sInstance.mListener.get().onStart(data);
        }
    }

    public WeakReference<FrameAnimListener> mListener;
    /**
     * Passing null removes the listener.
     */
    public void setAnimListener(FrameAnimListener listener) {
        if (listener != null) {
            mListener = new WeakReference<>(listener);
        } else {
            mListener = null;
        }
    }

    public interface FrameAnimListener {
        void onStart(String data);
        void onFinish(String data);
        void onError(String data);
    }
}
