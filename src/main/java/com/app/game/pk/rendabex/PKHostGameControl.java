package com.app.game.pk.rendabex;

import android.os.SystemClock;

import com.app.game.pk.rendabex.data.RendaBexInfoData;

/**
 * The host's running screen PK game over its stream link: whether a game runs, the game it runs
 * and since when, its start from a match and its end.
 */
public class PKHostGameControl {
    public final PKLinkController linkController;
    /** True from {@link #startMatch} until {@link #endGame()}. */
    public boolean inGame;
    /** The kind of match (1: random) and the step it started at. */
    public int matchType;
    public int step;
    public RendaBexInfoData gameInfo;
    /** elapsedRealtime of the start, 0 while no game runs. */
    public long startRealtime;

    public PKHostGameControl(PKLinkController linkController) {
        this.linkController = linkController;
    }

    public boolean isInGame() {
        return inGame;
    }

    /** Starts the game of a found match with its data. */
    public void startMatch(int matchType, int step, RendaBexInfoData data) {
        this.matchType = matchType;
        this.step = step;
        this.gameInfo = data;
        this.startRealtime = SystemClock.elapsedRealtime();
        this.inGame = true;
    }

    /** Seconds since the game started; 0 while none runs. */
    public long getElapsedTime() {
        if (!inGame || startRealtime == 0) {
            return 0;
        }
        return (SystemClock.elapsedRealtime() - startRealtime) / 1000;
    }

    public void endGame() {
        inGame = false;
        startRealtime = 0;
    }
}
