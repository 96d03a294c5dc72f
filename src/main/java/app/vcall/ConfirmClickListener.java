/*
 * Confirms ending a call seat. It clears the finish dialog reference; then, if the captured seat
 * has a call user, it sends status 11 and disconnects that user.
 */
package app.vcall;

import android.content.DialogInterface;

import com.torrovex.video.chat.vcall.sevencontrol.NineVcallHostControl;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final NineVcallHostControl control;
    public final SevenVcallData response;

    public ConfirmClickListener(NineVcallHostControl control, SevenVcallData response) {
        this.control = control;
        this.response = response;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.control.finishDialog = null;
        SevenVcallData current = this.response;
        // A null seat or user only clears the dialog reference.
        if (current != null && current.vCallUser != null) {
            this.control.sendVcallStatus(11);
            this.control.disconnectUser(current.vCallUser.uid, current, false);
        }
    }
}
