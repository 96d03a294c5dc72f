package app.bonus;

import android.text.Editable;
import android.text.TextWatcher;

import com.torrovex.video.chat.bonus.BonusSettingDialog;

/**
 * Watches the bonus dialog's description input. No length limit for the description stands in the
 * tree (the layout sets none), and the word check runs when the bonus is sent
 * (BonusSettingDialog.validateDesc), so edits change nothing here.
 */
public class DescLimitTextWatcher implements TextWatcher {

    public final BonusSettingDialog dialog;

    public DescLimitTextWatcher(BonusSettingDialog dialog) {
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
    }
}
