package com.app.live.view.floating;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.app.view.floating.FloatingMagnetView;

import java.lang.ref.WeakReference;

/**
 * Holds the floating player window and knows the content frame of the screen it is shown over.
 * The frame of the screen in front is kept weakly, so a closed screen can still be collected.
 */
public class FloatViewHolder implements FloatingViewHandle {

    /** Content frame of the screen in front; the activities update it as they start. */
    public static WeakReference<FrameLayout> containerRef = new WeakReference<>(null);

    /** The floating window itself, once made. */
    public FloatingMagnetView floatView;
    /** Set once the window has been put into a screen. */
    public boolean attached;
    /** The frame the window was last put into. */
    public FrameLayout container;

    /** The content frame of the given screen, or null when it has none (yet). */
    public static FrameLayout getContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return content instanceof FrameLayout ? (FrameLayout) content : null;
    }

    /** The content frame of the screen in front, remembered as the window's container. */
    public FrameLayout getContainer() {
        FrameLayout frame = containerRef == null ? null : containerRef.get();
        if (frame != null) {
            container = frame;
        }
        return frame;
    }
}
