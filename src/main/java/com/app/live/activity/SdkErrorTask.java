/*
 * Handles a push SDK error reported through PushStreamListener: it marks the vid result, reports
 * startup stats with the error code, and moves the activity to an end state.
 */
package com.app.live.activity;

import app.context.AppState;

import com.app.livesdk.R;

import app.chat.media.ChatReportStats;

import app.resources.ResourceProvider;

import app.ui.toast.ToastUtils;

public class SdkErrorTask implements Runnable {
    public final int code;
    public final UpLiveActivity.PushStreamListener listener;

    public SdkErrorTask(UpLiveActivity.PushStreamListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        UpLiveActivity.setVidResult(this.listener.activity, 2);
        ChatReportStats.reportStartup(this.listener.activity.getVid(), this.listener.activity.vtype, 500, 16, this.code + "", this.listener.activity.sdkType);
        // Code 4 shows a formatted error toast and ends with state 4; if the recorder is still
        // working afterward, the check below also runs and sets state 6.
        if (this.code == 4) {
            ToastUtils.showText(AppState.application, ResourceProvider.getInstance().formatString(R.string.use_error_sdktype, this.listener.activity.getVid(), "45252901"), 1);
            ChatReportStats.reportSingleClick(100, 1, this.listener.activity.getVid(), 0);
            this.listener.activity.toLiveEndState(4, false, 0, false);
        }
        if (this.listener.activity.recordClient != null && this.listener.activity.recordClient.isWorking()) {
            // With a working recorder, code -1 ends with state 5 and any other code with state 6.
            if (this.code == -1) {
                this.listener.activity.toLiveEndState(5, false, 0, false);
            } else {
                this.listener.activity.toLiveEndState(6, false, 0, false);
            }
        }
    }
}
