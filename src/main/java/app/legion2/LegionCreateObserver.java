/*
 * Reacts to LiveData emissions on the legion create-or-modify screen, choosing its reaction by
 * caseId. Case 0 closes the activity on any emission. Case 1 handles a create response: on success
 * it opens the new group's chat and charges the fee locally, and on failure it shows the error
 * and, for status 1213, a recharge dialog. The default case handles a save response by setting
 * both LegionManager events and closing the screen.
 */
package app.legion2;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.legion.LegionManager;
import app.legion.LegionNoticeHelper;
import com.app.legion.activity.LegionCreateOrModifyActivity;
import com.app.legionmodel.LegionBasicInfo;
import app.letter.chat.StatsReporter;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.user.account.AccountManager2;
import com.torrovex.money.view.RechargeDialogFragment;
import app.network.ResponseContext;

import java.util.Objects;

public final class LegionCreateObserver implements Observer {
    public final int caseId;
    public final LegionCreateOrModifyActivity activity;

    public LegionCreateObserver(LegionCreateOrModifyActivity legionCreateOrModifyActivity, int i) {
        this.caseId = i;
        this.activity = legionCreateOrModifyActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                LegionCreateOrModifyActivity legionCreateOrModifyActivity = this.activity;
                ResponseContext responseContext = (ResponseContext) obj;
                int i = LegionCreateOrModifyActivity.DEFAULT_FLAG;
                Objects.requireNonNull(legionCreateOrModifyActivity);
                // Success needs both resultCode 1 and a LegionBasicInfo payload; a code of 1 with
                // any other payload falls through to the error path below.
                if (responseContext.resultCode == 1 && (responseContext.resultObj instanceof LegionBasicInfo)) {
                    LegionBasicInfo legionBasicInfo = (LegionBasicInfo) responseContext.resultObj;
                    // A success whose id is empty does nothing at all: the screen stays open and
                    // no notice is shown.
                    if (!TextUtils.isEmpty(legionBasicInfo.id)) {
                        legionCreateOrModifyActivity.viewModel.clearState();
                        // The new info is stored in LegionManager first, and the group detail is
                        // then read back from LegionManager to open the chat with request code and
                        // type 205.
                        LegionManager.INSTANCE.setLegionInfo(legionBasicInfo);
                        GroupDetailBo groupDetail = LegionManager.getGroupDetail();
                        LetterChatAct.startWithFirstFlag(legionCreateOrModifyActivity, 205, groupDetail.getUserInfo(), 205, true);
                        LegionManager.postFailure();
                        // The creation fee is subtracted from the locally held gold only when a
                        // prefix model is present; for example, 1000 gold and a fee of 300 leave
                        // 700.
                        if (legionCreateOrModifyActivity.prefixModel != null) {
                            AccountManager2.INSTANCE.getCurrentAccount().gold = AccountManager2.INSTANCE.getCurrentAccount().gold - legionCreateOrModifyActivity.prefixModel.createFee;
                        }
                        StatsReporter.report(legionBasicInfo.id, legionBasicInfo.masterName, 1, "");
                        legionCreateOrModifyActivity.finish();
                        return;
                    }
                    return;
                }
                // Any non-success response, including code 1 with the wrong payload, clears the
                // view-model state and shows a string payload as a notice.
                legionCreateOrModifyActivity.viewModel.clearState();
                if (responseContext.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionCreateOrModifyActivity, (String) responseContext.resultObj);
                }
                // Status 1213 also opens a recharge dialog, and its dismiss listener,
                // DismissCallback case 0, sets rechargeDialog back to null.
                if (responseContext.statusCode == 1213) {
                    RechargeDialogFragment createWithOptions = RechargeDialogFragment.createWithOptions(304, "群组扩充", false, false);
                    legionCreateOrModifyActivity.rechargeDialog = createWithOptions;
                    if (createWithOptions != null) {
                        createWithOptions.setOnDismissListener(new DismissCallback(legionCreateOrModifyActivity, 0));
                        legionCreateOrModifyActivity.rechargeDialog.show(legionCreateOrModifyActivity.getSupportFragmentManager(), "CreateLegionActivity");
                        return;
                    }
                    return;
                }
                return;
            default:
                LegionCreateOrModifyActivity legionCreateOrModifyActivity2 = this.activity;
                ResponseContext responseContext2 = (ResponseContext) obj;
                int i2 = LegionCreateOrModifyActivity.DEFAULT_FLAG;
                Objects.requireNonNull(legionCreateOrModifyActivity2);
                // On success, successEvent and failureEvent are both set to TRUE before the
                // activity finishes; on failure, only a string payload is shown and the screen
                // stays open.
                if (responseContext2.resultCode == 1) {
                    legionCreateOrModifyActivity2.viewModel.clearState();
                    LegionManager instance = LegionManager.INSTANCE;
                    LegionManager.successEvent.setValue(Boolean.TRUE);
                    LegionManager.failureEvent.setValue(Boolean.TRUE);
                    legionCreateOrModifyActivity2.finish();
                    return;
                }
                if (responseContext2.resultObj instanceof String) {
                    LegionNoticeHelper.showNotice(legionCreateOrModifyActivity2, (String) responseContext2.resultObj);
                    return;
                }
                return;
        }
    }
}
