/*
 * Base for handlers that receive GameMatchMessage events from the default EventBus on the main
 * thread, keeping a Handler for posting work. Subclasses supply onEventMainThread.
 */
package gamematch2;

import de.greenrobot.event.EventBus;
import android.os.Handler;

import com.app.game.match.message.GameMatchMessage;

public abstract class GameMatchHandler {

    public final Handler handler;

    public GameMatchHandler(Handler handler) {
        this.handler = handler;
        // Subscribe once so that onEventMainThread receives match messages
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public abstract void onEventMainThread(GameMatchMessage message);
}
