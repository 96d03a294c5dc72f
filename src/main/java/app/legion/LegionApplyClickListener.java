/*
 * Click handler for the filter choices of the legion member list. The presenter must be a
 * LegionMembersCallback, whose viewModel holds the legion id, the filter, the page and the dialog.
 * Types 0 to 3 and every other value map to filters 1 to 5. Each branch does nothing while
 * legionId is empty. Otherwise it calls switchFilter, loads the matching list when that call
 * returns false, and then dismisses the dialog.
 */
package app.legion;

import android.text.TextUtils;
import android.view.View;

import com.app.common.http.HttpManager;
import app.legion.callback.LegionMembersCallback;
import com.app.legion.viewmodel.LegionMembersViewModel;

import app.legion.api.LegionMemberRankRequest;

public final class LegionApplyClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Typed as AnnouncementListener but cast to LegionMembersCallback in every branch, so any
     * other implementation throws ClassCastException on click.
     */
    public final LegionAnnouncementHelper.AnnouncementListener presenter;
    public LegionApplyClickListener(LegionAnnouncementHelper.AnnouncementListener presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Type 0 selects filter 1 and loads the plain member list.
            case 0:
                LegionMembersCallback callback = (LegionMembersCallback) presenter;
                if (!TextUtils.isEmpty(callback.viewModel.legionId)) {
                    // The load runs only when switchFilter returns false; when it returns true the
                    // dialog closes without a new request.
                    if (!callback.viewModel.switchFilter(1)) {
                        LegionMembersViewModel viewModel = callback.viewModel;
                        viewModel.loadMembers(viewModel.legionId);
                    }
                    callback.viewModel.dialog.dismiss();
                }
                break;
            // Type 1 selects filter 2 and loads the rank list.
            case 1:
                LegionMembersCallback callback2 = (LegionMembersCallback) presenter;
                if (!TextUtils.isEmpty(callback2.viewModel.legionId)) {
                    if (!callback2.viewModel.switchFilter(2)) {
                        LegionMembersViewModel viewModel = callback2.viewModel;
                        viewModel.loadRankList(viewModel.legionId);
                    }
                    callback2.viewModel.dialog.dismiss();
                }
                break;
            // Type 2 selects filter 3 and sends a LegionMemberRankRequest with arguments 2 and 2
            // and the current page, whose reply is delivered to listResult.
            case 2:
                LegionMembersCallback callback3 = (LegionMembersCallback) presenter;
                if (!TextUtils.isEmpty(callback3.viewModel.legionId)) {
                    if (!callback3.viewModel.switchFilter(3)) {
                        LegionMembersViewModel viewModel = callback3.viewModel;
                        LegionMemberRankRequest request = new LegionMemberRankRequest(viewModel.legionId, 2, 2, viewModel.page);
                        request.setNetworkLiveData(viewModel.listResult);
                        HttpManager.getInstance().sendMessage(request);
                    }
                    callback3.viewModel.dialog.dismiss();
                }
                break;
            // Type 3 selects filter 4 and builds the same request with arguments 1 and 1 and the
            // same page and listResult target.
            case 3:
                LegionMembersCallback callback4 = (LegionMembersCallback) presenter;
                if (!TextUtils.isEmpty(callback4.viewModel.legionId)) {
                    if (!callback4.viewModel.switchFilter(4)) {
                        LegionMembersViewModel viewModel = callback4.viewModel;
                        LegionMemberRankRequest request = new LegionMemberRankRequest(viewModel.legionId, 1, 1, viewModel.page);
                        request.setNetworkLiveData(viewModel.listResult);
                        HttpManager.getInstance().sendMessage(request);
                    }
                    callback4.viewModel.dialog.dismiss();
                }
                break;
            // Any other type, negative values included, selects filter 5 and loads the reverse
            // rank list.
            default:
                LegionMembersCallback callback5 = (LegionMembersCallback) presenter;
                if (!TextUtils.isEmpty(callback5.viewModel.legionId)) {
                    if (!callback5.viewModel.switchFilter(5)) {
                        LegionMembersViewModel viewModel = callback5.viewModel;
                        viewModel.loadReverseRankList(viewModel.legionId);
                    }
                    callback5.viewModel.dialog.dismiss();
                }
                break;
        }
    }
}
