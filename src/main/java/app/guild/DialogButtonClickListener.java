package app.guild;

import android.content.DialogInterface;
import android.view.View;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * Forwards a view click to the dialog's positive listener in mode 0, and to its negative listener
 * in any other mode. Built on an LMDialogItem instead (the close and OK buttons of the LM dialogs,
 * each with its own mode), a click dismisses that dialog.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final GuildDialog owner;
    public final LMDialogItem dialog;

    @Override
    public final void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        switch (mode) {
            case 0:
                owner.getPositiveListener().onClick(owner, DialogInterface.BUTTON_POSITIVE);
                return;
            default:
                owner.getNegativeListener().onClick(owner, DialogInterface.BUTTON_NEGATIVE);
                return;
        }
    }

    public DialogButtonClickListener(GuildDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = null;
    }

    public DialogButtonClickListener(LMDialogItem dialog, int mode) {
        this.mode = mode;
        this.owner = null;
        this.dialog = dialog;
    }
}
