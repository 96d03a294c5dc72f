/*
 * Checks the gift count typed into the dialog against a cap of 500 after every edit. Values over
 * the cap show a tip and turn the gift field to the error colour, while values within it restore
 * the dark colour. Text that is not a number, including an empty field, is ignored, so the colour
 * keeps whatever it had before.
 */
package app.bonus;

import android.text.Editable;
import android.text.TextWatcher;

import com.app.livesdk.R;
import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class GiftLimitTextWatcher implements TextWatcher {

    public final BonusSettingDialog dialog;

    public GiftLimitTextWatcher(BonusSettingDialog dialog) {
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
            // Empty or non-numeric text throws here and is caught below, so neither colour branch
            // runs; for example "501" shows the tip and "500" resets the colour.
            int num = Integer.parseInt(str);
            if (num > 500) {
                dialog.showTip(R.string.dialog_bonus_task_tip_max_limit_gift);
                if (dialog.giftNumInput != null) {
                    dialog.giftNumInput.setTextColor(BonusSettingDialog.ERROR_TEXT_COLOR);
                }
            } else {
                if (dialog.giftNumInput != null) {
                    dialog.giftNumInput.setTextColor(BonusSettingDialog.DARK_TEXT_COLOR);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
