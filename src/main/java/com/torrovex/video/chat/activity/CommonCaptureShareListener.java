/*
 * Reacts to a new screenshot path in the common chat fragment by opening a capture-share dialog
 * with that image. Nothing opens when isEnabled is off or when the player activity's current
 * fragment reports an overlay showing. Opening the dialog clears isEnabled, so later paths open
 * nothing until it is set true again.
 */
package com.torrovex.video.chat.activity;

import android.app.Activity;
import android.content.ContentValues;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.torrovex.video.chat.view.CaptureShareDialog;
import app.chat.media.ScreenshotManager;

public class CommonCaptureShareListener implements ScreenshotManager.PathListener {

    public final ChatFraCommon fragment;

    public CommonCaptureShareListener(ChatFraCommon chatFraCommon) {
        this.fragment = chatFraCommon;
    }

    @Override
    public void onPath(String str) {
        boolean z = true;
        if (this.fragment.isEnabled) {
            boolean z2;
            int i = ChatFraCommon.defaultValue;
            // With no activity, or no current player fragment, the overlay counts as not showing
            // and the dialog still opens.
            if (this.fragment.act == null) {
                z2 = false;
            } else {
                Activity act = this.fragment.act;
                LiveVideoPlayerFragment liveVideoPlayerFragment = ((LiveVideoPlayerActivity) act).currentFragment;
                if (liveVideoPlayerFragment == null) {
                    z2 = false;
                } else {
                    z2 = liveVideoPlayerFragment.isOverlayShowing();
                }
            }
            if (z2) {
                z = false;
            }
            if (z) {
                CaptureShareDialog captureShareDialog = new CaptureShareDialog(this.fragment.getActivity());
                this.fragment.captureShareDialog = captureShareDialog;
                // The fragment keeps the dialog reference and is registered as its listener before
                // the screenshot is loaded.
                captureShareDialog.listener = this.fragment;
                this.fragment.captureShareDialog.loadScreenshot(str);
                this.fragment.isEnabled = false;
                ContentValues contentValues = new ContentValues();
                contentValues.put("kid", Integer.valueOf(2));
            }
        }
    }
}
