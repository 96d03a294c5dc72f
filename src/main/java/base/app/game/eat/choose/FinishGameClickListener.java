package base.app.game.eat.choose;

import android.content.DialogInterface;

import com.app.game.LiveGame;
import com.app.game.eat.dialog.GameChooseDialog;

import base.app.game.GameState;

/**
 * "Finish" of the eat game's running tip: the running eat game is marked ended (state 0, no
 * longer the current game), the list redraws and the tip closes.
 */
public class FinishGameClickListener implements DialogInterface.OnClickListener {
    public final GameChooseDialog dialog;

    public FinishGameClickListener(GameChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        GameState state = dialog.gameStateManager.getGameState(LiveGame.EAT);
        if (state != null) {
            state.state = 0;
        }
        if (dialog.gameStateManager.getCurrentGame() == LiveGame.EAT) {
            dialog.gameStateManager.setCurrentGame(null);
        }
        if (dialog.adapter != null) {
            dialog.adapter.notifyDataSetChanged();
        }
        dialogInterface.dismiss();
        dialog.gameDialog = null;
    }
}
