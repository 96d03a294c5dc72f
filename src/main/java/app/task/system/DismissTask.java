/*
 * Runnable that dismisses the coin reward dialog's dialog if it exists, reading the field when it
 * runs rather than when it is created.
 */
package app.task.system;

import android.app.Dialog;

import com.torrovex.tasksystem.CoinRewardDialog;

public class DismissTask implements Runnable {
    public final CoinRewardDialog owner;

    public DismissTask(CoinRewardDialog coinRewardDialog) {
        owner = coinRewardDialog;
    }

    @Override
    public void run() {
        Dialog dialog = owner.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
