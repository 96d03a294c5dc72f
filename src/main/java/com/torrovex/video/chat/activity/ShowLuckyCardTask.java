/*
 * Asks ChatFraBase's firstEntryCallback to handle a positive result for the first lucky card
 * entry, passing the host flag, room id and page tag. This happens only when the callback and the
 * entry both exist and the entry is not already visible.
 */
package com.torrovex.video.chat.activity;

import android.view.View;

public class ShowLuckyCardTask implements Runnable {

    public final LuckyCardCallbackStub owner;

    public ShowLuckyCardTask(LuckyCardCallbackStub parent) {
        this.owner = parent;
    }
    public void run() {
        ChatFraBase base = owner.base;
        if (base.firstEntryCallback != null && base.firstLuckyCardEntry != null) {
            if (base.firstLuckyCardEntry.getVisibility() != View.VISIBLE) {
                base.firstEntryCallback.handleResult(true, base.isHost, base.roomId, base.getPageTag());
            }

        }
    }

}
