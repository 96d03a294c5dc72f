/*
 * Runs the confirmed action of a confirmation dialog for the legion details menu, chosen by caseId
 * and reached through the parent MenuCallback's activity. Case 0 sends a request that removes the
 * current user from the legion and routes the reply into the view model's fetchResult. Any other
 * id sends a request that deletes the legion and routes the reply into saveResult. Both show the
 * loading dialog first; handling the reply and dismissing the dialog are left to whatever observes
 * those LiveData.
 */
package app.legion2;

import com.app.common.http.HttpManager;
import app.legion.ConfirmDialogBuilder;
import com.app.legion.activity.LegionDetailsActivity;
import app.legion.api.LegionDeleteRequest;
import app.legion.api.LegionMemberDeleteRequest;
import com.app.legion.viewmodel.LegionDetailsViewModel;
import com.app.user.account.AccountManager2;

import java.util.Objects;

public final class LegionDetailsRequest implements ConfirmDialogBuilder.ConfirmCallback {
    public final int caseId;
    public final MenuCallback parent;

    public LegionDetailsRequest(MenuCallback menuCallback, int i) {
        this.caseId = i;
        this.parent = menuCallback;
    }

    @Override
    public final void onConfirm() {
        switch (this.caseId) {
            case 0:
                MenuCallback menuCallback = this.parent;
                menuCallback.activity.showLoadingDialog();
                LegionDetailsActivity legionDetailsActivity = menuCallback.activity;
                LegionDetailsViewModel legionDetailsViewModel = legionDetailsActivity.viewModel;
                String str = legionDetailsActivity.legionId;
                String userId = AccountManager2.INSTANCE.getUserId();
                Objects.requireNonNull(legionDetailsViewModel);
                LegionMemberDeleteRequest legionMemberDeleteRequest = new LegionMemberDeleteRequest(str, userId);
                // The LiveData is attached before the request is sent, so the reply is delivered
                // to fetchResult.
                legionMemberDeleteRequest.setNetworkLiveData(legionDetailsViewModel.fetchResult);
                HttpManager.getInstance().sendMessage(legionMemberDeleteRequest);
                return;
            default:
                MenuCallback menuCallback2 = this.parent;
                menuCallback2.activity.showLoadingDialog();
                LegionDetailsActivity legionDetailsActivity2 = menuCallback2.activity;
                LegionDetailsViewModel legionDetailsViewModel2 = legionDetailsActivity2.viewModel;
                String str2 = legionDetailsActivity2.legionId;
                Objects.requireNonNull(legionDetailsViewModel2);
                LegionDeleteRequest legionDeleteRequest = new LegionDeleteRequest(str2);
                // The delete reply goes to saveResult, not fetchResult, so the two actions report
                // on different LiveData.
                legionDeleteRequest.setNetworkLiveData(legionDetailsViewModel2.saveResult);
                HttpManager.getInstance().sendMessage(legionDeleteRequest);
                return;
        }
    }
}
