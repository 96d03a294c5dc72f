/*
 * Runnable that applies one level and progress update to the level view. When updateLevel is set,
 * it first stores the new level and reloads the level animation. It then shows a level-up notice
 * to a host (UP_LIVE or AUDIO_UP_LIVE) or a WATCH_LIVE viewer, but only when the presenter's
 * levelGame is in State.DISABLED. Next it writes the progress and level to the view, restarts the
 * view's timers, and refreshes the progress bar. Finally it asks the game whether this progress
 * ends the level game.
 */
package com.app.game.leveltemplet;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.act.VeldeRex;
import com.torrovex.video.chat.presenter.common.LiveType;

public class GameProgressTask implements Runnable {
    public final LevelTempletGame game;
    public final boolean updateLevel;
    public final int level;
    public final int progress;

    public GameProgressTask(LevelTempletGame game, boolean updateLevel, int level, int progress, boolean enabled) {
        this.game = game;
        this.updateLevel = updateLevel;
        this.level = level;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.game.presenter != null) {
            if (this.updateLevel) {
                int level = this.level;
                VeldeRex.LevelGameListener listener = (VeldeRex.LevelGameListener) this.game.presenter;
                LevelTempletGameView levelView = listener.outer.levelGameView;
                if (levelView != null) {
                    levelView.level = level;
                    // loadAnimation draws into levelImage. It is null until show() has inflated
                    // the level layout, so an update during the countdown only records the level.
                    if (levelView.levelImage != null) {
                        levelView.loadAnimation();
                    }
                }
                if (((ChatFraBase) listener.outer.chatHost).getLiveType() != LiveType.AUDIO_UP_LIVE
                        && ((ChatFraBase) listener.outer.chatHost).getLiveType() != LiveType.UP_LIVE) {
                    // Live types other than the two host types and WATCH_LIVE get no level-up
                    // notice.
                    if (((ChatFraBase) listener.outer.chatHost).getLiveType() == LiveType.WATCH_LIVE) {
                        VeldeRex presenter = listener.outer;
                        LevelTempletGame levelGame = presenter.levelGame;
                        if (levelGame != null && levelGame.state == LevelTempletGame.State.DISABLED) {
                            presenter.showAudienceLevelUp(level);
                        }
                    }
                } else {
                    VeldeRex presenter = listener.outer;
                    LevelTempletGame levelGame = presenter.levelGame;
                    if (levelGame != null && levelGame.state == LevelTempletGame.State.DISABLED) {
                        VeldeRex.showHostLevelUp(presenter, level);
                    }
                }
            }
            int progress = this.progress;
            int level = this.level;
            LevelTempletGameView levelView = ((VeldeRex.LevelGameListener) this.game.presenter).outer.levelGameView;
            if (levelView != null) {
                levelView.progress = progress;
                levelView.level = level;
                // Dropping messages 3 and 4 cancels the pending 5- and 10-minute timers. In state
                // 1, message 1 is posted 300 ms later, and TimerHandler2 re-arms both timers when
                // it handles it. Each update therefore restarts them from its own time.
                levelView.handler.removeMessages(3);
                levelView.handler.removeMessages(4);
                int state = levelView.state;
                // In state 0 the countdown is showing, so the progress bar is not touched. After
                // an end, updateProgress is skipped too.
                if (state != 0 && state == 1) {
                    levelView.handler.removeMessages(1);
                    levelView.handler.sendEmptyMessageDelayed(1, 300L);
                    if (!levelView.isEnded && levelView.state != 0) {
                        levelView.updateProgress();
                    }
                } else if (!levelView.isEnded && state != 0) {
                    levelView.updateProgress();
                }
            }
            // This check runs after the view update, so the view already holds the final progress
            // when onGameEnded is called.
            if (this.game.isLevelEnded(this.progress)) {
                ((VeldeRex.LevelGameListener) this.game.presenter).onGameEnded();
            }
        }
    }
}
