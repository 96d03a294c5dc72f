/*
 * Handles the server reply to a group admin change for one member of GroupMemberListAdapter,
 * posting to the adapter's handler before touching any views. Status 1 applies the new role
 * locally, pushes the updated user through the LetterCallback held by TaskHolder, then re-sorts
 * and refreshes the list. Status 8 reports the admin limit for the group's level. Any other status
 * shows a network-unstable toast tagged with the status.
 */
package app.letter.listener2;

import android.widget.Toast;

import app.user.callbacks.NetworkToastHelper;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.api.ResultCallback;
import app.kingdom.KingdomUrls;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;

import com.app.letter.data.UserInfo;
import com.app.letter.view.adapter.GroupMemberListAdapter;
import com.app.live.uicommon.R;

import java.util.ArrayList;

public class GroupAdminCallback implements ResultCallback {

    public final GroupMemberListAdapter adapter;
    /**
     * Holds the role requested by the caller: 1 makes the user an admin (role 1), and any other
     * value sets role 2.
     */
    public final int position;
    public final UserInfo user;

    public GroupAdminCallback(GroupMemberListAdapter adapter, int position, UserInfo userInfo) {
        this.adapter = adapter;
        this.position = position;
        this.user = userInfo;
    }

    @Override
    public void onResult(final int status, Object result) {
        if (status == 1) {
            this.adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (position == 1) {
                        user.role = 1;
                        ToastUtils.showResource(adapter.context, R.string.admin_added, Toast.LENGTH_LONG);
                    } else {
                        user.role = 2;
                        ToastUtils.showResource(adapter.context, R.string.admin_remove, Toast.LENGTH_LONG);
                    }
                    // TaskHolder's payload must be a LetterCallback or the cast throws; it
                    // receives a one-element list holding only this user.
                    ArrayList<UserInfo> users = new ArrayList<UserInfo>();
                    users.add(user);
                    ((LetterCallback) TaskHolder.getInstance().payload).showUserList(users, true);
                    adapter.sortItemsByRole();
                    adapter.notifyDataSetChanged();
                }
            });
        } else if (status == 8) {
            this.adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    ResourceProvider provider = ResourceProvider.getInstance();
                    StringBuilder builder = CommonUtils2.newBuilderWith("");
                    int level = adapter.groupDetail.level;
                    // 按群等级取管理员人数上限
                    int adminLimit;
                    // Levels 0 and below use the first entry. Higher levels are capped at 5 and
                    // made zero-based, so level 3 reads index 2 and level 9 reads index 4. The
                    // modulo wraps the index back into range if the table is shorter.
                    if (level <= 0) {
                        adminLimit = KingdomUrls.LEVEL_VALUES[0];
                    } else {
                        int cappedLevel = Math.min(level, 5);
                        adminLimit = KingdomUrls.LEVEL_VALUES[(cappedLevel - 1) % KingdomUrls.LEVEL_VALUES.length];
                    }
                    String msg = provider.getFormattedString(R.string.family_admin_limit, builder.append(adminLimit).toString());
                    ToastUtils.showText(adapter.context, msg, Toast.LENGTH_LONG);
                }
            });
        } else {
            this.adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The message carries the status after the fixed prefix; status 3 gives "1:3".
                    NetworkToastHelper.showNetworkUnstable("GroupMemberListAdapter",
                            CommonUtils2.newBuilderWith("1:").append(status).toString());
                }
            });
        }
    }
}
