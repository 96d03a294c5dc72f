/*
 * Checks the share count typed into the dialog against a cap of 500 after every edit. Values over
 * the cap show a tip and set the share field's error colour, while values within it restore the
 * dark colour. Non-numeric or empty text is ignored.
 */
package app.bonus;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.livesdk.R;
import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class ShareLimitTextWatcher implements TextWatcher {

    public final BonusSettingDialog dialog;

    public ShareLimitTextWatcher(BonusSettingDialog dialog) {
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
            // If parsing fails, the catch runs and the colour keeps its earlier state. For example
            // "600" shows the tip and "20" sets the dark colour.
            int num = Integer.parseInt(str);
            if (num > 500) {
                dialog.showTip(R.string.dialog_bonus_task_tip_max_limit_share);
                if (dialog.shareNumInput != null) {
                    dialog.shareNumInput.setTextColor(BonusSettingDialog.ERROR_TEXT_COLOR);
                }
            } else {
                if (dialog.shareNumInput != null) {
                    dialog.shareNumInput.setTextColor(BonusSettingDialog.DARK_TEXT_COLOR);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
