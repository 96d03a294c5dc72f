/*
 * When the dialog item is destroyed, tells CaptureShareDialog it was dismissed, passing an adapter
 * whose cancel and dismiss calls go straight to that same LMDialogItem.
 */
package com.torrovex.video.chat.view;

import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class CaptureShareDismissListener implements LMDialogItem.OnDialogDestroyListener {
    public final CaptureShareDialog dialog;

    public CaptureShareDismissListener(CaptureShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDestroy2(LMDialogItem item) {
        // onDismiss takes a platform DialogInterface, so the anonymous adapter lets it act on the
        // LMDialogItem.
        dialog.onDismiss(new DialogInterface() {
            @Override
            public void cancel() {
                item.cancel();
            }

            @Override
            public void dismiss() {
                item.dismiss();
            }
        });
    }
}
