/*
 * On each press on the root view, hides the soft keyboard and pulls focus onto the root, so the
 * text being edited loses it.
 */
package brilatia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;

/** A touch on the custom gift dialog's root closes the keyboard of the text being edited. */
public class BrilaTiaFocusTouchListener implements View.OnTouchListener {

    public final BrilaTiaDialog dialog;

    public BrilaTiaFocusTouchListener(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getSystemService may give null, hence the check; flag 0 asks for no special hide
            // behaviour.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            v.requestFocus();
        }
        // Returning false lets the touch go on to the view's other handlers.
        return false;
    }
}
