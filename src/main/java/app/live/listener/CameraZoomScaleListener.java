/*
 * Drives pinch-to-zoom on the record client's camera, using fragment.sectionLimit as the zoom
 * level shared between calls. onScaleBegin seeds it from the camera's current zoom, or -1 when
 * there is no camera, and declines the gesture when it is -1. Each onScale step then moves it by 3
 * once the pinch passes a 10 percent threshold, clamps it to the camera's range and applies it by
 * smooth zoom or by setting parameters.
 */
package app.live.listener;

import android.hardware.Camera;
import android.view.ScaleGestureDetector;

import com.app.live.activity.fragment.BaseVidUIFra;
import com.ralviria.recordlib.service.core.KsyRecordClient;

public class CameraZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final BaseVidUIFra fragment;

    public CameraZoomScaleListener(BaseVidUIFra fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        int i;
        KsyRecordClient ksyRecordClient = this.fragment.recordClient;
        if (ksyRecordClient != null) {
            Camera camera = ksyRecordClient.getCamera();
            if (camera != null) {
                i = camera.getParameters().getZoom();
                this.fragment.sectionLimit = i;
                // Returning false from onScaleBegin makes the detector ignore the rest of this
                // gesture, which happens when the zoom is -1.
                return i != -1;
            }
            i = -1;
        } else {
            i = -1;
        }
        this.fragment.sectionLimit = i;
        return i != -1;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        Camera camera;
        Camera.Parameters parameters;
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // Ignore scale changes of less than 10 percent
        if ((scaleFactor >= 1.0f && scaleFactor < 1.1f) || (scaleFactor < 1.0f && scaleFactor > 0.9f)) {
            // Returning false leaves the event unhandled, so the detector keeps accumulating the
            // scale factor and a slow pinch still triggers a step once it passes the threshold.
            return false;
        }
        // For example, a stored zoom of 10 becomes 13 at factor 1.15 and 7 at factor 0.85, however
        // far past the threshold the pinch went.
        int i = this.fragment.sectionLimit + (scaleFactor >= 1.0f ? 3 : -3);
        BaseVidUIFra baseVidUIFra = this.fragment;
        baseVidUIFra.sectionLimit = i;
        KsyRecordClient ksyRecordClient = baseVidUIFra.recordClient;
        if (ksyRecordClient != null && (camera = ksyRecordClient.getCamera()) != null && (parameters = camera.getParameters()) != null) {
            // The clamped value is what gets stored at the end, so repeated pinches past either
            // limit keep sectionLimit within 0 and maxZoom, for example 31 becomes 30 when maxZoom
            // is 30.
            if (i < 0) {
                i = 0;
            }
            int maxZoom = parameters.getMaxZoom();
            if (i > maxZoom) {
                i = maxZoom;
            }
            if (parameters.isSmoothZoomSupported()) {
                try {
                    camera.startSmoothZoom(i);
                    camera.setZoomChangeListener(new ZoomListener(this.fragment));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (parameters.isZoomSupported()) {
                parameters.setZoom(i);
                camera.setParameters(parameters);
            }
        }
        this.fragment.sectionLimit = i;
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
