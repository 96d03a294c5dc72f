package petedit;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.live.request2.ModifyPetNameRequest;

import com.app.common.http.HttpManager;
import com.torrovex.video.chat.pet.PetDetailListener;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.pet.adapter.PetAdapter;
import com.torrovex.video.chat.presenter.pet.PetDialogFragmentPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

/**
 * The pet name field's editor action: "done" ends the edit - the keyboard goes, the field lets go
 * of its focus and the detail keeps the typed name - and sends the rename request, whose reply
 * goes to the pet dialog's rename observer (the view model's expireResult) to bind the renamed pet.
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
        if (holder.listener != null) {
            PetDialogFragment dialogFragment = ((PetDetailListener) holder.listener).detailView.dialogFragment;
            PetDialogFragmentPresenter presenter = dialogFragment == null ? null : dialogFragment.presenter;
            if (presenter != null && presenter.viewModel != null) {
                ModifyPetNameRequest request = new ModifyPetNameRequest(v.getText().toString());
                request.setNetworkLiveData(presenter.viewModel.expireResult);
                HttpManager.getInstance().sendMessage(request);
            }
        }
        return true;
    }
}
