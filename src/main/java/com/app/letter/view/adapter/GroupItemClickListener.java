/*
 * Handles taps on a joined-group row, choosing between the group's info screen and its chat. The
 * info screen is used only when the row's role is negative and the screen's userId is non-empty
 * and differs from AccountManager2's current user id. Otherwise the group's user info gets
 * userType 4 plus the role, member count and owner id from the detail, and is handed to the chat
 * screen.
 */
package com.app.letter.view.adapter;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;

import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.chat.MyFamAct;
import com.app.user.account.AccountManager2;

class GroupItemClickListener implements View.OnClickListener {

    private final MyFamAdapter adapter;
    private final MyFamInfo info;

    GroupItemClickListener(MyFamAdapter adapter, MyFamInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        if (adapter.listener == null) {
            return;
        }
        GroupDetailBo detailData = info.detail;

        MyFamAct.FamDialogHolder listener = (MyFamAct.FamDialogHolder) adapter.listener;

        listener.owner.needsReload = true;
        // If click on other group holder, start other group info activity.
        if (detailData.myRole < 0 &&
                null != listener.owner.userId &&
                !TextUtils.isEmpty(listener.owner.userId) &&
                !listener.owner.userId.equals(AccountManager2.INSTANCE.getUserId())) {
            // Returns right after starting, so the chat branch never runs when the list belongs to
            // a user other than the signed-in one.
            GroupInfoActivity.start(listener.owner, detailData.getUserInfo().userId, 1);
            return;
        } else {

            UserInfo userInfo = detailData.getUserInfo();
            userInfo.userType = 4;
            userInfo.role = detailData.role;
            userInfo.memberCount = detailData.memberCount;
            userInfo.ownerId = detailData.ownerUid;

            LetterChatAct.startWithFirstFlag(listener.owner, 201,
                    userInfo, 3, false);
        }

        ContentValues c = new ContentValues();
        c.put("kid", (byte) 2);

    }
}
