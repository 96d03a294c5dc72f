/*
 * Submits the dialog when the keyboard's send action fires or a hardware Enter key goes down.
 */
package app.bonus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class SubmitOnEnterListener implements TextView.OnEditorActionListener {

    public final BonusSettingDialog dialog;
    public SubmitOnEnterListener(BonusSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Matching only ACTION_DOWN means one Enter press, which is a down and an up, submits
        // once. Returning true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
            dialog.submit();
            return true;
        }
        return false;
    }
}
