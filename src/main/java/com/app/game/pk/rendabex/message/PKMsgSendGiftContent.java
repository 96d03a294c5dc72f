/*
 * Message content carrying one public hostname, assigned by the constructor and still writable
 * afterwards; both probability hooks return 0.0 for any range.
 */
package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;

import com.live.immsgmodel.BaseContent;

@SuppressLint("ParcelCreator")
public class PKMsgSendGiftContent extends BaseContent {



    public String hostname = "";

    public PKMsgSendGiftContent(String name) {
        hostname = name;
    }

    @Override
    public double probabilityOfSend(int sendRange) {
        return 0.0;
    }

    @Override
    public double probabilityOfShow(int showRange) {
        return 0.0;
    }
}
