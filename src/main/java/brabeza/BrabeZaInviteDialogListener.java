/*
 * Holds a BrabeZaReadyData reference as a BrabeZaInviteDialog.InviteResultListener, and declares
 * no methods of its own.
 */
package brabeza;

import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;
import com.app.game.pk.rendabex_team.ui.BrabeZaInviteDialog;

public class BrabeZaInviteDialogListener implements BrabeZaInviteDialog.InviteResultListener {

    public final BrabeZaReadyData readyData;

    public BrabeZaInviteDialogListener(BrabeZaReadyData readyData) {
        this.readyData = readyData;
    }
}
