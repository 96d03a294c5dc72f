/*
 * Receives a screenshot path for the gold game live fragment. Only while capturePending is set
 * does it open a CaptureShareDialog with the fragment as listener and load the screenshot. It then
 * clears the flag, so later paths are ignored until the flag is set again.
 */
package com.torrovex.video.chat.activity;

import android.content.ContentValues;

import com.torrovex.video.chat.view.CaptureShareDialog;
import app.chat.media.ScreenshotManager;

public class GoldGameCaptureListener implements ScreenshotManager.PathListener {

    public final ChatFraGoldGameUpLive goldGameLive;

    public GoldGameCaptureListener(ChatFraGoldGameUpLive goldGameLive) {
        this.goldGameLive = goldGameLive;
    }

    @Override
    public void onPath(String path) {
        ChatFraGoldGameUpLive goldGame = this.goldGameLive;
        if (goldGame.capturePending) {

            goldGame.captureShareDialog = new CaptureShareDialog(goldGame.getActivity());
            this.goldGameLive.captureShareDialog.listener = this.goldGameLive;
            this.goldGameLive.captureShareDialog.loadScreenshot(path);
            this.goldGameLive.capturePending = false;
            ContentValues values = new ContentValues();
            values.put("kid", 1);
        }

    }
}
