package base.app.game.eat.choose;

import android.content.DialogInterface;

import com.app.game.eat.dialog.GameChooseDialog;

/**
 * "Continue" of the eat game's running tip: the game goes on; the tip closes.
 */
public class ContinueGameClickListener implements DialogInterface.OnClickListener {
    public final GameChooseDialog dialog;

    public ContinueGameClickListener(GameChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        dialog.gameDialog = null;
    }
}
