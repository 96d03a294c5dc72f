/*
 * Handles ChestDialog results for a BonusQueueManager. onDismiss releases the requester lock and
 * drops the queue's chest dialog. onReward then either resets the current entry or, on the first
 * result for that entry, marks it, records it and moves to the action callback or to a
 * BonusReceiveTaskDialog whose dismissal is handled by BonusDismissListener. Task-mode rewards are
 * ignored.
 */
package com.torrovex.video.chat;

import android.app.Activity;
import android.content.DialogInterface;

import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;
import com.torrovex.video.chat.pelmenia.OpenBoxRequest;

import app.util4.ConfigHelper;

public class ChestDialogController implements ChestDialog.ChestDialogListener {

    public final BonusQueueManager queue;

    public ChestDialogController(BonusQueueManager bonusQueueManager) {
        queue = bonusQueueManager;
    }

    @Override
    public void onTaskReward(OpenBoxRequest.OpenBoxResult reward) {
    }

    @Override
    public void onReward(BonusQueueManager.RewardInfo reward) {
        // A null reward means the dialog closed before a reward was stored, so the entry is simply
        // reset.
        if (reward == null) {
            queue.resetCurrent();
        } else if (queue.current.status != 3) {
            queue.current.status = 3;
            if (reward.success && queue.shownIds != null) {
                // The key is bonusId and userId joined as text.
                queue.shownIds.put(queue.current.bonusId + queue.current.userId, true);
            }

            // When grabType is 2, the queue is disabled and the action callback gets the bonus id
            // instead of a dialog.
            if (reward.grabType == 2) {
                if (queue.actionCallback != null) {
                    queue.setEnabled(false);
                    queue.actionCallback.onAction(queue.current.bonusId, "");
                }
                queue.resetCurrent();
            } else {
                ConfigHelper.reportBonus(queue.key, queue.autoDisplay ? 1 : 2, reward.bonusId, reward.gold, 1, 1, 0);
                // The receive dialog opens only if the activity is still running and the requester
                // lock is acquired; otherwise the entry is reset.
                if (((Activity) queue.context).isFinishing() ||
                        queue.requester == null || !queue.requester.tryLock(queue)) {
                    queue.resetCurrent();
                } else {
                    queue.bonusDialog = BonusReceiveTaskDialog
                            .create(queue.context,
                                    queue.listener, new BonusDismissListener(queue));
                    queue.bonusDialog.setDialogData2(reward, queue.current,
                            queue.autoDisplay, queue.key);
                    queue.bonusDialog.show();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (queue.requester != null) {
            queue.requester.unlock(queue);
        }
        queue.chestDialog = null;
    }
}
