package com.app.game.leveltemplet;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatGiftEnum;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.act.VeldeRex.ActGameListener;
import com.torrovex.video.chat.presenter.common.LiveType;

/**
 * Copies the anchor rank, rank change and top star info into the view and redraws head and rank.
 */
public class GameRankTask implements Runnable {
    public final LevelTempletGame game;

    public GameRankTask(LevelTempletGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.presenter != null) {
            // rankTotal is used as rankChange, which is shown as "N+" when the rank is negative.
            int anchorRank = this.game.anchorRank;
            int rankTotal = this.game.rankTotal;
            LevelTempletGame.StarInfo info = this.game.info;
            ActGameListener listener = (ActGameListener) this.game.presenter;
            LevelTempletGameView levelView = listener.presenter.levelView;
            if (levelView != null) {
                levelView.rank = anchorRank;
                levelView.rankChange = rankTotal;
                levelView.headInfo = info;
                levelView.refreshHeadAndRank();
            }
            // Watching viewers with video info get the PLAYING state with a fixed "03:00" label.
            if (((ChatFraBase) listener.presenter.chatHost).getLiveType() == LiveType.WATCH_LIVE
                    && listener.presenter.chatHost.getVideoInfo() != null) {
                VeldeRex.updateGameState(listener.presenter, ChatGiftEnum.GameState.PLAYING, 0, 0, "", "03:00");
            }
        }
    }
}
