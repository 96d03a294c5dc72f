/*
 * Pairs a base fragment with a GiftInfo event for use as a BrilaTiaDialog callback. Both are fixed
 * at construction.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;
import app.gift2.GiftInfo;

public class BrilaTiaCallback implements BrilaTiaDialog.DialogCallback {

    public final ChatFraBase base;
    public final GiftInfo event;

    public BrilaTiaCallback(ChatFraBase base, GiftInfo event) {
        this.base = base;
        this.event = event;
    }
}
