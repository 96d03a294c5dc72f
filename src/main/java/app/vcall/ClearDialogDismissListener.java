/*
 * Drops the host control's position dialog reference on dismiss; ClearCancelListener clears the
 * same field on cancel.
 */
package app.vcall;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class ClearDialogDismissListener implements DialogInterface.OnDismissListener {
    public final NineVcallHostControl control;

    public ClearDialogDismissListener(NineVcallHostControl control) {
        this.control = control;
    }

    public void onDismiss(DialogInterface dialog) {
        this.control.positionDialog = null;
    }
}
