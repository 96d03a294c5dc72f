/*
 * Handles a click on one of the dialog's buttons, with the button chosen by actionType. The
 * owner's listener, if set, gets the matching callback first, and the dialog is dismissed whether
 * or not a listener exists.
 */
package app.letter.chat;

import android.view.View;

import com.app.letter.util.BlockadeDialog;

public final class ChatActionClickListener implements View.OnClickListener {

    public final BlockadeDialog owner;
    public final int actionType;

    public ChatActionClickListener(BlockadeDialog owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 maps to onCancel. Action 1 and every other value, such as 2, map to
        // onSecondaryAction, so onPrimaryAction is never reached from here.
        switch (this.actionType) {
            case 0: {
                BlockadeDialog dialog = this.owner;
                ChatActionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
                return;
            }
            case 1: {
                BlockadeDialog dialog = this.owner;
                ChatActionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onSecondaryAction();
                }
                dialog.dismiss();
                return;
            }
            default: {
                BlockadeDialog dialog = this.owner;
                ChatActionListener listener = dialog.listener;
                if (listener != null) {
                    listener.onSecondaryAction();
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
