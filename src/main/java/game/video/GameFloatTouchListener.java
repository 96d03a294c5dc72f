/*
 * On a finger-down on the view, moves the floating window back to y offset 0 and opens the soft
 * keyboard on the controller's emoji input field.
 */
package game.video;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.record.game.GameFloatViewController;

public class GameFloatTouchListener implements View.OnTouchListener {
    public final GameFloatViewController controller;
    public GameFloatTouchListener(GameFloatViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The y offset is reset and pushed through updateViewLayout before focus moves, so
                // the window manager lays out the root view at offset 0 first.
                controller.windowParams.y = 0;
                controller.windowManager.updateViewLayout(controller.rootView, controller.windowParams);
                try {
                    InputMethodManager imm = (InputMethodManager) controller.context.getSystemService("input_method");
                    controller.emojiInput.requestFocus();
                    // Flag 2 is InputMethodManager.SHOW_FORCED; any failure here, such as a null
                    // service, is printed and swallowed so the touch handler still returns
                    // normally.
                    imm.showSoftInput(controller.emojiInput, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The touch is never consumed, so the view's own handlers still receive it.
        return false;
    }
}
