/*
 * Holds the step, game id, timestamp and sync type that every drawing-game message subclass fills
 * from its JSON.
 */
package com.app.game.drawinggame.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

@SuppressLint("ParcelCreator")
public class DrawingGameBaseMsgContent extends AbsBaseMsgContent {
    public int mGameStep;

    public String mGameId;

    public long mTimeStamp;

    public int mSyncType;
}
