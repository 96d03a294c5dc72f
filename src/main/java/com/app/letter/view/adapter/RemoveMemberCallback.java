/*
 * Handles the server reply to removing one member from a group member list. On result 1 it updates
 * the adapter's rows, the group detail's member list and count, then re-sorts and redraws. On any
 * other code it shows a network-unstable toast. Both branches post their work through the
 * adapter's handler, so the adapter's list and views are changed on that handler's thread rather
 * than the thread that delivers the result.
 */
package com.app.letter.view.adapter;

import app.api.ResultCallback;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.live.uicommon.R;
import app.user.callbacks.NetworkToastHelper;
import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;

public class RemoveMemberCallback implements ResultCallback {

    public final GroupMemberListAdapter adapter;
    public final UserInfo userInfo;

    public RemoveMemberCallback(GroupMemberListAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onResult(int what, Object jsonObject) {
        if (what == 1) {
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showResource(adapter.context, R.string.member_removed, 1);
                    // Removal depends on ListItem equality: a fresh ListItem with type 2 and this
                    // user must equal the stored row, or nothing is removed.
                    adapter.items.remove(new GroupMemberListAdapter.ListItem(2, userInfo));
                    LetterCallback callback = (LetterCallback) TaskHolder.getInstance().payload;
                    callback.onNameChanged(adapter.groupDetail.getUserInfo().userId, userInfo.userId);
                    GroupDetailBo detailBo = adapter.groupDetail;
                    detailBo.memberCount--;
                    detailBo.members.remove(userInfo);
                    // Re-sorting before notifyDataSetChanged makes the redraw show the remaining
                    // rows in role order.
                    adapter.sortItemsByRole();
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.handler.post(new Runnable() {
                @Override
                public void run() {
                    // The failing code is appended after the prefix "0:", so code 3 gives "0:3".
                    NetworkToastHelper.showNetworkUnstable("GroupMemberListAdapter",
                            CommonUtils2.newBuilderWith("0:").append(what).toString());
                }
            });
        }
    }
}
