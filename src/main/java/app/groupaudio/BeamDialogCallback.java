/*
 * Receives the seat dialog's actions for one seat and turns them into calls on the owning
 * GroupAudioVcallControl, using the seat index fixed at construction. Mute and quit clicks end by
 * closing the dialog; user clicks do nothing.
 */
package app.groupaudio;

import app.jsbridge.EventReporter;

import com.app.letter.vcall.view.GroupNorvoRiaDialog;

public class BeamDialogCallback implements GroupNorvoRiaDialog.BeamActionListener {
    public final GroupAudioVcallControl control;
    public final int seatIndex;

    public BeamDialogCallback(GroupAudioVcallControl vcallControl, int seat) {
        super();
        this.control = vcallControl;
        seatIndex = seat;
    }

    @Override
    public void onUserClick(String targetUid) {
    }

    @Override
    public void onMuteClick(String targetUid, boolean isMuted) {
        if (isMuted) {
            control.sendMuteMessage(targetUid, seatIndex);
        } else {
            control.sendUnMuteMessage(targetUid, seatIndex);
        }
        // The event is reported after both mute and unmute, before the dialog closes.
        EventReporter.report(control.liveId, targetUid, control.roomType, 8, 2, 0, 0);
        control.dismissBeamDialog();
    } 

    @Override
    public void onQuitClick(String targetUid) {
        control.outlineUser(targetUid, seatIndex);
        control.dismissBeamDialog();
    }
}
