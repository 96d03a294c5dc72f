/*
 * Handles the drawing game's rank panel callback by hiding the controller's rank layout when its
 * OK button is pressed.
 */
package core.base.game.drawing;

import android.view.View;

import com.app.game.drawinggame.DrawingGameController;
import com.app.game.drawinggame.view.DrawingGameRankLayout;

/** The drawing game's rank panel: its OK button closes the panel. */
public class DrawingGameRankInfo implements DrawingGameRankLayout.OnRankListener {

    public final DrawingGameController controller;

    public DrawingGameRankInfo(DrawingGameController controller) {
        this.controller = controller;
    }

    @Override
    public void onOKButton() {
        // The controller's rank layout may not exist yet, so the check keeps the click from
        // failing; GONE also frees the panel's space.
        if (controller.rankLayout != null) {
            controller.rankLayout.setVisibility(View.GONE);
        }
    }
}
