/*
 * Opens the short video recorder from the apply screen after passing the timestamp gate shared
 * with the activity's other click handlers.
 */
package com.app.user.anchor.level;

import android.text.TextUtils;
import android.view.View;

import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.utils.CommonsSDK;

class StartRecordingClickListener implements View.OnClickListener {
    private final AnchorApplyAct activity;

    public StartRecordingClickListener(AnchorApplyAct activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (CommonsSDK.isWithinThreshold(activity.timestamp)) {
            return;
        }
        activity.timestamp = System.currentTimeMillis();
        // A published video blocks recording again until the preview's close button empties
        // videoUrl.
        if (!TextUtils.isEmpty(activity.videoUrl)) {
            return; // 已录制
        }
        ShortVideoRecorderActivity.startRecording(activity, 6, 4, "");
    }
}
