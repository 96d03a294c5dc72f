package com.app.game.pk.rendabex.ui;

import android.content.Context;

/**
 * The PK punishment choice dialog; its grid is spaced by GridSpacingDecoration and its choice
 * goes to {@link #callback}.
 */
public class RendaBexSelectPunishDialog {
    public final Context context;
    public final PunishCallback callback;

    public RendaBexSelectPunishDialog(Context context, PunishCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Told of the dialog's punishment choice. */
    public interface PunishCallback {
    }
}
