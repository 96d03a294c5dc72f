/*
 * Applies pet responses to the floating-pet presenter. Type 0 handles a pet info result and any
 * other type handles an adopt result, and both act only on resultCode 1 with the expected result
 * class. Type 0 stores isAdopt in the presenter's mode and adds the pet when mode is nonzero. It
 * then uses the chat fragment to offer adoption to a host without a pet, hide the entry for a
 * viewer without a pet, or show the entries once a pet exists. The adopt branch sets mode to 1,
 * adds the pet, opens the pet dialog and marks it shown.
 */
package live.pet;

import androidx.lifecycle.Observer;

import app.jsbridge.StatReporter;
import app.live.request2.AdoptPetRequest;
import app.live.request2.PetInfoRequest;
import app.network.ResponseContext;
import app.pet.PetProfile;
import app.pet.PetStatus;
import app.pet.PetTips;

import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.activity.PetAdoptHandler;
import com.torrovex.video.chat.pet.PetAdoptDialog;
import com.torrovex.video.chat.presenter.pet.PetPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.Objects;

import live.chat.ChatView;

public final class PetPresenterObserver implements Observer {

    public final PetPresenter presenter;

    /**
     * 0 handles pet info, and any other value handles adoption.
     */
    public final int type;

    public PetPresenterObserver(PetPresenter petPresenter, int type2) {
        this.type = type2;
        this.presenter = petPresenter;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                PetPresenter petPresenter = this.presenter;
                ResponseContext responseContext = (ResponseContext) obj;
                Objects.requireNonNull(petPresenter);
                if (responseContext.resultCode == 1) {
                    Object obj2 = responseContext.resultObj;
                    if (obj2 instanceof PetInfoRequest.PetInfoResult) {
                        PetStatus petStatus = ((PetInfoRequest.PetInfoResult) obj2).pet;
                        if (petStatus != null) {
                            // mode mirrors the server's isAdopt. With 0 no pet is added and the
                            // no-pet path below runs.
                            petPresenter.mode = petStatus.isAdopt;
                            if (petPresenter.mode != 0) {
                                PetViewModel.PetDetail petDetail = petStatus.petInfo;
                                // addPet gets the small icon, the platform and a random tip: an
                                // anchor tip when the presenter is primary and a user tip
                                // otherwise.
                                petPresenter.addPet(petDetail.iconSmall, petDetail.platform, petPresenter.isPrimary ? PetTips.randomAnchorTip() : PetTips.randomUserTip());
                            }
                            // Without a callback, mode and the pet are still updated but nothing
                            // on the fragment changes.
                            if (petPresenter.callback == null) {
                                return;
                            }
                            if (petPresenter.mode == 0) {
                                ChatFraBase chatFraBase = ((ChatFraBase.PetCallback) petPresenter.callback).chatFragment;
                                // Only the host is offered adoption. A viewer without a pet just
                                // has the pet entry hidden.
                                if (chatFraBase.isHost) {
                                    // The dialog is built only while the activity is alive and the
                                    // fragment is added, so a response arriving after that does
                                    // nothing.
                                    if (chatFraBase.isActivityAlive() && chatFraBase.isAdded()) {
                                        LMDialogProxy dialogProxy = chatFraBase.petAdoptDialog;
                                        // Any earlier adopt dialog is dismissed first, so repeated
                                        // info responses leave only one on screen.
                                        if (dialogProxy != null) {
                                            dialogProxy.dismiss();
                                        }
                                        PetAdoptDialog dialog = new PetAdoptDialog(chatFraBase.act);
                                        chatFraBase.petAdoptDialog = dialog;
                                        dialog.callback = new PetAdoptHandler(chatFraBase);
                                        dialog.show();
                                        // The stat is reported only after the dialog is shown.
                                        StatReporter.reportActivity(165511);
                                    }
                                    return;
                                } else {
                                    ChatFraBase.updateEntryVisibility(chatFraBase, false);
                                    return;
                                }
                            } else {
                                ChatFraBase chatFraBase = ((ChatFraBase.PetCallback) petPresenter.callback).chatFragment;
                                // With a pet, the quick entry is refreshed before the entry is
                                // made visible.
                                chatFraBase.updateQuickEntryVisibility();
                                ChatFraBase.updateEntryVisibility(chatFraBase, true);
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                PetPresenter petPresenter2 = this.presenter;
                ResponseContext responseContext2 = (ResponseContext) obj;
                Objects.requireNonNull(petPresenter2);
                if (responseContext2.resultCode == 1) {
                    Object obj3 = responseContext2.resultObj;
                    if (obj3 instanceof AdoptPetRequest.AdoptPetResult) {
                        PetProfile petProfile = ((AdoptPetRequest.AdoptPetResult) obj3).pet;
                        if (petProfile != null) {
                            PetViewModel.PetDetail petDetail2 = petProfile.petInfo;
                            if (petDetail2 != null) {
                                // A successful adopt that carries details sets mode to 1 directly
                                // instead of reading isAdopt. Without details, nothing changes.
                                petPresenter2.mode = 1;
                                petPresenter2.addPet(petDetail2.iconSmall, petDetail2.platform, petPresenter2.isPrimary ? PetTips.randomAnchorTip() : PetTips.randomUserTip());
                                // host is typed as ChatView but cast to ChatFraBase, so any other
                                // implementation throws ClassCastException.
                                ChatView chatView = petPresenter2.host;
                                if (chatView != null) {
                                    ((ChatFraBase) chatView).showPetDialog(false);
                                }
                                // Sets shown to true after the dialog opens, and the previous
                                // value returned by getAndSet is discarded.
                                petPresenter2.shown.getAndSet(true);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
