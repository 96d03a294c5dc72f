/*
 * Drops the host control's position dialog reference when that dialog is cancelled, so the control
 * no longer holds it.
 */
package app.vcall;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class ClearCancelListener implements DialogInterface.OnCancelListener {
    public final NineVcallHostControl control;

    public ClearCancelListener(NineVcallHostControl control) {
        this.control = control;
    }

    public void onCancel(DialogInterface dialog) {
        this.control.positionDialog = null;
    }
}
