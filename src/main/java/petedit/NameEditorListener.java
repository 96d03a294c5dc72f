package petedit;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.torrovex.video.chat.pet.PetDetailListener;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.pet.adapter.PetAdapter;
import com.torrovex.video.chat.presenter.pet.PetDialogFragmentPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import app.live.request2.ModifyPetNameRequest;

/**
 * The pet name field's editor action: closes the keyboard and, when the name was changed, asks the
 * server to rename the pet; the dialog's rename observer shows the result.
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
        holder.hideKeyboard(v);
        String name = v.getText() == null ? "" : v.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, detail.name)) {
            return true;
        }
        if (holder.listener instanceof PetDetailListener) {
            PetDialogFragment fragment = ((PetDetailListener) holder.listener).detailView.dialogFragment;
            PetDialogFragmentPresenter presenter = fragment == null ? null : fragment.presenter;
            if (presenter != null && presenter.viewModel != null) {
                ModifyPetNameRequest request = new ModifyPetNameRequest(name);
                request.setNetworkLiveData(presenter.viewModel.expireResult);
                HttpManager.getInstance().sendMessage(request);
            }
        }
        return true;
    }
}
