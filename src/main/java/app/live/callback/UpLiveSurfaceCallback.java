/*
 * Starts the up-live preview the first time the preview surface is created, provided the camera,
 * microphone and phone permissions are granted. Surface changes and destruction are ignored.
 */
package app.live.callback;

import android.view.SurfaceHolder;

import com.app.live.activity.UpLiveActivity;
import com.app.util.PermissionUtil;

public class UpLiveSurfaceCallback implements SurfaceHolder.Callback {
    public final UpLiveActivity activity;

    public UpLiveSurfaceCallback(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marked before the permission check, so the push time stat gets it even when preview does
        // not start.
        activity.markPushStep(1);
        // The callback removes itself, so a later re-creation of the surface does not run this
        // again.
        activity.previewSurface.getHolder().removeCallback(this);
        // If any of these permissions is denied, the screen stays out of prepare mode.
        if(PermissionUtil.anyPermissionDenied(PermissionUtil.cameraMicPhonePermissions)) {
            return;
        }
        activity.switchToPrepareMode();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
