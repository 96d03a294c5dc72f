/*
 * Checks the number of people typed into the dialog against a cap of 1000 after every edit. Values
 * over the cap show a tip and turn the bonus number field to the error colour, while values within
 * it restore the dark colour. Text that is not a number, such as an empty field, is ignored, so
 * the colour stays as it was.
 */
package app.bonus;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.livesdk.R;
import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class PeopleLimitTextWatcher implements TextWatcher {

    public final BonusSettingDialog dialog;

    public PeopleLimitTextWatcher(BonusSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        String str = s.toString();
        try {
            // Non-numeric text jumps to the catch and leaves the colour unchanged. For example
            // "1001" shows the tip, while "1000" resets the colour to dark.
            int num = Integer.parseInt(str);
            if (num > 1000) {
                dialog.showTip(R.string.dialog_bonus_task_tip_max_limit_people);
                if (dialog.bonusNumInput != null) {
                    dialog.bonusNumInput.setTextColor(BonusSettingDialog.ERROR_TEXT_COLOR);
                }
            } else {
                if (dialog.bonusNumInput != null) {
                    dialog.bonusNumInput.setTextColor(BonusSettingDialog.DARK_TEXT_COLOR);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
