/*
 * Sends the floating window's chat message whenever the keyboard's editor action fires, whatever
 * the action id.
 */
package game.video;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.record.game.GameFloatViewController;

public class GameFloatEditorActionListener implements TextView.OnEditorActionListener {
    public final GameFloatViewController controller;

    public GameFloatEditorActionListener(GameFloatViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        controller.sendMessage();
        // Returning false leaves the event unconsumed, so the TextView still applies its default
        // handling for the action.
        return false;
    }
}
