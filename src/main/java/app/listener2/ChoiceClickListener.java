/*
 * Handles the two buttons of the lack-of-balance dialog. Action 0 only closes it, and any other
 * action closes it and then asks the chat host, through the WeaponDialogHolder callback, to check
 * position 1001.
 */
package app.listener2;

import android.view.View;

import app.dialog3.MemoryDialog;

import velderex.WeaponDialogHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int action;
    public final MonsterLackBalanceDialog dialog;

    public ChoiceClickListener(MonsterLackBalanceDialog monsterLackBalanceDialog, int action) {
        this.action = action;
        this.dialog = monsterLackBalanceDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MemoryDialog memoryDialog = this.dialog;
                Intrinsics.checkNotNullParameter(memoryDialog, "this$0");
                memoryDialog.dismiss();
                return;
            default:
                MonsterLackBalanceDialog monsterLackBalanceDialog = this.dialog;
                Intrinsics.checkNotNullParameter(monsterLackBalanceDialog, "this$0");
                // The dialog is dismissed before the callback runs, so it closes even when no
                // callback is set.
                monsterLackBalanceDialog.dismiss();
                MonsterLackBalanceDialog.LackBalanceCallback lackBalanceCallback = monsterLackBalanceDialog.callback;
                if (lackBalanceCallback != null) {
                    // The callback must be a WeaponDialogHolder because it is cast to one.
                    WeaponDialogHolder lackBalanceListener = (WeaponDialogHolder) lackBalanceCallback;
                    lackBalanceListener.weaponDialogCallback.presenter.chatHost.checkPosition(1001);
                }
                return;
        }
    }
}
