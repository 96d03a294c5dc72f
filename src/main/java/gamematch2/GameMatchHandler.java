package gamematch2;

import android.os.Handler;

import com.app.game.match.message.GameMatchMessage;

/**
 * Base for match-message receivers; every instance registers itself on the shared event bus when
 * built and stays registered.
 */
public abstract class GameMatchHandler {

    public final Handler handler;

    public GameMatchHandler(Handler handler) {
        this.handler = handler;
        // Subscribe once so that onEventMainThread receives match messages
        if (!nr.c.c().h(this)) {
            nr.c.c().o(this);
        }
    }

    /**
     * Called on the main thread for each match message; null may arrive and subclasses ignore it.
     */
    public abstract void onEventMainThread(GameMatchMessage message);
}
