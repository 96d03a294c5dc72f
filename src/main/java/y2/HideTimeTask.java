/*
 * Runs three seconds after the PK panel is placed in its container. Only when the UI control's
 * status is 2 does it hide the head-to-head view and show the title view; otherwise it does
 * nothing.
 */
package y2;

import android.view.View;

import com.app.game.pk.rendabex_nonscreen.PKNonScreenUIControl;

public class HideTimeTask implements Runnable {
    public final PKNonScreenController controller;

    public HideTimeTask(PKNonScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PKNonScreenUIControl uiControl = controller.uiControl;
        if (uiControl.status == 2) {
            uiControl.h2hView.setVisibility(View.INVISIBLE);
            uiControl.titleView.setVisibility(View.VISIBLE);
        }
    }
}
