/*
 * Receives dress data for the anchor page and keeps it on the activity. On the main handler, it
 * then starts loading the data's first image with a DressBannerImageListener, which shows the
 * banner when the bitmap arrives.
 */
package com.app.user;

import android.text.TextUtils;

import com.app.live.utils.CommonsSDK;

import app.api.ResultCallback;

import app.model4.GiftInfo;

public class DressInfoCallback implements ResultCallback {
    public final AnchorAct activity;

    public DressInfoCallback(AnchorAct anchorAct) {
        this.activity = anchorAct;
    }

    @Override // app.callback.ResultCallback
    public void onResult(int i, Object obj) {
        // Only code 1 with a GiftInfo is handled. Both images are required before giftInfo
        // is set.
        if (i == 1 && (obj instanceof GiftInfo)) {
            final GiftInfo giftInfo = (GiftInfo) obj;
            if (giftInfo == null || TextUtils.isEmpty(giftInfo.image1) || TextUtils.isEmpty(giftInfo.image2)) {
                return;
            }
            AnchorAct anchorAct = this.activity;
            // The info is stored on the activity in the callback itself, before the posted task
            // runs.
            anchorAct.giftInfo = giftInfo;
            anchorAct.mainHandler4.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The image load is skipped if the activity has died before the task runs.
                    if (!DressInfoCallback.this.activity.isAlive()) {
                        return;
                    }
                    AnchorAct target = DressInfoCallback.this.activity;
                    if (giftInfo != null && !TextUtils.isEmpty(giftInfo.image1)) {
                        CommonsSDK.loadImageDefault(giftInfo.image1, new DressBannerImageListener(target, giftInfo));
                    }
                }
            });
        }
    }
}
