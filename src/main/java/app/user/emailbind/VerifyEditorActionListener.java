/*
 * Lets the keyboard's Next action on the code field press the verify button, then hides the soft
 * keyboard.
 */
package app.user.emailbind;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.context.AppState;

import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;

public class VerifyEditorActionListener implements TextView.OnEditorActionListener {
    public final EmailBindVerifiCodeFrg fragment;
    public VerifyEditorActionListener(EmailBindVerifiCodeFrg emailBindVerifiCodeFrg) {
        this.fragment = emailBindVerifiCodeFrg;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_NEXT is handled; every other action is left to the default behaviour.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            try {
                // performClick() goes through the button's click listener, so a code that is too
                // short does nothing while the button is disabled.
                fragment.verifyBtn.performClick();
                // The application context is used, so the system service lookup does not depend on
                // the fragment's activity.
                InputMethodManager imm = (InputMethodManager) AppState.application
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the code field's window token.
                imm.hideSoftInputFromWindow(fragment.codeInput.getWindowToken(), 0);

            } catch (Exception e) {
                // A failure here is printed and swallowed, so the editor action never crashes the
                // page.
                e.printStackTrace();
            }
        }
        // Returning false lets the field also run its default handling of the action.
        return false;
    }
}
