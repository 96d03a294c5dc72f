package core.base.game.drawing;

import com.app.game.drawinggame.doodlepad.DoodlePad;

/** Stroke sync (any other sync type): the drawer's strokes are drawn one by one. */
public class GuessDrawingMode extends DrawingModeController {

    public GuessDrawingMode(DoodlePad doodlePad) {
        super(doodlePad);
    }

    @Override
    public String getModeName() {
        return "GuessDrawingMode";
    }

    @Override
    public void applyJson(String json) {
        doodlePad.drawStroke2(json, null);
    }
}
