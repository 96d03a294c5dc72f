/*
 * Implements the chat layout's touch callback and only keeps a reference to the floating view
 * controller; this class adds no behaviour.
 */
package game.video;

import com.app.record.game.GameFloatViewController;
import com.torrovex.video.chat.view.ChatMsgRelativeLayout;

public class GameFloatLayoutListener implements ChatMsgRelativeLayout.TouchCallback {
    public final GameFloatViewController controller;

    public GameFloatLayoutListener(GameFloatViewController controller) {
        this.controller = controller;
    }
}
