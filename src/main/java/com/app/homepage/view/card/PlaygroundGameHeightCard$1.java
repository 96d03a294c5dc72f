/*
 * Click handler for a playground game card. It forwards the GameInfo and adapter position captured
 * at bind time to onItemClickListener, if one is set.
 */
package com.app.homepage.view.card;

import android.view.View;

import com.app.game.playground.GameInfo;

class PlaygroundGameHeightCard$1 implements View.OnClickListener {
    public final PlaygroundGameHeightCard card;
    public final GameInfo info;
    public final int position;

    public PlaygroundGameHeightCard$1(PlaygroundGameHeightCard card, GameInfo info, int position) {
        this.card = card;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the tap happens, so one set after binding still receives taps.
        if (this.card.onItemClickListener != null) {
            this.card.onItemClickListener.onItemClick(this.info, this.position);
        }
    }
}
