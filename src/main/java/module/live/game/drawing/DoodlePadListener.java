package module.live.game.drawing;

import com.app.game.drawinggame.DrawingGameController;
import com.app.game.drawinggame.doodlepad.DoodlePad;

/**
 * The doodle pad's listener that leads back to the game's controller, which the pad asks whether
 * the viewer may draw now.
 */
public class DoodlePadListener implements DoodlePad.PadListener {
    public final DrawingGameController controller;

    public DoodlePadListener(DrawingGameController controller) {
        this.controller = controller;
    }
}
