/*
 * Serves the broadcaster fragment as both gift panel listener and guide listener, and routes guide
 * dialog tags to follow-up actions.
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;

import com.app.live.activity.UpLiveActivity;
import app.gift2.GiftInfo;
import app.gift2.GiftView;
import guide.GuideGiftListener;

public class UpliveDialogCallback implements PanelListener, GuideGiftListener {
    public final ChatFraUplive uplive;

    public UpliveDialogCallback(ChatFraUplive uplive) {
        this.uplive = uplive;
    }

    public void handleDialogTag(String str) {
        // The end-guide tag starts the pet presenter on the root view and schedules the avatar
        // display. The close-guide tag asks the hosting UpLiveActivity for the end-live dialog.
        // Any other tag does nothing.
        if (TextUtils.equals(str, "LIVE_END_UGIDE_TAG")) {
            this.uplive.initPetPresenter(this.uplive.mRootView);
            this.uplive.scheduleStartAvatarDisplay();
        } else if (TextUtils.equals(str, "LIVE_CLOSE_GIDE_TAG")) {
            ((UpLiveActivity) this.uplive.act).showEndLiveDialog();
        }
    }

    @Override
    public void dismissDialog() {
        // dismissLoading runs only while the gift fragment exists and is showing.
        if (uplive.giftFragment != null && uplive.giftFragment.isShow()) {
            uplive.dismissLoading();
        }
    }

    @Override
    public boolean isBlocked() {
        return uplive.isChatLocked();
    }

    @Override
    public boolean isVisible() {
        // Always reports the panel as visible and the mode as 0. Messages and view updates are
        // ignored.
        return true;
    }

    @Override
    public void onMessage(GiftInfo giftInfo) {

    }

    @Override
    public void onUpdate(GiftView giftView) {

    }

    @Override
    public int getMode() {
        return 0;
    }
}
