/*
 * On the fill-info screen, the keyboard's Done action or an Enter key event hides the soft
 * keyboard and consumes the event; all other actions pass through.
 */
package app.login.bindphone;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.user.login.view.activity.bindphone.FillInfoAct;

public class SubmitEditorActionListener implements TextView.OnEditorActionListener {

    public final FillInfoAct activity;

    public SubmitEditorActionListener(FillInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A KeyEvent is required even for IME_ACTION_DONE, so a Done action that arrives with a
        // null event returns false.
        if (event != null && (actionId == EditorInfo.IME_ACTION_DONE || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.hideSoftKeyboard();
            return true;
        }
        return false;
    }
}
