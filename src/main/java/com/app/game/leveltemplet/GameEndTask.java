/*
 * Runnable that forwards the end of the level game to the presenter, cast as
 * VeldeRex.LevelGameListener. It is skipped when the game has no presenter.
 */
package com.app.game.leveltemplet;

import com.torrovex.video.chat.presenter.act.VeldeRex;

public class GameEndTask implements Runnable {
    public final LevelTempletGame game;

    public GameEndTask(LevelTempletGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.presenter != null) {
            ((VeldeRex.LevelGameListener) this.game.presenter).onGameEnded();
        }
    }
}
