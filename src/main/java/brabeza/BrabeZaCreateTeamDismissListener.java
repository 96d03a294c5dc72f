/*
 * On dismissal of the create-team invite dialog, clears readyData.inviteDialog and asks readyData
 * for a match using the sender's suid and svid from the invite message. The mode is chosen from
 * readyData.isRequesting, and readyData.isStarted is passed through.
 */
package brabeza;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;
import com.app.letter.message.rong.notification.BrabeZaCreateTeamInviteMessage;

public class BrabeZaCreateTeamDismissListener implements DialogInterface.OnDismissListener {
    public final BrabeZaReadyData readyData;
    public final Context context;
    public final BrabeZaCreateTeamInviteMessage message;

    public BrabeZaCreateTeamDismissListener(BrabeZaReadyData readyData, Context context, BrabeZaCreateTeamInviteMessage message) {
        this.readyData = readyData;
        // context is later cast to Activity, so it must be an Activity or onDismiss throws
        // ClassCastException.
        this.context = context;
        this.message = message;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        readyData.inviteDialog = null;
        // Mode 1 is passed while isRequesting is true, and 2 otherwise. The dialog field is nulled
        // first, before the request.
        readyData.requestMatch((Activity) context, readyData.isRequesting ? 1 : 2, message.getSuid(), message.getSvid(), readyData.isStarted);
    }
}
