/*
 * When the dialog is cancelled, clears the holder's dialog reference and cancels both its enter
 * and exit animators so neither keeps running.
 */
package app.rendabex.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DialogCancelListener implements LMDialogItem.OnDialogCancelListener {

    public final ThanksViewHolder holder;

    public DialogCancelListener(ThanksViewHolder thanksViewHolder) {
        this.holder = thanksViewHolder;
    }

    @Override
    public void onCancel(LMDialogItem iCDialogItem) {
        this.holder.dialog = null;
        this.holder.enterAnimator.cancel();
        this.holder.exitAnimator.cancel();
    }
}
