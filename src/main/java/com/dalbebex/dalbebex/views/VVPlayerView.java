/*
 * Bridges an Android SurfaceView's surface lifecycle into the static VVGiftPlayerRuntime hooks
 * while keeping the view's own drawing transparent. Each constructor runs init, which attaches one
 * process-wide RuntimeEventListener and registers the view as its holder's callback. The callbacks
 * then record a state code and pass the Surface to the runtime only while a listener is set.
 */
package com.dalbebex.dalbebex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalbebex.dalbebex.runtime.VVGiftPlayerRuntime;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class VVPlayerView extends SurfaceView implements SurfaceHolder.Callback {
    public EventListener2 eventListener = null;

    /**
     * Surface state: 0 none or destroyed, 1 created, 2 changed; the system calls surfaceChanged
     * after surfaceCreated, so a ready surface goes 1 then 2.
     */
    public AtomicInteger surfaceState = new AtomicInteger(0);

    public void setEventListener(EventListener2 listener) { this.eventListener = listener; }

    public EventListener2 getEventListener() { return this.eventListener; }

    public VVPlayerView(Context ctx) { super(ctx); this.init(); }

    public VVPlayerView(Context ctx, AttributeSet attrs) { super(ctx, attrs); this.init(); }

    public VVPlayerView(Context ctx, AttributeSet attrs, int defStyleAttr) { super(ctx, attrs, defStyleAttr); this.init(); }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceState.set(2);
        if (this.eventListener != null) {
            // The cast needs the listener to be a RuntimeEventListener, else a ClassCastException
            // stops the call before the runtime sees the surface; the listener itself is not
            // passed on.
            Objects.requireNonNull((RuntimeEventListener) this.eventListener);
            VVGiftPlayerRuntime.onDeviceChangedWrapper(holder.getSurface());
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceState.set(1);
        if (this.eventListener != null) {
            Objects.requireNonNull((RuntimeEventListener) this.eventListener);
            VVGiftPlayerRuntime.onDeviceCreatedWrapper(holder.getSurface());
        }
    }

    public int getSurfaceState() { return this.surfaceState.get(); }

    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceState.set(0);
        if (this.eventListener != null) {
            Objects.requireNonNull((RuntimeEventListener) this.eventListener);
            VVGiftPlayerRuntime.onDeviceDestroyedWrapper(holder.getSurface());
        }
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        // CLEAR mode erases every pixel super.draw painted, so the view's own canvas layer stays
        // transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    /**
     * Final because constructors call it; the singleton is created under a class lock with a
     * second null check, so concurrent first views share one instance.
     */
    public final void init() {
        if (RuntimeEventListener.instance == null) {
            synchronized (RuntimeEventListener.class) {
                if (RuntimeEventListener.instance == null) {
                    RuntimeEventListener.instance = new RuntimeEventListener();
                }
            }
        }

        this.setEventListener(RuntimeEventListener.instance);

        SurfaceHolder holder = this.getHolder();
        if (holder != null) {
            holder.addCallback(this);
        }
    }

    public interface EventListener2 {
    }

    public static class RuntimeEventListener implements EventListener2 {
        public static RuntimeEventListener instance;
    }
}
