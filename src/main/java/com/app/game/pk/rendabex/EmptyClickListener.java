/*
 * A dialog button listener with no action; the control passed to the constructor is not kept.
 */
package com.app.game.pk.rendabex;

import android.content.DialogInterface;

public class EmptyClickListener implements DialogInterface.OnClickListener {
    public EmptyClickListener(PKHostControl control) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
