/*
 * Runs when the bonus dialog is destroyed and drops the holder's web view and dialog references.
 */
package com.torrovex.video.chat.gift;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.Objects;

public class HostBonusDismissListener implements LMDialogItem.OnDialogDestroyListener {
    public final HostBonusDialogHolder holder;

    public HostBonusDismissListener(HostBonusDialogHolder hostBonusDialogHolder) {
        this.holder = hostBonusDialogHolder;
    }

    @Override
    public void onDestroy2(LMDialogItem itemDialog) {
        Objects.requireNonNull(this.holder.treasureListener);
        HostBonusDialogHolder hostBonusDialogHolder = this.holder;
        // With webView null the next link click builds a new one, and with dialog null the click
        // handlers skip dismissing.
        hostBonusDialogHolder.webView = null;
        hostBonusDialogHolder.dialog = null;
    }
}
