package base.app.game.eat.choose;

import com.app.game.eat.dialog.GameChooseDialog;

import app.api.ResultCallback;

/**
 * The answer to the choose dialog's game list query: on the dialog's main handler the progress
 * overlay goes away and the list (and its rank entry) refreshes, while the dialog is still alive.
 */
public class GameListCallback implements ResultCallback {
    public final GameChooseDialog dialog;

    public GameListCallback(GameChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int code, Object result) {
        dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!GameChooseDialog.isDialogActive(dialog)) {
                    return;
                }
                GameChooseDialog.setProgressVisible(dialog, false);
                dialog.refreshGameList();
            }
        });
    }
}
