/*
 * Limits the dialog's password field to six characters by cutting longer text as it changes.
 */
package app.bonus;

import android.text.Editable;
import android.text.TextWatcher;

import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class MaxLengthTextWatcher implements TextWatcher {

    public final BonusSettingDialog dialog;

    public MaxLengthTextWatcher(BonusSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString();
        // Calling setText fires this method again with six characters, which fails this check, so
        // the recursion stops after one round. The caret is moved to the end because setText
        // resets it.
        if (input.length() > 6) {
            String newStr = input.substring(0, 6);
            dialog.passwordInput.setText(newStr);
            dialog.passwordInput.requestFocus();
            dialog.passwordInput.setSelection(dialog.passwordInput.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
