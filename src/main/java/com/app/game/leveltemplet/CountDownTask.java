/*
 * Runnable that turns the game's remaining wait time into whole seconds and shows it on the level
 * view as a countdown. For a WATCH_LIVE viewer whose checkVideoInfo() passes, it also sets the
 * gift tip to WAITING. It reads the presenter from the game at run time, so it does nothing once
 * the presenter is null.
 */
package com.app.game.leveltemplet;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.ChatGiftEnum;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.common.LiveType;

public class CountDownTask implements Runnable {
    public final LevelTempletGame game;

    public CountDownTask(LevelTempletGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (this.game.presenter != null) {
            // Rounds to the nearest second rather than truncating: 2500 ms becomes 3 and 1499 ms
            // becomes 1.
            int seconds = (int) Math.round(this.game.waitTimeMs / 1000.0);
            VeldeRex.LevelGameListener listener = (VeldeRex.LevelGameListener) this.game.presenter;
            LevelTempletGameView levelView = listener.outer.levelGameView;
            if (levelView != null) {
                levelView.showCountDown(seconds);
            }
            // Both casts assume chatHost is a ChatFraBase. A host or any other live type only gets
            // the countdown, not the gift tip.
            if (((ChatFraBase) listener.outer.chatHost).getLiveType() == LiveType.WATCH_LIVE
                    && ((ChatFraBase) listener.outer.chatHost).checkVideoInfo()) {
                VeldeRex.updateGiftTip(listener.outer, ChatGiftEnum.GameState.WAITING, 0, 0, "", "");
            }
        }
    }
}
