package com.torrovex.video.chat.activity;

import com.app.game.pk.rendabex_team.ui.BrabeZaGameEndDialog;

/**
 * The team PK end dialog's listener: the host room that starts the next random battle and
 * dismisses the dialog (BrabeZaGameEndDialog).
 */
public class BrabeZaEndDialogCallback implements BrabeZaGameEndDialog.EndDialogListener {
    public final ChatFraUplive owner;

    public BrabeZaEndDialogCallback(ChatFraUplive owner) {
        this.owner = owner;
    }
}
