package petedit;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torrovex.video.chat.pet.adapter.PetAdapter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

/**
 * The pet name field's editor action: "done" ends the edit - the keyboard goes, the field lets go
 * of its focus and the detail keeps the typed name. No rename request is named for the pet, so the
 * name is not sent anywhere.
 */
public class NameEditorListener implements TextView.OnEditorActionListener {
    public final PetAdapter.PetDetailHeadViewHolder holder;
    public final PetViewModel.PetDetail detail;

    public NameEditorListener(PetAdapter.PetDetailHeadViewHolder holder, PetViewModel.PetDetail detail) {
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (detail != null && v.getText() != null) {
            detail.name = v.getText().toString();
        }
        holder.hideKeyboard(v);
        return true;
    }
}
