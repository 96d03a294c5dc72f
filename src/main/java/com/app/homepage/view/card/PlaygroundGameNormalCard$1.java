/*
 * Click handler for a playground game card. It forwards a tap to the card's item click listener,
 * along with the game and the list position captured when the card was bound.
 */
package com.app.homepage.view.card;

import android.view.View;

import com.app.game.playground.GameInfo;
import com.app.game.playground.PlaygroundAdapter.PlaygroundClickHandler;

class PlaygroundGameNormalCard$1 implements View.OnClickListener {

    public final PlaygroundGameNormalCard card;
    public final GameInfo gameInfo;
    public final int position;

    public PlaygroundGameNormalCard$1(PlaygroundGameNormalCard playgroundGameNormalCard, GameInfo gameInfo, int i) {
        this.card = playgroundGameNormalCard;
        this.gameInfo = gameInfo;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The listener is read from the card at click time, so one assigned after binding is still
        // used. With none set, the tap is ignored. The cast requires the listener to be a
        // PlaygroundClickHandler.
        if (this.card.onItemClickListener != null) {
            ((PlaygroundClickHandler) this.card.onItemClickListener).onItemClick(this.gameInfo, this.position);
        }
    }
}
