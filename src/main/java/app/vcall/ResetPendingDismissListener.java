/*
 * Clears the host control's finish dialog reference on dismiss; ConfirmClickListener and
 * ResetPendingClickListener clear the same field on click.
 */
package app.vcall;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class ResetPendingDismissListener implements DialogInterface.OnDismissListener {
    public final NineVcallHostControl control;

    public ResetPendingDismissListener(NineVcallHostControl control) {
        this.control = control;
    }

    public void onDismiss(DialogInterface dialog) {
        this.control.finishDialog = null;
    }
}
