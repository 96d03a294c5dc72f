package com.ralviria.recordlib.service.model.processor;

import android.view.Surface;

import com.ralviria.recordlib.service.model.base.Processor;

/**
 * A processor that takes its input through a surface: the renderer draws into {@link #getSurface()}
 * at the given size and tells it when a frame was drawn or the surface could not be used.
 */
public interface SurfaceProcessor extends Processor {

    /** The surface to draw into, or null when there is none yet. */
    Surface getSurface();

    int getWidth();

    int getHeight();

    /** A frame with the given presentation time (microseconds) was drawn into the surface. */
    void onSurfaceUpdated(long ptsUs);

    /** The surface could not be drawn into. */
    void onSurfaceFailed();
}
