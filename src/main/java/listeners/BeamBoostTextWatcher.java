/*
 * Caps the boost message at 120 characters. On longer input it keeps the first 120, moves the
 * cursor to the end and shows a length toast.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.resources.ResourceProvider;

import com.app.live.boost.uplive.UpLiveBeamBoostDialog;
import com.app.livesdk.R;

public class BeamBoostTextWatcher implements TextWatcher {

    public final UpLiveBeamBoostDialog dialog;

    public BeamBoostTextWatcher(UpLiveBeamBoostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setText re-enters onTextChanged with exactly 120 characters, which fails this check, so
        // the truncation does not loop; a 130-character paste ends at 120.
        if (s != null && s.length() > 120) {
            dialog.inputEdit.setText(s.toString().substring(0, 120));
            dialog.inputEdit.setSelection(120);
            dialog.showToast(ResourceProvider.getAppContext().getString(R.string.beam_boost_edit_max_length));
        }
    }
}
