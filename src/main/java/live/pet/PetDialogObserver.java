/*
 * Applies server responses for the pet dialog. One observer class covers five request kinds,
 * picked by the constructor's type: 0 adopt, 1 pet info, 2 feed, 3 decorate, and any other value
 * rename. Each branch casts the emitted value to ResponseContext, checks for resultCode 1 and the
 * expected result class, and then updates the dialog. The pet's adopt state and icons go to
 * applyPetState and its details to bindPetData. The feed, decorate and rename branches also handle
 * failures by passing the server's error code to handleErrorCode. Every branch does nothing when
 * the presenter's petPanel is null, and the panel is always cast to PetDialogFragment.
 */
package live.pet;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.common.helper.AppHelper;
import app.live.request2.AdoptPetRequest;
import app.live.request2.DecoratePetRequest;
import app.live.request2.FeedPetRequest;
import app.live.request2.ModifyPetNameRequest;
import app.live.request2.PetInfoRequest;
import app.network.ResponseContext;
import app.pet.PetProfile;
import app.pet.PetStatus;
import app.pet.PetSummary;
import app.pet.PetTips;
import app.resources.ResourceProvider;

import com.app.livesdk.ITaskUpLivePresenter;
import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.pet.PetPanel;
import com.torrovex.video.chat.presenter.pet.PetDialogFragmentPresenter;
import com.torrovex.video.chat.presenter.pet.PetPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.List;
import java.util.Objects;

public final class PetDialogObserver implements Observer {

    /**
     * Its petPanel is read afresh on each change instead of being cached, so a panel that is null
     * when a response arrives means that response is skipped.
     */
    public final PetDialogFragmentPresenter presenter;

    /**
     * Chooses which response kind onChanged expects. Registering an observer on the wrong stream
     * would make the result-class checks fail quietly.
     */
    public final int type;

    public PetDialogObserver(PetDialogFragmentPresenter petDialogFragmentPresenter, int type2) {
        this.type = type2;
        this.presenter = petDialogFragmentPresenter;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                PetDialogFragmentPresenter petDialogFragmentPresenter = this.presenter;
                // A value that is not a ResponseContext throws ClassCastException. A null value
                // throws NullPointerException when resultCode is read.
                ResponseContext responseContext = (ResponseContext) obj;
                Objects.requireNonNull(petDialogFragmentPresenter);
                // Adopt failures get no handling in this branch, because only resultCode 1 reaches
                // the panel.
                if (responseContext.resultCode == 1) {
                    Object obj2 = responseContext.resultObj;
                    if (obj2 instanceof AdoptPetRequest.AdoptPetResult) {
                        PetProfile petProfile = ((AdoptPetRequest.AdoptPetResult) obj2).pet;
                        if (petProfile != null && petDialogFragmentPresenter.petPanel != null) {
                            PetViewModel.PetDetail petDetail = petProfile.petInfo;
                            // Missing detail fields fall back to the empty string. str keeps that
                            // value until iconHatch may replace it further down.
                            String str = "";
                            String str2 = petDetail == null ? str : petDetail.iconSmall;
                            String str3 = petDetail == null ? str : petDetail.platform;
                            // The floating pet is added through the dialog's own petPresenter. A
                            // primary presenter gets a random anchor tip and any other gets a
                            // random user tip.
                            PetPresenter petPresenter = ((PetDialogFragment) petDialogFragmentPresenter.petPanel).petPresenter;
                            if (petPresenter != null) {
                                petPresenter.addPet(str2, str3, petPresenter.isPrimary ? PetTips.randomAnchorTip() : PetTips.randomUserTip());
                            }
                            PetViewModel.PetDetail petDetail2 = petProfile.petInfo;
                            PetPanel petPanel = petDialogFragmentPresenter.petPanel;
                            String str4 = petDetail2 == null ? str : petDetail2.icon;
                            String str5 = petDetail2 == null ? str : petDetail2.iconEgg;
                            // When petDetail2 is null, str is still empty, so the hatch icon is
                            // empty as well.
                            if (petDetail2 != null) {
                                str = petDetail2.iconHatch;
                            }
                            PetDialogFragment petDialogFragment = (PetDialogFragment) petPanel;
                            PetDialogFragment.PetStatus petStatus2 = PetDialogFragment.PetStatus.ADOPT_PET;
                            // The adopt state is the literal 1 here, while the info, decorate and
                            // rename branches pass the server's isAdopt.
                            petDialogFragment.applyPetState(1, str4, str5, str, petStatus2);
                            ((PetDialogFragment) petDialogFragmentPresenter.petPanel).bindPetData(petDetail2, petStatus2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                PetDialogFragmentPresenter petDialogFragmentPresenter3 = this.presenter;
                ResponseContext responseContext3 = (ResponseContext) obj;
                Objects.requireNonNull(petDialogFragmentPresenter3);
                // Codes other than 1 fall through to the final return, so pet info failures show
                // nothing, unlike feed and decorate failures.
                int i = responseContext3.resultCode;
                if (i == 1) {
                    Object obj3 = responseContext3.resultObj;
                    if (obj3 instanceof PetInfoRequest.PetInfoResult) {
                        PetStatus petStatus3 = ((PetInfoRequest.PetInfoResult) obj3).pet;
                        if (petStatus3 != null && petDialogFragmentPresenter3.petPanel != null) {
                            PetViewModel.PetDetail petDetail3 = petStatus3.petInfo;
                            // The server's isAdopt is passed unchanged as applyPetState's first
                            // argument.
                            int i2 = petStatus3.isAdopt;
                            PetPanel petPanel2 = petDialogFragmentPresenter3.petPanel;
                            String str6 = petDetail3 == null ? "" : petDetail3.icon;
                            String str7 = petDetail3 == null ? "" : petDetail3.iconEgg;
                            String str12;
                            if (petDetail3 == null) {
                                str12 = "";
                            } else {
                                str12 = petDetail3.iconHatch;
                            }
                            ((PetDialogFragment) petPanel2).applyPetState(i2, str6, str7, str12, PetDialogFragment.PetStatus.QUERY_PET_INFO);
                            // Supplies the feed amounts the dialog offers. It is read after
                            // applyPetState, and the choices are stored before bindPetData runs.
                            List<String> list = petStatus3.honeyNumList;
                            PetPanel petPanel3 = petDialogFragmentPresenter3.petPanel;
                            PetDialogFragment petDialogFragment2 = (PetDialogFragment) petPanel3;
                            Objects.requireNonNull(petDialogFragment2);
                            // A null or empty list leaves feedOptions as the fragment already held
                            // them. A non-empty list replaces the array with one of the same
                            // length.
                            if (list != null && list.size() > 0) {
                                petDialogFragment2.feedOptions = new String[list.size()];
                                for (int i3 = 0; i3 < list.size(); i3++) {
                                    // The entry "all" becomes the localised pet_honey_all string
                                    // and every other entry is copied as-is. For example,
                                    // ["10","50","all"] becomes a 3-slot array holding 10, 50 and
                                    // the localised text.
                                    if (TextUtils.equals(list.get(i3), "all")) {
                                        petDialogFragment2.feedOptions[i3] = String.valueOf(ResourceProvider.getInstance().getString(R.string.pet_honey_all));
                                    } else {
                                        petDialogFragment2.feedOptions[i3] = list.get(i3);
                                    }
                                }
                            }
                            ((PetDialogFragment) petDialogFragmentPresenter3.petPanel).bindPetData(petDetail3, PetDialogFragment.PetStatus.QUERY_PET_INFO);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 2:
                PetDialogFragmentPresenter petDialogFragmentPresenter4 = this.presenter;
                ResponseContext responseContext4 = (ResponseContext) obj;
                Objects.requireNonNull(petDialogFragmentPresenter4);
                if (responseContext4.resultCode == 1) {
                    Object obj5 = responseContext4.resultObj;
                    if (obj5 instanceof FeedPetRequest.FeedPetResult) {
                        FeedPetRequest.FeedPetResult feedPetResult = (FeedPetRequest.FeedPetResult) obj5;
                        // A successful feed only rebinds the details with FEED_PET and does not
                        // call applyPetState.
                        if (feedPetResult.pet != null && petDialogFragmentPresenter4.petPanel != null) {
                            ((PetDialogFragment) petDialogFragmentPresenter4.petPanel).bindPetData(feedPetResult.pet.petInfo, PetDialogFragment.PetStatus.FEED_PET);
                            PetDialogFragment petDialogFragment3 = (PetDialogFragment) petDialogFragmentPresenter4.petPanel;
                            // Reports the feeding with role 2 for an anchor panel and 1 otherwise,
                            // together with the anchor uid, extra info and a final 1.
                            AppHelper.reportPetFeeding(petDialogFragment3.anchorUid, petDialogFragment3.isAnchor ? 2 : 1, petDialogFragment3.extraInfo, 1);
                            PetDialogFragment.PetPanelListener petPanelListener = petDialogFragment3.listener;
                            if (petPanelListener != null) {
                                // The listener is cast to ChatFraBase.PetPanelCallback, so any
                                // other listener throws ClassCastException.
                                ChatFraBase chatFraBase = ((ChatFraBase.PetPanelCallback) petPanelListener).chatFragment;
                                // Only the host side calls feedingPet, and only when a task
                                // presenter exists. A viewer stops after the report.
                                if (chatFraBase.isHost) {
                                    ITaskUpLivePresenter taskUpLivePresenter = chatFraBase.taskUpLivePresenter;
                                    if (taskUpLivePresenter != null) {
                                        taskUpLivePresenter.feedingPet();
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                }
                // Reached when resultCode is not 1, or when it is 1 but the result is not a
                // FeedPetResult. In the second case the instanceof below fails as well, so nothing
                // happens.
                Object obj6 = responseContext4.resultObj;
                if (obj6 instanceof FeedPetRequest.FeedPetResult) {
                    FeedPetRequest.FeedPetError feedPetError2 = ((FeedPetRequest.FeedPetResult) obj6).error;
                    // A result without an error object, or with no panel, is ignored. Otherwise
                    // the panel decides what to show for the code.
                    if (feedPetError2 != null && petDialogFragmentPresenter4.petPanel != null) {
                        ((PetDialogFragment) petDialogFragmentPresenter4.petPanel).handleErrorCode(feedPetError2.code);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                PetDialogFragmentPresenter petDialogFragmentPresenter5 = this.presenter;
                ResponseContext responseContext5 = (ResponseContext) obj;
                Objects.requireNonNull(petDialogFragmentPresenter5);
                if (responseContext5.resultCode == 1) {
                    Object obj7 = responseContext5.resultObj;
                    if (obj7 instanceof DecoratePetRequest.DecoratePetResult) {
                        PetSummary petSummary = ((DecoratePetRequest.DecoratePetResult) obj7).pet;
                        // The decorate pet and the panel must both exist. Its adopt state and
                        // icons are refreshed the same way as in the info branch.
                        if (petSummary != null && petDialogFragmentPresenter5.petPanel != null) {
                            PetViewModel.PetDetail petDetail4 = petSummary.petInfo;
                            // isAdopt comes from the decorate response itself, so the dialog's
                            // adopt view follows what the server returns here.
                            int i4 = petSummary.isAdopt;
                            PetPanel petPanel4 = petDialogFragmentPresenter5.petPanel;
                            String str8 = petDetail4 == null ? "" : petDetail4.icon;
                            String str9 = petDetail4 == null ? "" : petDetail4.iconEgg;
                            String str13;
                            if (petDetail4 == null) {
                                str13 = "";
                            } else {
                                str13 = petDetail4.iconHatch;
                            }
                            ((PetDialogFragment) petPanel4).applyPetState(i4, str8, str9, str13, PetDialogFragment.PetStatus.UPDATE_PET_DECORATE);
                            ((PetDialogFragment) petDialogFragmentPresenter5.petPanel).bindPetData(petSummary.petInfo, PetDialogFragment.PetStatus.UPDATE_PET_DECORATE);
                            return;
                        }
                        return;
                    }
                }
                // Reached on a failure code or an unexpected result class. Only a
                // DecoratePetResult that carries an error changes the panel.
                Object obj8 = responseContext5.resultObj;
                if (obj8 instanceof DecoratePetRequest.DecoratePetResult) {
                    DecoratePetRequest.DecoratePetError decoratePetError = ((DecoratePetRequest.DecoratePetResult) obj8).error;
                    if (decoratePetError != null && petDialogFragmentPresenter5.petPanel != null) {
                        ((PetDialogFragment) petDialogFragmentPresenter5.petPanel).handleErrorCode(decoratePetError.code);
                        return;
                    }
                    return;
                }
                return;
            default:
                PetDialogFragmentPresenter petDialogFragmentPresenter6 = this.presenter;
                ResponseContext responseContext6 = (ResponseContext) obj;
                Objects.requireNonNull(petDialogFragmentPresenter6);
                if (responseContext6.resultCode == 1) {
                    Object obj9 = responseContext6.resultObj;
                    if (obj9 instanceof ModifyPetNameRequest.ModifyPetNameResult) {
                        ModifyPetNameRequest.ModifyPetNameResult modifyPetNameResult = (ModifyPetNameRequest.ModifyPetNameResult) obj9;
                        // A rename result is applied only when the panel exists.
                        if (petDialogFragmentPresenter6.petPanel != null) {
                            PetViewModel.PetDetail petDetail5 = modifyPetNameResult.pet.petInfo;
                            int i5 = modifyPetNameResult.pet.isAdopt;
                            PetPanel petPanel5 = petDialogFragmentPresenter6.petPanel;
                            String str10 = petDetail5 == null ? "" : petDetail5.icon;
                            String str11 = petDetail5 == null ? "" : petDetail5.iconEgg;
                            String str14 = "";
                            if (petDetail5 != null) {
                                str14 = petDetail5.iconHatch;
                            }
                            PetDialogFragment petDialogFragment5 = (PetDialogFragment) petPanel5;
                            // applyPetState is tagged QUERY_PET_INFO here, while bindPetData just
                            // below is tagged MODIFY_PET_NAME.
                            PetDialogFragment.PetStatus petStatus4 = PetDialogFragment.PetStatus.QUERY_PET_INFO;
                            petDialogFragment5.applyPetState(i5, str10, str11, str14, petStatus4);
                            ((PetDialogFragment) petDialogFragmentPresenter6.petPanel).bindPetData(petDetail5, PetDialogFragment.PetStatus.MODIFY_PET_NAME);
                            return;
                        }
                        return;
                    }
                }
                Object obj10 = responseContext6.resultObj;
                if (obj10 instanceof ModifyPetNameRequest.ModifyPetNameResult) {
                    // Rename errors carry their code in errorCode rather than code, and it is
                    // passed to handleErrorCode in the same way as the other errors.
                    ModifyPetNameRequest.ErrorResult modifyPetNameError = ((ModifyPetNameRequest.ModifyPetNameResult) obj10).error;
                    if (modifyPetNameError != null && petDialogFragmentPresenter6.petPanel != null) {
                        ((PetDialogFragment) petDialogFragmentPresenter6.petPanel).handleErrorCode(modifyPetNameError.errorCode);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
