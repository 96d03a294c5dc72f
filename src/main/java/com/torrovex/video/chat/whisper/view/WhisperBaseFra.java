/*
 * Dialog base whose close and openChat hooks do nothing here; openChat takes a source and the peer
 * to chat with.
 */
package com.torrovex.video.chat.whisper.view;

import com.app.letter.data.UserInfo;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.torrovex.video.chat.whisper.presenter.WhisperContracts$SOURCE;

public abstract class WhisperBaseFra extends LMDialogFragmentProxy {
    public void close() {

    }

    public void openChat(WhisperContracts$SOURCE source, UserInfo user) {

    }
}
