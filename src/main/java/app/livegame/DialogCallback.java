/*
 * One-method callback that receives the GameBaseDialog passed to onDialogShown.
 */
package app.livegame;

import com.app.game.GameBaseDialog;

public interface DialogCallback {
    void onDialogShown(GameBaseDialog gameDialog);
}
