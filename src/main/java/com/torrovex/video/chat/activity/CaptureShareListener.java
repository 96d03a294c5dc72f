/*
 * Opens a CaptureShareDialog for a screenshot path while the audio live fragment's isEnabled flag
 * is set. The dialog is stored on the fragment, and the fragment is its listener.
 */
package com.torrovex.video.chat.activity;

import android.content.ContentValues;

import app.chat.media.ScreenshotManager;
import com.torrovex.video.chat.view.CaptureShareDialog;

public class CaptureShareListener implements ScreenshotManager.PathListener {

    public final ChatFraAudioWatchLive audioLive;

    public CaptureShareListener(ChatFraAudioWatchLive audioWatchLive) {
        this.audioLive = audioWatchLive;
    }

    @Override
    public void onPath(String path) {
        if (this.audioLive.isEnabled) {
            this.audioLive.captureShareDialog = new CaptureShareDialog(audioLive.getActivity());
            this.audioLive.captureShareDialog.listener = this.audioLive;
            this.audioLive.captureShareDialog.loadScreenshot(path);
            // Clearing the flag makes any later path a no-op until isEnabled is set true again, so
            // one enable opens at most one dialog.
            this.audioLive.isEnabled = false;
            ContentValues values = new ContentValues();
            values.put("kid", Integer.valueOf(2));
        }
    }
}
