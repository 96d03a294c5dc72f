package livetask;

import android.view.SurfaceHolder;

import com.app.live.activity.UpLiveActivity;

/**
 * Callback of the camera preview surface: marks the push step "surface created" and hands the
 * surface to the record client through the activity's surface callback.
 */
public class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final UpLiveActivity activity;

    public PreviewSurfaceCallback(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.markPushStep(1);
        activity.surfaceCallback.surfaceCreated(holder);
        activity.surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        activity.surfaceCallback.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.surfaceCallback.surfaceDestroyed(holder);
    }
}
