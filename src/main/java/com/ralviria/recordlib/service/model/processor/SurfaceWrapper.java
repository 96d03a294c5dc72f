/*
 * Wraps a surface supplied from outside, together with its size, and exposes it only while
 * started. surfaceReady stores the surface and size, then starts. surfaceDestroyed stops and
 * clears them, but only for the same surface. Before start or after stop, the getters report null
 * and zero sizes. Every other processor, listener and lifecycle callback here does nothing.
 */
package com.ralviria.recordlib.service.model.processor;

import android.view.Surface;

import com.ralviria.recordlib.service.model.base.Frame;
import com.ralviria.recordlib.service.model.base.Processor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A wrapped surface processor, used to contain an existing surface provider.
 *
 */
public class SurfaceWrapper implements SurfaceProcessor {
    public Surface mSurface = null;
    public int mWidth = 0;
    public int mHeight = 0;
    /**
     * Every getter reads this flag, so stored values stay hidden while it is false.
     */
    private AtomicBoolean mStarted = new AtomicBoolean(false);

    @Override
    public int getHeight() {
        // Returns 0 while stopped, even if a height is stored.
        return (mStarted.get() ? mHeight : 0);
    }
    @Override
    public Surface getSurface() {
        // Returns null while stopped, so callers cannot reach a surface that is not ready.
        return (mStarted.get() ? mSurface : null);
    }
    @Override
    public int getWidth() {
        return (mStarted.get() ? mWidth : 0);
    }
    @Override
    public void onSurfaceFailed() {
        
    }
    @Override
    public void onSurfaceUpdated(long ptsUs) {
        
    }
    @Override
    public void setInfoListener(Processor.InfoListener listener) {
        
    }
    @Override
    public void enable(boolean enable) {
        
    }
    @Override
    public void proceed() {
        
    }
    @Override
    public void suspend() {
        
    }
    @Override
    public void stopBefore() {
        
    }
    @Override
    public void cancel(boolean force) {
        
    }
    @Override
    public void cancel() {
        
    }
    
    @Override
    public void onNewFrame(Frame frame) {
        
    }
    
    @Override
    public void setFrameDropping(Frame.Dropping dropping) {
        
    }
    
    @Override
    public void addFrameListener(Frame.Listener listener) {
        
    }
    
    @Override
    public void removeFrameListener(Frame.Listener listener) {
        
    }
    
    @Override
    public void addQosListener(int mask, Processor.QosManager.StatsInfoListener listener) {
        
    }
    
    @Override
    public void removeQosListener(Processor.QosManager.StatsInfoListener listener) {
        
    }
    
    public void surfaceReady(Surface surface, int width, int height) {
        mSurface = surface;
        mWidth = width;
        mHeight = height;
        // The fields are assigned before the flag is set, so a getter that sees started also sees
        // the new surface and size.
        start();
    }
    public void surfaceDestroyed(Surface surface) {
        // If mSurface is null, or a different surface is passed, the test fails and the wrapper
        // keeps running with its current surface.
        if (surface != null && surface.equals(mSurface)) {
            // Stopping first makes the getters return null and 0 before the stored values are
            // cleared.
            stop();
            mSurface = null;
            mWidth = 0;
            mHeight = 0;
        }
    }
    @Override
    public void start() {
        mStarted.set(true);
    }
    @Override
    public void stop() {
        mStarted.set(false);
    }
}
