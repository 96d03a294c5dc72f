package core.base.game.drawing;

import com.app.game.drawinggame.data.DrawingGameInfo;
import com.app.game.drawinggame.doodlepad.DoodlePad;

import java.util.List;

/**
 * How a viewer's doodle pad follows the drawer: the mode applies the drawer's doodle data to the
 * pad while it is active (started), for the game it is bound to, and keeps the round's drawer.
 */
public abstract class DrawingModeController {

    /** Who draws in the current round, and whether the viewer plays in it. */
    public static class RoundState {
        public String drawerUid;
        public boolean selfInGame;
        public boolean running;

        public void onRoundStarted(String drawerUid, boolean selfInGame) {
            this.drawerUid = drawerUid;
            this.selfInGame = selfInGame;
            this.running = true;
        }

        public void onRoundEnded(String drawerUid, boolean selfInGame) {
            this.drawerUid = drawerUid;
            this.selfInGame = selfInGame;
            this.running = false;
        }
    }

    public DoodlePad doodlePad;
    public final RoundState roundState = new RoundState();
    public String videoId;
    public DrawingGameInfo gameInfo;
    public boolean active;

    public DrawingModeController(DoodlePad doodlePad) {
        this.doodlePad = doodlePad;
    }

    public abstract String getModeName();

    /** Applies one piece of the drawer's doodle data to the pad. */
    public abstract void applyJson(String json);

    public void bindGame(String videoId, DrawingGameInfo gameInfo) {
        this.videoId = videoId;
        this.gameInfo = gameInfo;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void start() {
        active = true;
    }

    public void stop() {
        active = false;
    }

    /** The drawer's doodle data at the position; applied only while the mode is active. */
    public void applyDoodleData(int position, String json) {
        if (active && doodlePad != null && json != null && json.length() > 0) {
            applyJson(json);
        }
    }

    /** The doodle data that arrived before the pad was ready, in order. */
    public void applyPendingData(List<String> pending) {
        if (pending == null || doodlePad == null) {
            return;
        }
        for (String json : pending) {
            if (json != null && json.length() > 0) {
                applyJson(json);
            }
        }
    }
}
