/*
 * Contract for a gift panel's host: message and view updates, mode, dismissal, and blocked or
 * visible checks.
 */
package com.torrovex.video.chat.activity;

import app.gift2.GiftInfo;
import app.gift2.GiftView;

public interface PanelListener<T extends GiftView> {
    void onMessage(GiftInfo giftInfo);

    void onUpdate(T t);

    int getMode();

    void dismissDialog();

    boolean isBlocked();

    boolean isVisible();
}
