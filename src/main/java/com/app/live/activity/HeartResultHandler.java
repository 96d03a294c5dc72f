/*
 * Applies one heartbeat response to the live activity held by the owner callback: it clears the
 * retry counter, stores the warning text, posts the live status as a ReasonHolder event and
 * refreshes forbidInfo. A status of 0 re-arms the heartbeat, and any other status ends the
 * broadcast while recording or screen recording is active.
 */
package com.app.live.activity;

import app.events.EventDispatcher;

import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.live.details.ReasonHolder;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartResultHandler implements Runnable {
    public final UpLiveActivity.HeartbeatCallback owner;
    public final JSONObject response;

    public HeartResultHandler(UpLiveActivity.HeartbeatCallback owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            UpLiveActivity activity = this.owner.activity;
            activity.retryTimes = 0;
            activity.warningMsg = this.response.optString("warningmsg");
            // getInt and getString throw JSONException when status, del_type or live_status is
            // missing or mistyped, so the remaining steps are skipped while retryTimes and
            // warningMsg are already updated; warningmsg uses optString and tolerates absence.
            int status = this.response.getInt("status");
            int delType = this.response.getInt("del_type");
            String liveStatus = this.response.getString("live_status");
            Objects.requireNonNull(this.owner.activity);
            EventDispatcher.getDefault().post(new ReasonHolder(liveStatus));
            this.owner.activity.forbidInfo = UpLiveActivity.parseForbidInfo(this.owner.activity, this.response);
            if (status == 0) {
                UpLiveActivity current = this.owner.activity;
                current.mainHandler.removeCallbacks(current.heartbeatTask);
                // Removing before posting leaves a single pending heartbeatTask, so the next
                // heartbeat runs 60 seconds after this response.
                current.mainHandler.postDelayed(current.heartbeatTask, 60000L);
            } else {
                KewlLiveLogger.log("heart result stop: " + this.response.toString());
                KsyRecordClient client = this.owner.activity.recordClient;
                if (client != null && client.isWorking() || this.owner.activity.isScreenRecording()) {
                    int reason = 2;
                    // Traced: status 1 with del_type 0 gives reason 2, status 1 with a nonzero
                    // del_type gives 1, and any other nonzero status gives 3.
                    if (status == 2 || status != 1) {
                        reason = 3;
                    } else if (delType != 0) {
                        reason = 1;
                    }
                    this.owner.activity.toLiveEndState(reason, true, delType, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            KewlLiveLogger.log("heart error", e);
        }
    }
}
