/*
 * Handles the two buttons of the fail dialog. Action 0 only closes it, and any other action closes
 * it and then calls sendGift(null, null) on the chat host, reached through the
 * WeaponCallbackHolder callback.
 */
package app.listener2;

import android.view.View;

import com.torrovex.video.chat.activity.ChatFraBase;

import velderex.WeaponCallbackHolder;

import app.dialog3.MemoryDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final MonsterFailDialog dialog;

    public DialogClickListener(MonsterFailDialog monsterFailDialog, int action) {
        this.action = action;
        this.dialog = monsterFailDialog;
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
                MonsterFailDialog monsterFailDialog = this.dialog;
                Intrinsics.checkNotNullParameter(monsterFailDialog, "this$0");
                // The dismiss comes first, so the dialog closes whether or not a callback is
                // present.
                monsterFailDialog.dismiss();
                MonsterFailDialog.FailDialogCallback failDialogCallback = monsterFailDialog.callback;
                if (failDialogCallback != null) {
                    // The callback must be a WeaponCallbackHolder, since it is cast to one.
                    WeaponCallbackHolder failListener = (WeaponCallbackHolder) failDialogCallback;
                    ((ChatFraBase) failListener.weaponDialogCallback.presenter.chatHost).sendGift(null, null);
                    return;
                }
                return;
        }
    }
}
