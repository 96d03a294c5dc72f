/*
 * Click handler that opens a screen with the stored title and a title bar. If the card has a
 * listener, it then reports the item to it with event code -1. The rank comes from the card's
 * currentItem when tapped.
 */
package com.app.homepage.view.card;

import android.view.View;

import app.counter.VideoEntry;
import com.app.notification.ActivityAct;

class GroupBannerCard$1 implements View.OnClickListener {
    public final GroupBannerCard card;
    public final VideoEntry item;
    public final String title;

    public GroupBannerCard$1(GroupBannerCard card, String title, VideoEntry item) {
        this.card = card;
        this.title = title;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ActivityAct.launchWithTitleBar(this.card.context, this.title, true);
        if (this.card.listener != null) {
            this.card.listener.onEvent((byte) -1, this.item, this.card.currentItem.rank);
        }

    }
}
