/*
 * Holds the fragment that LuckeyInfoChangeDialog reaches by casting its listener to this class, so
 * dialog clicks can act on it.
 */
package com.app.game.luckyturnplate.fragment;

import com.app.game.luckyturnplate.view.LuckeyInfoChangeDialog;

public class LuckyFentetraChangeListener implements LuckeyInfoChangeDialog.ChangeDialogListener {
    public final LuckyFentetraFragment fragment;

    public LuckyFentetraChangeListener(LuckyFentetraFragment fragment) {
        this.fragment = fragment;
    }
}
