/*
 * Toggles the input bar's function entry between gift mode and keyboard mode on each tap. The
 * entry holds one icon at a time, and that icon picks the branch. The gift icon opens the gift
 * panel, hides the keyboard, swaps in the keyboard icon and sends analytics. The keyboard icon
 * hands off to WhisperInputMethod.restoreGiftIcon, which undoes all of that. All state lives in
 * the shared owner fields, mainly state and the two icons.
 */
package com.torrovex.video.chat.whisper.view;

import android.view.View;

import app.util4.ConfigHelper;
import app.gift.GiftReporter;

import com.app.user.account.AccountManager2;

class FuncClickListener implements View.OnClickListener {
    public final WhisperInputMethod owner;

    public FuncClickListener(WhisperInputMethod owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // An empty entry means neither icon is present, so the tap is ignored.
        if (this.owner.funcEntry.getChildCount() > 0) {
            View child = this.owner.funcEntry.getChildAt(0);

            if (child == this.owner.giftIcon) {
                // State 1 marks the gift panel as open; hidePanels reads it to know the panel must
                // be closed.
                this.owner.state = 1;

                // Clearing before adding keeps exactly one icon at index 0, which the next tap
                // compares against.
                this.owner.funcEntry.removeAllViews();
                this.owner.funcEntry.addView(this.owner.keyboardIcon, 0);

                this.owner.setKeyboardVisible(false);
                this.owner.toggleQuadeLio(true);

                if (this.owner.presenter != null) {
                    ConfigHelper.reportChatAction(3, 41, this.owner.presenter.isPeerSelf() ? 1 : 2,
                            this.owner.presenter.getPeerAccount() != null? this.owner.presenter.getPeerAccount().uid : "",
                            AccountManager2.INSTANCE.getUserId(),
                            this.owner.presenter.getVideoData() != null? this.owner.presenter.getVideoData().vid : "");

                    if (this.owner.presenter.getPeerAccount() != null && this.owner.presenter.getVideoData() != null) {
                        // The gift report goes out only when both the peer account and the video
                        // data exist, because its fields are read from both.
                        GiftReporter.reportGiftSend(
                                30,
                                -1,
                                2,
                                1,
                                "", "", -1,
                                "", "-1", -1, "",
                                this.owner.presenter.getVideoData().vid,
                                this.owner.presenter.getPeerAccount().uid,
                                this.owner.presenter.getPeerAccount().anchorLevel,
                                this.owner.presenter.getPeerAccount().verifiedState,
                                this.owner.presenter.getPeerAccount().level,
                                this.owner.presenter.getPeerAccount().countryCode,
                                "",
                                -1,
                                2);
                    }
                }
            } else if (child == this.owner.keyboardIcon) {
                WhisperInputMethod.restoreGiftIcon(this.owner, true);
            }
        }
    }
}
