package app.guild;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a view click to the dialog's positive listener in mode 0, and to its negative listener
 * in any other mode.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final GuildDialog owner;

    @Override
    public final void onClick(View view) {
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
    }
}
