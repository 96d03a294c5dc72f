/*
 * Clears the adapter's popupWindow field when the popup closes, so the adapter stops holding a
 * dismissed window.
 */
package com.torrovex.video.chat.whisper.adapter;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final WhisperChatAdapter adapter;

    public PopupDismissListener(WhisperChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        this.adapter.popupWindow = null;
    }

}
