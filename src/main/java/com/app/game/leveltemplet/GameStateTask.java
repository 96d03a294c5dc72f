/*
 * Runnable that reports a game start to the presenter. It passes the game's enabled flag and
 * activeVid, read at run time, together with the start and end levels fixed at construction. It
 * does nothing when the game has no presenter.
 */
package com.app.game.leveltemplet;

import com.torrovex.video.chat.presenter.act.VeldeRex;

public class GameStateTask implements Runnable {
    public final LevelTempletGame game;
    public final int startLevel;
    public final int endLevel;

    public GameStateTask(LevelTempletGame game, int startLevel, int endLevel) {
        this.game = game;
        this.startLevel = startLevel;
        this.endLevel = endLevel;
    }

    @Override
    public void run() {
        if (this.game.presenter != null) {
            ((VeldeRex.LevelGameListener) this.game.presenter).onGameStarted(this.game.enabled, this.game.activeVid, this.startLevel, this.endLevel);
        }
    }
}
