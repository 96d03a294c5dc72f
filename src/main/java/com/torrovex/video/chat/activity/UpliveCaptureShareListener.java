/*
 * Opens a capture-share dialog for a new screenshot path in the uplive fragment, but only while
 * isEnabled is set. The fragment keeps the dialog and is registered as its listener. isEnabled is
 * then cleared, so later paths open nothing until it is set again; unlike the common fragment's
 * listener, no overlay check is made.
 */
package com.torrovex.video.chat.activity;

import android.content.ContentValues;

import com.torrovex.video.chat.view.CaptureShareDialog;
import app.chat.media.ScreenshotManager;

public class UpliveCaptureShareListener implements ScreenshotManager.PathListener {

    public final ChatFraUplive fragment;

    public UpliveCaptureShareListener(ChatFraUplive chatFraUplive) {
        this.fragment = chatFraUplive;
    }

    @Override
    public void onPath(String str) {
        if (this.fragment.isEnabled) {
            CaptureShareDialog captureShareDialog = new CaptureShareDialog(this.fragment.getActivity());
            this.fragment.captureShareDialog = captureShareDialog;
            captureShareDialog.listener = this.fragment;
            this.fragment.captureShareDialog.loadScreenshot(str);
            this.fragment.isEnabled = false;
            ContentValues contentValues = new ContentValues();
            contentValues.put("kid", Integer.valueOf(1));
        }
    }
}
