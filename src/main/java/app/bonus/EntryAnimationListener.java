package app.bonus;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torrovex.video.chat.bonus.BonusSettingDialog;

/**
 * Watches the bonus dialog's gold input: every edit is checked against the user's coins and the
 * per-bonus maximum (BonusSettingDialog.validateCoin, which colours the field, shows the recharge
 * tip or the limit tip and enables the send button). An empty field is left alone.
 */
public class EntryAnimationListener implements TextWatcher {

    public final BonusSettingDialog dialog;

    public EntryAnimationListener(BonusSettingDialog dialog) {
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
        if (s == null || TextUtils.isEmpty(s.toString().trim())) {
            return;
        }
        dialog.validateCoin(s.toString().trim());
    }
}
