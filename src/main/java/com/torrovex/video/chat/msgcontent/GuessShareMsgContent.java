/*
 * A plain message holder with public fields for share text, tip text and a share source.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.BaseContent;

@SuppressLint("ParcelCreator")
public class GuessShareMsgContent extends BaseContent {

    public static final int SHARE_FROM_TRIVIA_GAME = 1;
    /**
     * Defaults to SHARE_FROM_TRIVIA_GAME (1) until a caller assigns another value.
     */
    public int shareFrome = SHARE_FROM_TRIVIA_GAME;
    public String shareTxt;
    public String tipTxt;

    @Override
    public double probabilityOfShow(int cacheSize) {
        return 1d;
    }

    @Override
    public double probabilityOfSend(int cacheSize) {
        return 1d;
    }

}
