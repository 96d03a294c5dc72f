/*
 * Clears readyData.inviteListDialog when the dialog is cancelled, so the ready state no longer
 * holds the cancelled dialog.
 */
package brabeza;

import android.content.DialogInterface;

import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;

public class BrabeZaCancelListener implements DialogInterface.OnCancelListener {

    public final BrabeZaReadyData readyData;

    public BrabeZaCancelListener(BrabeZaReadyData readyData) {
        this.readyData = readyData;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        readyData.inviteListDialog = null;
    }
}
