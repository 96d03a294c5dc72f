/*
 * When the dialog is dismissed, reverses what WatchLiveShowListener turns on. It signals gift
 * visibility false to the chat listener, the PK controller and the brabeZa control, and sets the
 * message input visibility to 0.
 */
package com.torrovex.video.chat.activity;

import android.content.DialogInterface;

import app.live.callback.LivePlayerChatListener;

public class WatchLiveDismissListener2 implements DialogInterface.OnDismissListener {

    public final ChatFraWatchLive watchLive;

    public WatchLiveDismissListener2(ChatFraWatchLive fragment) {
        this.watchLive = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each target is null-checked separately, so a missing one does not stop the others from
        // being updated.
        if(this.watchLive.chatListener != null){
            ((LivePlayerChatListener) this.watchLive.chatListener).onGiftVisibilityChanged(false);
        }
        if (this.watchLive.pkController != null) {
            this.watchLive.pkController.showOrHideGiftFragment(false);
        }
        if(this.watchLive.brabeZaControl != null){
            this.watchLive.brabeZaControl.switchLayout(false);
        }
        if (this.watchLive.msgInputFragment != null) {
            this.watchLive.msgInputFragment.setInputVisibility(0);
        }
    }
}
