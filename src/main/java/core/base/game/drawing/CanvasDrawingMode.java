package core.base.game.drawing;

import com.app.game.drawinggame.doodlepad.DoodlePad;

/** Canvas sync (sync type 1): the drawer's whole pad content is drawn at once. */
public class CanvasDrawingMode extends DrawingModeController {

    public CanvasDrawingMode(DoodlePad doodlePad) {
        super(doodlePad);
    }

    @Override
    public String getModeName() {
        return "CanvasDrawingMode";
    }

    @Override
    public void applyJson(String json) {
        doodlePad.drawContent2(json, null);
    }
}
