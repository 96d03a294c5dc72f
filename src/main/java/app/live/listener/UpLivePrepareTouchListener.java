/*
 * Any touch on the prepare screen dismisses its popups and hides the keyboard.
 */
package app.live.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.live.activity.fragment.UpLivePrepareFragment;

public class UpLivePrepareTouchListener implements View.OnTouchListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePrepareTouchListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.dismissPopups();
        this.fragment.hideKeyboard();
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
