package core.base.game.drawing;

import com.app.game.drawinggame.DrawingGameController;

/**
 * The drawer's doodle update (strokes or content) for the viewers, on the main thread. No message
 * or request that carries it to the room is named anywhere, so it is only logged.
 */
public class DoodleUpdateRunnable implements Runnable {

    public final DrawingGameController controller;
    public final boolean stroke;
    public final String json;

    public DoodleUpdateRunnable(DrawingGameController controller, boolean stroke, String json) {
        this.controller = controller;
        this.stroke = stroke;
        this.json = json;
    }

    @Override
    public void run() {
        controller.logMessage("doodle update " + (stroke ? "stroke" : "content") + ", length = "
                + (json == null ? 0 : json.length()));
    }
}
