package base.app.game.eat.choose;

import android.content.DialogInterface;

import com.app.game.eat.dialog.GameChooseDialog;

/**
 * The eat game's running tip was cancelled: the choose dialog lets go of it, so a later tap can
 * open it again.
 */
public class OverTipCancelListener implements DialogInterface.OnCancelListener {
    public final GameChooseDialog dialog;

    public OverTipCancelListener(GameChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.gameDialog = null;
    }
}
