/*
 * Forwards a click on a view to the game view's callback, passing the clicked view and the game
 * view's headInfo. It does nothing when no callback is set.
 */
package com.app.game.leveltemplet;

import android.view.View;

import com.torrovex.video.chat.presenter.act.VeldeRex;

public class LevelTempletViewClickRunnable implements Runnable {

    public final LevelTempletGameView gameView;
    public final View view;

    public LevelTempletViewClickRunnable(LevelTempletGameView gameView, View view) {
        this.gameView = gameView;
        this.view = view;
    }

    @Override
    public void run() {
        // The callback is read when the runnable runs, not when it is built, so a callback cleared
        // in between drops the click.
        LevelTempletGameView.ViewCallback viewCallback = gameView.viewCallback;
        if (viewCallback == null) {
            return;
        }
        // The callback is cast to VeldeRex.ActLevelViewCallback, so any other implementation
        // throws ClassCastException.
        if (gameView.state == 0) {
            ((VeldeRex.ActLevelViewCallback) viewCallback).onLevelClicked(view, gameView.headInfo);
        } else {
            ((VeldeRex.ActLevelViewCallback) viewCallback).onLevelClicked(view, gameView.headInfo);
        }
    }

}
