/*
 * When the dialog is dismissed, clears the holder's dialog reference and cancels both its enter
 * and exit animators, the same cleanup the cancel listener does.
 */
package app.rendabex.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DialogDismissListener implements LMDialogItem.OnDialogDismissListener {

    public final ThanksViewHolder holder;

    public DialogDismissListener(ThanksViewHolder thanksViewHolder) {
        this.holder = thanksViewHolder;
    }

    @Override
    public void onDismiss(LMDialogItem iCDialogItem) {
        this.holder.dialog = null;
        this.holder.enterAnimator.cancel();
        this.holder.exitAnimator.cancel();
    }
}
