/*
 * When the preview tip popup closes, sets the fragment's previewTipPopup to null so the fragment
 * no longer holds the closed popup.
 */
package com.torrovex.video.chat.activity;

import android.widget.PopupWindow;

public class UpliveDismissListener4 implements PopupWindow.OnDismissListener {

    public final ChatFraUplive uplive;

    public UpliveDismissListener4(ChatFraUplive uplive) {
        this.uplive = uplive;
    }

    @Override
    public void onDismiss() {
        uplive.previewTipPopup = null;
    }
}
