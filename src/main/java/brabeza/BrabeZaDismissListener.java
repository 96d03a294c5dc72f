/*
 * On dismissal, clears readyData.inviteListDialog, which is the same field the cancel listener
 * clears.
 */
package brabeza;

import android.content.DialogInterface;

import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;

public class BrabeZaDismissListener implements DialogInterface.OnDismissListener {

    public final BrabeZaReadyData readyData;

    public BrabeZaDismissListener(BrabeZaReadyData readyData) {
        this.readyData = readyData;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        readyData.inviteListDialog = null;
    }
}
