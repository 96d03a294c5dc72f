/*
 * Runs on the chest dialog's handler once the box-open reply is in: stores the result on the
 * dialog, then dismisses it.
 */
package app.gift.anim;

import com.torrovex.video.chat.ChestDialog;
import com.torrovex.video.chat.pelmenia.OpenBoxRequest;

public class ChestDismissRunnable implements Runnable {

    public final ChestDialog dialog;
    public final OpenBoxRequest.OpenBoxResult result;

    public ChestDismissRunnable(ChestDialog dialog, OpenBoxRequest.OpenBoxResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void run() {
        // Set before dismiss so the result is already in place when the dialog's dismiss listener
        // runs.
        dialog.pendingTaskReward = result;
        dialog.dismiss();
    }
}
