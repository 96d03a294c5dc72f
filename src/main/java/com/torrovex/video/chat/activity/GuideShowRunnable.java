/*
 * Calls the base fragment's first-entry callback with false, the host flag, the host id and the
 * page tag. It does nothing when the callback or the lucky-card view is missing, or when that view
 * is already visible.
 */
package com.torrovex.video.chat.activity;

public class GuideShowRunnable implements Runnable {

    public final LuckyCardCallbackStub owner;

    public GuideShowRunnable(LuckyCardCallbackStub owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.base.firstEntryCallback != null && this.owner.base.luckyCardEntryView != null) {
            // 0 is View.VISIBLE.
            if (this.owner.base.luckyCardEntryView.getVisibility() == 0) {
                return;
            }

            this.owner.base.firstEntryCallback.handleResult(false, this.owner.base.isHost,
                    this.owner.base.hostId, this.owner.base.getPageTag());
        }
    }
}
