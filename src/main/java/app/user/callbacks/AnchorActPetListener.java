/*
 * Reflects a pet status update in the activity. Both pet icons are shown only when isAdopt is
 * non-zero and hidden when it is 0, and their images are loaded from the pet detail when one is
 * present.
 */
package app.user.callbacks;

import android.view.View;

import com.app.livesdk.R;
import com.app.user.AnchorAct;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.presenter.pet.PetStatusPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import app.pet.PetStatus;

public class AnchorActPetListener implements PetStatusPresenter.StatusCallback {

    public final AnchorAct act;

    public AnchorActPetListener(AnchorAct act) {
        this.act = act;
    }

    @Override
    public void onStatusChanged(PetStatus status) {
        // A null status leaves both icons untouched.
        if (status == null) {
            return;
        }
        act.petIcon.setVisibility(status.isAdopt == 0 ? View.GONE : View.VISIBLE);
        act.petPlatformIcon.setVisibility(status.isAdopt == 0 ? View.GONE : View.VISIBLE);

        PetViewModel.PetDetail petInfo = status.petInfo;
        if (petInfo != null) {
            act.petPlatformIcon.displayImage(petInfo.platform, -1);
            act.petIcon.displayImage(petInfo.iconSmall,
                    R.drawable.pet_icon);
        } else {
            // Without a pet detail the icons keep their new visibility but load no image; the case
            // is only logged.
            LogHelper.d("AnchorAct", "petInfo == null");
        }
    }
}
