/*
 * Wraps a SurfaceView so one listener hears when its surface is created, resized or destroyed, and
 * a second listener receives raw touch coordinates. Every constructor builds a private holder
 * callback and registers it with the view's SurfaceHolder. setEventListener stores the listener on
 * that callback, so surface events are dropped until a listener is set. finalRelease, which
 * finalize also runs, clears the listener and unregisters the callback. While a touch listener is
 * set, dispatchTouchEvent sends down, move, up and cancel positions to it and consumes the event.
 */
package com.lorbenix.lmglkit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressWarnings("unused")
public class LMGLKitSurfaceView extends SurfaceView {

    /**
     * Each event carries the surface. The created size is read from the holder's frame, and the
     * changed size is passed through from the holder callback.
     */
    public interface LMGLKitViewListener {
        void onLMGLKitViewCreated(Surface surface, int width, int height);

        void onLMGLKitViewChanged(Surface surface, int width, int height);

        void onLMGLKitViewDestroyed(Surface surface);
    }

    public interface LMGLKitSurfaceViewTouchListener {

        void onLMGLKitSurfaceViewTouchDown(LMGLKitSurfaceView view, float x, float y);

        void onLMGLKitSurfaceViewTouchUp(LMGLKitSurfaceView view, float x, float y);

        void onLMGLKitSurfaceViewTouchMove(LMGLKitSurfaceView view, float x, float y);

        void onLMGLKitSurfaceViewTouchCancel(LMGLKitSurfaceView view, float x, float y);
    }

    /**
     * Relays SurfaceHolder callbacks to the current LMGLKitViewListener. Its constructor is
     * private, so only this view creates instances, one per view.
     */
    public static class LMGLKitSurfaceHolderCallback implements SurfaceHolder.Callback {
        /**
         * Read on each callback; while it is null, every surface event returns early without being
         * forwarded.
         */
        public LMGLKitViewListener mEventListener;

        private LMGLKitSurfaceHolderCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (null == mEventListener) {
                return;
            }

            // surfaceCreated receives no size arguments, so width and height come from the surface
            // frame rectangle.
            final Rect rect = holder.getSurfaceFrame();
            final int inWidth = rect.width();
            final int inHeight = rect.height();

            mEventListener.onLMGLKitViewCreated(holder.getSurface(), inWidth, inHeight);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (null == mEventListener) {
                return;
            }

            mEventListener.onLMGLKitViewChanged(holder.getSurface(), width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (null == mEventListener) {
                return;
            }

            mEventListener.onLMGLKitViewDestroyed(holder.getSurface());
        }
    }

    private final LMGLKitSurfaceHolderCallback mHolderCallback;
    private LMGLKitSurfaceViewTouchListener mTouchListener = null;

    public LMGLKitSurfaceView(Context context) {
        super(context);
        mHolderCallback = new LMGLKitSurfaceHolderCallback();
        onViewInitialize(context);
    }

    public LMGLKitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolderCallback = new LMGLKitSurfaceHolderCallback();
        onViewInitialize(context);
    }

    public LMGLKitSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHolderCallback = new LMGLKitSurfaceHolderCallback();
        onViewInitialize(context);
    }

    @TargetApi(value = 21)
    public LMGLKitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mHolderCallback = new LMGLKitSurfaceHolderCallback();
        onViewInitialize(context);
    }

    @Override
    public void finalize() throws Throwable {
        finalRelease();
        super.finalize();
    }

    /**
     * After this runs, surface events no longer arrive even if a listener is set again, because
     * the callback has left the holder; onViewInitialize registers it again.
     */
    public void finalRelease() {
        mHolderCallback.mEventListener = null;

        final SurfaceHolder holder = getHolder();
        if (null != holder) {
            holder.removeCallback(mHolderCallback);
        }
        this.destroyDrawingCache();
    }

    public LMGLKitViewListener getEventListener() {
        return mHolderCallback.mEventListener;
    }

    public void setEventListener(LMGLKitViewListener listener) {
        mHolderCallback.mEventListener = listener;
    }

    /**
     * Removing before adding keeps the callback registered once, so calling this again does not
     * deliver each surface event twice.
     */
    public void onViewInitialize(Context context) {
        final SurfaceHolder holder = this.getHolder();
        holder.removeCallback(mHolderCallback);
        holder.addCallback(mHolderCallback);
    }

    public void setTouchListener(LMGLKitSurfaceViewTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null == mTouchListener) {
            return super.dispatchTouchEvent(ev);
        }

        // getAction is compared unmasked, so only these four exact action codes reach the
        // listener. Any other action, such as one carrying a pointer index, is ignored but still
        // consumed.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mTouchListener.onLMGLKitSurfaceViewTouchDown(this, ev.getX(), ev.getY());
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                mTouchListener.onLMGLKitSurfaceViewTouchMove(this, ev.getX(), ev.getY());
            }
            break;
            case MotionEvent.ACTION_UP: {
                mTouchListener.onLMGLKitSurfaceViewTouchUp(this, ev.getX(), ev.getY());
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                mTouchListener.onLMGLKitSurfaceViewTouchCancel(this, ev.getX(), ev.getY());
            }
        }

        // While a touch listener is set, every event is reported as handled and the superclass
        // dispatch is skipped.
        return true;
    }
}
