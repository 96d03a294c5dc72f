/*
 * Shows the queued chest dialog when its turn comes. It resets the queue's current entry and stops
 * if the activity is finishing or the requester's lock cannot be taken. Otherwise it builds the
 * dialog with a ChestDialogController, records it on the queue, shows it and notifies the queue's
 * listener.
 */
package app.gift.anim;

import android.app.Activity;

import com.torrovex.video.chat.BonusQueueManager;
import com.torrovex.video.chat.ChestDialog;
import com.torrovex.video.chat.ChestDialogController;

public class ChestShowRunnable implements Runnable {

    public final BonusQueueManager queue;

    public ChestShowRunnable(BonusQueueManager queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        // queue.context must be an Activity, or this cast throws.
        if (((Activity) queue.context).isFinishing()) {
            queue.resetCurrent();
            return;
        }
        // A missing requester counts as a failed lock, so the entry is reset and no dialog
        // appears.
        boolean gotLock = queue.requester != null && queue.requester.tryLock(queue);
        if (!gotLock) {
            queue.resetCurrent();
            return;
        }
        ChestDialogController controller = new ChestDialogController(queue);
        ChestDialog dialog = new ChestDialog(queue.context);
        dialog.chestInfo = queue.current;
        dialog.handler = queue.postHandler;
        dialog.listener = controller;
        // The dialog is its own show and dismiss listener, so it receives these events directly.
        dialog.setOnShowListener(dialog);
        dialog.setOnDismissListener(dialog);
        queue.chestDialog = dialog;
        dialog.show();
        if (queue.listener != null) {
            queue.listener.onEntryStarted();
        }
    }
}
