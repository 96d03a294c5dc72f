/*
 * When the dialog item is destroyed, sets the FragmentCompundDialog's own dialog field to null.
 */
package app.meldelor;

import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.gift.bag.FragmentCompundDialog;

public class CompoundDismissListener implements LMDialogItem.OnDialogDestroyListener {
    public final FragmentCompundDialog dialog;

    public CompoundDismissListener(FragmentCompundDialog fragmentCompundDialog) {
        this.dialog = fragmentCompundDialog;
    }

    @Override
    public void onDestroy2(LMDialogItem lMDialogItem) {
        this.dialog.dialog = null;
    }
}
