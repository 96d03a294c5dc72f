/*
 * Lets the keyboard's Next action on the email field submit the form by clicking the confirm
 * button, then hides the soft keyboard.
 */
package app.user.emailbind;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.context.AppState;

import com.app.user.account.social.view.ui.EmailBindInputemailFrg;

public class EmailEditorActionListener implements TextView.OnEditorActionListener {
    public final EmailBindInputemailFrg fragment;
    public EmailEditorActionListener(EmailBindInputemailFrg emailBindInputemailFrg) {
        fragment = emailBindInputemailFrg;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions, including Done, are not handled here.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            try {
                // Runs the confirm button's own click handler, so validation and sending stay in
                // one place.
                fragment.confirmBtn.performClick();
                // The application context is used, so this works even if the fragment's activity
                // is gone.
                InputMethodManager imm = (InputMethodManager) AppState.application.
                        getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // The token comes from the email field's window, and a flag value of 0 hides the
                // keyboard without any extra conditions.
                imm.hideSoftInputFromWindow(fragment.emailInput.getWindowToken(), 0);

            } catch (Exception e) {
                // A failure in clicking or hiding is printed and swallowed, so the key press never
                // crashes the page.
                e.printStackTrace();
            }
        }
        // Returning false lets the text field also apply its default handling of the action.
        return false;
    }
}
