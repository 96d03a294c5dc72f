/*
 * On cancel, clears readyData.inviteDialog without requesting a match, unlike the create-team
 * dismiss listener.
 */
package brabeza;

import android.content.DialogInterface;

import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;

public class BrabeZaCreateTeamCancelListener implements DialogInterface.OnCancelListener {
    public final BrabeZaReadyData readyData;


    public BrabeZaCreateTeamCancelListener(BrabeZaReadyData readyData) {
        this.readyData = readyData;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        readyData.inviteDialog = null;

    }
}
