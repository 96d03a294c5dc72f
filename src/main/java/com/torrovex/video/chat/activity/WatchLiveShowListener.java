/*
 * When the dialog is shown, marks input as showing and chooses the receiver for the fragment's
 * giftFragment. It then cancels the fragment's pending runnable and signals gift visibility true
 * to the chat listener, the PK controller and the brabeZa control, mirroring
 * WatchLiveDismissListener2.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

import app.live.callback.LivePlayerChatListener;

public class WatchLiveShowListener implements DialogInterface.OnShowListener {

    public final ChatFraWatchLive watchLive;

    public WatchLiveShowListener(ChatFraWatchLive fragment) {
        this.watchLive = fragment;
    }


    @Override
    public void onShow(DialogInterface dialog) {
        // isInputShowing is only ever set to true here; neither listener clears it.
        if (!this.watchLive.isInputShowing) {
            ChatFraWatchLive chatFraWatchLive = this.watchLive;
            chatFraWatchLive.isInputShowing = true;
        }
        // The receiver is chosen in priority order: the multi-beam vcall target first, then the PK
        // target once a PK game has started, then the brabeZa target when it is running and
        // gift-enabled. Otherwise the receiver is null, which clears any earlier one. giftFragment
        // is used without a null check, so it must exist whenever the dialog shows.
        if (this.watchLive.isInMultiBeam() && this.watchLive.vcallControl != null) {
            this.watchLive.giftFragment.setReceiver(this.watchLive.vcallControl.getGiftTargetInfo());
            this.watchLive.giftFragment.vcallCallback = this.watchLive.vcallControl.getGiftCallback();
        } else if (this.watchLive.pkController != null && this.watchLive.pkController.gameStarted) {
            this.watchLive.giftFragment.setReceiver(this.watchLive.pkController.giftTargetInfo);
        } else if (this.watchLive.isBrabeZaRunning() && this.watchLive.isBrabeZaGiftEnabled() && this.watchLive.brabeZaControl != null) {
            this.watchLive.giftFragment.setReceiver(this.watchLive.brabeZaControl.giftTarget);
        } else {
            this.watchLive.giftFragment.setReceiver(null);
        }
        this.watchLive.cancelPendingRunnable();
        if (this.watchLive.chatListener != null) {
            ((LivePlayerChatListener)this.watchLive.chatListener).onGiftVisibilityChanged(true);
        }
        if (this.watchLive.pkController != null) {
            this.watchLive.pkController.showOrHideGiftFragment(true);
        }
        if (this.watchLive.brabeZaControl != null) {
            this.watchLive.brabeZaControl.switchLayout(true);
        }
    }
}
