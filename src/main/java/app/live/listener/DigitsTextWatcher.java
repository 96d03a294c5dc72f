package app.live.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.live.activity.fragment.UpLivePrepareFragment;
import app.jsbridge.BannerCommons;

/**
 * Keeps the fragment's paidGold in step with the paid gold field after every edit.
 */
public class DigitsTextWatcher implements TextWatcher {
    public final UpLivePrepareFragment fragment;

    public DigitsTextWatcher(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Only a non-empty, digits-only text is parsed. Empty text or any other character resets
        // paidGold to 0, so 0 stands for "no amount".
        if (!TextUtils.isEmpty(editable.toString()) && TextUtils.isDigitsOnly(editable.toString())) {
            fragment.paidGold = BannerCommons.BannerExtraParser.parseLong(editable.toString());
        } else {
            fragment.paidGold = 0L;
        }
    }
}
