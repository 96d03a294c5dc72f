package com.torrovex.video.chat.activity;

import app.api.ResultCallback;

/**
 * The answer to the host room's beam position query that the heartbeat asks for again
 * (UpLiveBeamListener); the host room names no step to take on the positions, so the answer is
 * only heard.
 */
public class UpliveBeamCallback implements ResultCallback {
    public final ChatFraUplive uplive;

    public UpliveBeamCallback(ChatFraUplive uplive) {
        this.uplive = uplive;
    }

    @Override
    public void onResult(int code, Object result) {
    }
}
