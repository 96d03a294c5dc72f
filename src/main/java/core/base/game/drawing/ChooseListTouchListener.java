package core.base.game.drawing;

import android.view.MotionEvent;
import android.view.View;

import com.app.game.drawinggame.DrawingGameController;

/** Touches on the drawing game's word and language list go to the list itself. */
public class ChooseListTouchListener implements View.OnTouchListener {

    public final DrawingGameController controller;

    public ChooseListTouchListener(DrawingGameController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
