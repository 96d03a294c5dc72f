/*
 * Holds a ChatFraBase as both the controller callback and the display callback for RechargeHelper.
 * ShowLuckyCardTask reaches the fragment through its base field.
 */
package com.torrovex.video.chat.activity;

import com.torrovex.video.chat.first.RechargeHelper;

public class LuckyCardCallbackStub implements RechargeHelper.ControllerCallback, RechargeHelper.DisplayCallback {

    public final ChatFraBase base;

    public LuckyCardCallbackStub(ChatFraBase base) {
        this.base = base;
    }

}
