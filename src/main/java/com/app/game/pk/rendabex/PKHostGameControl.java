package com.app.game.pk.rendabex;

import android.os.SystemClock;

import com.app.game.pk.rendabex.data.RendaBexInfoData;

/**
 * The running screen PK game of the host: whether a match is on, its game data and how long it
 * has run.
 */
public class PKHostGameControl {
    public PKLinkController linkController;
    public RendaBexInfoData gameInfo;
    /** Match type of the running game (1 random, 2 non-screen), 0 while no game runs. */
    public int matchType;
    public int matchSource;
    /** elapsedRealtime when the match started, 0 while no game runs. */
    public long startTime;
    public boolean inGame;

    public PKHostGameControl(PKLinkController linkController) {
        this.linkController = linkController;
    }

    public boolean isInGame() {
        return inGame;
    }

    /** Starts the match with the game data of the server; a running game is not restarted. */
    public void startMatch(int matchType, int matchSource, RendaBexInfoData gameInfo) {
        if (inGame) {
            return;
        }
        this.matchType = matchType;
        this.matchSource = matchSource;
        this.gameInfo = gameInfo;
        this.startTime = SystemClock.elapsedRealtime();
        this.inGame = true;
    }

    /** Seconds since the match started, 0 while no game runs. */
    public long getElapsedTime() {
        if (!inGame || startTime <= 0) {
            return 0;
        }
        return (SystemClock.elapsedRealtime() - startTime) / 1000L;
    }

    public void endGame() {
        inGame = false;
        startTime = 0;
        matchType = 0;
        matchSource = 0;
        gameInfo = null;
    }
}
