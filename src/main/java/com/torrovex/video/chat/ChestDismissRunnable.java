/*
 * Posted by ChestDialog.openChest 1500 ms after the open animation starts. It stores the reward in
 * pendingReward before dismissing, so ChestDialog.onDismiss forwards it to the listener.
 */
package com.torrovex.video.chat;

public class ChestDismissRunnable implements Runnable {
    public final ChestDialog dialog;
    public final BonusQueueManager.RewardInfo reward;

    public ChestDismissRunnable(ChestDialog dialog, BonusQueueManager.RewardInfo r) {
        this.dialog = dialog;
        this.reward = r;
    }

    @Override
    public void run() {
        this.dialog.pendingReward = this.reward;
        this.dialog.dismiss();
    }
}
