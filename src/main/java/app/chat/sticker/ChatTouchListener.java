/*
 * Pauses auto-scrolling while the user drags the chat list and schedules the controller's scroll
 * runnable to run five seconds after the last move event.
 */
package app.chat.sticker;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.torrovex.video.chat.msgcontent.ChatMessageListController;

public class ChatTouchListener implements View.OnTouchListener {
    public final ChatMessageListController controller;

    public ChatTouchListener(ChatMessageListController controller) {
        this.controller = controller;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each move event pushes the deadline back: the pending runnable is removed first, so at
        // most one copy waits at a time.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.controller.handler.removeCallbacks(this.controller.scrollRunnable);
            this.controller.handler.postDelayed(this.controller.scrollRunnable, 5000);
            this.controller.isAutoScroll = false;
        }
        // Returning false leaves the event unconsumed, so the view still scrolls normally.
        return false;
    }
}
