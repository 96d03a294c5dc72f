/*
 * Handles actions on one member of the legion members screen. The data must be a
 * MemberActionCallback, which carries the activity, the chosen member and its list position. Types
 * 0 and 1 close the dialog, reload the list, record the member as currentItem and send an admin
 * delete or admin add request built from the member's raw JSON. Any other type opens a
 * confirmation dialog whose TaskCallback carries the removal. Nothing happens while the activity's
 * legionId is null.
 */
package app.legion;

import android.view.View;

import com.app.common.http.HttpManager;
import com.app.legion.activity.LegionMembersActivity;
import com.app.legion.viewmodel.LegionMembersViewModel;
import com.app.live.uicommon.R;

import app.gif.model.GifInfo;
import app.legion.api.LegionAdminAddRequest;
import app.legion.api.LegionAdminDeleteRequest;
import app.legion2.MemberActionCallback;
import app.legion2.TaskCallback;
import app.resources.ResourceProvider;

public final class LegionMemberClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Cast to MemberActionCallback in every branch; another implementation fails with
     * ClassCastException.
     */
    public final LegionAnnouncementHelper.AnnouncementCallback data;
    public LegionMemberClickListener(LegionAnnouncementHelper.AnnouncementCallback data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // Type 0 removes admin rights from the member.
            case 0:
                MemberActionCallback callback = (MemberActionCallback) data;
                LegionMembersActivity activity = callback.activity;
                if (activity.legionId != null) {
                    activity.dialog.dismiss();
                    // The list reload starts before the request is sent, not after its reply.
                    callback.activity.reloadMembers();
                    LegionMembersActivity activity2 = callback.activity;
                    LegionMembersViewModel viewModel = activity2.viewModel;
                    String legionId = activity2.legionId;
                    GifInfo member = callback.member;
                    // currentItem is set before the request goes out, so it already holds this
                    // member whenever the reply arrives.
                    viewModel.currentItem.set(member);
                    LegionAdminDeleteRequest request = new LegionAdminDeleteRequest(legionId, member.rawJson);
                    // The delete reply is routed to inviteResult, while the add reply in type 1
                    // goes to searchResult.
                    request.setNetworkLiveData(viewModel.inviteResult);
                    HttpManager.getInstance().sendMessage(request);
                }
                break;
            // Type 1 grants admin rights with the same sequence, using LegionAdminAddRequest.
            case 1:
                MemberActionCallback callback2 = (MemberActionCallback) data;
                LegionMembersActivity activity3 = callback2.activity;
                if (activity3.legionId != null) {
                    activity3.dialog.dismiss();
                    callback2.activity.reloadMembers();
                    LegionMembersActivity activity4 = callback2.activity;
                    LegionMembersViewModel viewModel2 = activity4.viewModel;
                    String legionId2 = activity4.legionId;
                    GifInfo member2 = callback2.member;
                    viewModel2.currentItem.set(member2);
                    LegionAdminAddRequest request = new LegionAdminAddRequest(legionId2, member2.rawJson);
                    request.setNetworkLiveData(viewModel2.searchResult);
                    HttpManager.getInstance().sendMessage(request);
                }
                break;
            default:
                // Any other type asks for confirmation before removing the member.
                MemberActionCallback callback3 = (MemberActionCallback) data;
                LegionMembersActivity activity5 = callback3.activity;
                if (activity5.legionId != null) {
                    activity5.dialog.dismiss();
                    // The tip text is formatted with the member's tenorId; if the lookup returns
                    // null, no dialog appears, although the first one is already closed.
                    String value = ResourceProvider.getInstance().getString(R.string.legion_remove_member_tips, callback3.member.tenorId);
                    if (value != null) {
                        LegionMembersActivity activity6 = callback3.activity;
                        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity6);
                        builder.message = value;
                        GifInfo member3 = callback3.member;
                        int pos = callback3.position;
                        // TaskCallback gets the callback, member and position, and
                        // ConfirmDialogBuilder runs it through onConfirm when the user confirms.
                        builder.listener = new TaskCallback(callback3, member3, pos);
                        // The shown dialog is stored in progressDialog on the activity.
                        activity6.progressDialog = builder.show();
                    }
                }
                break;
        }
    }
}
