/*
 * Adjusts the up-live camera preview size when the activity is neither busy nor paused. Camera
 * mode 8 always gets 640x480. Other modes only grow the preview to the activity's target size.
 */
package app.live.callback;

import com.app.live.activity.UpLiveActivity;
import com.ralviria.recordlib.service.core.KsyRecordClient;

public class UpLiveCameraSizeTask implements Runnable {
    public final UpLiveActivity activity;

    public UpLiveCameraSizeTask(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.isBusy() || activity.isPausedState()) {
            return;
        }

        if(activity.cameraMode == 8) {
            KsyRecordClient recordClient = activity.recordClient;
            if (recordClient != null) {
                recordClient.changeCameraPreviewSize(640, 480);
            }
        } else if (activity.recordClient.getPreviewWidth() < UpLiveActivity.getPreviewWidth(activity) || activity.recordClient.getPreviewHeight() < UpLiveActivity.getPreviewHeight(activity)) {
            int width = UpLiveActivity.getPreviewWidth(activity);
            int height = UpLiveActivity.getPreviewHeight(activity);
            KsyRecordClient recordClient = activity.recordClient;
            if (recordClient != null) {
                recordClient.changeCameraPreviewSize(width, height);
            }
        }
    }
}
