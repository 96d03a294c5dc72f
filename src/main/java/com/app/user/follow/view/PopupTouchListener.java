/*
 * Swipe-to-dismiss for the invite popup's inner layout: ACTION_DOWN records the y position on the
 * popup, and ACTION_UP closes the window when the finger moved up by more than the popup's touch
 * slop.
 */
package com.app.user.follow.view;

import android.view.MotionEvent;
import android.view.View;

public class PopupTouchListener implements View.OnTouchListener {
    public final FollowPopupWindow popup;

    public PopupTouchListener(FollowPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popup.touchStartY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float deltaY = event.getY();
            // Positive when the finger moved up. For example, down at 400 and up at 350 gives 50,
            // which dismisses when the slop is below 50.
            float touchOffset = popup.touchStartY - deltaY;
            // An upward swipe beyond the touch slop closes the popup
            if (touchOffset > popup.touchSlop) {
                if (popup.popupWindow != null) {
                    // Closes the window directly rather than through FollowPopupWindow.dismiss, so
                    // the popup's window and activity fields stay set.
                    popup.popupWindow.dismiss();
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, makes sure ACTION_UP is delivered to this
        // listener.
        return true;
    }
}
