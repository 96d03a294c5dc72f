/*
 * Acts on a group manager's choice for one member, reading that choice from the Integer result
 * rather than from the status. A result of 1 toggles the member's admin role through
 * GroupManageAdminRequest, and GroupAdminCallback applies the reply. Any other result removes the
 * member through sendUserRequest, asking first in a confirmation dialog when the member has role
 * 1. Each path reports an event with the group id, the member id and the caller's role.
 */
package app.letter.listener2;

import app.api.ResultCallback;
import app.jsbridge.EventReporter;
import app.group.request.GroupManageAdminRequest;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.GroupMemberListAdapter;
import com.app.live.uicommon.R;
import com.app.security.util.CustomAlertDialog;

public class GroupMemberOperationCallback implements ResultCallback {

    public final GroupMemberListAdapter adapter;

    public final UserInfo user;

    public GroupMemberOperationCallback(GroupMemberListAdapter adapterParam, UserInfo user) {
        this.adapter = adapterParam;
        this.user = user;
    }

    @Override
    public void onResult(int status, Object result) {
        // Nothing happens without group details and their user info, since every path needs the
        // group id.
        if ((this.adapter.groupDetail != null) && (this.adapter.groupDetail.getUserInfo() != null)) {
            // result must be a non-null Integer; the cast or unboxing throws otherwise.
            if (((Integer) result).intValue() == 1) {
                // 切换管理员身份
                int newRole = user.role - 1;
                String groupId = adapter.groupDetail.getUserInfo().userId;
                String targetUid = user.userId;
                // GroupAdminCallback receives newRole as its position. Role 2 gives 1, which it
                // shows as admin added; role 1 gives 0, which sets role 2 and shows admin removed.
                GroupAdminCallback callback = new GroupAdminCallback(adapter, newRole, user);
                GroupManageAdminRequest request = new GroupManageAdminRequest(groupId, targetUid, newRole, callback);
                HttpManager.getInstance().sendMessage(request);
                EventReporter.report(adapter.groupDetail.getUserInfo().userId, user.userId, adapter.groupDetail.myRole, 1, 2);
            } else {
                if (user.role == 1) {
                    CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(adapter.context);
                    builder.setMessage(R.string.group_delete_member);
                    builder.setNegativeButton(R.string.cancel, new GroupMemberCancelListener(adapter));
                    builder.setPositiveButton(R.string.ok, new GroupMemberDeleteListener(adapter, user));
                    builder.createAndShow(true);
                    EventReporter.report(adapter.groupDetail.getUserInfo().userId, user.userId, adapter.groupDetail.myRole, 6, 2);
                } else {
                    EventReporter.report(adapter.groupDetail.getUserInfo().userId, user.userId, adapter.groupDetail.myRole, 2, 2);
                    GroupMemberListAdapter.sendUserRequest(adapter, user);
                }
            }
        }
    }
}
