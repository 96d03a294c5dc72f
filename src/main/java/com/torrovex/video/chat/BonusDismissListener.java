/*
 * Runs when the bonus-receive dialog closes: it releases the requester lock held for the queue,
 * drops the queue's dialog reference, re-enables the queue and resets its current entry so the
 * next bonus can be handled.
 */
package com.torrovex.video.chat;

import android.content.DialogInterface;

import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

public class BonusDismissListener implements BonusReceiveTaskDialog.DismissListener {

    public final BonusQueueManager queue;

    public BonusDismissListener(BonusQueueManager bonusQueueManager) {
        queue = bonusQueueManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (queue.requester != null) {
            queue.requester.unlock(queue);
        }
        queue.bonusDialog = null;
        queue.setEnabled(true);
        queue.resetCurrent();
    }
}
