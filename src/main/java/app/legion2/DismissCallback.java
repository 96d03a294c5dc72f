/*
 * Runs one of six clean-up actions when a dialog is dismissed, picked by caseId, on the object
 * held in host. Cases 0 and 1 clear an activity's stored dialog reference. Case 2 resets the boost
 * manager's tip flag and notifies its listeners. Cases 3 and 4 reset the lucky-card presenter and
 * write the current year and day into preferences under a per-user key. Any other id removes a
 * wish-list key from a gift fragment's params. Each branch casts host directly, so the caller must
 * pair each caseId with a host of the matching type.
 */
package app.legion2;

import android.content.DialogInterface;

import app.context.AppState;
import app.util2.PrefsStore;
import com.app.legion.activity.LegionCreateOrModifyActivity;
import com.app.legion.activity.LegionWarehouseActivity;
import com.app.live.boost.uplive.BeamBoostListener;
import com.app.live.boost.uplive.BoostInviteDialogCallback;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;
import com.app.live.boost.view.BoostInviteDialog;
import com.app.pay.lucky.LuckyCardDialog;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.first.LuckyCardListener;
import com.torrovex.video.chat.first.LuckyCardPresenter;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.presenter.wishlist.WishListPresenter;

import java.util.Calendar;
import java.util.Objects;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch in onDismiss: ids 0 to 4 have their own case, and every other value falls
     * to the default branch.
     */
    public final int caseId;
    /**
     * Object that the chosen branch casts and acts on; a host whose type does not match the caseId
     * throws ClassCastException when the dialog is dismissed.
     */
    public final Object host;

    public DismissCallback(Object obj, int i) {
        this.caseId = i;
        this.host = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                ((LegionCreateOrModifyActivity) this.host).rechargeDialog = null;
                return;
            case 1:
                ((LegionWarehouseActivity) this.host).decorateDialog = null;
                return;
            case 2:
                BoostInviteDialog boostInviteDialog = (BoostInviteDialog) this.host;
                // The callback is read from the dialog; when none was set, the dismiss does
                // nothing.
                BoostInviteDialog.DialogCallback dialogCallback = boostInviteDialog.callback;
                if (dialogCallback != null) {
                    BoostInviteDialogCallback boostInviteDialogCallback = (BoostInviteDialogCallback) dialogCallback;
                    UpLiveBeamBoostManager manager = boostInviteDialogCallback.manager;
                    // isTipShown is cleared before the notification, so listeners see the tip as
                    // no longer shown.
                    manager.isTipShown = false;
                    UpLiveBeamBoostManager.notifyListeners(manager, BeamBoostListener.MethodType.onInviteDialogDismiss);
                    return;
                }
                return;
            case 3:
                LuckyCardDialog luckyCardDialog = (LuckyCardDialog) this.host;
                LuckyCardDialog.LuckyCardCallback luckyCardCallback = luckyCardDialog.callback;
                if (luckyCardCallback != null) {
                    LuckyCardListener luckyCardListener = (LuckyCardListener) luckyCardCallback;
                    LuckyCardPresenter luckyCardPresenter = luckyCardListener.presenter;
                    // Mode 0 and a null dialog reference are set before releaseDialog, and the
                    // entry is then refreshed with 3 from the listener's presenter.
                    luckyCardPresenter.mode = 0;
                    luckyCardPresenter.luckyCardDialog = null;
                    luckyCardPresenter.releaseDialog();
                    luckyCardListener.presenter.refreshEntry(2);
                    Calendar instance = Calendar.getInstance();
                    // year followed by day of year
                    String sb = "" + instance.get(1) + instance.get(6);
                    // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR, concatenated with no
                    // padding, and the key carries the user id so each account keeps its own
                    // last-shown day.
                    PrefsStore instance2 = PrefsStore.getInstance(AppState.application);
                    String userId = AccountManager2.INSTANCE.getUserId();
                    Objects.requireNonNull(instance2);
                    instance2.putString("first_luck_box_show_data_" + userId, sb);
                    return;
                }
                return;
            case 4:
                // Here host is the presenter itself: the dialog is released, the entry is
                // refreshed with 3 and the mode is reset before the day is saved under the gift
                // key.
                LuckyCardPresenter luckyCardPresenter2 = (LuckyCardPresenter) this.host;
                luckyCardPresenter2.releaseDialog();
                luckyCardPresenter2.refreshEntry(3);
                luckyCardPresenter2.mode = 0;
                Calendar instance3 = Calendar.getInstance();
                String sb2 = "" + instance3.get(1) + instance3.get(6);
                PrefsStore instance4 = PrefsStore.getInstance(AppState.application);
                String userId2 = AccountManager2.INSTANCE.getUserId();
                Objects.requireNonNull(instance4);
                instance4.putString("first_gift_show_data_" + userId2, sb2);
                // The flash-gift dialog reference is cleared last, after the preference write.
                luckyCardPresenter2.flashGiftsDialog = null;
                return;
            default:
                // Every caseId other than 0 to 4 lands here and expects a WishListPresenter; a
                // null gift fragment leaves nothing to remove.
                ChatGiftFragmentV2 result = ((WishListPresenter) this.host).host.getGiftFragment();
                if (result != null) {
                    result.params.remove("send_gift_wish_list_key");
                    return;
                }
                return;
        }
    }
}
