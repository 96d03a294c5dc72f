/*
 * Implements the game grid's click callback, holding the match fragment it serves.
 */
package com.app.letter.view.chat;

public class GameMatchGridListener implements GameGridFragment.OnGameClickListener{

    public final GameMatchFragment fragment;

    public GameMatchGridListener(GameMatchFragment fragment) {
        this.fragment = fragment;
    }

}
