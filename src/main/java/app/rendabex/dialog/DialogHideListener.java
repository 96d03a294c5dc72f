/*
 * When the dialog is destroyed, clears the holder's dialog reference and stops both its enter and
 * exit animators, matching the cancel and dismiss cleanup.
 */
package app.rendabex.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DialogHideListener implements LMDialogItem.OnDialogDestroyListener {

    public final ThanksViewHolder holder;

    public DialogHideListener(ThanksViewHolder thanksViewHolder) {
        this.holder = thanksViewHolder;
    }

    @Override
    public void onDestroy2(LMDialogItem iCDialogItem) {
        this.holder.dialog = null;
        this.holder.enterAnimator.cancel();
        this.holder.exitAnimator.cancel();
    }
}
