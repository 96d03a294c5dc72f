/*
 * Zoom-change callback that takes a BaseVidUIFra but keeps no reference to it; zoom changes are
 * received and ignored.
 */
package app.live.listener;

import android.hardware.Camera;

import com.app.live.activity.fragment.BaseVidUIFra;

public class ZoomListener implements Camera.OnZoomChangeListener {
    public ZoomListener(BaseVidUIFra fragment) {
    }

    @Override // android.hardware.Camera.OnZoomChangeListener
    public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
    }
}
