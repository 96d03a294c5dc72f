package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;

import com.live.immsgmodel.BaseContent;

/**
 * The room message that the PK rank of a room changed; MessageDispatcher passes it on as it is. No field of it is read and
 * no message tag names it, so it has no payload and stays local (zero send/show probability).
 */
@SuppressLint("ParcelCreator")
public class RendaBexRankChangeMsgContent extends BaseContent {
    @Override
    public double probabilityOfSend(int sendRange) {
        return 0.0;
    }

    @Override
    public double probabilityOfShow(int showRange) {
        return 0.0;
    }
}
