/*
 * Fieldless message content whose two probability hooks both return 0.0 regardless of the range
 * argument.
 */
package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;

import com.live.immsgmodel.BaseContent;

@SuppressLint("ParcelCreator")
public class PKMsgPlayAgainContent extends BaseContent {
    @Override
    public double probabilityOfSend(int sendRange) {
        return 0.0;
    }

    @Override
    public double probabilityOfShow(int showRange) {
        return 0.0;
    }
}
