/*
 * Reacts to a new screenshot path from ScreenshotManager by offering a CaptureShareDialog in the
 * ChatFraWatchLive. Nothing happens while isEnabled is false, while a video call is running, or
 * while the player activity's current fragment shows an overlay.
 */
package com.torrovex.video.chat.activity;

import android.content.ContentValues;

import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.torrovex.video.chat.view.CaptureShareDialog;
import app.chat.media.ScreenshotManager;

public class WatchLiveShareListener implements ScreenshotManager.PathListener {
    public final ChatFraWatchLive watchLive;

    public WatchLiveShareListener(ChatFraWatchLive watchLive) {
        this.watchLive = watchLive;
    }

    @Override
    public void onPath(String path) {
        ChatFraWatchLive fra = watchLive;
        if (!fra.isEnabled) {
            return;
        } else {
            if (fra.isVcallRunning()) {
                return;
            }
            final LiveVideoPlayerActivity playerActivity = watchLive.playerActivity;
            boolean overlayShowing = playerActivity != null && playerActivity.currentFragment != null && playerActivity.currentFragment.isOverlayShowing();
            if (!overlayShowing) {
                // The fragment becomes the dialog's listener, and isEnabled is set to false, so
                // later screenshots are ignored until something sets it true again.
                fra.captureShareDialog = new CaptureShareDialog(fra.getActivity());
                fra.captureShareDialog.listener = fra;
                fra.captureShareDialog.loadScreenshot(path);
                fra.isEnabled = false;
                ContentValues values = new ContentValues();
                values.put("kid", Integer.valueOf(2));
            }
        }
    }
}
