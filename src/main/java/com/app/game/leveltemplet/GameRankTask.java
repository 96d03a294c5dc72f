/*
 * Runnable that copies the game's anchor rank, rank total and star info into the level view, then
 * redraws the head image and rank text. For a WATCH_LIVE viewer whose checkVideoInfo() passes, it
 * also sets the gift tip to PLAYING with the fixed text "03:00". It does nothing without a
 * presenter.
 */
package com.app.game.leveltemplet;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatGiftEnum;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.common.LiveType;

public class GameRankTask implements Runnable {
    public final LevelTempletGame game;

    public GameRankTask(LevelTempletGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.presenter != null) {
            int anchorRank = this.game.anchorRank;
            int rankTotal = this.game.rankTotal;
            LevelTempletGame.StarInfo info = this.game.info;
            VeldeRex.LevelGameListener listener = (VeldeRex.LevelGameListener) this.game.presenter;
            LevelTempletGameView levelView = listener.outer.levelGameView;
            if (levelView != null) {
                levelView.rank = anchorRank;
                // rankTotal is stored as rankChange. refreshHeadAndRank shows it as "N+" when rank
                // is negative: for example, rank -1 with rankTotal 50 shows "50+ ".
                levelView.rankChange = rankTotal;
                levelView.headInfo = info;
                levelView.refreshHeadAndRank();
            }
            if (((ChatFraBase) listener.outer.chatHost).getLiveType() == LiveType.WATCH_LIVE
                    && ((ChatFraBase) listener.outer.chatHost).checkVideoInfo()) {
                VeldeRex.updateGiftTip(listener.outer, ChatGiftEnum.GameState.PLAYING, 0, 0, "", "03:00");
            }
        }
    }
}
