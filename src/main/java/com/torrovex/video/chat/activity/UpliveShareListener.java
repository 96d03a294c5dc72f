package com.torrovex.video.chat.activity;

import app.chat.media.ScreenshotManager;

import com.torrovex.video.chat.view.CaptureShareDialog;

/**
 * Screenshots the audio host takes in the room: while no capture-share dialog is open (the room's
 * onDismiss lets go of it), a screenshot opens one on it (as the gold game room's GoldGameCaptureListener).
 */
public class UpliveShareListener implements ScreenshotManager.PathListener {
    public final ChatFraAudioUplive uplive;

    public UpliveShareListener(ChatFraAudioUplive uplive) {
        this.uplive = uplive;
    }

    @Override
    public void onPath(String path) {
        if (uplive.captureShareDialog == null && uplive.getActivity() != null) {
            uplive.captureShareDialog = new CaptureShareDialog(uplive.getActivity());
            uplive.captureShareDialog.listener = uplive;
            uplive.captureShareDialog.loadScreenshot(path);
        }
    }
}
