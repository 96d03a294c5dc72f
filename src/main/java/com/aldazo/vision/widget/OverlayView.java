/*
 * Lets other classes draw on this view by registering callbacks. The callbacks draw after the
 * view's own content, in the order they were added.
 */
package com.aldazo.vision.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class OverlayView extends View {

    public final List<DrawCallback> callbacks = new LinkedList<DrawCallback>();

    /**
     * A simple View providing a render callback to other classes.
     */
    public OverlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Interface defining the callback for client classes.
     */
    public interface DrawCallback {
        void drawCallback(Canvas canvas);
    }

    public void addCallback(final DrawCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Runs while holding this view's monitor. Each callback draws on the same canvas after the
     * view's own drawing.
     */
    @Override
    public synchronized void draw(final Canvas canvas) {
        super.draw(canvas);
        for (final DrawCallback callback : callbacks) {
            callback.drawCallback(canvas);
        }
    }
}
