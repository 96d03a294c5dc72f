/*
 * Drives press-and-hold recording on the record button. Without camera or microphone permission it
 * shows a toast and consumes the touch. Otherwise a press schedules the fragment's record task,
 * and a release or cancel removes it and then either pauses recording or shows a hint.
 */
package app.live.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.uicommon.R;
import com.app.util.PermissionUtil;
import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;

public class ShortVidTouchListener implements View.OnTouchListener {
    public final ShortVidFra fra;

    public ShortVidTouchListener(ShortVidFra fra) {
        this.fra = fra;
    }

    public boolean onTouch(View v, MotionEvent event) {
        String[] permissions = PermissionUtil.cameraMicPermissions;
        if (PermissionUtil.anyPermissionDenied(permissions)) {
            String message =
                    ResourceProvider.getProvider().getString(
                            R.string.permission_denied_desc,
                            PermissionUtil.getPermissionGroupLabels(permissions));
            ToastUtils.showText(fra.getActivity(), message, 0);
            return true;
        }

        int action = event.getAction();
        // Action 0 is ACTION_DOWN. Recording starts only if the finger stays down for 75 ms,
        // because a release before then removes the pending task.
        if (action == 0) {
            fra.mBaseHandler.postDelayed(fra.recordTask, 75L);
            System.currentTimeMillis();
            fra.reportRecordEvent(9);
        } else if (action == 1 || action == 3) {
            fra.mBaseHandler.removeCallbacks(fra.recordTask);
            if (fra.recordingLocked) {
                if (!fra.recordingPaused) {
                    fra.pauseRecording();
                } else {
                    ShortVidFra.showRecordHint(fra, 1);
                }
            } else {
                ShortVidFra.showRecordHint(fra, 1);
            }
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
