package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;

import com.live.immsgmodel.BaseContent;

/**
 * The room message that a punishment gift was sent in a PK; MessageDispatcher passes it on as it is. No field of it is read and
 * no message tag names it, so it has no payload and stays local (zero send/show probability).
 */
@SuppressLint("ParcelCreator")
public class RendaBexSendPunishGift extends BaseContent {
    @Override
    public double probabilityOfSend(int sendRange) {
        return 0.0;
    }

    @Override
    public double probabilityOfShow(int showRange) {
        return 0.0;
    }
}
