/*
 * Clears the host control's finish dialog reference when a dialog button is pressed, and takes no
 * other action on the call.
 */
package app.vcall;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class ResetPendingClickListener implements DialogInterface.OnClickListener {
    public final NineVcallHostControl control;

    public ResetPendingClickListener(NineVcallHostControl control) {
        this.control = control;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.control.finishDialog = null;
    }
}
