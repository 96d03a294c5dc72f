package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gift_v2.cupidgift.CupidGiftDialog;

/**
 * The cupid gift dialog's callback: the room whose gift panel sends the picked gift.
 */
public class ChatBaseCupidListener implements CupidGiftDialog.CupidGiftDialogCallback {
    public final ChatFraBase host;

    public ChatBaseCupidListener(ChatFraBase host) {
        this.host = host;
    }
}
