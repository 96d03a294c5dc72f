package com.app.live.activity;

import android.hardware.Camera;

import com.live.immsgmodel.BaseContent;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraUplive;

import java.util.List;

import app.live.msgbus.ChatMessageListener;

/**
 * The broadcast screen as its host room's camera callback (ChatFraUpliveBase.liveCallback): the room's camera
 * entry switches the screen's camera (and resets its zoom), its close entry goes to the screen's close, and whether
 * the push runs is the screen's; the room's messages (the screen's MessageDispatcher) go on to the room while it stands.
 */
public class UpLiveRoomCallback implements ChatFraUplive.LiveCallback, ChatMessageListener {
    public final UpLiveActivity activity;

    public UpLiveRoomCallback(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isRecording() {
        return activity.isRecording();
    }

    @Override
    public void switchCamera() {
        activity.switchCamera();
    }

    /**
     * The room's zoom (1.0: unzoomed) goes to the recorder's camera: its zoom step is the last whose ratio (in
     * hundredths, the first always 100) does not pass it, as the camera entry resets the new camera to 1.0.
     */
    @Override
    public void setZoom(float zoom) {
        KsyRecordClient client = activity.recordClient;
        Camera camera = client != null ? client.getCamera() : null;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Integer> ratios = parameters.isZoomSupported() ? parameters.getZoomRatios() : null;
        int step = 0;
        while (ratios != null && step + 1 < ratios.size() && ratios.get(step + 1) <= zoom * 100) {
            step++;
        }
        parameters.setZoom(step);
        camera.setParameters(parameters);
    }

    @Override
    public void onCloseClick() {
        activity.onCloseClicked();
    }

    /** The room's connection went (the gold-game room tells it); the screen keeps its push and logs it. */
    @Override
    public void onDisconnect(int code, String message) {
        KewlLiveLogger.log("room disconnected: " + code + ", " + message);
    }

    /** The host's unread coins changed (the audio host room tells it); the room shows them itself. */
    @Override
    public void onKCoinChanged(int count) {
    }

    /** A message of the live's room: the host room in place takes it. */
    @Override
    public void onMessage(BaseContent content) {
        if (activity.chatFragment != null) {
            activity.chatFragment.onMessage(content);
        }
    }
}
