/*
 * When a screenshot path arrives, builds a share dialog on the gold-game watch fragment, registers
 * the fragment as its listener and loads the screenshot into it.
 */
package com.torrovex.video.chat.activity;

import android.content.ContentValues;

import com.torrovex.video.chat.view.CaptureShareDialog;
import app.chat.media.ScreenshotManager;

public class CaptureShareCallback implements ScreenshotManager.PathListener {
    public final ChatFraGoldGameWatchLive live;

    public CaptureShareCallback(ChatFraGoldGameWatchLive live) {
        this.live = live;
    }

    @Override
    public void onPath(String str) {
        // isEnabled acts as a one-shot gate. Clearing it after the dialog is built makes later
        // paths do nothing until something sets it to true again.
        if (this.live.isEnabled) {
            this.live.captureShareDialog = new CaptureShareDialog(this.live.getActivity());
            this.live.captureShareDialog.listener = this.live;
            this.live.captureShareDialog.loadScreenshot(str);
            this.live.isEnabled = false;
            // The values are filled in but never reported.
            ContentValues contentValues = new ContentValues();
            contentValues.put("kid", Integer.valueOf(2));
        }
    }
}
